package velsatec.oalga.pic.util;

import android.graphics.Bitmap;

/**
 * The picture picked on the home tab, which the editors open.
 */
public class ThisUtils {
    public static Bitmap mPictureBitmap;
}
