// Stand-in for the photo-effect library (com.zero.magicshow): sticker helpers.
package com.zero.magicshow.stickers;

import android.graphics.Typeface;

public class StickerUtils {
    /** Adds a text sticker (28dp text) centred in the view; typeface null keeps the default. */
    public static void addTextSticker(StickerView view, String text, int color, Typeface typeface, int alpha) {
        TextSticker sticker = new TextSticker(text, 28 * view.getResources().getDisplayMetrics().density);
        if (typeface != null) {
            sticker.setTypeface(typeface);
        }
        sticker.setTextColor(color);
        sticker.setTextAlpha(alpha);
        sticker.resizeText();
        view.addSticker(sticker);
    }
}
