/*
 * Butterknife binder that fills PrivacyActivity's two @BindView fields from the inflated view and
 * clears them on unbind. findRequiredViewAsType throws if an id is missing or holds the wrong view
 * type, and it names the quoted field in the message.
 */
package velsatec.oalga.pic.activty;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinggang.dayuying.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * INFO: butterknife xml控件初始化@BindView与注解设置控件属性关联
 */
public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;

    @UiThread
    public PrivacyActivity_ViewBinding(PrivacyActivity activity, View view) {
        this.target = activity;
        activity.webView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'", WebView.class);
        activity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        target.webView = null;
        target.topBar = null;
        // Clearing target means a second unbind would throw a NullPointerException.
        target = null;
    }
}
