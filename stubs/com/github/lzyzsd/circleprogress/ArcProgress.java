// Replacement for the circleprogress library's arc (not served here): an open arc of 270 degrees
// filled to the progress (0 to 100), the progress with a "%" suffix in its middle and a text below.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {
    private static final float ARC_ANGLE = 270F;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private String bottomText = "";
    private float bottomTextSize = 30F;
    private float strokeWidth = 10F;
    private float suffixTextSize = 30F;
    private float suffixTextPadding = 4F;
    private float textSize = 50F;
    private int finishedStrokeColor = Color.WHITE;
    private int unfinishedStrokeColor = Color.GRAY;
    private int textColor = Color.WHITE;

    public ArcProgress(Context context, AttributeSet attrs) {
        // The styled arc attributes of the layout are ignored here, unlike the library, which
        // reads progress, colours, sizes and texts from attrs; only the setters change the
        // defaults above.
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    public void setBottomTextSize(float bottomTextSize) {
        this.bottomTextSize = bottomTextSize;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setSuffixTextSize(float suffixTextSize) {
        this.suffixTextSize = suffixTextSize;
        invalidate();
    }

    public void setSuffixTextPadding(float suffixTextPadding) {
        this.suffixTextPadding = suffixTextPadding;
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setFinishedStrokeColor(int finishedStrokeColor) {
        this.finishedStrokeColor = finishedStrokeColor;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int unfinishedStrokeColor) {
        this.unfinishedStrokeColor = unfinishedStrokeColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float half = strokeWidth / 2F;
        float left = (getWidth() - size) / 2F;
        oval.set(left + half, half, left + size - half, size - half);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(unfinishedStrokeColor);
        float start = 270F - ARC_ANGLE / 2F;
        canvas.drawArc(oval, start, ARC_ANGLE, false, paint);
        paint.setColor(finishedStrokeColor);
        // The fill is clamped to a fixed 0 to 100 scale, because this stub has no settable max,
        // unlike the library; for example, a progress of 150 fills the whole arc while the text
        // still reads 150.
        canvas.drawArc(oval, start, ARC_ANGLE * Math.max(0, Math.min(progress, 100)) / 100F, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        String text = String.valueOf(progress);
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(text);
        paint.setTextSize(suffixTextSize);
        float suffixWidth = paint.measureText("%");
        float x = (getWidth() - textWidth - suffixTextPadding - suffixWidth) / 2F;
        float y = size / 2F + textSize / 3F;
        paint.setTextSize(textSize);
        canvas.drawText(text, x, y, paint);
        paint.setTextSize(suffixTextSize);
        canvas.drawText("%", x + textWidth + suffixTextPadding, y, paint);

        paint.setTextSize(bottomTextSize);
        canvas.drawText(bottomText, (getWidth() - paint.measureText(bottomText)) / 2F, size - half, paint);
    }
}
