/*
 * Launches the app through StartApp.launchFromLauncher under Robolectric and checks the result.
 * The activity handed over must be homeScreenActivity. Its visible fragment must be
 * homePageFragment, placed in the id_viewpage_fragment container. The launch must also fill the
 * Common label arrays that the pages read.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import activity.main.homeScreenActivity;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dsp.hy.R;

import comon.Common;

import host.StartApp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import viewFragment.homePageFragment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherSetsUpAndHandsOverToHomeWithTheHomePageShown() throws Exception {
        // Clearing the arrays first means the label checks pass only if the launch writes them.
        Arrays.fill(Common.inputSourceValTitle, null);
        Arrays.fill(Common.outputName, null);
        Activity shown = StartApp.launchFromLauncher();
        assertTrue(shown instanceof homeScreenActivity);
        Fragment visible = null;
        // If several fragments are visible, the last one found is the one checked.
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) visible = f;
        }
        assertTrue(visible instanceof homePageFragment);
        assertEquals(visible.getView().getParent(), shown.findViewById(R.id.id_viewpage_fragment));
        // The setup the launcher does: labels the pages read.
        assertEquals(shown.getString(R.string.hi_level), Common.inputSourceValTitle[0]);
        assertEquals("CH12", Common.outputName[11]);
    }
}
