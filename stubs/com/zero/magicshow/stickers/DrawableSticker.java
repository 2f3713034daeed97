// Stand-in for the photo-effect library (com.zero.magicshow): a drawable sticker.
package com.zero.magicshow.stickers;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A drawable at its intrinsic size. */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;
    private int alpha = 255;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    /** Sets the drawable's alpha (0..255). */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        drawable.setAlpha(alpha);
    }

    public int getAlpha() {
        return alpha;
    }

    @Override
    public float getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public float getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
    }
}
