/*
 * Robolectric tests that drive homeScreenActivity through its tabs and check what its delay page,
 * delay link screen, EQ page, preset save dialog and manual EQ editor write into Data and Common.
 * page() taps a tab and returns the shown fragment; helpers then tap views, find platform dialog
 * fragments by tag and run the main looper with idle() so posted fragment work completes before
 * assertions. The editor tests find a handle by drawing the EQ view onto a recording Canvas and
 * picking the circle painted in the pressed colour, then drag from that point. Channel, band,
 * preset and link selections are static fields in Common, so reset() clears them before the
 * activity is built and again after each test.
 */
package viewFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import DataStructure.Data;
import activity.delayGroupLinkActivity;
import activity.main.homeScreenActivity;
import activity.manualEQActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.dsp.hy.R;
import comon.Common;
import dataGeneral.CommonUtil;
import dataGeneral.ManageUtil;
import dialogFragment.effectSaveDialogFragment;
import dialogFragment.setDelayDialogFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tool.Manual_EQ;

@RunWith(RobolectricTestRunner.class)
public class DelayEqTest {

    private homeScreenActivity home;

    @Before
    public void setUp() {
        Data.getInstance();
        CommonUtil.initDefault();
        CommonUtil.FillChannelType();
        CommonUtil.setOutputName(RuntimeEnvironment.getApplication());
        // Clears the shared selections before the activity is built, so it starts on channel 0
        // with no link group.
        reset();
        home = Robolectric.buildActivity(homeScreenActivity.class).setup().get();
        idle();
    }

    @After
    public void reset() {
        Common.OutputChannel = 0;
        Common.EQ_Num = 0;
        Common.UserGroup = 0;
        Common.bool_OutChLink = false;
        Common.ChannelLinkCnt = 0;
        // A new zeroed name table so a preset saved by one test does not show in the next; one row
        // per group up to MAX_UI_GROUP, 16 entries each.
        Data.receive_sys.UserGroup = new int[Common.MAX_UI_GROUP + 1][16];
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, such as fragment transactions and dialog
        // shows, before the test looks at views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the tab, lets the transaction run, then returns the first attached fragment of the
     * wanted class; an AssertionError carries the class name when none is found.
     */
    private <T extends Fragment> T page(int tab, Class<T> type) {
        home.findViewById(tab).performClick();
        idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getName());
    }

    /** Taps channel ch on the delay page and "+" in the dialog; returns the channel's button. */
    private Button addOneDelay(channelDelayFragment delay, int ch) {
        // Child index equals output channel index, so ch picks the row directly.
        LinearLayout rows = delay.getView().findViewById(R.id.id_ly_delay_channel);
        Button row = (Button) rows.getChildAt(ch);
        row.performClick();
        idle();
        // The delay dialog lives in the platform fragment manager, not the support one that holds
        // the pages.
        setDelayDialogFragment dialog = (setDelayDialogFragment) home.getFragmentManager()
                .findFragmentByTag("setDelayDialogFragment");
        dialog.getView().findViewById(R.id.id_b_delay_add).performClick();
        // Exit is tapped after "+" so the dialog is closed before the next addOneDelay opens it
        // again.
        dialog.getView().findViewById(R.id.id_b_delay_exit).performClick();
        idle();
        return row;
    }

