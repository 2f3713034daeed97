/*
 * The main screen holds three fragments in one container, each tied by index to a tab label.
 * initView adds all three once and commits at once. selectTab then shows one fragment, hides the
 * rest and colours its label. Tab switches toggle visibility instead of replacing the fragments,
 * so each keeps its state.
 */
package velsatec.oalga.pic.activty;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jinggang.dayuying.R;

import velsatec.oalga.pic.ad.AdSdkHelper;
import velsatec.oalga.pic.base.BaseActivity;
import velsatec.oalga.pic.fragment.HomeFrament;
import velsatec.oalga.pic.fragment.SettingFragment;
import velsatec.oalga.pic.fragment.Tab2Frament;
import velsatec.oalga.pic.view.PrivacyDialog;

/**
 * The main screen: three tabs, 首页, 拼图 and 我的, over one fragment container.
 */
public class LauncherActivity extends BaseActivity {
    /**
     * The index order must match tabs: 0 home, 1 puzzle, 2 mine. Both selectTab and initView walk
     * the two arrays by the same index.
     */
    private final Fragment[] fragments = {new HomeFrament(), new Tab2Frament(), new SettingFragment()};
    private TextView[] tabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initView() {
        // The ad SDK starts only once the user agreed to the privacy policy.
        if (PrivacyDialog.isAgreed(this)) {
            AdSdkHelper.init(null);
        }
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_puzzle), findViewById(R.id.tab_mine)};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            final int index = i;
            transaction.add(R.id.fl_content, fragments[i]);
            tabs[i].setOnClickListener(v -> selectTab(index));
        }
        // commitNow attaches the fragments before selectTab(0) runs its own show and hide
        // transaction on them.
        transaction.commitNow();
        selectTab(0);
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            // The selected label takes colorPrimary; every other label gets the fixed ARGB value.
            tabs[i].setTextColor(i == index ? ContextCompat.getColor(this, R.color.colorPrimary) : 0xFF666666);
        }
        transaction.commitNow();
    }
}
