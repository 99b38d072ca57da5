/*
 * Holds one selectable tag entry: its text, a sub-category id, a selection value kept as a String,
 * a separate boolean flag, and a color string that starts as "#7ec2bf". The three-argument
 * constructor sets only the text, id and selection string. The flag stays false and the color
 * keeps its default until their setters run.
 */
package com.me.digicita.Recycler;

public class TopicTags {
    private   String tag_1 ="";

    /**
     * Has no access modifier, so code in the same package can write it directly without going
     * through the setter.
     */
    boolean  ISallselected = false;

    public boolean ISallselected() {
        return ISallselected;
    }

    public void setISallselected(boolean ISallselected) {
        this.ISallselected = ISallselected;
    }

    private   String  dynamic_color ="#7ec2bf";

    public String getDynamic_color() {
        return dynamic_color;
    }

    public void setDynamic_color(String dynamic_color) {
        this.dynamic_color = dynamic_color;
    }


    public String getPk_CategorySubID() {
        return Pk_CategorySubID;
    }

    public void setPk_CategorySubID(String pk_CategorySubID) {
        Pk_CategorySubID = pk_CategorySubID;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    private   String  Pk_CategorySubID ="";


    /**
     * Null after the empty constructor, unlike the other strings, which start as "".
     */
    private   String  isSelected ;

    public TopicTags() {
    }

    public TopicTags(String tag_1, String pk_CategorySubID, String isSelected) {
        this.tag_1 = tag_1;
        Pk_CategorySubID = pk_CategorySubID;
        this.isSelected = isSelected;
    }

    public String getTag_1() {
        return tag_1;
    }

    public void setTag_1(String tag_1) {
        this.tag_1 = tag_1;
    }
}
