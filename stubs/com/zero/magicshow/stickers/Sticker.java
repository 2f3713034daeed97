// Stand-in for the photo-effect library (com.zero.magicshow): a sticker on a StickerView.
package com.zero.magicshow.stickers;

import android.graphics.Canvas;
import android.graphics.RectF;

/** Content placed at (x, y) in view coordinates, drawn at a scale. */
public abstract class Sticker {
    float x;
    float y;
    float scale = 1;

    /** Unscaled content width. */
    public abstract float getWidth();

    /** Unscaled content height. */
    public abstract float getHeight();

    /** Draws the content with its top-left corner at 0, 0. */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(x, y);
        canvas.scale(scale, scale);
        drawContent(canvas);
        canvas.restore();
    }

    /** The area the sticker covers in view coordinates. */
    public RectF getBounds() {
        return new RectF(x, y, x + getWidth() * scale, y + getHeight() * scale);
    }

    public boolean contains(float px, float py) {
        return getBounds().contains(px, py);
    }
}
