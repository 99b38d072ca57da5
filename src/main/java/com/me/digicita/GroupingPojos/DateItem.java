package com.me.digicita.GroupingPojos;

/**
 * A date heading row of a grouped list; always reports TYPE_DATE.
 */
public class DateItem extends ListItem {

    private String date;

    @Override
    public int getType() {
        return TYPE_DATE;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
