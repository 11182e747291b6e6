// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers:
// the legend's settings (the app always disables it, so it is never drawn).
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { SQUARE, CIRCLE, LINE }

    private boolean mEnabled = true;
    private LegendForm mForm = LegendForm.SQUARE;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }
}
