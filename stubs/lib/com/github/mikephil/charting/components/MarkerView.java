// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from this app's callers:
// a view inflated from a layout that a chart draws onto its canvas over a highlight.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public abstract class MarkerView extends RelativeLayout {
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Measures and lays the view out at its wrapped size; call after changing its content. */
    public void refreshLayout() {
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Draws the view with its top-left corner at (posX, posY). */
    public void draw(Canvas canvas, float posX, float posY) {
        canvas.save();
        canvas.translate(posX, posY);
        draw(canvas);
        canvas.restore();
    }
}