    @Test
    public void delayDialogSetsChannelAndItsLinkedChannelsOnly() {
        channelDelayFragment delay = page(R.id.id_rlyout_2, channelDelayFragment.class);
        // Saved to show channel 4 is untouched while no link is set.
        int before4 = Data.receive_ouput[4].delay;
        Button row = addOneDelay(delay, 2);
        int value = Data.receive_ouput[2].delay;
        assertEquals(2, Common.OutputChannel);
        // One "+" tap is expected to give 1 on channel 2.
        assertEquals(1, value);
        // The row button text is the channel name, two spaces, then the delay value.
        assertEquals(Common.outputName[2] + "  " + value, row.getText().toString());
        assertEquals(before4, Data.receive_ouput[4].delay);
        // CH9 shares CH8's unset speaker type, hence its control id: only CH8 has a control.
        LinearLayout rows = delay.getView().findViewById(R.id.id_ly_delay_channel);
        assertEquals(View.VISIBLE, rows.getChildAt(7).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(8).getVisibility());

        // Linked group {2, 4}: the value reaches channel 4 but not channel 5.
        Common.bool_OutChLink = true;
        // Row 0 of ChannelLinkBuf holds the group members and ChannelLinkCnt says how many of its
        // entries count.
        Common.ChannelLinkBuf[0][0] = 2;
        Common.ChannelLinkBuf[0][1] = 4;
        Common.ChannelLinkCnt = 2;
        int before5 = Data.receive_ouput[5].delay;
        addOneDelay(delay, 2);
        assertEquals(2, Data.receive_ouput[2].delay);
        // Channel 4 takes channel 2's value, 2, rather than adding one to its own.
        assertEquals(2, Data.receive_ouput[4].delay);
        assertEquals(before5, Data.receive_ouput[5].delay);
        // A channel outside the group changes alone.
        addOneDelay(delay, 5);
        assertEquals(before5 + 1, Data.receive_ouput[5].delay);
        assertEquals(2, Data.receive_ouput[2].delay);
    }

    @Test
    public void groupScreenSetsLinkAndCloses() {
        channelDelayFragment delay = page(R.id.id_rlyout_2, channelDelayFragment.class);
        delay.getView().findViewById(R.id.id_b_delay_link).performClick();
        // The delay page starts the link screen by intent; the test builds that activity from the
        // captured intent itself.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(delayGroupLinkActivity.class.getName(), intent.getComponent().getClassName());
        delayGroupLinkActivity group = Robolectric.buildActivity(delayGroupLinkActivity.class, intent).setup().get();
        LinearLayout boxes = group.findViewById(R.id.id_ly_link_channel);
        ((CheckBox) boxes.getChildAt(4)).performClick();
        ((CheckBox) boxes.getChildAt(1)).performClick();
        // Confirming is what sets bool_OutChLink and fills ChannelLinkBuf.
        group.findViewById(R.id.id_cb_delay_link).performClick();
        assertTrue(Common.bool_OutChLink);
        assertEquals(2, Common.ChannelLinkCnt);
        assertEquals(1, Common.ChannelLinkBuf[0][0]);
        assertEquals(4, Common.ChannelLinkBuf[0][1]);
        group.findViewById(R.id.id_b_link_close).performClick();
        assertTrue(group.isFinishing());
    }

    @Test
    public void eqPageDrawsCurrentChannel() {
        // Set before the page is opened, so the curve view binds channel 3's block.
        Common.OutputChannel = 3;
        Data.receive_ouput[3].EQ[5].level = 700;
        eqFragment eq = page(R.id.id_rlyout_3, eqFragment.class);
        Manual_EQ curve = eq.getView().findViewById(R.id.id_manual_eq);
        assertEquals(700, curve.output_data.EQ[5].level);
        assertEquals(Common.outputName[3],
                ((TextView) eq.getView().findViewById(R.id.id_tv_eq_channel)).getText().toString());
    }

    @Test
    public void saveDialogStoresPresetNameAndRefusesEmpty() {
        eqFragment eq = page(R.id.id_rlyout_3, eqFragment.class);
        eq.getView().findViewById(R.id.id_b_preset_next).performClick();
        // Two "next" taps from preset 0 select preset 2.
        eq.getView().findViewById(R.id.id_b_preset_next).performClick();
        assertEquals(2, Common.UserGroup);
        eq.getView().findViewById(R.id.id_b_preset_save).performClick();
        idle();
        effectSaveDialogFragment dialog = (effectSaveDialogFragment) home.getFragmentManager()
                .findFragmentByTag("effectSaveDialogFragment");
        EditText name = dialog.getView().findViewById(R.id.id_et_username_edit);
        // A blank name: the dialog must stay open and row 2 stay zero.
        name.setText(" ");
        dialog.getView().findViewById(R.id.id_b_save).performClick();
        idle();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(0, Data.receive_sys.UserGroup[2][0]);
        name.setText("Rock");
        dialog.getView().findViewById(R.id.id_b_save).performClick();
        idle();
        // The stored int row is decoded back to text with getGBKString.
        assertEquals("Rock", ManageUtil.getGBKString(Data.receive_sys.UserGroup[2]));
        assertEquals("Rock",
                ((TextView) eq.getView().findViewById(R.id.id_tv_preset_name)).getText().toString());
    }

