package com.melrivel.pickmedialib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves, merges and captures bitmaps for the editors.
 */
public class ImageSaver {

    /**
     * Writes the bitmap as a PNG named by the time into folder (created if missing) and returns
     * the file's path, or null when the write fails.
     */
    public static String saveBitmap(Context ctx, Bitmap bitmap, String folder) {
        File dir = new File(folder);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return file.getPath();
    }

    /**
     * Returns a new bitmap of a's size with b, scaled to that size, laid over a (source-over
     * alpha blending on the pixels).
     */
    public static Bitmap mergeBitmap(Bitmap a, Bitmap b) {
        int w = a.getWidth();
        int h = a.getHeight();
        int[] dst = new int[w * h];
        int[] src = new int[w * h];
        a.getPixels(dst, 0, w, 0, 0, w, h);
        Bitmap.createScaledBitmap(b, w, h, true).getPixels(src, 0, w, 0, 0, w, h);
        for (int i = 0; i < dst.length; i++) {
            dst[i] = blend(src[i], dst[i]);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(dst, 0, w, 0, 0, w, h);
        return out;
    }

    /** The view drawn into a bitmap of its size. */
    public static Bitmap getViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Source-over of two unpremultiplied ARGB colours. */
    private static int blend(int s, int d) {
        int sa = s >>> 24;
        int da = (d >>> 24) * (255 - sa) / 255;
        int oa = sa + da;
        if (oa == 0) {
            return 0;
        }
        int color = oa << 24;
        for (int shift = 0; shift <= 16; shift += 8) {
            int c = (((s >> shift) & 0xFF) * sa + ((d >> shift) & 0xFF) * da) / oa;
            color |= c << shift;
        }
        return color;
    }
}
