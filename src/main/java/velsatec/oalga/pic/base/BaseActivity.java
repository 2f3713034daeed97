/*
 * Base activity that sets the content view from getLayoutId(), binds it, then calls initView(). It
 * keeps at most one loading dialog at a time, shows timed tips on a view's message queue, and
 * routes back presses through a hook that subclasses can override. On destroy it dismisses any
 * loading dialog and unbinds.
 */
package velsatec.oalga.pic.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Sets the layout from getLayoutId(), binds it with ButterKnife, then calls initView(). Gives the
 * loading dialog, short tips and the back-press hook.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    private Unbinder unbinder;
    /**
     * The loading dialog now shown, or null; showLoading replaces it and hideLoading clears it.
     */
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * The layout must be set before binding looks up its views, and binding must finish before
     * initView() uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
    }

    /**
     * Dismisses any earlier dialog first, so repeated calls never stack dialogs. create(false)
     * makes this dialog non-cancelable, so in practice hideLoading() closes it.
     */
    public void showLoading(String text) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text)
                .create(false);
        loadingDialog.show();
    }

    /**
     * Works when no dialog exists or it was already dismissed; either way the field ends up null.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public void showErrorTip(View view, String text) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_FAIL, text);
    }

    public void showNormalTip(View view, String text) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_INFO, text);
    }

    // Shows the tip for 1.5 s; the view carries the timer.
    private void showTip(View view, int iconType, String text) {
        QMUITipDialog tip = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(text).create();
        tip.show();
        view.postDelayed(tip::dismiss, 1500);
    }

    /**
     * Subclasses change what back does by overriding doOnBackPressed(); its default keeps the
     * platform behaviour.
     */
    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog before the activity is torn down, then clears the bound
        // views.
        hideLoading();
        unbinder.unbind();
        super.onDestroy();
    }
}
