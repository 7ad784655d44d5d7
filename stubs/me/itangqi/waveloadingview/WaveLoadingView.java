// Replacement for the wave loading view library (not served here): a circle filled from the bottom
// up to the progress value (0 to 100), with a title in its middle.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    private String centerTitle = "";
    private int progressValue;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        // The styled attributes of the layout are ignored here, unlike the library, which reads
        // them from attrs; the title and progress come only from the setters.
        super(context, attrs);
    }

    public String getCenterTitle() {
        return centerTitle;
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
        invalidate();
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2F;
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);

        canvas.save();
        circle.reset();
        circle.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(circle);
        paint.setColor(Color.rgb(30, 136, 229));
        // The fill is a flat, still rectangle clipped to the circle, unlike the library's animated
        // wave.
        float level = cy + radius - 2F * radius * Math.max(0, Math.min(progressValue, 100)) / 100F;
        canvas.drawRect(cx - radius, level, cx + radius, cy + radius, paint);
        canvas.restore();

        paint.setColor(Color.BLACK);
        paint.setTextSize(radius / 3F);
        canvas.drawText(centerTitle, cx - paint.measureText(centerTitle) / 2F, cy + radius / 9F, paint);
    }
}
