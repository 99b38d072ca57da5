/* Stand-in for MPAndroidChart's PieDataSet (see charts.PieChart): the entries and their colours. */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private int[] colors = new int[0];

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    /**
     * The array as passed, empty by default; MPAndroidChart returns a List<Integer>.
     */
    public int[] getColors() {
        return colors;
    }
}
