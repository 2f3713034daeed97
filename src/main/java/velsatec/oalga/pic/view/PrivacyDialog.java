/*
 * Guards the first start with privacy consent. isAgreed() reads a stored flag, and showIfNeeded()
 * shows a two-action dialog only while that flag is unset. Agreeing stores the flag before its
 * callback runs. Refusing stores nothing, so the dialog shows again on the next call.
 */
package velsatec.oalga.pic.view;

import android.app.Activity;
import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * The privacy consent shown on the first start. Agreeing is remembered, so later starts skip it.
 */
public class PrivacyDialog {
    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";

    public interface Callback {
        void onAgree();

        void onRefuse();
    }

    /**
     * Reads false until the agree action has stored the flag.
     */
    public static boolean isAgreed(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    /**
     * Shows the dialog unless the user agreed before; returns whether it was shown.
     */
    public static boolean showIfNeeded(Activity activity, Callback callback) {
        // Returns without calling either callback method, so the caller must carry on by itself
        // when this returns false.
        if (isAgreed(activity)) {
            return false;
        }
        // Not cancelable, so back and outside touches do not close it; each action calls one
        // callback method.
        new QMUIDialog.MessageDialogBuilder(activity)
                .setCancelable(false)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎使用本应用！请您阅读并同意《用户协议》和《隐私政策》，我们将依法保护您的个人信息。"
                        + "可在“我的”页面随时查看。")
                .addAction("不同意", (dialog, index) -> {
                    dialog.dismiss();
                    callback.onRefuse();
                })
                .addAction("同意", (dialog, index) -> {
                    // apply() updates the in-memory preferences at once, so isAgreed() already
                    // returns true inside onAgree().
                    activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                            .putBoolean(KEY_AGREED, true).apply();
                    dialog.dismiss();
                    callback.onAgree();
                })
                .show();
        return true;
    }
}
