/*
 * Drives StartActivity's first-run consent dialog. Agreeing starts LauncherActivity and finishes
 * the start screen. The ad manager appears only once LauncherActivity is set up, and a later start
 * shows no dialog and goes straight on. Refusing finishes the screen without starting anything,
 * and the next start asks again with no ad manager created.
 */
package velsatec.oalga.pic.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import velsatec.oalga.pic.TestViews;
import velsatec.oalga.pic.ad.AdSdkHelper;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Ad state lives in statics that outlive one activity, so each test resets both AdSdkHelper
     * flags and the SDK's adManager; otherwise an earlier test's startup would decide the null
     * checks.
     */
    @Before
    public void stopAdSdk() throws Exception {
        TestViews.setStatic(AdSdkHelper.class, "sdkInitialized", false);
        TestViews.setStatic(AdSdkHelper.class, "sdkStarting", false);
        TestViews.setStatic(TTAdSdk.class, "adManager", null);
    }

    @Test
    public void firstStartAsksOnceAndAgreeOpensMainScreenWhichStartsAds() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestViews.clickDialogAction("同意");
        // The agree click alone must not start the SDK; it starts only once LauncherActivity is
        // set up below.
        assertNull("no ad SDK before agreement and the main screen", AdSdkHelper.getAdManager());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        Robolectric.buildActivity(LauncherActivity.class, next).setup();
        assertTrue(AdSdkHelper.getAdManager() != null);

        StartActivity later = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The shown-dialog list grows through the whole test, so a count of 1 means the second
        // StartActivity showed no dialog and the agreement was remembered.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refuseClosesTheAppAndAsksAgainNextTime() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestViews.clickDialogAction("不同意");
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());

        Robolectric.buildActivity(StartActivity.class).setup();
        // One dialog per start: the refusal was not stored, so the second start asked again.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertFalse(AdSdkHelper.getAdManager() != null);
    }
}
