/*
 * Subclasses AdActivity with an existing layout, an empty initView, a switch for shouldShowAd and
 * a counter of onAdClosed calls. The test checks that each showAd ends in exactly one onAdClosed,
 * whether ads are on or off.
 */
package velsatec.oalga.pic.ad;

import static org.junit.Assert.assertEquals;

import com.jinggang.dayuying.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
    public static class Screen extends AdActivity {
        boolean ads = true;
        int closed;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_start_ui;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected boolean shouldShowAd() {
            return ads;
        }

        @Override
        protected void onAdClosed() {
            closed++;
        }
    }

    @Test
    public void showAdEndsInOnAdClosedWithOrWithoutAds() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.showAd();
        // With ads on, the close is counted only after the main looper has run.
        ShadowLooper.idleMainLooper();
        assertEquals(1, screen.closed);

        screen.ads = false;
        screen.showAd();
        // No idle here: with ads off, showAd reaches onAdClosed before it returns.
        assertEquals(2, screen.closed);
    }
}
