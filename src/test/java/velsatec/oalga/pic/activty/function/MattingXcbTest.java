/*
 * Tests two editors on a 20x20 picture placed in ThisUtils.mPictureBitmap. MattingActivity makes
 * the background that touches the picture's border transparent. XcbActivity refills spots painted
 * on its brush layer from the pixels around them. The @Before method empties the save directory,
 * so confirm can take the first file there as this test's output, or null when nothing was
 * written.
 */
package velsatec.oalga.pic.activty.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.jinggang.dayuying.R;
import com.zero.magicshow.widget.GraffitiView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import velsatec.oalga.pic.App;
import velsatec.oalga.pic.TestViews;
import velsatec.oalga.pic.util.ThisUtils;

@RunWith(RobolectricTestRunner.class)
public class MattingXcbTest {
    private File works;

    @Before
    public void picture() {
        works = new File(App.getContext().getSavePath());
        for (File file : works.listFiles()) {
            file.delete();
        }
        // left half green, right half blue, a black spot at (5, 5)
        Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 20; x++) {
                picture.setPixel(x, y, x < 10 ? Color.GREEN : Color.BLUE);
            }
        }
        picture.setPixel(5, 5, Color.BLACK);
        ThisUtils.mPictureBitmap = picture;
    }

    /** Confirms, then waits for the save and gives the saved picture (null when nothing was saved). */
    private Bitmap confirm(Activity activity) throws InterruptedException {
        TestViews.confirm(activity);
        assertTrue(activity.isFinishing());
        File[] saved = works.listFiles();
        return saved.length == 0 ? null : BitmapFactory.decodeFile(saved[0].getPath());
    }

    @Test
    public void mattingMakesTheBorderJoinedBackgroundTransparent() throws Exception {
        // The shared picture is made all white with one red pixel, so the white connected to the
        // border is the background to remove and the red pixel is the subject.
        ThisUtils.mPictureBitmap.eraseColor(Color.WHITE);
        ThisUtils.mPictureBitmap.setPixel(10, 10, Color.RED);
        Bitmap cutOut = confirm(Robolectric.buildActivity(MattingActivity.class).setup().visible().get());
        assertEquals(0, Color.alpha(cutOut.getPixel(0, 0)));
        // The white pixel right beside the red one is cleared too, while the red pixel itself
        // stays fully opaque.
        assertEquals(0, Color.alpha(cutOut.getPixel(9, 10)));
        assertEquals(Color.RED, cutOut.getPixel(10, 10));
    }

    @Test
    public void removalBrushFillsThePaintedSpotFromAroundItAndSavesNothingUnpainted() throws Exception {
        // Confirming with nothing painted finishes the screen but writes no file, so confirm
        // returns null.
        assertEquals(null, confirm(Robolectric.buildActivity(XcbActivity.class).setup().visible().get()));

        XcbActivity activity = Robolectric.buildActivity(XcbActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // The brush layer may not match the picture's 20x20 size, so the loops paint the band from
        // 5/20 to 6/20 of its width and height, the part covering picture pixel (5, 5); a 400-wide
        // layer would get x 100 to 119.
        Bitmap layer = ((GraffitiView) activity.findViewById(R.id.graffiti_view)).getPaintBit();
        int w = layer.getWidth();
        int h = layer.getHeight();
        for (int y = 5 * h / 20; y < 6 * h / 20; y++) {
            for (int x = 5 * w / 20; x < 6 * w / 20; x++) {
                layer.setPixel(x, y, Color.RED);
            }
        }
        Bitmap result = confirm(activity);
        // The black spot becomes the green of the left half around it, while (15, 5) on the blue
        // half is untouched.
        assertEquals(Color.GREEN, result.getPixel(5, 5));
        assertEquals(Color.BLUE, result.getPixel(15, 5));
    }
}
