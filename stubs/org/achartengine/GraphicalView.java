/*
 * Stand-in for the chart library's chart view (the library is not served): draws the series as a
 * pie on the renderer's background colour, slice i in the colour of renderer i (the colours repeat
 * when there are fewer renderers than slices), starting at the top and going clockwise.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class GraphicalView extends View {
    private final e1.a_2 series;
    private final f1.b_2 renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, e1.a_2 series, f1.b_2 renderer) {
        super(context);
        this.series = series;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(renderer.getBackgroundColor());
        double total = 0;
        for (int i = 0; i < series.getItemCount(); i++) {
            total += series.getValue(i);
        }
        if (total <= 0 || renderer.getRendererCount() == 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        RectF oval = new RectF(left, top, left + size, top + size);
        float start = -90f;
        for (int i = 0; i < series.getItemCount(); i++) {
            float sweep = (float) (360.0 * series.getValue(i) / total);
            paint.setColor(renderer.getRenderer(i % renderer.getRendererCount()).getColor());
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }

    public e1.a_2 getSeries() {
        return series;
    }

    public f1.b_2 getRenderer() {
        return renderer;
    }
}
