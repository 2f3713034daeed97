package velsatec.oalga.pic.store;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes picture files at a size fit for the screen.
 */
public class BitmapUtils {

    /**
     * Decodes the file scaled down by a power of two while it stays at least w x h (never
     * upscaled); null when the file cannot be decoded.
     */
    public static Bitmap loadScaled(String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= w && options.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
