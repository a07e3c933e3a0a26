/*
 * Drives the player tab of homeScreenActivity over Robolectric's shadowed Bluetooth, linked to a
 * DspAmplifier that holds the folders and play state. setUp resets the static Data, Common,
 * ReceiveData and SendDataCommon state, grants permissions, installs the amplifier, connects
 * through btlistactivity, waits until the file list has been read, then opens the player tab.
 * Answers come back through the link asynchronously, so the tests poll with LinkTest.waitFor until
 * both the amplifier's state and the text on the page match. tearDown drops the link and clears
 * the sync flags, because the send thread outlives the test.
 */
package viewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataStructure.Data;
import DataStructure.Music_Data;
import DataStructure.System_Data;
import Valritix.ValriTix;
import activity.btlistactivity;
import activity.main.homeScreenActivity;
import amplifier.DspAmplifier;
import bt.LinkTest;
import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import bt.SendDataCommon;
import com.dsp.hy.R;
import comon.Common;
import comon.ScalpInfo;
import dataGeneral.CommonUtil;
import dataGeneral.ReceiveData;
import host.Host;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player tab, linked (as LinkTest links) to the amplifier stand-in playing its player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private Application app;
    private homeScreenActivity home;
    private DspAmplifier amp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Fresh Data, System_Data and Music_Data objects keep values read in an earlier test from
        // showing on this page.
        new Data();
        Data.receive_sys = new System_Data();
        Data.send_sys = new System_Data();
        Data.receive_player = new Music_Data();
        CommonUtil.initDefault();
        ReceiveData.setContext(app);
        ReceiveData.list.clear();
        ReceiveData.music = null;
        Common.inputsource_temp = Common.main_vol_temp = Common.mute_vol_temp = 1;
        Common.need_synchronous = Common.synchronousSign = false;
        Common.CurrentListID = 1;
        Common.CurrentID = Common.name_count = 0;
        Common.folder_name_temp = Common.file_name_temp = "";
        ScalpInfo.load_complete = false;
        // Frame counters and link flags are cleared so no state from an earlier link carries into
        // this connect.
        SendDataCommon.Baotou_Pass = SendDataCommon.connect = SendDataCommon.DeviceCorrect = false;
        SendDataCommon.BaotouCnt = SendDataCommon.DataCnt = 0;
        Host.createValriTix();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN);
        // With the adapter enabled, getBluetoothLeScanner returns a scanner, so
        // DspAmplifier.advertise can put its scan result in place instead of returning early.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        amp = new DspAmplifier().install();
        // The amplifier reports the source the app already holds instead of START_SOURCE.
        amp.setSource(Common.currentInputSource);
        home = Robolectric.buildActivity(homeScreenActivity.class).setup().get();
        // The loop drains every intent started during onCreate, so the next getNextStartedActivity
        // below returns the one opened by the connect button.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // onCreate's own permission request opened the list; the connect button is tapped below.
        }
        home.findViewById(R.id.id_btn_conected).performClick();
        btlistactivity devices = Robolectric.buildActivity(btlistactivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView rows = devices.findViewById(R.id.id_bt_list);
        // populateItems makes the ListView create its rows, which performItemClick needs.
        shadowOf(rows).populateItems();
        shadowOf(rows).performItemClick(0);
        // FOLDERS holds 3 plus 2 files, so fileCount() is 5, and the wait ends once CurrentListID
        // has gone past 5, which this test takes to mean every list entry has been read.
        LinkTest.waitFor("list read", () -> Common.CurrentListID > DspAmplifier.fileCount());
        // id_rlyout_4 opens the player tab.
        home.findViewById(R.id.id_rlyout_4).performClick();
        idle();
    }

    @After
    public void tearDown() {
        // Disconnect runs only while a link or a BLE service exists.
        if (SendDataCommon.connect || ValriTix.getBleService() != null) ValriTix.disconnect();
        // The send thread keeps running into later tests: it must not compare or send there.
        Common.synchronousSign = Common.need_synchronous = false;
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private RecyclerView files() {
        return home.findViewById(R.id.id_rv_music);
    }

    private void chooseFolder(int index) {
        shadowOf((ListView) home.findViewById(R.id.id_lv_folder)).performItemClick(index);
        idle();
    }

    /** The file row at position: its name, and whether it is marked as playing. */
    private String row(int position) {
        View row = files().getChildAt(position);
        // A visible id_sandong marks the playing row, which row() reports by appending " *".
        boolean marked = row.findViewById(R.id.id_sandong).getVisibility() == View.VISIBLE;
        return ((TextView) row.findViewById(R.id.tv_name)).getText() + (marked ? " *" : "");
    }

    private void click(int id, BooleanSupplier atAmplifier, String shown, int shownIn) {
        home.findViewById(id).performClick();
        // The wait message uses the button's resource name, so a timeout shows which control
        // failed.
        LinkTest.waitFor("amplifier after " + app.getResources().getResourceEntryName(id), atAmplifier);
        LinkTest.waitFor(shown, () -> shown.equals(text(shownIn)));
    }

    @Test
    public void listsTheFoldersAndTheFilesOfTheChosenFolder() {
        ListView folders = home.findViewById(R.id.id_lv_folder);
        assertEquals(DspAmplifier.FOLDERS.length, folders.getAdapter().getCount());
        assertEquals("Music", folders.getAdapter().getItem(0));
        assertEquals("Talk", folders.getAdapter().getItem(1));
        assertEquals(3, files().getAdapter().getItemCount());
        assertEquals("Drive.mp3", row(1));
        chooseFolder(1);
        assertEquals(2, files().getAdapter().getItemCount());
        assertEquals("Part 1.mp3", row(0));
        assertEquals("Part 2.mp3", row(1));
    }

    @Test
    public void tappingAFilePlaysItAndMarksItsRow() {
        // In the Talk folder, row 1 is list id 5: the 3 Music files take ids 1 to 3, and Part 1
        // and Part 2 take 4 and 5.
        chooseFolder(1);
        ((LinearLayout) files().getChildAt(1)).getChildAt(0).performClick();
        LinkTest.waitFor("file played", () -> amp.currentFileId() == 5);
        LinkTest.waitFor("row marked", () -> "Part 2.mp3 *".equals(row(1)));
        assertEquals("Part 1.mp3", row(0));
        LinkTest.waitFor("song shown", () -> "Part 2.mp3".equals(text(R.id.id_tv_song_name)));
    }

    @Test
    public void controlsChangeTheAmplifierAndThePageShowsIt() {
        // The amplifier starts at current_ID 1, which is Intro.mp3.
        LinkTest.waitFor("current song", () -> "Intro.mp3 *".equals(row(0)));
        // Play toggles play_state from 0 to 1, and the button then shows the pause text.
        click(R.id.id_btn_play, () -> amp.playState() == 1, app.getString(R.string.player_pause), R.id.id_btn_play);
        // Next moves from id 1 to 2, which is Drive.mp3; Prev below moves back to 1.
        click(R.id.id_btn_next, () -> amp.currentFileId() == 2, "Drive.mp3", R.id.id_tv_song_name);
        LinkTest.waitFor("next row marked", () -> "Drive.mp3 *".equals(row(1)));
        click(R.id.id_btn_prev, () -> amp.currentFileId() == 1, "Intro.mp3", R.id.id_tv_song_name);
        click(R.id.id_btn_play, () -> amp.playState() == 0, app.getString(R.string.player_play), R.id.id_btn_play);
        // The mode button steps play_mode from 0 to 1, and the button shows entry 1 of
        // player_modes.
        click(R.id.id_btn_mode, () -> amp.playMode() == 1,
                app.getResources().getStringArray(R.array.player_modes)[1], R.id.id_btn_mode);
    }
}
