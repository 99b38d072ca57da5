/* Stand-in for MPAndroidChart's Description (see charts.PieChart). */
package com.github.mikephil.charting.components;

/**
 * Keeps only the enabled flag; MPAndroidChart's Description also holds text and position.
 */
public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
