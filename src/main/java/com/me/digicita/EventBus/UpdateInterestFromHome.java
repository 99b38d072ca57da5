/*
 * Holds a TopicTags list and two String lists, SelectedvaluesNameS and SelectedvaluesS, with one
 * getter and setter each. Each setter keeps the reference it is handed, so the caller and this
 * object share the same list afterwards. Any list whose setter was never called is null.
 */
package com.me.digicita.EventBus;

import com.me.digicita.Recycler.TopicTags;

import java.util.ArrayList;

public class UpdateInterestFromHome {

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
