/*
 * Checks two paths out of the home screen of a visible LauncherActivity. Tapping the first video
 * starts SimplePlayer with that video's name and raw resource, and back leaves full screen before
 * it closes the player. A tool button starts a content picker; a picked 400x600 PNG is decoded
 * into ThisUtils.mPictureBitmap and starts that tool's editor, while a cancelled pick leaves the
 * picture alone and starts nothing.
 */
package velsatec.oalga.pic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.jinggang.dayuying.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import velsatec.oalga.pic.TestPictures;
import velsatec.oalga.pic.TestViews;
import velsatec.oalga.pic.activty.LauncherActivity;
import velsatec.oalga.pic.activty.SimplePlayer;
import velsatec.oalga.pic.activty.function.CropActivity;
import velsatec.oalga.pic.entity.VideoModel;
import velsatec.oalga.pic.util.ThisUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeFramentTest {
    private LauncherActivity main;

    @Before
    public void showHome() {
        main = Robolectric.buildActivity(LauncherActivity.class).setup().visible().get();
    }

    @Test
    public void videoTapOpensThePlayerWhichLeavesFullScreenBeforeClosing() {
        RecyclerView videos = main.findViewById(R.id.videoRv);
        assertEquals(8, videos.getAdapter().getItemCount());
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        VideoModel video = VideoModel.getVideos().get(0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The player is built from the intent the tap started, so the title and URL checks show
        // what that intent carried.
        SimplePlayer player = Robolectric.buildActivity(SimplePlayer.class, intent).setup().get();
        assertEquals(video.name, ((QMUITopBarLayout) player.findViewById(R.id.topbar)).getTitleView().getText());
        NiceVideoPlayer videoPlayer = player.findViewById(R.id.video_player);
        assertEquals(video.rawId, videoPlayer.getUrl());

        TestViews.findText(videoPlayer, "全屏").performClick();
        // The first back only leaves full screen; the second closes the player.
        player.onBackPressed();
        assertFalse(player.isFinishing());
        assertFalse(videoPlayer.isFullScreen());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void toolCodeTravelsThroughThePickerToItsEditorWithThePicture() throws Exception {
        main.findViewById(R.id.ib_crop).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Intent data = new Intent().setData(TestPictures.png("home", 400, 600, 0xFF3366CC));
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, data);

        Bitmap picture = ThisUtils.mPictureBitmap;
        // The picked PNG is 400 wide and is decoded to a width of 200.
        assertEquals("decoded near half the screen, never below it", 200, picture.getWidth());
        assertEquals(CropActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.ib_gallery).performClick();
        ShadowLooper.idleMainLooper();
        pick = shadowOf(main).getNextStartedActivityForResult();
        // Clears the picker's own start so the null check below sees only what the cancelled
        // result starts.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick keeps the same bitmap object left by the crop pick.
        assertSame(picture, ThisUtils.mPictureBitmap);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
