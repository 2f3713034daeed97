/*
 * Opens the settings tab of LauncherActivity and checks that it shows AppConfig.recordNumber. The
 * ad-notice switch is flipped twice, and each click changes AdSdkHelper's state, the icon and the
 * toast. The about and policy rows start their pages, and no further start is queued.
 */
package velsatec.oalga.pic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.jinggang.dayuying.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import velsatec.oalga.pic.activty.AboutActivity;
import velsatec.oalga.pic.activty.LauncherActivity;
import velsatec.oalga.pic.activty.PrivacyActivity;
import velsatec.oalga.pic.ad.AdSdkHelper;
import velsatec.oalga.pic.ad.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    @Test
    public void settingsShowRecordNumberFlipAdsAndOpenTheirPages() {
        LauncherActivity main = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals(AppConfig.recordNumber, ((TextView) main.findViewById(R.id.tvRecordNumber)).getText().toString());

        ImageView notice = main.findViewById(R.id.qib_user_notice);
        // The notice state is shared and may be either value, so it is read first and the expected
        // icon and toast follow from it; the second click restores it.
        boolean open = AdSdkHelper.isAdNoticeOpen();
        notice.performClick();
        assertEquals(!open, AdSdkHelper.isAdNoticeOpen());
        // The icon shows the state after the click: from open, one click shows the closed icon.
        assertEquals(open ? R.mipmap.icon_set_notice_close : R.mipmap.icon_set_notice_open,
                shadowOf(notice.getDrawable()).getCreatedFromResId());
        assertEquals(open ? "个性化推荐已关闭" : "个性化推荐已开启", ShadowToast.getTextOfLatestToast());
        notice.performClick();
        assertEquals(open, AdSdkHelper.isAdNoticeOpen());

        main.findViewById(R.id.layoutAbout).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.policy).performClick();
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());
        // Type 1 is the value PrivacyActivityTest shows loading the agreement page.
        assertEquals(1, policy.getIntExtra("type", 0));
        // Only the about and policy pages were started, so nothing else is left in the queue.
        assertFalse(shadowOf(main).getNextStartedActivity() != null);
    }
}
