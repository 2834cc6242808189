// Stands in for com.androidkun.xtablayout.DividerDrawable (XTabLayout library, not served by
// Maven): a black divider drawable, 1dp thick, that fills its bounds. The app only constructs it.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class DividerDrawable extends Drawable {

    private final Paint paint = new Paint();
    private final int size;

    public DividerDrawable(Context context) {
        paint.setColor(0xFF000000);
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
