/*
 * Tests SynthesisActivity, opened with the path of a 30x20 PNG in the "Picture" extra. One test
 * picks a background through an activity result, sets pattern, alpha and filter, saves, and counts
 * one RefreshWorksEvent. Another checks that swapping layers and patterns show a tip when no
 * background is set, and that back closes the pattern panel before closing the screen. The last
 * drives PermissionRequestHandler: a storage dialog that opens the all-files settings page, a
 * banner shown while a system request is open, and a callback log checked at the end.
 */
package velsatec.oalga.pic.activty.function;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.PermissionFragment;
import com.jinggang.dayuying.R;
import com.melrivel.pickmedialib.permission.PermissionRequestHandler;
import com.zero.magicshow.widget.MagicImageView;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import velsatec.oalga.pic.App;
import velsatec.oalga.pic.TestPictures;
import velsatec.oalga.pic.TestViews;
import velsatec.oalga.pic.entity.RefreshWorksEvent;
import velsatec.oalga.pic.store.SynthesisData;

@RunWith(RobolectricTestRunner.class)
public class SynthesisActivityTest {
    public static class Sub {
        int events;

        @Subscribe
        public void on(RefreshWorksEvent e) {
            events++;
        }
    }

    /**
     * Waits until the image view holds a bitmap, since the picture is not loaded by the time setup
     * returns.
     */
    static SynthesisActivity open() throws Exception {
        Intent in = new Intent().putExtra("Picture", TestPictures.png("p", 30, 20, 0xFF102030).getPath());
        SynthesisActivity a = Robolectric.buildActivity(SynthesisActivity.class, in).setup().get();
        MagicImageView magic = a.findViewById(R.id.magic_image);
        TestViews.await(() -> magic.getBitmap() != null);
        return a;
    }

    /**
     * Opens the panel, then waits until the list has laid out more than position children;
     * getChildAt counts laid-out rows, which match adapter positions only while the list sits at
     * its top.
     */
    static void clickItem(Activity a, int button, int list, int position) throws Exception {
        a.findViewById(button).performClick();
        RecyclerView r = a.findViewById(list);
        TestViews.await(() -> r.getChildCount() > position);
        r.getChildAt(position).performClick();
    }

