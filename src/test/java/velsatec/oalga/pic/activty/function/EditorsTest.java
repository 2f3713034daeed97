/*
 * Each test puts a 120x90 picture of alternating red and blue columns into the shared
 * ThisUtils.mPictureBitmap and opens one editor activity, which reads that picture. The test then
 * drives the editor's views through clicks, seek-bar releases and touch strokes. save confirms the
 * edit, expects exactly one file in the app's save directory and decodes it as a PNG 120 wide with
 * the height given by each test. The helpers work only in this order: open, then edit, then save.
 */
package velsatec.oalga.pic.activty.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageView;
import com.jinggang.dayuying.R;
import com.zero.magicshow.filter.MagicFilterType;
import com.zero.magicshow.stickers.DrawableSticker;
import com.zero.magicshow.stickers.StickerView;
import com.zero.magicshow.stickers.TextSticker;
import com.zero.magicshow.widget.GraffitiView;
import com.zero.magicshow.widget.MagicImageView;
import com.zero.magicshow.widget.MosaicView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import velsatec.oalga.pic.App;
import velsatec.oalga.pic.TestViews;
import velsatec.oalga.pic.adapter.PictureTypefaceAdapter;
import velsatec.oalga.pic.util.ThisUtils;

/** Each editor opens the picked picture (120x90, red and blue columns), edits it and saves a PNG. */
@RunWith(RobolectricTestRunner.class)
public class EditorsTest {
    /**
     * Pixels alternate by index, and because the width 120 is even, every row starts on red: index
     * 121 is row 1, x 1, an odd index, so it is blue. Even x is red and odd x is blue.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        int[] px = new int[120 * 90];
        for (int i = 0; i < px.length; i++) {
            px[i] = i % 2 == 0 ? Color.RED : Color.BLUE;
        }
        ThisUtils.mPictureBitmap = Bitmap.createBitmap(px, 120, 90, Bitmap.Config.ARGB_8888);
        // visible() attaches the window so views are laid out with real sizes, which the mosaic
        // test needs for its touch point; the idle runs anything posted during setup.
        T activity = Robolectric.buildActivity(cls).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static File[] files() {
        return new File(App.getContext().getSavePath()).listFiles();
    }

    /** Clicks confirm, waits for the screen to close and decodes the one saved file, 120 wide. */
    private static Bitmap save(Activity a, int height) throws InterruptedException {
        TestViews.confirm(a);
        // Exactly one file means the confirm wrote once into a directory that held nothing before.
        assertEquals(1, files().length);
        Bitmap saved = BitmapFactory.decodeFile(files()[0].getPath());
        assertEquals(120, saved.getWidth());
        assertEquals(height, saved.getHeight());
        return saved;
    }

