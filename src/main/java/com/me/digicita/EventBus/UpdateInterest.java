/*
 * Groups three lists behind getters and setters: TopicTags objects, plus the String lists
 * SelectedvaluesNameS and SelectedvaluesS. The setters store the caller's list reference as it is,
 * so later changes to that list show through the matching getter. Each list stays null until its
 * setter runs.
 */
package com.me.digicita.EventBus;

import com.me.digicita.Recycler.TopicTags;

import java.util.ArrayList;

public class UpdateInterest {

    ArrayList<TopicTags> topicTagses;

    ArrayList<String> SelectedvaluesNameS;
    ArrayList<String> SelectedvaluesS;

    public ArrayList<TopicTags> getTopicTagses() {
        return topicTagses;
    }

    public void setTopicTagses(ArrayList<TopicTags> topicTagses) {
        this.topicTagses = topicTagses;
    }

    public ArrayList<String> getSelectedvaluesNameS() {
        return SelectedvaluesNameS;
    }

    public void setSelectedvaluesNameS(ArrayList<String> selectedvaluesNameS) {
        SelectedvaluesNameS = selectedvaluesNameS;
    }

    public ArrayList<String> getSelectedvaluesS() {
        return SelectedvaluesS;
    }

    public void setSelectedvaluesS(ArrayList<String> selectedvaluesS) {
        SelectedvaluesS = selectedvaluesS;
    }
}
