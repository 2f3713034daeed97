/*
 * Connects the settings fragment to its layout. The constructor looks up four views by id, checks
 * their types and stores them in the fragment's fields, then sends clicks on five views to the
 * fragment's viewClick method. unbind() sets those fields to null.
 */
package velsatec.oalga.pic.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinggang.dayuying.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * INFO: butterknife xml控件初始化@BindView与@OnClick关联
 */
public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * All five ids share one handler, so viewClick must tell them apart by the clicked view's id.
     * qib_user_notice is both a field and a click target.
     */
    private static final int[] CLICK_IDS = {R.id.layoutAbout, R.id.feedback, R.id.layoutPrivacy, R.id.policy,
            R.id.qib_user_notice};
    private SettingFragment target;

    @UiThread
    public SettingFragment_ViewBinding(SettingFragment fragment, View view) {
        this.target = fragment;
        // Each lookup throws if the id is missing from the view or the view has another type, so
        // the layout and the field types must match.
        fragment.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        fragment.tvRecordNumber = Utils.findRequiredViewAsType(view, R.id.tvRecordNumber, "field 'tvRecordNumber'", TextView.class);
        fragment.qib_user_notice = Utils.findRequiredViewAsType(view, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
        fragment.fl = Utils.findRequiredViewAsType(view, R.id.fl, "field 'fl'", FrameLayout.class);
        for (int id : CLICK_IDS) {
            Utils.findRequiredView(view, id, "method 'viewClick'").setOnClickListener(fragment::viewClick);
        }
    }

    /**
     * Clears the fields and the target; the click listeners set in the constructor stay on the
     * views.
     */
    @Override
    public void unbind() {
        target.topBar = null;
        target.tvRecordNumber = null;
        target.qib_user_notice = null;
        target.fl = null;
        target = null;
    }
}
