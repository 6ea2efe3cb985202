/*
 * Draws a horizontal bar whose filled length is the progress percentage of the view's width,
 * painted as one stroke as thick as the view.
 */
package com.valvobex.center.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水平进度条
 */
public class LineProgressBar extends View {

    private Paint mPaint = new Paint();
    private int mColor;
    private int mMax;
    private float mProgress;

    public LineProgressBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LineProgressBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineProgressBar(final Context context) {
        this(context, null);
    }

    public void setColor(final int color) {
        this.mColor = color;
    }
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        mMax = getWidth();
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // A stroke as thick as the view, centred on the middle line, fills the whole height.
        mPaint.setStrokeWidth(getHeight());
        mPaint.setAntiAlias(true);

        canvas.drawLine(0, getHeight() / 2f, (mProgress / 100) * mMax, getHeight() / 2f, mPaint);
    }

    public synchronized float getProgress() {
        return mProgress;
    }

    /**
     * Negative values throw, and values above 100 are clamped to 100. postInvalidate allows this
     * to be called from a non-UI thread.
     */
    public synchronized void setProgress(final float progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        float value = progress;
        if (value > 100) {
            value = 100;
        }
        if (value <= 100) {
            this.mProgress = value;
            postInvalidate();
        }
    }

}
