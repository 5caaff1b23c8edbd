package com.gardalin.pagodirecto.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A count badge drawn over a menu icon (as a layer of its LayerDrawable): a small red circle with
 * the count in white at the icon's top right corner. An empty count or "0" draws nothing.
 */
public class BadgeDrawable extends Drawable {

    private final Paint badgePaint;
    private final Paint textPaint;
    private final Rect textRect = new Rect();
    private final float textSize;

    private String count = "";
    private boolean willDraw = false;

    public BadgeDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;

        badgePaint = new Paint();
        badgePaint.setColor(0xFFE53935);
        badgePaint.setAntiAlias(true);
        badgePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textSize = 9 * density;
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!willDraw) {
            return;
        }

        Rect bounds = getBounds();
        // A layer swapped into a LayerDrawable gets no bounds until the icon is resized, so the
        // icon's own bounds are used meanwhile.
        if (bounds.isEmpty() && getCallback() instanceof Drawable) {
            bounds = ((Drawable) getCallback()).getBounds();
        }
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // The circle sits in the top right corner; its diameter is half the icon.
        float radius = (Math.max(width, height) / 2) / 2;
        float centerX = bounds.right - radius;
        float centerY = bounds.top + radius;

        canvas.drawCircle(centerX, centerY, radius, badgePaint);

        // The text shrinks with small icons so that it stays inside the circle.
        textPaint.setTextSize(Math.min(textSize, radius * 1.3f));
        // The text is centred vertically on the circle from its measured bounds.
        textPaint.getTextBounds(count, 0, count.length(), textRect);
        float textHeight = textRect.bottom - textRect.top;
        float textY = centerY + (textHeight / 2f);
        canvas.drawText(count, centerX, textY, textPaint);
    }

    /**
     * Sets the number shown; null, "" or "0" hide the badge.
     */
    public void setCount(String count) {
        this.count = count == null ? "" : count.trim();
        willDraw = !this.count.isEmpty() && !this.count.equals("0");
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        badgePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The badge keeps its own colours whatever tint the icon gets.
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
