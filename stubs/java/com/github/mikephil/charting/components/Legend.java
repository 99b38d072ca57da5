/* Stand-in for MPAndroidChart's Legend (see charts.PieChart): keeps its settings. */
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true, wordWrap;
    /**
     * These settings are stored only: this stub's PieChart lays its legend out without them.
     */
    private float xEntrySpace, yEntrySpace, xOffset, yOffset;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public void setXOffset(float offset) {
        xOffset = offset;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }

    public void setWordWrapEnabled(boolean enabled) {
        wordWrap = enabled;
    }
}
