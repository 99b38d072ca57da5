/*
 * Keeps the selected pen-name values and IDs in static fields, so every instance and caller shares
 * one pair of lists; both getters return null until the two-argument constructor has run.
 */
package com.me.digicita.Adapters;

import java.util.ArrayList;

public class PenNameHelper {
    private static ArrayList<String> selectedId;

    public static ArrayList<String> getSelectedId() {
        return selectedId;
    }

    private static ArrayList<String> Selectedvalues;



    /**
     * Replaces the shared lists with the given ones, held by reference.
     */
    public PenNameHelper(ArrayList<String> selectedvalues, ArrayList<String> selectedId)
    {
        Selectedvalues = selectedvalues;
        PenNameHelper.selectedId = selectedId;

    }

    public PenNameHelper() {

    }

    public static ArrayList<String> getSelectedvalues()
    {
        return Selectedvalues;
    }
}
