/*
 * Holds one category name and its selection flag for the tag list. The no-argument constructor
 * leaves both fields null, and the flag is a Boolean object, so it stays null until set.
 */
package com.me.digicita.Thinklytv;

public class Intrestcat {
    String catogary;
    Boolean Isselected;

    public String getCatogary() {
        return catogary;
    }

    public void setCatogary(String catogary) {
        this.catogary = catogary;
    }

    public Boolean getIsselected() {
        return Isselected;
    }

    public void setIsselected(Boolean isselected) {
        this.Isselected = isselected;
    }

    public Intrestcat(String catogary, Boolean isselected) {
        this.catogary = catogary;
        this.Isselected = isselected;

    }

    public Intrestcat() {

    }

}
