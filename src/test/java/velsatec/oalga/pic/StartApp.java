/*
 * Runs the app's start flow in Robolectric and prints the main screen's texts. It creates the
 * start screen and clicks the privacy dialog's agree action. It then builds the launcher screen
 * from the intent the start screen launched, drains the main looper and prints every visible text
 * in the view tree.
 */
package velsatec.oalga.pic;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import velsatec.oalga.pic.activty.LauncherActivity;
import velsatec.oalga.pic.activty.StartActivity;

/**
 * The README's start example: does the host's part of starting the app, agrees to the privacy
 * dialog and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // setup() takes the activity through create, start and resume, so the privacy dialog is
        // already the latest dialog when the next line clicks it.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestViews.clickDialogAction("同意");
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        // visible() attaches the window so that the views are laid out. idleMainLooper then runs
        // the tasks posted to the main thread.
        LauncherActivity main = Robolectric.buildActivity(LauncherActivity.class, next).setup().visible().get();
        ShadowLooper.idleMainLooper();
        System.out.println("== " + main.getClass().getSimpleName() + " ==");
        print(main.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first, parents before children. An invisible or gone view is skipped
     * along with all its children. Text comes only from TextView and QMUIQQFaceView, and empty
     * texts are not printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof QMUIQQFaceView ? ((QMUIQQFaceView) view).getText() : null;
        if (text != null && text.length() > 0) {
            System.out.println(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
