/*
 * Runs the Bluetooth link end to end under Robolectric: the connect button, the device list in
 * btlistactivity, a DspAmplifier that advertises and answers, the ValriTix service with its send
 * thread, and the sync into Data and the home page. setUp puts the static model, link flags and
 * counters back to a fresh start, grants the permissions, enables the adapter and builds
 * homeScreenActivity. The service and send thread run on real threads while UI work is queued on
 * the main looper, so waitFor alternates idling the looper's clock with real sleeps until a
 * condition holds. tearDown ends any link and clears the sync flags.
 */
package bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataStructure.Data;
import DataStructure.System_Data;
import Valritix.ValriTix;
import activity.btlistactivity;
import activity.main.homeScreenActivity;
import amplifier.DspAmplifier;
import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import com.dsp.hy.R;
import comon.Common;
import comon.ScalpInfo;
import dataGeneral.CommonUtil;
import dataGeneral.ReceiveData;
import host.Host;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The link to the amplifier stand-in, from homeScreenActivity's connect button on. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
    private Application app;
    private homeScreenActivity home;
    private Button connectButton;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The model and link state as a fresh start has them (the launcher builds the model).
        new Data();
        Data.receive_sys = new System_Data();
        Data.send_sys = new System_Data();
        CommonUtil.initDefault();
        ReceiveData.setContext(app);
        CommonUtil.setInputSourceValTitle(app);
        // The chained assignments set all three temps to 1 and both sync flags to false.
        Common.inputsource_temp = Common.main_vol_temp = Common.mute_vol_temp = 1;
        Common.need_synchronous = Common.synchronousSign = false;
        ScalpInfo.load_complete = false;
        SendDataCommon.Baotou_Pass = SendDataCommon.connect = SendDataCommon.DeviceCorrect = false;
        SendDataCommon.BaotouCnt = SendDataCommon.DataCnt = 0;
        Host.createValriTix();
        // The storage and Bluetooth permissions are granted up front, so no request dialog stands
        // between the button and the device list.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        home = Robolectric.buildActivity(homeScreenActivity.class).setup().get();
        connectButton = home.findViewById(R.id.id_btn_conected);
        // Drains the starts queued during onCreate, so getNextStartedActivity later returns the
        // one started by the test's own tap.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // onCreate's own permission request already opened the list; the tests tap the button.
        }
    }

    @After
    public void tearDown() {
        // Disconnects only when a link is up or a service instance still exists.
        if (SendDataCommon.connect || ValriTix.getBleService() != null) ValriTix.disconnect();
        // The send thread keeps running into later tests: it must not compare or send there.
        Common.synchronousSign = Common.need_synchronous = false;
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper (and its clock) until the condition holds, at most about 30 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Each round idles 20 ms of looper time and sleeps 10 ms of real time, so 3000 rounds come
        // to about 30 s real and 60 s of looper clock; the final check also passes a condition
        // that turned true in the last round.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    private String text(int id) {
        return app.getString(id);
    }

    /** Connect button, device list, tap on the amplifier: returns once the link is up. */
    private void tapAmplifierInList(DspAmplifier amp) {
        // While disconnected, the button opens the device list rather than the link itself.
        connectButton.performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(btlistactivity.class.getName(), list.getComponent().getClassName());
        btlistactivity devices = Robolectric.buildActivity(btlistactivity.class, list).setup().get();
        ListView rows = devices.findViewById(R.id.id_bt_list);
        amp.advertise();
        // The amplifier advertises, and the adapter must hold one row for it however many adverts
        // arrive.
        assertEquals(1, rows.getAdapter().getCount()); // listed once, however often it advertises
        // populateItems creates the row views, without which getChildAt(0) would find nothing to
        // read.
        shadowOf(rows).populateItems();
        assertEquals(DspAmplifier.NAME, ((TextView) rows.getChildAt(0).findViewById(R.id.id_bt_item_name)).getText());
        shadowOf(rows).performItemClick(0);
        // Picking a device closes the list; the link comes up on other threads, hence the wait.
        assertTrue(devices.isFinishing());
        waitFor("link", () -> SendDataCommon.connect);
    }

    private void connect(DspAmplifier amp) {
        tapAmplifierInList(amp);
        // The button reads connected only after the sync, which comes later than the link flag
        // that tapAmplifierInList waits for.
        waitFor("sync", () -> text(R.string.app_connected).equals(connectButton.getText().toString()));
    }

    private boolean loadingShown() {
        return home.getFragmentManager().findFragmentByTag("mLoadingDialogFragment") != null;
    }

    @Test
    public void connectSyncsLiveEditsAndDisconnects() {
        DspAmplifier amp = new DspAmplifier().install();
        assertEquals(text(R.string.app_disconnected), connectButton.getText().toString());
        tapAmplifierInList(amp);
        // The loading dialog shows while the pages are read, then closes once the button reads
        // connected.
        waitFor("loading dialog", this::loadingShown);
        waitFor("sync", () -> text(R.string.app_connected).equals(connectButton.getText().toString()));
        waitFor("loading dialog closed", () -> !loadingShown());
        assertTrue(ShadowToast.showedToast(text(R.string.data_success)));
        // The pages hold the amplifier's values, not the app's defaults.
        assertEquals(DspAmplifier.START_VOLUME, Data.receive_sys.main_vol);
        assertEquals(DspAmplifier.START_SOURCE, Data.receive_sys.input_source);
        assertEquals(DspAmplifier.START_OUTPUT_DELAY[1], Data.receive_ouput[1].delay);
        assertEquals(DspAmplifier.START_OUTPUT3_GAIN, Data.receive_ouput[2].gain);
        assertEquals(DspAmplifier.START_INPUT1_VOLUME, Data.receive_input[0].Valume);
        TextView volume = home.findViewById(R.id.id_home_txt_main_vol);
        assertEquals(String.valueOf(DspAmplifier.START_VOLUME), volume.getText().toString());

        // An edit in the app reaches the amplifier.
        home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // One volume-up key press must raise the amplifier's volume by exactly one.
        waitFor("edit at the amplifier", () -> amp.mainVolume() == DspAmplifier.START_VOLUME + 1);
        // Changes at the amplifier reach the home page.
        amp.setMainVolume(40);
        amp.setSource(1);
        amp.setMute(0);
        TextView source = home.findViewById(R.id.id_home_input_source);
        waitFor("volume on the home page", () -> "40".equals(volume.getText().toString()));
        waitFor("source on the home page", () -> Common.inputSourceValTitle[1].equals(source.getText().toString()));
        waitFor("mute", () -> Data.receive_sys.MainvolMuteFlg == 0);
        assertEquals(40, Data.receive_sys.main_vol);
        assertEquals(1, Data.receive_sys.input_source);

        // The button while connected ends the link.
        connectButton.performClick();
        assertEquals(text(R.string.app_disconnected), connectButton.getText().toString());
        assertFalse(SendDataCommon.connect);
        waitFor("link closed", () -> !amp.isLinked());
    }

    /** Lets ms pass, on the main looper's clock and for the send thread's status polls. */
    private static void pause(int ms) {
        // Goes through waitFor, so the looper clock moves forward along with real time and the
        // send thread's polls run.
        long end = System.currentTimeMillis() + ms;
        waitFor("a pause", () -> System.currentTimeMillis() >= end);
    }

    /** Presses a volume key count times, 0.3 s apart, with the status polls running between. */
    private void pressVolume(int keyCode, int count) {
        for (int i = 0; i < count; i++) {
            home.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            pause(300);
        }
    }

    @Test
    public void volumeKeysCountEveryPressWithinRange() {
        DspAmplifier amp = new DspAmplifier().install();
        connect(amp);
        TextView volume = home.findViewById(R.id.id_home_txt_main_vol);
        pressVolume(KeyEvent.KEYCODE_VOLUME_UP, 8);
        waitFor("presses up at the amplifier", () -> amp.mainVolume() == DspAmplifier.START_VOLUME + 8);
        pressVolume(KeyEvent.KEYCODE_VOLUME_DOWN, 3);
        waitFor("presses down at the amplifier", () -> amp.mainVolume() == DspAmplifier.START_VOLUME + 5);
        // Two seconds of status answers must not overwrite the five net presses.
        pause(2000); // later status answers keep the presses
        assertEquals(DspAmplifier.START_VOLUME + 5, amp.mainVolume());
        assertEquals(String.valueOf(DspAmplifier.START_VOLUME + 5), volume.getText().toString());
        // The ends of the range hold.
        amp.setMainVolume(Common.Max_MAIN_VOL - 1);
        waitFor("near the top", () -> Data.receive_sys.main_vol == Common.Max_MAIN_VOL - 1);
        pressVolume(KeyEvent.KEYCODE_VOLUME_UP, 2);
        waitFor("top at the amplifier", () -> amp.mainVolume() == Common.Max_MAIN_VOL);
        assertEquals(String.valueOf(Common.Max_MAIN_VOL), volume.getText().toString());
        amp.setMainVolume(1);
        waitFor("near the bottom", () -> Data.receive_sys.main_vol == 1);
        pressVolume(KeyEvent.KEYCODE_VOLUME_DOWN, 2);
        waitFor("bottom at the amplifier", () -> amp.mainVolume() == 0);
        assertEquals("0", volume.getText().toString());
    }

    @Test
    public void linkLossShowsDisconnected() {
        DspAmplifier amp = new DspAmplifier().install();
        connect(amp);
        // After the amplifier drops the link, the app clears the flag and the service and shows
        // the disconnect toast.
        amp.dropLink();
        waitFor("disconnected", () -> text(R.string.app_disconnected).equals(connectButton.getText().toString()));
        assertFalse(SendDataCommon.connect);
        assertNull(ValriTix.getBleService());
        assertTrue(ShadowToast.showedToast(text(R.string.disconnect)));
    }

    @Test
    public void wrongDeviceIsNotSynced() {
        // Built with false, the amplifier links but must not be synced: DeviceCorrect stays false
        // and no loading dialog appears.
        DspAmplifier amp = new DspAmplifier(false).install();
        tapAmplifierInList(amp);
        // Once the read queue is empty, one more second of looper time lets any delayed sync start
        // before the checks.
        waitFor("reads answered", () -> SendDataCommon.sendList.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(SendDataCommon.DeviceCorrect);
        assertFalse(loadingShown());
        assertEquals(text(R.string.app_disconnected), connectButton.getText().toString());
        assertFalse(ShadowToast.showedToast(text(R.string.data_success)));
        assertFalse(Common.synchronousSign);
        assertEquals(0x42, Data.receive_sys.main_vol); // the app's default, not START_VOLUME
    }

    /** Android destroys the service once the home screen unbinds: its thread and receiver end. */
    @Test
    public void destroyedServiceStopsItsSendThreadAndReceiver() {
        // Baselines are taken first, because send threads and receivers from earlier tests may
        // still be alive.
        long threads = sendThreads(), receivers = serviceReceivers();
        ServiceController<ValriTix> service = Robolectric.buildService(ValriTix.class).create();
        waitFor("send thread", () -> sendThreads() == threads + 1);
        assertEquals(receivers + 1, serviceReceivers());
        // Only this app's broadcasts may ask it to link a device.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .allMatch(w -> (w.flags & Context.RECEIVER_NOT_EXPORTED) != 0));
        // Destroying the service must end its send thread and unregister its receiver, bringing
        // both counts back to the baselines.
        service.destroy();
        waitFor("send thread end", () -> sendThreads() == threads);
        assertEquals(receivers, serviceReceivers());
    }

    private static long sendThreads() {
        // Counts live threads that have a run frame from a nested ValriTix class on their stack,
        // including ones left by earlier tests.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack).anyMatch(
                f -> f.getClassName().startsWith("Valritix.ValriTix$") && f.getMethodName().equals("run"))).count();
    }

    private long serviceReceivers() {
        // Counts only receivers of the service's own receiver class among all the registered ones.
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof ValriTix.ValriTix_BroadcastReceiver).count();
    }

    @Test
    public void bluetoothOffAsksToEnableIt() {
        // With the adapter off, the button starts the system's enable request and not the device
        // list.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        connectButton.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, next.getAction());
    }
}
