/*
 * Starts LauncherActivity under Robolectric and checks that its fragment manager holds the home
 * fragment, the second tab and the settings fragment in that order. At start only the first is
 * shown. Clicking the tab_puzzle and then the tab_mine view hides the fragment shown before and
 * shows the one for the clicked tab.
 */
package velsatec.oalga.pic.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.jinggang.dayuying.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import velsatec.oalga.pic.fragment.HomeFrament;
import velsatec.oalga.pic.fragment.SettingFragment;
import velsatec.oalga.pic.fragment.Tab2Frament;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Test
    public void threeTabsSwitchTheShownFragment() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The indexes below assume this list keeps home, second tab and settings at positions 0, 1
        // and 2, so a change in the order the fragments are added breaks the test.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertEquals(3, fragments.size());
        assertTrue(fragments.get(0) instanceof HomeFrament);
        assertTrue(fragments.get(1) instanceof Tab2Frament);
        assertTrue(fragments.get(2) instanceof SettingFragment);
        assertFalse(fragments.get(0).isHidden());
        assertTrue(fragments.get(1).isHidden());

        // The fragments captured before the clicks are checked again after them, so a tab click
        // must hide and show these same objects rather than add new ones.
        activity.findViewById(R.id.tab_puzzle).performClick();
        assertTrue(fragments.get(0).isHidden());
        assertFalse(fragments.get(1).isHidden());
        activity.findViewById(R.id.tab_mine).performClick();
        assertTrue(fragments.get(1).isHidden());
        assertFalse(fragments.get(2).isHidden());
    }
}
