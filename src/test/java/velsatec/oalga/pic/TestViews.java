package velsatec.oalga.pic;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helpers: finds views by their text and clicks dialog actions.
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
}
