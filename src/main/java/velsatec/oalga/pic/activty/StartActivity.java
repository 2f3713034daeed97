/*
 * Entry screen that puts a privacy consent step in front of LauncherActivity.
 * PrivacyDialog.showIfNeeded returns whether it showed a dialog. If it did, agreeing starts
 * LauncherActivity and refusing just closes. If it did not, LauncherActivity starts at once. In
 * every path this activity finishes, so it does not stay on the back stack.
 */
package velsatec.oalga.pic.activty;

import android.content.Intent;

import com.jinggang.dayuying.R;

import velsatec.oalga.pic.base.BaseActivity;
import velsatec.oalga.pic.view.PrivacyDialog;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initView() {
        boolean showPrivacy = PrivacyDialog.showIfNeeded(StartActivity.this, new PrivacyDialog.Callback() {
            @Override
            public void onAgree() {
                startActivity(new Intent(StartActivity.this.context, LauncherActivity.class));
                StartActivity.this.finish();
            }

            @Override
            public void onRefuse() {

                StartActivity.this.finish();
            }
        });
        if (!showPrivacy) {
            // 未弹出隐私弹窗时直接跳转到LauncherActivity
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
