/*
 * Robolectric tests of the mic EQ page of homeScreenActivity for input channel 0: seven band rows
 * with slider, gain, bandwidth and frequency labels and a per-band reset, the whole-EQ reset and
 * bypass, high- and low-pass edges, level sliders, toggles, the feedback dialog and the password
 * lock. setUp opens the page through btn_input_eq and keeps its root view and the channel's
 * Input_Data block, which the page edits in place. Helpers tap at a fraction of a view's width,
 * find dialogs by tag in the platform fragment manager and look views up in the dialog's window;
 * the main looper is run after each tap. tearDown restores Encrypt and the defaults because both
 * are static.
 */
package viewFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import DataStructure.Data;
import DataStructure.Input_Data;
import Item.EQItem;
import activity.main.homeScreenActivity;
import android.app.DialogFragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.dsp.hy.R;
import comon.Common;
import comon.EQflag;
import dataGeneral.CommonUtil;
import dataGeneral.ManageUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tool.InputEQLine;

@RunWith(RobolectricTestRunner.class)
public class InputEqTest {
    private homeScreenActivity activity;
    private View page;
    private Input_Data in;

    @Before
    public void setUp() {
        Data.getInstance();
        Common.InputChannel = 0;
        Common.Encrypt = false;
        CommonUtil.initDefault();
        CommonUtil.setInputEqTitle(RuntimeEnvironment.getApplication());
        in = Data.receive_input[0];
        activity = Robolectric.buildActivity(homeScreenActivity.class).setup().get();
        // The mic page is reached from the activity's button, as a user would, before its view is
        // looked up.
        activity.btn_input_eq.performClick();
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof input_eqFragment) page = f.getView();
        }
        // Confirms the page is actually visible, not only attached.
        assertTrue(page.isShown());
    }

    @After
    public void tearDown() {
        Common.Encrypt = false;
        CommonUtil.initDefault();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap at x (0..1 of the width) the way a finger does it. */
    private static void drag(View v, float x) {
        assertTrue(v.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // Scaling by width - 1 keeps 1f on the last pixel inside the view; py is the vertical
        // centre.
        float px = x * (v.getWidth() - 1), py = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        // DOWN and UP at the same point and time make a tap rather than a slide.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, px, py, 0));
        idle();
    }

    /**
     * Row index 0..6 maps to the seven band layouts in order.
     */
    private EQItem row(int i) {
        return page.findViewById(new int[]{R.id.id_llyout_eq_1, R.id.id_llyout_eq_2, R.id.id_llyout_eq_3,
                R.id.id_llyout_eq_4, R.id.id_llyout_eq_5, R.id.id_llyout_eq_6, R.id.id_llyout_eq_7}[i]);
    }

    private void click(int id) {
        page.findViewById(id).performClick();
        idle();
    }

    /** The shown dialog's view with that id. */
    private View dialogView(String tag, int id) {
        DialogFragment d = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        assertTrue(d.isAdded());
        // Searches the dialog's own window, where the dialog's controls are.
        return d.getDialog().findViewById(id);
    }

    private void dialogClick(String tag, int id) {
        dialogView(tag, id).performClick();
        idle();
    }

    private String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private boolean iconIs(int row, int mipmap) {
        ImageView img = row(row).img_ResetEQ;
        // Drawables loaded from the same resource share one ConstantState, so identity shows which
        // mipmap is set.
        return img.getDrawable().getConstantState() == activity.getDrawable(mipmap).getConstantState();
    }

    private void confirmAlert(boolean ok) {
        dialogClick("alertDialogFragment", ok ? R.id.id_alert_ok : R.id.id_alert_cancel);
    }

    private double curveAt(int freq) {
        // Reads the drawn response at the curve index of that frequency, as given by GetFreqIndex.
        return ((InputEQLine) page.findViewById(R.id.id_eq_eqfilter_page)).combinedResponse[ManageUtil.GetFreqIndex(freq)];
    }

    @Test
    public void bandSliderSetsLevelGainLabelResetIconAndCurve() {
        in.EQ[0].level = 600;
        // Redraws the page so the curve and icon reflect the level set just above.
        activity.showMicParam(true);
        idle();
        double before = curveAt(in.EQ[0].freq);
        assertTrue(iconIs(0, R.mipmap.clb_eq_resetg_normal));
        drag(row(0).eq_SeekBar, 1f);
        // The slider's far right gives level 800, and the gain label takes level minus 400, here
        // 400.
        assertEquals(800, in.EQ[0].level);
        assertEquals(ManageUtil.getEQGainLabel(400), text(row(0).B_Gain));
        assertTrue(iconIs(0, R.mipmap.clb_eq_resetg_press));
        // Raising the band must lift the curve at its own frequency by more than 15.
        assertTrue(curveAt(in.EQ[0].freq) > before + 15);
    }

    @Test
    public void gainBwAndFreqLabelsOpenTheDialogInTheirModeAndTheResultLandsInTheBand() {
        int level = in.EQ[2].level, bw = in.EQ[2].bw, freq = in.EQ[2].freq;
        String tag = "setEQFreqBWGainDialogFragment";
        row(2).B_Gain.performClick();
        idle();
        assertEquals(activity.getString(R.string.mic_set_gain), text(dialogView(tag, R.id.id_seteq_title)));
        dialogClick(tag, R.id.id_seteq_sub);
        assertEquals(level - 1, in.EQ[2].level);
        // One "-" step: level drops by 1 and the label shows the new level minus 400.
        assertEquals(ManageUtil.getEQGainLabel(level - 401), text(row(2).B_Gain));
        dialogClick(tag, R.id.id_seteq_exit);

        row(2).B_BW.performClick();
        idle();
        assertEquals(activity.getString(R.string.mic_set_bw), text(dialogView(tag, R.id.id_seteq_title)));
        dialogClick(tag, R.id.id_seteq_add);
        assertEquals(bw + 1, in.EQ[2].bw);
        assertEquals(ManageUtil.getEQBWLabel(bw + 1), text(row(2).B_BW));
        dialogClick(tag, R.id.id_seteq_exit);

        row(2).B_Freq.performClick();
        idle();
        // Frequency has its own dialog, under a different tag from gain and bandwidth.
        tag = "setEQDialogFragment";
        assertEquals(activity.getString(R.string.mic_set_freq), text(dialogView(tag, R.id.id_seteq_title)));
        dialogClick(tag, R.id.id_seteq_add);
        // "+" moves to the next entry of the FREQ241 table after the current frequency.
        int expected = EQflag.FREQ241[ManageUtil.GetFreqIndex(freq) + 1];
        assertEquals(expected, in.EQ[2].freq);
        assertEquals(expected + "Hz", text(row(2).B_Freq));
        // Band 1 keeps its default, so only the tapped band changed.
        assertEquals(Data.default_input[0].EQ[1].freq, in.EQ[1].freq);
    }

    @Test
    public void perBandResetFlattensABandAndGivesItsLevelBackOnTheNextTap() {
        drag(row(3).eq_SeekBar, 0.75f);
        int level = in.EQ[3].level;
        assertNotEquals(600, level);
        // Reset keeps the old level in GainBuf[channel][band] and sets 600, shown as slider
        // progress 200.
        row(3).LY_ResetEQ.performClick();
        assertEquals(600, in.EQ[3].level);
        assertEquals(level, Common.GainBuf[0][3]);
        assertEquals(200, row(3).eq_SeekBar.getProgress());
        assertTrue(iconIs(3, R.mipmap.clb_eq_resetg_normal));
        // A second tap swaps back: the kept level returns and 600 is stored in its place.
        row(3).LY_ResetEQ.performClick();
        assertEquals(level, in.EQ[3].level);
        assertEquals(600, Common.GainBuf[0][3]);
        assertTrue(iconIs(3, R.mipmap.clb_eq_resetg_press));
    }

    @Test
    public void eqResetRestoresTheDefaultsOnlyWhenConfirmed() {
        drag(row(1).eq_SeekBar, 0f);
        click(R.id.id_b_eq_reset);
        // Cancel leaves the dragged-to-zero level of 400 in place.
        confirmAlert(false);
        assertEquals(400, in.EQ[1].level);
        click(R.id.id_b_eq_reset);
        confirmAlert(true);
        for (int i = 0; i < 7; i++) {
            assertEquals(Data.default_input[0].EQ[i].level, in.EQ[i].level);
            assertEquals(Data.default_input[0].EQ[i].freq, in.EQ[i].freq);
        }
    }

    @Test
    public void bypassFlattensAllBandsAndRestoreBringsThemBack() {
        // Band 4 is raised first so flattening to 600 is visible.
        drag(row(4).eq_SeekBar, 1f);
        Button revocer = page.findViewById(R.id.id_b_eq_recover);
        assertEquals(activity.getString(R.string.Bypass_EQ), text(revocer));
        int[] levels = new int[7];
        for (int i = 0; i < 7; i++) levels[i] = in.EQ[i].level;
        click(R.id.id_b_eq_recover);
        confirmAlert(true);
        for (int i = 0; i < 7; i++) assertEquals(600, in.EQ[i].level);
        // The button caption switches between Bypass_EQ and Restore_EQ with the state.
        assertEquals(activity.getString(R.string.Restore_EQ), text(revocer));
        click(R.id.id_b_eq_recover);
        confirmAlert(true);
        for (int i = 0; i < 7; i++) assertEquals(levels[i], in.EQ[i].level);
        assertEquals(activity.getString(R.string.Bypass_EQ), text(revocer));
    }

    @Test
    public void hpAndLpDialogsSetTheEdgesAndKeepHpBelowLp() {
        String tag = "setFreqDialogFragment";
        int h = in.h_freq;
        click(R.id.id_btn_h_freq);
        dialogClick(tag, R.id.id_freq_add);
        // "+" moves the high-pass edge to the next FREQ241 entry.
        assertEquals(EQflag.FREQ241[ManageUtil.GetFreqIndex(h) + 1], in.h_freq);
        assertEquals(in.h_freq + "Hz", text(page.findViewById(R.id.id_btn_h_freq)));
        drag(dialogView(tag, R.id.id_freq_seekbar), 1f);
        // Dragging to the top stops the high-pass one table step below the low-pass edge.
        assertEquals(EQflag.FREQ241[ManageUtil.GetFreqIndex(in.l_freq) - 1], in.h_freq);
        dialogClick(tag, R.id.id_freq_exit);

        click(R.id.id_btn_low_freq);
        drag(dialogView(tag, R.id.id_freq_seekbar), 0f);
        // Dragging to the bottom stops the low-pass one table step above the high-pass edge.
        assertEquals(EQflag.FREQ241[ManageUtil.GetFreqIndex(in.h_freq) + 1], in.l_freq);
        assertEquals(in.l_freq + "Hz", text(page.findViewById(R.id.id_btn_low_freq)));
    }

    @Test
    public void micEffectAndReverbSlidersSetTheirLevels() {
        drag(page.findViewById(R.id.id_hor_mic_val), 1f);
        drag(page.findViewById(R.id.id_effect_val), 0.5f);
        drag(page.findViewById(R.id.id_reverb_val), 0f);
        // Full mic slider gives 60, the effect slider's middle 6 and reverb's left end 0.
        assertEquals(60, in.Valume);
        assertEquals(6, in.effect);
        assertEquals(0, in.echo);
        assertEquals("60dB", text(page.findViewById(R.id.id_txt_mic_vol)));
        assertEquals("6dB", text(page.findViewById(R.id.id_txt_effect_vol)));
    }

    @Test
    public void muteAndVocalCutToggle() {
        int mute = in.mute, cut = in.VocalCut;
        click(R.id.id_b_ly_mute);
        assertEquals(mute == 0 ? 1 : 0, in.mute);
        // The row and the button both toggle mute, so two taps restore it.
        click(R.id.id_b_mute);
        assertEquals(mute, in.mute);
        click(R.id.id_img_switch);
        assertEquals(cut == 0 ? 1 : 0, in.VocalCut);
        click(R.id.id_img_switch);
        assertEquals(cut == 0 ? 0 : 1, in.VocalCut);
    }

    @Test
    public void feedbackDialogSetsFeedback() {
        click(R.id.btn_suppression);
        dialogClick("setEQFreqBWGainDialogFragment", R.id.id_freek_3);
        // The third feedback choice stores 2 and labels the button noise2.
        assertEquals(2, in.feedback);
        assertEquals(activity.getString(R.string.noise2), text(page.findViewById(R.id.btn_suppression)));
    }

    @Test
    public void withAPasswordTheRowsShowTheDefaultsAndUnlockOpensThePasswordDialog() {
        // Moved off the default so the locked rows can be seen showing defaults, not the model.
        in.EQ[0].level = Data.default_input[0].EQ[0].level + 100;
        Common.Encrypt = true;
        activity.showMicParam(true);
        idle();
        View unlock = page.findViewById(R.id.id_btn_encrypt);
        assertEquals(View.VISIBLE, unlock.getVisibility());
        // Slider progress is the default level minus 400.
        assertEquals(Data.default_input[0].EQ[0].level - 400, row(0).eq_SeekBar.getProgress());
        assertEquals(ManageUtil.getEQGainLabel(Data.default_input[0].EQ[0].level - 400), text(row(0).B_Gain));
        unlock.performClick();
        idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("encrypt_dialogFragment"));
    }
}
