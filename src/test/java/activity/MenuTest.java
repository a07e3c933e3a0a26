/*
 * Drives the home screen's menu popup under Robolectric and checks, item by item, which dialog
 * opens and which field of the static Data.receive_sys model or Common flag each choice writes.
 * setUp rebuilds the static model, defaults and labels before building the activity, so the screen
 * reads fresh values when it is created. Each test then reaches its dialog through openMenu, menu
 * and top, and idles the main looper after every click so that posted work has run before anything
 * is asserted. Common.Encrypt and SendDataCommon.connect are static and outlive a test, so setUp
 * and tearDown put them back to false.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataStructure.Data;
import DataStructure.JsonData;
import DataStructure.System_Data;
import activity.main.homeScreenActivity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import bt.SendDataCommon;
import com.dsp.hy.R;
import com.google.gson.Gson;
import comon.Common;
import dataGeneral.CommonUtil;
import dialogFragment.BlechangeFragment;
import dialogFragment.aboutDialogFragment;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import util.fileUtils;

/** The main menu of the home screen: each item's dialog and where its choice lands. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Built anew in each setUp, so no dialog or popup carries over from one test to the next.
     */
    private homeScreenActivity act;

    @Before
    public void setUp() {
        Context c = RuntimeEnvironment.getApplication();
        Data.getInstance();
        // Fresh System_Data objects replace whatever an earlier test left in the static fields, so
        // values such as Pawss and main_vol start from their constructors.
        Data.receive_sys = new System_Data();
        Data.send_sys = new System_Data();
        // Defaults and labels are set before the activity is built, because its creation and its
        // dialogs may read them.
        CommonUtil.initDefault();
        CommonUtil.setInputSourceValTitle(c);
        CommonUtil.setInputEqTitle(c);
        CommonUtil.setMixerName(c);
        CommonUtil.setOutputName(c);
        // Encryption off and no link, so the password and connect tests all start from the same
        // state.
        Common.Encrypt = false;
        SendDataCommon.connect = false;
        // setup() takes the activity through create, start and resume; the idle that follows runs
        // whatever those steps posted.
        act = Robolectric.buildActivity(homeScreenActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        SendDataCommon.connect = false;
    }

    /**
     * Runs every task that is due on the main looper, so work a click has posted has finished
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails at once if the menu tap showed no popup; otherwise returns the popup's content view,
     * where the menu items are found.
     */
    private View openMenu() {
        act.findViewById(R.id.id_menu).performClick();
        idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    /** Taps the menu button, then the item; returns the dialog on top. */
    private DialogFragment menu(int item) {
        openMenu().findViewById(item).performClick();
        idle();
        return top();
    }

    /**
     * Keeps the last DialogFragment in the manager's list and treats it as the one on top; it
     * returns null when none is left, which is how the tests check that a dialog closed.
     */
    private DialogFragment top() {
        DialogFragment d = null;
        for (Fragment f : act.getFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) d = (DialogFragment) f;
        }
        return d;
    }

    /**
     * The generic return type lets callers assign the view to a CheckBox or SeekBar without a
     * cast; the search runs in the dialog's own window.
     */
    private static <T extends View> T v(DialogFragment f, int id) {
        return f.getDialog().findViewById(id);
    }

    private static void click(DialogFragment f, int id) {
        v(f, id).performClick();
        idle();
    }

    /** Taps a choice in the item's dialog; the dialog closes. */
    private void choose(int item, int choice) {
        click(menu(item), choice);
        assertNull(top());
    }

    /**
     * Types the text into the encrypt dialog and taps OK; the same path both sets a password and
     * enters it.
     */
    private void password(String text) {
        DialogFragment f = menu(R.id.expect_encrypt);
        ((EditText) v(f, R.id.id_encrypt_pwd)).setText(text);
        click(f, R.id.id_encrypt_ok);
    }

    @Test
    public void passwordIsSetThenClearedWithTheRightOne() {
        // With no password set, "1234" is stored as the number 1234 and encryption turns on;
        // entering the same text again clears it to 0 and turns encryption off.
        password("1234");
        assertEquals(1234, Data.receive_sys.Pawss);
        assertTrue(Common.Encrypt);
        assertNull(top());
        password("1234");
        assertEquals(0, Data.receive_sys.Pawss);
        assertFalse(Common.Encrypt);
    }

    @Test
    public void wrongPasswordIsRefusedAndForgottenOneLeadsToReset() {
        // A stored password of 1234 makes "99" a mismatch.
        Data.receive_sys.Pawss = 1234;
        Common.Encrypt = true;
        password("99");
        // After a wrong entry the dialog stays open, so top() still returns it and its message
        // line shows the wrong-password text.
        DialogFragment f = top();
        assertEquals(1234, Data.receive_sys.Pawss);
        assertTrue(Common.Encrypt);
        assertEquals(act.getString(R.string.menu_pwd_wrong), ((TextView) v(f, R.id.id_encrypt_msg)).getText().toString());
        // The forget button leads to the same factory reset confirmation that the restore item
        // opens.
        click(f, R.id.id_encrypt_forget);
        assertEquals(act.getString(R.string.Factoty), ((TextView) v(top(), R.id.id_alert_msg)).getText().toString());
    }

    /** The broadcast an open link sends: the connect button reads connected. */
    private Button connected() {
        // Action "freshen_BroadcastReceiver" with notify 2 and state true makes the home screen
        // show the link as up, as the assertion below checks.
        act.sendBroadcast(new Intent("freshen_BroadcastReceiver").putExtra("notify", 2).putExtra("state", true));
        idle();
        Button btn = act.findViewById(R.id.id_btn_conected);
        assertEquals(act.getString(R.string.app_connected), btn.getText().toString());
        return btn;
    }

    @Test
    public void confirmedFactoryResetRestoresDefaultsAndShowsDisconnected() throws Exception {
        Button btn = connected();
        Data.receive_sys.main_vol = 5;
        DialogFragment f = menu(R.id.expect_restory);
        assertEquals(act.getString(R.string.Factoty), ((TextView) v(f, R.id.id_alert_msg)).getText().toString());
        // The reset updates the button from a worker thread: it must not crash the app.
        Throwable[] crash = new Throwable[1];
        // Any uncaught exception on any thread is recorded in crash[0] and does not end the run;
        // the finally block restores the previous handler so that later tests are not affected.
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            click(f, R.id.id_alert_ok);
            // The defaults come back before the click returns: main_vol goes from 5 back to 0x42.
            assertEquals(0x42, Data.receive_sys.main_vol);
            String off = act.getString(R.string.app_disconnected);
            // Polls up to 200 times at 10 ms, about 2 s, and idles between polls so the button
            // update posted from the worker thread can run.
            for (int i = 0; i < 200 && !off.contentEquals(btn.getText()); i++) {
                Thread.sleep(10);
                idle();
            }
            // The extra 100 ms gives a late exception from the worker thread time to reach the
            // handler before crash[0] is checked.
            Thread.sleep(100);
            assertFalse(SendDataCommon.connect);
            assertEquals(off, btn.getText().toString());
            assertNull(crash[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }

    @Test
    public void cancelledFactoryResetChangesNothing() throws Exception {
        Button btn = connected();
        Data.receive_sys.main_vol = 5;
        // Cancel closes the confirmation; the volume of 5, the link and the button label must all
        // stay as they were.
        click(menu(R.id.expect_restory), R.id.id_alert_cancel);
        assertNull(top());
        Thread.sleep(100); // a reset would clear the link from a worker thread
        idle();
        assertEquals(5, Data.receive_sys.main_vol);
        assertTrue(SendDataCommon.connect);
        assertEquals(act.getString(R.string.app_connected), btn.getText().toString());
    }

    @Test
    public void dynamicBassStoresSlidersAndPassType() {
        DialogFragment f = menu(R.id.expect_dynamic_bass);
        ((SeekBar) v(f, R.id.id_dyn_hz)).setProgress(60);
        ((SeekBar) v(f, R.id.id_dyn_db)).setProgress(6);
        ((SeekBar) v(f, R.id.id_dyn_q)).setProgress(10);
        // Each setProgress call fires the listener at once: progress 60 is stored as 80 Hz, dB is
        // stored as set, and Q is stored as progress plus Common.ALL_Q_Min_USE, here 10 +
        // ALL_Q_Min_USE.
        assertEquals(80, Data.receive_sys.DynamicEQHz);
        assertEquals(6, Data.receive_sys.DynamicEQdb);
        assertEquals(10 + Common.ALL_Q_Min_USE, Data.receive_sys.DynamicEQQ);
        click(f, R.id.id_dyn_pass_type);
        // The pass-type button opens a list dialog; item 1 stores DynamicEQHolder 1 and relabels
        // the button "Low shelf".
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(list).clickOnItem(1);
        idle();
        assertEquals(1, Data.receive_sys.DynamicEQHolder);
        assertEquals("Low shelf", ((Button) v(f, R.id.id_dyn_pass_type)).getText().toString());
        click(f, R.id.id_dyn_cancel);
        assertNull(top());
    }

    @Test
    public void aboutShowsVersionsAndCloses() {
        DialogFragment f = menu(R.id.expect_About);
        assertTrue(f instanceof aboutDialogFragment);
        // Only the end of the text is checked, so any prefix before the version is allowed.
        assertTrue(((TextView) v(f, R.id.id_tv_soft_version)).getText().toString().endsWith("V1.0.4"));
        click(f, R.id.id_b_about_ok);
        assertNull(top());
    }

    @Test
    public void bleChangeOffersTwoWayChoice() {
        DialogFragment f = menu(R.id.expect_ble_change);
        assertTrue(f instanceof BlechangeFragment);
        click(f, R.id.id_ble_off);
        assertNull(top());
    }

    @Test
    public void saveEffectWritesJsonThatParsesBack() throws Exception {
        // The menu opens before the files are deleted, so only the save tapped below can write
        // them.
        View menu = openMenu();
        File json = new File(fileUtils.APP_DIR, "JSONTEXT");
        File temp = new File(fileUtils.APP_DIR, "JSONTEXTTemp");
        // Both files are deleted first, so the checks below only see what this save wrote.
        json.delete();
        temp.delete();
        Data.receive_sys.main_vol = 77;
        menu.findViewById(R.id.expect_save_effect).performClick();
        idle();
        // The saved file is read as UTF-8 and parsed back with Gson; a main_vol of 77 must survive
        // the round trip.
        JsonData back = new Gson().fromJson(new String(Files.readAllBytes(json.toPath()), "UTF-8"), JsonData.class);
        assertEquals(77, back.system.main_vol);
        assertTrue(temp.exists());
    }

    @Test
    public void inputSourceVolumesAreLabelledAndStored() {
        DialogFragment f = menu(R.id.expect_inputsource_volume);
        // Slot 3 carries the optical label; slider 3 writes DigitVol and slider 0 writes
        // HighLevelVol, each with the progress as given.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.menu_src_optical), ((TextView) v(f, R.id.id_src_vol_title_3)).getText().toString());
        ((SeekBar) v(f, R.id.id_src_vol_3)).setProgress(42);
        ((SeekBar) v(f, R.id.id_src_vol_0)).setProgress(7);
        assertEquals(42, Data.receive_sys.DigitVol);
        assertEquals(7, Data.receive_sys.HighLevelVol);
    }

    /**
     * Sets the pressed state before clicking, so the click looks like a finger tap and not a
     * programmatic change.
     */
    private static void press(CheckBox box) {
        box.setPressed(true);
        box.performClick();
    }

    @Test
    public void cssTogglesSourceBits() {
        // SourBit 1 shows hi_level checked and aux_level unchecked; pressing bluetooth adds the
        // value 4, so 1 + 4 = 5.
        Data.receive_sys.SourBit = 1;
        DialogFragment f = menu(R.id.expect_css);
        assertTrue(((CheckBox) v(f, R.id.hi_level)).isChecked());
        assertFalse(((CheckBox) v(f, R.id.aux_level)).isChecked());
        press(v(f, R.id.blue_tooth));
        assertEquals(5, Data.receive_sys.SourBit);
    }

    @Test
    public void cssMaskKeepsOneSource() {
        // With 8 as the only source, pressing optical would clear the last bit; the box stays
        // checked and SourBit stays 8, so at least one source remains on.
        Data.receive_sys.SourBit = 8;
        DialogFragment f = menu(R.id.expect_css);
        CheckBox optical = v(f, R.id.optical);
        press(optical);
        assertTrue(optical.isChecked());
        assertEquals(8, Data.receive_sys.SourBit);
    }

    @Test
    public void noiseChoiceLandsInNoise() {
        // choose fails unless the dialog closes after the tap; the sleep choice of the noise item
        // stores 2.
        choose(R.id.expect_notise, R.id.id_noise_sleep);
        assertEquals(2, Data.receive_sys.Noise);
    }

    @Test
    public void bootChoiceLandsInBootSource() {
        // The player choice of the boot item stores 3.
        choose(R.id.expect_boot, R.id.id_player);
        assertEquals(3, Data.receive_sys.BootSource);
    }

    @Test
    public void mixerChoiceLandsInAutosource() {
        // The OTG choice of the mixer item stores 4.
        choose(R.id.expect_mixer_source, R.id.id_otg);
        assertEquals(4, Data.receive_sys.Autosource);
    }

    @Test
    public void modeChoiceLandsInChannelMode() {
        // Mode 3 is stored as 2, one less than its label.
        choose(R.id.expect_mode_sel, R.id.id_mode_3);
        assertEquals(2, Data.receive_sys.SYS_CH_modle);
    }

    @Test
    public void srcLevelChoiceLandsInAttenuation() {
        // The high level choice stores 2 in attenuation.
        choose(R.id.expect_main_src, R.id.id_src_level_high);
        assertEquals(2, Data.receive_sys.attenuation);
    }
}
