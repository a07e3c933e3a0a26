/*
 * Drives the output tab of homeScreenActivity under Robolectric by clicking its channel buttons,
 * dialogs, link popup and sliders. Each test then checks both what the page shows and the shared
 * static state in Data.receive_ouput and Common. setUp builds the activity, opens the output tab
 * and keeps the views of its frequency and mixer child fragments in freq and mixer, with the page
 * switcher in tab. Because channel, EQ number and link types are statics that outlive a test,
 * tearDown resets them and setUp also calls it first. The helpers idle the main looper after each
 * click so that work posted by the click has run before anything is asserted.
 */
package viewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataStructure.Data;
import DataStructure.Output_Data;
import activity.main.homeScreenActivity;
import activity.manualEQActivity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.dsp.hy.R;
import comon.Common;
import comon.EQflag;
import comon.ScalpInfo;
import dataGeneral.CommonUtil;
import dataGeneral.ManageUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import tool.HorizontalProgressSeekBar;

@RunWith(RobolectricTestRunner.class)
public class OutputTest {
    private homeScreenActivity activity;
    /**
     * tab is the view of outputViewPageFragment, and freq and mixer are its child fragments'
     * views; any of them stays null if setUp does not find that fragment.
     */
    private View tab, freq, mixer;

    @Before
    public void setUp() {
        Context ctx = RuntimeEnvironment.getApplication();
        Data.getInstance();
        CommonUtil.initDefault();
        CommonUtil.setOutputName(ctx);
        CommonUtil.setMixerName(ctx);
        // Calling tearDown here means each test starts on channel 0 with every link off, even when
        // an earlier test class left them changed.
        tearDown();
        // setup() takes the activity through create, start and resume, and idle() then runs
        // whatever those steps posted.
        activity = Robolectric.buildActivity(homeScreenActivity.class).setup().get();
        idle();
        // Tapping the output tab is what attaches outputViewPageFragment and its children, so the
        // fragment search below only finds them after this click.
        click(activity.findViewById(R.id.id_rlyout_1));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof outputViewPageFragment) {
                tab = f.getView();
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof ouputFreqFragment) freq = c.getView();
                    if (c instanceof ouputMixerFragment) mixer = c.getView();
                }
            }
        }
    }

    @After
    public void tearDown() {
        Common.OutputChannel = 0;
        Common.EQ_Num = 0;
        // link_ff is the value that turns a link off, as linkPopupSetsLinkTypeOrOff checks when it
        // picks that tag.
        for (Output_Data o : Data.receive_ouput) o.link_Type = Common.link_ff;
    }

    private static void idle() {
        // Runs every task queued on the main looper, including handlers posted by clicks and
        // dialog transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        // Idling after performClick lets dialogs, popups and page switches started by the click
        // finish before the caller looks for them.
        v.performClick();
        idle();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int bg(View v) {
        // getCreatedFromResId gives the resource id the background was inflated from, so the tests
        // compare it with R.drawable ids such as btn_press.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    // Channel buttons fill the first row, then the second.
    private static View channel(View page, int row1, int row2, int ch) {
        ViewGroup r1 = page.findViewById(row1);
        // Channels past the first row's child count continue in the second row; if row1 held 6
        // buttons, ch 3 would be row1 child 3 and ch 8 would be row2 child 2.
        return ch < r1.getChildCount() ? r1.getChildAt(ch) : ((ViewGroup) page.findViewById(row2)).getChildAt(ch - r1.getChildCount());
    }

    private View freqCh(int ch) {
        return channel(freq, R.id.id_ly_out_ch_row1, R.id.id_ly_out_ch_row2, ch);
    }

    private View mixCh(int ch) {
        return channel(mixer, R.id.id_ly_mix_ch_row1, R.id.id_ly_mix_ch_row2, ch);
    }

    // A finger down and up where the slider shows value: the track spans max pixels after a 10 px thumb.
    private static void drag(HorizontalProgressSeekBar bar, int max, int value) {
        // The bar's width of max + 20 leaves max pixels of track between 10 px edges, so a touch
        // at x = 10 + value lands value pixels in; value 123 gives x 133.
        bar.layout(0, 0, max + 20, 20);
        // obtain takes downTime, eventTime, action, x, y and meta state; y 10 is the middle of the
        // 20 px high bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10 + value, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10 + value, 10, 0));
    }

    private DialogFragment dialog(String tag) {
        // Dialogs are android.app.DialogFragment, so they are looked up in the framework fragment
        // manager, not the support manager used in setUp.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void channelButtonMakesItCurrentOnBothPages() {
        click(freqCh(3));
        assertEquals(3, Common.OutputChannel);
        assertEquals(R.drawable.btn_press, bg(freqCh(3)));
        assertEquals(R.drawable.btn_normal, bg(freqCh(0)));
        // The HP button shows the selected channel's h_freq followed by "Hz", which proves the
        // page reloaded for channel 3.
        assertEquals(Data.receive_ouput[3].h_freq + "Hz", text(freq, R.id.id_btn_out_hp));

        click(tab.findViewById(R.id.id_btn_output_mixer));
        assertTrue(mixer.isShown());
        assertFalse(freq.isShown());
        // A channel chosen on the frequency page is also marked on the mixer page.
        assertEquals(R.drawable.btn_press, bg(mixCh(3)));

        // IN1_Vol is set before channel 8 is clicked, so the "37" checked below can only come from
        // reloading the list for the newly chosen channel.
        Data.receive_ouput[8].IN1_Vol = 37;
        click(mixCh(8));
        assertEquals(8, Common.OutputChannel);
        assertEquals("37", text(((ViewGroup) mixer.findViewById(R.id.id_ly_mixer_list)).getChildAt(0), R.id.id_txt_mixer_val));

        click(tab.findViewById(R.id.id_btn_output_freq));
        assertTrue(freq.isShown());
        assertEquals(R.drawable.btn_press, bg(freqCh(8)));
        assertEquals(R.drawable.btn_normal, bg(freqCh(3)));
    }

    @Test
    public void hpAndLpDialogsSetTheEdges() {
        Output_Data o = Data.receive_ouput[0];
        // The expected edges are one FREQ241 step up from the current HP and one step down from
        // the current LP, which requires HP not to be at the table's last entry and LP not to be
        // at its first.
        int hp = EQflag.FREQ241[ManageUtil.GetFreqIndex(o.h_freq) + 1];
        int lp = EQflag.FREQ241[ManageUtil.GetFreqIndex(o.l_freq) - 1];

        click(freq.findViewById(R.id.id_btn_out_hp));
        click(dialog("setFreqDialogFragment").getView().findViewById(R.id.id_freq_add));
        assertEquals(hp, o.h_freq);
        assertEquals(hp + "Hz", text(freq, R.id.id_btn_out_hp));
        // The dialog is closed before the LP dialog opens, because both dialogs use the same tag
        // and dialog() must find the new one.
        click(dialog("setFreqDialogFragment").getView().findViewById(R.id.id_freq_exit));

        click(freq.findViewById(R.id.id_btn_out_lp));
        click(dialog("setFreqDialogFragment").getView().findViewById(R.id.id_freq_sub));
        assertEquals(lp, o.l_freq);
        // An LP step leaves the high-pass edge as the HP dialog set it.
        assertEquals(hp, o.h_freq);
        assertEquals(lp + "Hz", text(freq, R.id.id_btn_out_lp));
    }

    @Test
    public void gainSliderSetsGain() {
        drag(freq.findViewById(R.id.id_hor_out_gain), Common.MAX_OutPut_VOL, 123);
        assertEquals(123, Data.receive_ouput[0].gain);
        assertEquals("123", text(freq, R.id.id_txt_out_gain));
    }

    @Test
    public void linkPopupSetsLinkTypeOrOff() {
        click(freq.findViewById(R.id.id_btn_out_link));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup is looked up by tag; the current channel 0 has no entry, so a channel cannot
        // be linked to itself.
        assertNull(pop.getContentView().findViewWithTag(0));
        click(pop.getContentView().findViewWithTag(5));
        assertEquals(5, Data.receive_ouput[0].link_Type);
        assertFalse(pop.isShowing());
        // After a link is chosen, the link button's text ends with the output name of the linked
        // channel.
        assertTrue(text(freq, R.id.id_btn_out_link).endsWith(Common.outputName[5]));

        click(freq.findViewById(R.id.id_btn_out_link));
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewWithTag(Common.link_ff));
        assertEquals(Common.link_ff, Data.receive_ouput[0].link_Type);
    }

    @Test
    public void linkedChannelTakesTheEditsUntilLinkIsOff() {
        Output_Data ch1 = Data.receive_ouput[0], ch3 = Data.receive_ouput[2];
        // CH3 starts with a different h_freq, so the equality check after the HP step proves the
        // value was copied across the link.
        ch3.h_freq = 20;
        click(freq.findViewById(R.id.id_btn_out_link));
        // Tag 2 is the index of CH3, which links the current CH1 to it.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(2));
        drag(freq.findViewById(R.id.id_hor_out_gain), Common.MAX_OutPut_VOL, 200);
        assertEquals(200, ch3.gain);
        click(freq.findViewById(R.id.id_btn_out_hp));
        click(dialog("setFreqDialogFragment").getView().findViewById(R.id.id_freq_add));
        assertEquals(ch1.h_freq, ch3.h_freq);
        click(dialog("setFreqDialogFragment").getView().findViewById(R.id.id_freq_exit));
        click(tab.findViewById(R.id.id_btn_output_mixer));
        ViewGroup list = mixer.findViewById(R.id.id_ly_mixer_list);
        // Row 0 of the mixer list is IN1, so dragging it to 9 must show up in ch3.IN1_Vol through
        // the link.
        drag(list.getChildAt(0).findViewById(R.id.id_hor_mixer_vol), Common.MAX_MIXER_VAL, 9);
        assertEquals(9, ch3.IN1_Vol);

        // A band dragged in the manual EQ editor of CH1.
        click(activity.findViewById(R.id.id_rlyout_3));
        click(activity.findViewById(R.id.id_b_manual_eq));
        // The manual EQ editor is built from the intent the home activity started, because
        // Robolectric does not launch started activities on its own.
        manualEQActivity editor = Robolectric.buildActivity(manualEQActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();
        DelayEqTest.dragHandle(editor.findViewById(R.id.id_manual_eq), 40, -30);
        assertEquals(ch1.EQ[0].level, ch3.EQ[0].level);
        assertEquals(ch1.EQ[0].freq, ch3.EQ[0].freq);
        editor.findViewById(R.id.id_b_manual_close).performClick();

        // Link off: CH3 keeps its own values.
        click(activity.findViewById(R.id.id_rlyout_1));
        // The last page shown on the output tab was the mixer, so the frequency page is brought
        // back before the link button is used.
        click(tab.findViewById(R.id.id_btn_output_freq));
        click(freq.findViewById(R.id.id_btn_out_link));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(Common.link_ff));
        drag(freq.findViewById(R.id.id_hor_out_gain), Common.MAX_OutPut_VOL, 300);
        assertEquals(300, ch1.gain);
        // With the link off, the 300 drag reaches only CH1, and CH3 keeps the 200 it got while
        // linked.
        assertEquals(200, ch3.gain);
    }

    @Test
    public void allPassDialogStoresValidValuesAndRefusesOutOfRange() {
        Output_Data o = Data.receive_ouput[0];
        // These are snapshots, so each refused input below can be checked to have left all four
        // fields unchanged.
        int polar = o.polar, hz = o.All_Pass_Hz, q = o.All_Pass_Q, type = o.All_Pass_Type;
        click(freq.findViewById(R.id.id_btn_out_polar));
        DialogFragment d = dialog("set_polarDialog_fragment");
        View v = d.getView();
        click(v.findViewById(R.id.id_btn_all_pass_type));
        click(v.findViewById(R.id.id_btn_all_pass_type_2));
        // Choosing type 2 hides the type list again.
        assertEquals(View.GONE, v.findViewById(R.id.id_ly_all_pass_type).getVisibility());

        // Each row is polar, Hz and Q text; the final accepted input of 20000 Hz and Q 4 sits just
        // inside the refused 20001 and 3, and the refused rows also cover polar 300, 19 Hz, Q 256
        // and an empty polar.
        String[][] bad = {{"300", "2000", "50"}, {"180", "19", "50"}, {"180", "20001", "50"},
                {"180", "2000", "3"}, {"180", "2000", "256"}, {"", "2000", "50"}};
        for (String[] in : bad) {
            ((TextView) v.findViewById(R.id.id_et_polar)).setText(in[0]);
            ((TextView) v.findViewById(R.id.id_et_all_pass_hz)).setText(in[1]);
            ((TextView) v.findViewById(R.id.id_et_all_pass_q)).setText(in[2]);
            // The toast shadow is cleared for each row, so the check below sees that row's own
            // toast and not one left from the row before.
            ShadowToast.reset();
            click(v.findViewById(R.id.id_btn_all_pass_ok));
            assertEquals(activity.getString(R.string.output_out_of_range), ShadowToast.getTextOfLatestToast());
            // A refused input keeps the dialog open.
            assertTrue(d.isAdded());
            assertEquals(polar, o.polar);
            assertEquals(hz, o.All_Pass_Hz);
            assertEquals(q, o.All_Pass_Q);
            assertEquals(type, o.All_Pass_Type);
        }

        ((TextView) v.findViewById(R.id.id_et_polar)).setText("180");
        ((TextView) v.findViewById(R.id.id_et_all_pass_hz)).setText("20000");
        ((TextView) v.findViewById(R.id.id_et_all_pass_q)).setText("4");
        click(v.findViewById(R.id.id_btn_all_pass_ok));
        assertFalse(d.isAdded());
        assertEquals(180, o.polar);
        assertEquals(20000, o.All_Pass_Hz);
        assertEquals(4, o.All_Pass_Q);
        // Type 2 comes from the id_btn_all_pass_type_2 choice made earlier; OK stores it together
        // with the typed values.
        assertEquals(2, o.All_Pass_Type);
    }

    @Test
    public void confirmedResetRestoresCrossoverCancelledDoesNot() {
        click(freqCh(4));
        Output_Data o = Data.receive_ouput[4];
        // These readings are taken before the crossover is moved, so they are the defaults from
        // initDefault in setUp that a confirmed reset is expected to restore.
        int h = o.h_freq, l = o.l_freq, hl = o.h_level, ll = o.l_level;
        o.h_freq = 123;
        o.l_freq = 4567;

        click(freq.findViewById(R.id.id_btn_out_reset));
        // Cancel closes the dialog and leaves the moved edges in place.
        click(dialog("resetDialogFragment").getView().findViewById(R.id.id_btn_reset_cancel));
        assertEquals(123, o.h_freq);
        assertEquals(4567, o.l_freq);

        click(freq.findViewById(R.id.id_btn_out_reset));
        click(dialog("resetDialogFragment").getView().findViewById(R.id.id_btn_reset_ok));
        assertEquals(h, o.h_freq);
        assertEquals(l, o.l_freq);
        assertEquals(hl, o.h_level);
        assertEquals(ll, o.l_level);
        assertEquals(h + "Hz", text(freq, R.id.id_btn_out_hp));
        // Confirming removes the dialog, so the tag finds nothing.
        assertNull(dialog("resetDialogFragment"));
    }

    @Test
    public void eachMixerSliderSetsItsInputVolume() {
        click(tab.findViewById(R.id.id_btn_output_mixer));
        click(mixCh(2));
        ViewGroup list = mixer.findViewById(R.id.id_ly_mixer_list);
        assertEquals(ScalpInfo.OUT_MIXER_USE, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(Common.mixerName[i], text(list.getChildAt(i), R.id.id_txt_mixer_name));
            // Each row i is dragged to 1 + i, so every input gets a different value and the loop
            // below proves that row i writes field IN(i+1) and no other.
            drag(list.getChildAt(i).findViewById(R.id.id_hor_mixer_vol), Common.MAX_MIXER_VAL, 1 + i);
            assertEquals(String.valueOf(1 + i), text(list.getChildAt(i), R.id.id_txt_mixer_val));
        }
        Output_Data o = Data.receive_ouput[2];
        int[] vols = {o.IN1_Vol, o.IN2_Vol, o.IN3_Vol, o.IN4_Vol, o.IN5_Vol, o.IN6_Vol, o.IN7_Vol,
                o.IN8_Vol, o.IN9_Vol, o.IN10_Vol, o.IN11_Vol, o.IN12_Vol, o.IN13_Vol, o.IN14_Vol};
        for (int i = 0; i < vols.length; i++) {
            // The message names the field, so a failure shows which input's slider wrote the wrong
            // place.
            assertEquals("IN" + (i + 1) + "_Vol", 1 + i, vols[i]);
        }
    }
}
