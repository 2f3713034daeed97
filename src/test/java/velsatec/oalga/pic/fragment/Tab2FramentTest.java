/*
 * Drives the collage tab of LauncherActivity under Robolectric. Each test starts from openTab,
 * clicks a button or template, and answers the picker that opens with generated PNGs. It then
 * checks the activity started next or the image saved. The open and pick helpers carry every
 * journey: open clicks a view and builds whichever activity it started, while pick replies to the
 * pending ACTION_GET_CONTENT request and returns what was started after the reply. Saved works are
 * read back from App's save path and compared pixel by pixel. The last test checks every layout in
 * the catalogue through PuzzleView.render.
 */
package velsatec.oalga.pic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jinggang.dayuying.R;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import velsatec.oalga.pic.App;
import velsatec.oalga.pic.TestPictures;
import velsatec.oalga.pic.TestViews;
import velsatec.oalga.pic.activty.LauncherActivity;
import velsatec.oalga.pic.activty.MineActivity;
import velsatec.oalga.pic.activty.function.PuzzleActivity;
import velsatec.oalga.pic.activty.function.PuzzleModelActivity;
import velsatec.oalga.pic.activty.function.SplicingActivity;
import velsatec.oalga.pic.activty.function.SynthesisActivity;
import velsatec.oalga.pic.adapter.WorksAdapter;

/** The 拼图 tab's journeys, from its buttons and templates to the saved works. */
@RunWith(RobolectricTestRunner.class)
public class Tab2FramentTest {
    /**
     * Opaque ARGB colours for the generated photos, so saved pixels can be compared exactly.
     */
    static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF;
    LauncherActivity main;

    @Before
    public void openTab() {
        main = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        main.findViewById(R.id.tab_puzzle).performClick();
        // Runs the work posted by the click before the tests look up the tab's views.
        ShadowLooper.idleMainLooper();
    }

