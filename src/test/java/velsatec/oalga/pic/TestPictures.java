/*
 * Test helper that writes a single-colour PNG of the given size into the app cache directory and
 * returns its file: Uri.
 */
package velsatec.oalga.pic;

import android.graphics.Bitmap;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test helper: writes a plain picture as a PNG file and gives its file: Uri.
 */
public final class TestPictures {
    private TestPictures() {
    }

    /**
     * The file name comes from name, so reusing a name overwrites the earlier file. The stream is
     * closed even when writing fails.
     */
    public static Uri png(String name, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
