/*
 * Pair of String values, IDS and Name, with getters and setters; both start null.
 */
package com.me.digicita.Models;

public class MSearch {

   String IDS;
    String Name;


    public String getIDS() {
        return IDS;
    }

    public void setIDS(String IDS) {
        this.IDS = IDS;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
