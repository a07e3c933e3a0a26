/*
 * Robolectric tests of the home screen of homeScreenActivity: volume text and knob, input source
 * and auto-mix source dialogs, mute, the back key, the bottom tabs, the mic EQ page and the mic
 * parameter screen. setUp loads default data and the title arrays the home page shows, resets both
 * source fields to 0, then builds the activity and runs the main looper. Taps go through click(),
 * which idles the looper so fragment and dialog work completes before assertions read
 * Data.receive_sys, Common or view text. tearDown clears the volume and mute hold-off flags and
 * counters and the sources, which are static and would otherwise carry into the next test.
 */
package viewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import CustomView.CirclePicView;
import DataStructure.Data;
import activity.main.homeScreenActivity;
import activity.micParamActivity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.dsp.hy.R;
import comon.Common;
import dataGeneral.CommonUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private homeScreenActivity activity;

    @Before
    public void setUp() {
        Context ctx = RuntimeEnvironment.getApplication();
        Data.getInstance();
        CommonUtil.initDefault();
        CommonUtil.setInputSourceValTitle(ctx);
        CommonUtil.setInputEqTitle(ctx);
        CommonUtil.setMixerName(ctx);
        CommonUtil.setOutputName(ctx);
        // Source 0 makes the home label show inputSourceValTitle[0], which the launch test checks.
        Data.receive_sys.input_source = 0;
        Data.receive_sys.Autosource = 0;
        activity = Robolectric.buildActivity(homeScreenActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        Common.main_vol_click = false;
        Common.main_vol_count = 0;
        Common.main_mute_click = false;
        Common.main_mute_count = 0;
        Data.receive_sys.input_source = 0;
        Data.receive_sys.Autosource = 0;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first attached support fragment of that class or fails naming it.
     */
    private Fragment page(Class<?> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f;
        }
        throw new AssertionError("no page " + cls);
    }

    @Test
    public void launchShowsDefaultsAndOneBackOnlyAsksToPressAgain() {
        // The default main volume shows as the text 66.
        assertEquals("66", text(R.id.id_home_txt_main_vol));
        assertEquals(Common.inputSourceValTitle[0], text(R.id.id_home_input_source));
        // Only one press: a second within 2 s exits the process.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.press_again)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void knobDragSetsMainVolumeAndText() {
        CirclePicView knob = activity.findViewById(R.id.id_home_main_vol);
        long t = SystemClock.uptimeMillis();
        // Left of the centre is 59 degrees into the 242-degree arc: 59 / (242 / 132) = 32.
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE,
                knob.getWidth() / 2 - 10, knob.getHeight() / 2, 0));
        assertEquals(32, Data.receive_sys.main_vol);
        assertEquals("32", text(R.id.id_home_txt_main_vol));
        // The knob also raises main_vol_click, which tearDown clears again.
        assertTrue(Common.main_vol_click);
    }

    @Test
    public void sourceChoiceSetsSourceAndCancelLeavesIt() {
        click(R.id.id_home_input_source);
        // Dialogs are found by tag in the platform fragment manager.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("typeSelectDialogFragment");
        dialog.getView().findViewById(R.id.id_type_select_3).performClick();
        idle();
        assertEquals(3, Data.receive_sys.input_source);
        assertEquals(Common.inputSourceValTitle[3], text(R.id.id_home_input_source));

        click(R.id.id_home_input_source);
        dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("typeSelectDialogFragment");
        // Exit dismisses without a choice: the source stays 3 and the dialog is no longer added.
        dialog.getView().findViewById(R.id.id_type_select_exit).performClick();
        idle();
        assertEquals(3, Data.receive_sys.input_source);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void muteTogglesAndHoldsOffTheStatusPoll() {
        // Preset to a nonzero count so the test can show a tap resets it to 0 along with setting
        // main_mute_click.
        Common.main_mute_count = 3;
        click(R.id.id_home_mute);
        assertEquals(0, Data.receive_sys.MainvolMuteFlg);
        assertTrue(Common.main_mute_click);
        assertEquals(0, Common.main_mute_count);
        // Each tap toggles: the first leaves 0, the second 1.
        click(R.id.id_home_mute);
        assertEquals(1, Data.receive_sys.MainvolMuteFlg);
    }

    @Test
    public void eachTabShowsItsPageWithItsIconPressed() {
        // Parallel arrays: index i gives a tab, its icon view, its pressed mipmap and its page.
        // Home comes last so the activity ends on its start page.
        int[] tabs = {R.id.id_rlyout_1, R.id.id_rlyout_2, R.id.id_rlyout_3, R.id.id_rlyout_4, R.id.id_rlyout_0};
        int[] icons = {R.id.id_iv_item_img_1, R.id.id_iv_item_img_2, R.id.id_iv_item_img_3, R.id.id_iv_item_img_4, R.id.id_iv_item_img_0};
        int[] pressed = {R.mipmap.output_press, R.mipmap.delay_press, R.mipmap.eq_press, R.mipmap.player_press, R.mipmap.home_press};
        Class<?>[] pages = {outputViewPageFragment.class, channelDelayFragment.class, eqFragment.class, playerFragment.class, homePageFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(tabs[i]);
            for (int j = 0; j < pages.length; j++) {
                // Exactly the page of the tapped tab is visible; the message names the page that
                // failed.
                assertEquals(pages[j].getSimpleName(), i != j, page(pages[j]).isHidden());
            }
            ImageView icon = activity.findViewById(icons[i]);
            // getCreatedFromResId shows which resource the icon's drawable was loaded from.
            assertEquals(pressed[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void inputEqButtonShowsMicPageAndATabLeavesIt() {
        click(R.id.id_input_eq);
        assertFalse(page(input_eqFragment.class).isHidden());
        assertTrue(page(homePageFragment.class).isHidden());
        // Tab 0 returns to the home page and hides the mic EQ page.
        click(R.id.id_rlyout_0);
        assertTrue(page(input_eqFragment.class).isHidden());
        assertFalse(page(homePageFragment.class).isHidden());
    }

    @Test
    public void autoMixSourceChoiceIsStored() {
        click(R.id.id_home_mixer_source);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("mixerInputsourceDialogFragment");
        // The player choice is expected to store Autosource 3.
        dialog.getView().findViewById(R.id.id_player).performClick();
        idle();
        assertEquals(3, Data.receive_sys.Autosource);
    }

    @Test
    public void micParamButtonOpensTheMicParameterScreen() {
        click(R.id.id_home_mic_param);
        // The started intent is captured by the shadow, not launched, so only its target class is
        // checked.
        assertEquals(micParamActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