    static void assertTip() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(TestViews.findText(d.getWindow().getDecorView(), "请先选择背景图"));
        // Dismissing matters: the next assertTip reads the latest dialog, and without a new one it
        // would find this dismissed one and fail isShowing.
        d.dismiss();
    }

    @Test
    public void confirmSavesWithPatternAlphaAndFilter() throws Exception {
        SynthesisActivity a = open();
        a.findViewById(R.id.btnSelectBackground).performClick();
        // Answers the background picker with the Uri of a 10x10 green PNG, as if the user had
        // chosen it.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(TestPictures.png("b", 10, 10, 0xFF00FF00)));
        ImageView bg = a.findViewById(R.id.ivBackground);
        TestViews.await(() -> bg.getDrawable() != null);
        clickItem(a, R.id.btnPattern, R.id.recycler_synthesis_pattern, 2);
        SeekBar seek = a.findViewById(R.id.seek_bar_alpha);
        seek.setProgress(55);
        // The alpha is applied on release, so the drag end is sent by hand.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        clickItem(a, R.id.btnFilter, R.id.recycler_synthesis_filter, 3);

        Drawable d = bg.getDrawable();
        assertEquals(255 - 55, d.getAlpha());
        ColorMatrix cm = new ColorMatrix();
        ((ColorMatrixColorFilter) d.getColorFilter()).getColorMatrix(cm);
        // The background's color filter carries the matrix of pattern item 2, even though filter
        // item 3 was chosen afterwards.
        assertArrayEquals(SynthesisData.getSynthesisModels().get(2).getPattern(), cm.getArray(), 0);

        Sub sub = new Sub();
        EventBus.getDefault().register(sub);
        a.findViewById(R.id.topbar_right_btn).performClick();
        // The screen finishes once the save is done, so the event count and the file are read only
        // after that.
        TestViews.await(a::isFinishing);
        EventBus.getDefault().unregister(sub);
        assertEquals(1, sub.events);
        // The inverted picture at the picture's size (a Canvas capture of the background is blank here).
        Bitmap saved = BitmapFactory.decodeFile(new File(App.getContext().getSavePath()).listFiles()[0].getPath());
        // The output has the main picture's 30x20 size, not the 10x10 of the background.
        assertEquals("30x20", saved.getWidth() + "x" + saved.getHeight());
        // Each channel of 0xFF102030 is inverted: 255 - 0x10 = 0xEF, 255 - 0x20 = 0xDF and 255 -
        // 0x30 = 0xCF, with alpha kept.
        assertEquals(0xFFEFDFCF, saved.getPixel(3, 3));
    }

    @Test
    public void swapAndPatternNeedABackgroundAndBackClosesAPanelFirst() throws Exception {
        SynthesisActivity a = open();
        a.findViewById(R.id.btnChangeLayer).performClick();
        assertTip();
        clickItem(a, R.id.btnPattern, R.id.recycler_synthesis_pattern, 1);
        assertTip();
        a.onBackPressed();
        // Visibility 0 is View.VISIBLE, so this waits for the pattern panel to hide; the first
        // back closes it and leaves the screen open.
        TestViews.await(() -> a.findViewById(R.id.cl_pattern).getVisibility() != 0);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void storageRequestSettingsDenialAndBanner() throws Exception {
        App app = App.getContext();
        // Setting the all-files app op to errored makes storage access count as missing, so
        // opening the screen asks for it with a dialog.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        SynthesisActivity a = open();
        // QMUI ends a dialog title with a zero-width space.
        assertNotNull(TestViews.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "存储\u200B"));
        TestViews.clickDialogAction("授权");
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                shadowOf(a).getNextStartedActivity().getAction());

        StringBuilder heard = new StringBuilder();
        // Each callback result is appended to heard in order, and the whole log is checked at the
        // end.
        OnPermissionCallback callback = new OnPermissionCallback() {
            public void onDenied(List<String> denied, boolean permanently) {
                heard.append(" denied" + denied.size());
            }
            public void onGranted(List<String> granted, boolean all) {
                heard.append(" granted");
            }
        };
        List<String> storage = Collections.singletonList(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        new PermissionRequestHandler("", "").launchPermissionRequest(a, storage, callback);
        // Cancelling the explanation dialog denies the one requested permission, logging "
        // denied1".
        TestViews.clickDialogAction("取消");

        // A system request still open after 300 ms shows the banner until its answer comes.
        List<String> camera = Collections.singletonList(Manifest.permission.CAMERA);
        new PermissionRequestHandler("", "").launchPermissionRequest(a, camera, callback);
        // Moving the clock 400 ms passes the 300 ms after which the banner shows for a request
        // still open.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        ShadowApplication sa = shadowOf(app);
        PopupWindow banner = sa.getLatestPopupWindow();
        assertTrue(banner.isShowing());
        sa.grantPermissions(Manifest.permission.CAMERA);
        ((PermissionFragment) a.getFragmentManager().findFragmentByTag(PermissionFragment.TAG)).onRequestPermissionsResult(1, null, null);
        assertFalse(banner.isShowing());
        // A request that ends at once shows no banner.
        new PermissionRequestHandler("", "").launchPermissionRequest(a, camera, callback);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertFalse(sa.getLatestPopupWindow().isShowing());
        // A missing special permission ahead of a normal one: 授权 opens its page and asks for the other.
        List<String> audio = Collections.singletonList(Manifest.permission.RECORD_AUDIO);
        shadowOf(a).clearNextStartedActivities();
        new PermissionRequestHandler("", "").launchPermissionRequest(a, Arrays.asList(storage.get(0), audio.get(0)), callback);
        TestViews.clickDialogAction("授权");
        // The latest start is the system request, answered below; the one before it is the page.
        shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                shadowOf(a).getNextStartedActivity().getAction());
        sa.grantPermissions(audio.get(0));
        ((PermissionFragment) a.getFragmentManager().findFragmentByTag(PermissionFragment.TAG)).onRequestPermissionsResult(1, null, null);
        // In landscape a normal permission alone is asked for by the dialog too.
        a.getResources().getConfiguration().orientation = Configuration.ORIENTATION_LANDSCAPE;
        new PermissionRequestHandler("", "").launchPermissionRequest(a, Collections.singletonList(Manifest.permission.READ_CONTACTS), callback);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestViews.clickDialogAction("取消");
        // The entries are storage cancelled, camera granted, camera granted again, storage with
        // audio granted, and contacts cancelled in landscape.
        assertEquals(" denied1 granted granted granted denied1", heard.toString());
    }
}