    private static void drag(View v, float x, float y, float x2, float y2) {
        // A full gesture with times 0, 10 and 20 ms: press at the start point, one move to the end
        // point, release there.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** Centre of the circle the editor draws for the selected band or edge (the pressed colour). */
    static PointF drawnHandle(Manual_EQ v) {
        // The view must already be laid out, since the recording bitmap takes its width and
        // height.
        int pressed = v.getContext().getColor(R.color.color_e4ea00);
        PointF[] at = new PointF[1];
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                // Only circles in the pressed colour are kept; if several are drawn, the last one
                // wins.
                if (paint.getColor() == pressed) at[0] = new PointF(cx, cy);
            }
        });
        assertNotNull(at[0]);
        return at[0];
    }

    /** Drags the selected handle from its drawn centre by (dx, dy); it is then drawn under the finger. */
    static void dragHandle(Manual_EQ v, float dx, float dy) {
        PointF from = drawnHandle(v);
        drag(v, from.x, from.y, from.x + dx, from.y + dy);
        PointF to = drawnHandle(v);
        // Allows 10 px either way for rounding between touch position and stored value.
        assertEquals(from.x + dx, to.x, 10);
        assertEquals(from.y + dy, to.y, 10);
    }

    @Test
    public void editorSwitchesChannelAndDragsBandAndEdges() {
        Data.receive_ouput[1].EQ[0].freq = 1000;
        Data.receive_ouput[1].EQ[0].level = 600;
        Data.receive_ouput[1].h_freq = 100;
        Data.receive_ouput[1].l_freq = 5000;
        eqFragment eq = page(R.id.id_rlyout_3, eqFragment.class);
        eq.getView().findViewById(R.id.id_b_manual_eq).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(manualEQActivity.class.getName(), intent.getComponent().getClassName());
        manualEQActivity editor = Robolectric.buildActivity(manualEQActivity.class, intent).setup().get();
        idle();
        LinearLayout channels = editor.findViewById(R.id.id_ly_manual_channel);
        // Tapping channel button 1 switches the editor to output channel 1, which the seeded
        // values above belong to.
        channels.getChildAt(1).performClick();
        assertEquals(1, Common.OutputChannel);
        Manual_EQ v = editor.findViewById(R.id.id_manual_eq);
        // drawnHandle needs a laid-out view, so its size is checked first.
        assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
        assertEquals(5000, v.output_data.l_freq);

        // Band 1: a touch on its drawn point takes it, and the drag stores level and frequency.
        dragHandle(v, 40, -30);
        assertNotEquals(600, Data.receive_ouput[1].EQ[0].level);
        assertNotEquals(1000, Data.receive_ouput[1].EQ[0].freq);
        assertEquals(Data.receive_ouput[1].EQ[0].freq + "Hz",
                ((TextView) editor.findViewById(R.id.id_tv_band_freq)).getText().toString());

        // Hi edge (band before band 1 wraps to Lo, then Hi).
        editor.findViewById(R.id.id_b_band_prev).performClick();
        // Two prev taps from band index 0 land on 31, the Hi edge, so Lo is 32.
        editor.findViewById(R.id.id_b_band_prev).performClick();
        assertEquals(31, Common.EQ_Num);
        dragHandle(v, 30, 0);
        assertNotEquals(100, Data.receive_ouput[1].h_freq);
        // Lo edge, up near the top of the range and back from there.
        editor.findViewById(R.id.id_b_band_next).performClick();
        assertEquals(32, Common.EQ_Num);
        // 40 px right takes Lo above 10000; 30 px back must land below 10000 yet not at the
        // starting 5000.
        dragHandle(v, 40, 0);
        assertTrue(Data.receive_ouput[1].l_freq > 10000);
        dragHandle(v, -30, 0);
        assertTrue(Data.receive_ouput[1].l_freq < 10000 && Data.receive_ouput[1].l_freq != 5000);

        // Closing the editor finishes its activity.
        editor.findViewById(R.id.id_b_manual_close).performClick();
        assertTrue(editor.isFinishing());
    }
}
