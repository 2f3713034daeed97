/*
 * Robolectric tests for two screens. The feedback screen refuses an empty text with a toast and
 * hands a non-empty text to a mail app. The about screen shows the app's name and version.
 */
package velsatec.oalga.pic.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jinggang.dayuying.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Test
    public void emptyFeedbackIsRefusedAndATextGoesToTheMailApp() {
        // The first click happens while the content field is still empty.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.findViewById(R.id.btn_submit).performClick();
        // A refusal shows this toast, keeps the screen open and starts nothing.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.et_content)).setText("滤镜很好用");
        // With text entered, the same button starts a SENDTO intent whose mailto: address comes
        // from the feedback_email string. The intent carries the text as EXTRA_TEXT, and the
        // screen finishes.
        activity.findViewById(R.id.btn_submit).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.feedback_email), mail.getDataString());
        assertEquals("滤镜很好用", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        // The name comes from the app_name string, but the version is compared as a literal, so a
        // change to the shown version must also change this test.
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }
}