    /** Clicks v, then returns the next activity a started, built and shown. */
    static <T extends Activity> T open(Activity a, View v, Class<T> cls) {
        v.performClick();
        ShadowLooper.idleMainLooper();
        // Takes a started intent off the shadow's list; it is null when the click started nothing,
        // and the next line then throws.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Built with the recorded intent, so its extras reach the new activity.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Answers a's picker with PNGs, a (width, height, colour) triple each; returns what a starts then. */
    static Intent pick(Activity a, int... photos) throws Exception {
        // Only the request made for a result carries the request code that receiveResult needs.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // Removing this entry keeps the return value at the end from being the picker itself.
        shadowOf(a).getNextStartedActivity(); // the picker, also on the started list
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Intent data = new Intent();
        // Reads the arguments in triples, so pick(a, 30, 10, RED, 10, 30, BLUE) makes photos named
        // "0" and "3".
        for (int i = 0; i < photos.length; i += 3) {
            Uri uri = TestPictures.png(String.valueOf(i), photos[i], photos[i + 1], photos[i + 2]);
            // A single photo goes in setData, as a one-photo pick would; for several, the first
            // creates the ClipData and the rest are appended to it.
            if (photos.length == 3) {
                data.setData(uri);
            } else if (i == 0) {
                data.setClipData(ClipData.newRawUri("", uri));
            } else {
                data.getClipData().addItem(new ClipData.Item(uri));
            }
        }
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
        // Null when the activity started nothing after the result, as happens when too few photos
        // are picked.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Pixels are in row-major order (index y * width + x), so the first half of the array is the
     * top half of the image.
     */
    static int[] pixels(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return px;
    }

    @Test
    public void templateCollageIsSavedWithOnePiecePerPhotoAndListedInMyWorksNewestFirst() throws Exception {
        // The list is checked again after the save without reopening this screen, so it must
        // refresh by itself.
        MineActivity mine = open(main, main.findViewById(R.id.iv_mine), MineActivity.class);
        RecyclerView works = mine.findViewById(R.id.recycler_mine);
        assertEquals(0, works.getAdapter().getItemCount());
        File old = new File(App.getContext().getSavePath(), "old.png");
        old.createNewFile();
        // A last-modified time of 1000 ms makes this file older than any new save, so it must sort
        // after one.
        old.setLastModified(1000);

        RecyclerView templates = main.findViewById(R.id.recycler_home);
        View one = templates.findViewHolderForAdapterPosition(0).itemView;
        one.performClick();
        // One photo for a two-area layout starts nothing.
        assertNull("fewer photos than the layout has", pick(main, 9, 9, RED));
        // A second click is needed because the first pick consumed the request.
        one.performClick();
        // Template one: two photos in rows.
        Intent puzzle = pick(main, 30, 10, RED, 10, 30, BLUE);
        TestViews.confirm(Robolectric.buildActivity(PuzzleActivity.class, puzzle).setup().get());
        WorksAdapter list = (WorksAdapter) works.getAdapter();
        assertEquals(2, list.getItemCount());
        assertEquals(old.getPath(), list.getItem(1).getPath());
        int[] px = pixels(BitmapFactory.decodeFile(list.getItem(0).getPath()));
        // The saved collage is 1080 x 1080 pixels.
        assertEquals(1080 * 1080, px.length);
        for (int i = 0; i < px.length; i++) {
            // Rows 0 to 539 are red and 540 onwards blue: px[583199] ends row 539, and px[583200]
            // starts row 540.
            assertEquals(i < px.length / 2 ? RED : BLUE, px[i]);
        }
    }

    @Test
    public void modelScreenSplicesVerticallyAtTheFirstWidthAndOpensLayouts() throws Exception {
        PuzzleModelActivity model = open(main, main.findViewById(R.id.iv_puzzle_model), PuzzleModelActivity.class);
        ShadowLooper.idleMainLooper();
        model.findViewById(R.id.qib_splicing_vertical).performClick();
        // The 40 x 40 blue photo is scaled to the first width, 10, so it becomes 10 x 10 under the
        // 10 x 20 red one, 10 x 30 in all.
        Intent splice = pick(model, 10, 20, RED, 40, 40, BLUE);
        TestViews.confirm(Robolectric.buildActivity(SplicingActivity.class, splice).setup().get());
        int[] px = pixels(BitmapFactory.decodeFile(new File(App.getContext().getSavePath()).listFiles()[0].getPath()));
        assertEquals(10 * 30, px.length);
        // Index 199 is the last pixel of row 19, where red ends; index 200 starts row 20, where
        // blue begins.
        assertEquals(RED, px[10 * 20 - 1]);
        assertEquals(BLUE, px[10 * 20]);

        RecyclerView layouts = model.findViewById(R.id.recycler_picture_puzzle);
        layouts.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent puzzle = pick(model, 9, 9, RED, 9, 9, BLUE);
        assertEquals(PuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
    }

    @Test
    public void singleOpensSynthesisWithThePickedPhoto() throws Exception {
        main.findViewById(R.id.iv_pick_single).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = pick(main, 8, 8, RED);
        assertEquals(SynthesisActivity.class.getName(), next.getComponent().getClassName());
        // The photo arrives as the path of its cached copy, named after pick's first index.
        assertEquals(new File(main.getCacheDir(), "0.png").getPath(), next.getStringExtra("Picture"));
    }

    @Test
    public void everyLayoutRendersEachPhotoWithNoPixelUncovered() {
        PuzzleView view = new PuzzleView(main);
        for (PuzzleLayout layout : PuzzleUtils.getAllPuzzleLayouts()) {
            List<Bitmap> photos = new ArrayList<>();
            for (int i = 1; i <= layout.getAreaCount(); i++) {
                Bitmap photo = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
                // Each area gets its own opaque, non-zero colour, so the number of distinct pixel
                // colours is the number of photos shown.
                photo.eraseColor(0xFF000000 | i);
                photos.add(photo);
            }
            view.setPuzzleLayout(layout);
            view.addPieces(photos);
            Set<Integer> colours = new HashSet<>();
            for (int p : pixels(view.render(60))) {
                colours.add(p);
            }
            // A new bitmap starts as transparent zero, so finding no 0 means every pixel was
            // covered.
            assertFalse(colours.contains(0));
            assertEquals(layout.getAreaCount(), colours.size());
        }
    }
}
