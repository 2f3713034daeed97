/*
 * Collects feedback text and hands it to a mailto intent. The intent is addressed to the
 * feedback_email string resource, its subject is the app name plus 意见反馈, and its body is the
 * trimmed text.
 */
package velsatec.oalga.pic.activty;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import com.jinggang.dayuying.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import velsatec.oalga.pic.base.BaseActivity;

/**
 * Takes a feedback text and hands it to the mail app.
 */
public class FeedbackActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("意见反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        EditText content = findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // The text is trimmed first, so input made only of spaces counts as empty and shows
            // the toast instead of opening mail.
            String text = content.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " 意见反馈");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(intent);
            // The screen closes right after the hand-off, so coming back from the mail app returns
            // to the previous screen rather than to the filled form.
            finish();
        });
    }
}
