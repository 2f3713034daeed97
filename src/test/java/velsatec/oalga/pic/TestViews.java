package velsatec.oalga.pic;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jinggang.dayuying.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: finds views by their text, clicks dialog actions and confirm buttons, waits for
 * background work.
 */
public final class TestViews {
    private TestViews() {
    }

    public static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        java.lang.reflect.Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the action with this text in the latest dialog.
     */
    public static void clickDialogAction(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View action = findText(dialog.getWindow().getDecorView(), text);
        while (!action.isClickable()) {
            action = (View) action.getParent();
        }
        action.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idles the main looper, 20 ms a step, until done holds (at most 5 s), so that background
     * work can finish.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Clicks the screen's confirm button and waits for the screen to close.
     */
    public static void confirm(Activity screen) throws InterruptedException {
        screen.findViewById(R.id.topbar_right_btn).performClick();
        await(screen::isFinishing);
    }
}
