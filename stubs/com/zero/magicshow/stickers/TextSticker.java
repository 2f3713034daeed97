// Stand-in for the photo-effect library (com.zero.magicshow): a text sticker.
package com.zero.magicshow.stickers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/** One line of text in a colour, alpha and typeface. */
public class TextSticker extends Sticker {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private int color = Color.BLACK;
    private int alpha = 255;
    private float width;

    public TextSticker(String text, float textSize) {
        this.text = text;
        paint.setTextSize(textSize);
    }

    public String getText() {
        return text;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    /** Measures the text again, after its typeface changed. */
    public void resizeText() {
        width = paint.measureText(text);
    }

    public void setTextColor(int color) {
        this.color = color;
    }

    public int getTextColor() {
        return color;
    }

    public void setTextAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getTextAlpha() {
        return alpha;
    }

    @Override
    public float getWidth() {
        return width;
    }

    /** The line height: text size plus room for descenders. */
    @Override
    public float getHeight() {
        return paint.getTextSize() * 1.25f;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawText(text, 0, paint.getTextSize(), paint);
    }
}
