/*
 * A WebView that clips its drawing to a rounded rectangle, with a separate radius for each corner
 * and 25 pixels on each by default. setRoundRadius fills the radius array and requests a redraw.
 * onDraw rebuilds the clip path from the current size and scroll offset before the page is drawn.
 */
package com.valvobex.center.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

public class RoundWebView extends WebView {
    private Path mPath = new Path();
    private RectF mRectF = new RectF();
    /**
     * Eight values, as x/y radius pairs in the order top-left, top-right, bottom-right,
     * bottom-left, which is the layout Path.addRoundRect expects.
     */
    private float[] mRadiusArray = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

    public RoundWebView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Radii are raw pixels, not dp, because they go straight into the clip path.
        float roundRect = 25.0F;
        float topLeftRadius = roundRect, topRightRadius = roundRect, bottomRightRadius = roundRect, bottomLeftRadius = roundRect;
        setRoundRadius(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
    }

    /**
     * 设置四个角的半径
     *
     * @param topLeftRadius 左上角的半径
     * @param topRightRadius 右上角的半径
     * @param bottomRightRadius 右下角的半径
     * @param bottomLeftRadius 左下角的半径
     */
    public void setRoundRadius(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        // Negative radii are clamped to 0. Each corner writes the same value to its x and y slots,
        // so every corner is circular.
        mRadiusArray[0] = topLeftRadius > 0 ? topLeftRadius : 0;
        mRadiusArray[1] = topLeftRadius > 0 ? topLeftRadius : 0;
        mRadiusArray[2] = topRightRadius > 0 ? topRightRadius : 0;
        mRadiusArray[3] = topRightRadius > 0 ? topRightRadius : 0;
        mRadiusArray[4] = bottomRightRadius > 0 ? bottomRightRadius : 0;
        mRadiusArray[5] = bottomRightRadius > 0 ? bottomRightRadius : 0;
        mRadiusArray[6] = bottomLeftRadius > 0 ? bottomLeftRadius : 0;
        mRadiusArray[7] = bottomLeftRadius > 0 ? bottomLeftRadius : 0;
        invalidate();
    }

    public void setRoundRadius(float radius) {
        radius = radius > 0 ? radius : 0;
        setRoundRadius(radius, radius, radius, radius);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // 必须加上滚动位移量，否则会出现Webview滚动后圆角可能会消失的问题
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        mPath.reset();
        mRectF.set(scrollX, scrollY, scrollX + width, scrollY + height);
        mPath.addRoundRect(mRectF, mRadiusArray, Path.Direction.CW);
        // Clipping before super.onDraw keeps all web content drawn afterwards inside the rounded
        // shape.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
