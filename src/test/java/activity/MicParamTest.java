/*
 * Checks micParamActivity, which edits the input channel that Common.InputChannel selects in
 * Data.receive_input. setUp selects channel 1 before building the activity, and a test compares
 * channel 0 to show that only the selected channel changes; tearDown puts the static back to 0.
 * The frequency edges are changed through the setFreqDialogFragment, one step along
 * EQflag.FREQ241, while the sliders are driven by touch events.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataStructure.Data;
import DataStructure.Input_Data;
import android.app.DialogFragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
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
import tool.HorizontalProgressSeekBar;

@RunWith(RobolectricTestRunner.class)
public class MicParamTest {
    private micParamActivity activity;
    private Input_Data ch;

    @Before
    public void setUp() {
        Data.getInstance();
        CommonUtil.initDefault();
        // Channel 1, so each check also shows the screen follows Common.InputChannel.
        Common.InputChannel = 1;
        // Holds the same Input_Data object the screen edits, so the asserts see the activity's
        // writes directly.
        ch = Data.receive_input[1];
        activity = Robolectric.buildActivity(micParamActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        Common.InputChannel = 0;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the edge dialog from the button, steps it once with the given dialog button, closes it. */
    private void stepEdge(int edgeButton, int stepButton) {
        activity.findViewById(edgeButton).performClick();
        idle();
        // The dialog is found by its tag, and its buttons through getView(), because it shows as
        // an embedded view here.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("setFreqDialogFragment");
        dialog.getView().findViewById(stepButton).performClick();
        dialog.getView().findViewById(R.id.id_freq_exit).performClick();
        idle();
    }

    @Test
    public void highAndLowPassDialogsStoreTheEdgesAndRelabel() {
        // The expected edges are the neighbouring table entries: one index above the current
        // high-pass and one index below the current low-pass.
        int hp = EQflag.FREQ241[ManageUtil.GetFreqIndex(ch.h_freq) + 1];
        int lp = EQflag.FREQ241[ManageUtil.GetFreqIndex(ch.l_freq) - 1];
        stepEdge(R.id.id_mic_param_h_freq, R.id.id_freq_add);
        assertEquals(hp, ch.h_freq);
        assertEquals(hp + "Hz", text(R.id.id_mic_param_h_freq));
        stepEdge(R.id.id_mic_param_l_freq, R.id.id_freq_sub);
        assertEquals(lp, ch.l_freq);
        assertEquals(lp + "Hz", text(R.id.id_mic_param_l_freq));
    }

    @Test
    public void vocalCutAndSlidersChangeTheCurrentChannel() {
        ch.VocalCut = 0;
        activity.findViewById(R.id.id_mic_param_vocal_cut).performClick();
        assertEquals(1, ch.VocalCut);

        int[] bars = {R.id.id_mic_param_mic, R.id.id_mic_param_effect, R.id.id_mic_param_reverb};
        int[] texts = {R.id.id_mic_param_txt_mic, R.id.id_mic_param_txt_effect, R.id.id_mic_param_txt_reverb};
        int[] max = {60, 12, 12};
        for (int i = 0; i < bars.length; i++) {
            HorizontalProgressSeekBar bar = activity.findViewById(bars[i]);
            long t = SystemClock.uptimeMillis();
            // A single ACTION_DOWN at the right end of the bar, halfway up, sets it to its
            // maximum: 60 dB for mic and 12 dB each for effect and reverb.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth(), bar.getHeight() / 2f, 0));
            assertEquals(max[i] + "dB", text(texts[i]));
        }
        assertEquals(60, ch.Valume);
        assertEquals(12, ch.effect);
        assertEquals(12, ch.echo);
        Input_Data other = Data.receive_input[0];
        // Channel 0 keeps its defaults (VocalCut 0, volume 30, effect 0, echo 0), so the edits
        // went only to channel 1.
        assertEquals("channel 0 untouched", "0 30 0 0",
                other.VocalCut + " " + other.Valume + " " + other.effect + " " + other.echo);
    }

    @Test
    public void closeFinishesTheScreen() {
        activity.findViewById(R.id.id_mic_param_close).performClick();
        // Close only starts finishing the screen; isFinishing() is true right after the click.
        assertTrue(activity.isFinishing());
    }
}