    private static void click(Activity a, int list, int position) {
        // Idles first so the list has bound its rows; findViewHolderForAdapterPosition gives null
        // for a position that is not laid out.
        ShadowLooper.idleMainLooper();
        ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void release(SeekBar bar, int progress) {
        // setProgress does not end a drag, so onStopTrackingTouch is called by hand to act as the
        // finger lifting; editors that apply a value on release react only to this.
        bar.setProgress(progress);
        Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private static void stroke(View v, float x, float y) {
        // Down, move and up at one point with time 0 give the smallest stroke the view can take.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    @Test
    public void filterAppliesAtOnceOrAfterTheAdAndSaves() throws Exception {
        FilterActivity a = open(FilterActivity.class);
        // Confirming with no filter chosen finishes the screen and writes nothing.
        a.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(a.isFinishing());
        assertEquals(0, files().length);

        a = open(FilterActivity.class);
        MagicImageView view = a.findViewById(R.id.magic_image);
        click(a, R.id.recycler_picture_filter, 1);
        assertEquals(MagicFilterType.GRAY, view.getFilterType());
        // Item 1 applies at once, but item 3 leaves the view on GRAY until the main looper runs
        // its queued work, after which INVERT is set.
        click(a, R.id.recycler_picture_filter, 3);
        assertEquals(MagicFilterType.GRAY, view.getFilterType());
        ShadowLooper.idleMainLooper();
        assertEquals(MagicFilterType.INVERT, view.getFilterType());
        Bitmap out = save(a, 90);
        // Inverting red 0xFFFF0000 gives cyan 0xFF00FFFF at even x, and inverting blue 0xFF0000FF
        // gives yellow 0xFFFFFF00 at odd x.
        assertEquals(Color.CYAN, out.getPixel(0, 0));
        assertEquals(Color.YELLOW, out.getPixel(1, 0));
    }

    @Test
    public void graffitiMergesTheStrokeLayerAndSaves() throws Exception {
        GrafftitActivity a = open(GrafftitActivity.class);
        GraffitiView view = a.findViewById(R.id.graffiti_view);
        stroke(view, 10, 10);
        assertTrue(view.hasDrawn());
        a.findViewById(R.id.qib_eraser).performClick();
        SeekBar bar = a.findViewById(R.id.seek_bar_size);
        // The bar starts at 15 once the eraser is chosen; releasing it at 30 gives an eraser width
        // of 35, while the brush width stays at 10.
        assertEquals(15, bar.getProgress());
        release(bar, 30);
        assertEquals(35, view.getEraserWidth(), 0);
        assertEquals(10, view.getGraffitiWidth(), 0);
        Bitmap picture = ThisUtils.mPictureBitmap;
        save(a, 90);
        // The saved edit replaces the shared picture with a new bitmap rather than drawing into
        // the old one.
        assertNotSame(picture, ThisUtils.mPictureBitmap);
    }

    @Test
    public void mosaicPaintsCellsClearsUndoesAndSaves() throws Exception {
        MosaicActivity a = open(MosaicActivity.class);
        MosaicView view = a.findViewById(R.id.mosaic_view);
        // The centre of the laid-out view, which the stroke maps onto the picture's middle.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        stroke(view, x, y);
        a.findViewById(R.id.qtv_mosaic_clear).performClick();
        // Clear drops the first stroke, so the view counts as unedited again.
        assertFalse(view.isEdited());
        stroke(view, x, y);
        stroke(view, x + 20, y);
        // 0xFF7F007F is the integer mean of full red and full blue, (255 + 0) / 2 = 127 = 0x7F in
        // both channels with alpha kept; this is the cell painted by the second, shifted stroke.
        assertEquals(0xFF7F007F, view.getImageBitmap().getPixel(66, 44));
        // Undo removes only the latest stroke, the x + 20 one; the stroke made after the clear
        // stays.
        a.findViewById(R.id.qtv_mosaic_undo).performClick();
        // Cell 60..61 x 44..45 holds the mean of red and blue; the undone cell is as it was.
        Bitmap out = save(a, 90);
        assertEquals(0xFF7F007F, out.getPixel(60, 44));
        assertEquals(0xFF7F007F, out.getPixel(61, 45));
        // Just outside the cell, x 59 is odd and so still blue; x 66 is even and back to red after
        // the undo.
        assertEquals(Color.BLUE, out.getPixel(59, 44));
        assertEquals(Color.RED, out.getPixel(66, 44));
    }

    @Test
    public void watermarkKeepsOneStickerAndSaves() throws Exception {
        WatermarkActivity a = open(WatermarkActivity.class);
        StickerView view = a.findViewById(R.id.sticker_view);
        click(a, R.id.recycler_picture_watermark, 1);
        // A second pick replaces the first sticker instead of adding one.
        click(a, R.id.recycler_picture_watermark, 2);
        assertEquals(1, view.getStickers().size());
        // Item 0 removes the sticker and leaves none.
        click(a, R.id.recycler_picture_watermark, 0);
        assertTrue(view.hasNoStickers());
        click(a, R.id.recycler_picture_watermark, 3);
        release(a.findViewById(R.id.seek_bar_alpha), 55);
        // Releasing the alpha bar at 55 gives the sticker an alpha of 255 - 55 = 200.
        assertEquals(200, ((DrawableSticker) view.getStickers().get(0)).getAlpha());
        save(a, 90);
    }

    @Test
    public void textRefusesEmptyTextAndSavesTheSticker() throws Exception {
        TextActivity a = open(TextActivity.class);
        RecyclerView typefaces = a.findViewById(R.id.recycler_picture_typeface);
        // The typeface list fills in asynchronously; it must hold more than two items because
        // position 2 is clicked later.
        TestViews.await(() -> typefaces.getAdapter().getItemCount() > 2);
        click(a, R.id.recycler_picture_color, 2);
        ((SeekBar) a.findViewById(R.id.seek_bar_alpha)).setProgress(55);
        a.findViewById(R.id.btn_add_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With the field still empty, OK shows a toast asking for text and keeps the dialog open.
        TestViews.clickDialogAction("确定");
        assertEquals("请输入文字！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.getCurrentFocus()).setText("Hi");
        TestViews.clickDialogAction("确定");
        assertFalse(dialog.isShowing());
        StickerView view = a.findViewById(R.id.sticker_view);
        TextSticker sticker = (TextSticker) view.getCurrentSticker();
        assertEquals("Hi", sticker.getText());
        assertEquals(Color.parseColor("#f44336"), sticker.getTextColor());
        assertEquals(200, sticker.getTextAlpha());
        // A new text sticker starts with the default typeface; picking list item 2 below changes
        // the sticker already placed.
        assertSame(Typeface.DEFAULT, sticker.getTypeface());
        click(a, R.id.recycler_picture_typeface, 2);
        assertSame(((PictureTypefaceAdapter) typefaces.getAdapter()).getItem(2), sticker.getTypeface());
        save(a, 90);
    }

    @Test
    public void cropFollowsTheRatioAndSaves() throws Exception {
        CropActivity a = open(CropActivity.class);
        CropImageView view = a.findViewById(R.id.crop_view);
        click(a, R.id.recycler_picture_crop, 2);
        Rect r = view.getCropRect();
        // Item 2 sets a 3:4 crop, checked within 0.05 because the crop rectangle is whole pixels.
        assertEquals(3f / 4, (float) r.width() / r.height(), 0.05f);
        // Item 5 sets 16:9, and the saved crop keeps the full 120 width.
        click(a, R.id.recycler_picture_crop, 5);
        save(a, 68); // 120 / (16 / 9) = 67.5
    }
}
