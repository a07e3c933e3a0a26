/*
 * STAND-IN for the DSP amplifier (a device, not part of the app). It plays the amplifier on
 * Robolectric's shadowed Bluetooth: install() puts it on the air under ADDRESS/NAME (a scan finds
 * it) and accepts the GATT link the app opens, offering the service and characteristics
 * bt.BleChatService looks for. It takes the frames the app writes (parsed as
 * ReceiveData.ReceiveDataProcess parses them), keeps what WRITE frames set, answers each WRITE
 * with 0x64 and each READ with a 0x66 data frame built from its own state by the app's own
 * builders (DataProcess.BuildFrame and the payload methods), a bad frame with 0x65. The answers go
 * back as notifications (the app's GATT callback's onCharacteristicChanged), in 20-byte pieces.
 *
 * State: every block is kept as its frame payload (outputs, inputs, system blocks 0x90-0x97,
 * user-group names 0x86). It starts unlike the app's defaults: main volume START_VOLUME, source
 * START_SOURCE, output 1/2 delays, output 3 gain and input 1 volume differ. Its version text
 * contains Common.MCUString; a wrong device (new DspAmplifier(false)) reports WRONG_VERSION.
 * A person at the amplifier: setMainVolume, setSource, setMute; dropLink() loses the link.
 *
 * Player: FOLDERS holds two folders with a few files; the list ids run 1..fileCount() over the
 * folders' files in order. It answers the player READs (0x83 list entry with payload id lo/hi,
 * 0x85 current song, 48 Bluetooth version) and the status poll (DataType 4, ChannelID 3) with its
 * source, volume, mute and player state. Player commands (WRITE, DataType 5):
 *   ChannelID ScalpInfo.operation_command (0x84), payload[0] = ScalpInfo.operation_CMD (0xA0)
 *   play/pause, operation_CMD_A1 previous, operation_CMD_A2 next, operation_CMD_A3 next play mode;
 *   ChannelID ScalpInfo.current_list (0x83), payload [id lo, id hi]: play that file.
 * The system command (DataType 4, ChannelID 0x84, payload [0xA0]) is the factory reset: it puts
 * the blocks back to the start state.
 */
package amplifier;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import DataStructure.Music_Data;
import DataStructure.System_Data;
import bt.BleChatService;
import comon.Common;
import comon.ScalpInfo;
import dataGeneral.Bean.SDataBuf;
import dataGeneral.DataProcess;
import mac.Mac_hy;

public class DspAmplifier {
    public static final String ADDRESS = "20:24:05:0D:5A:01";
    public static final String NAME = "DSP-AMP";
    /** 17 characters, as ReceiveData reads them. */
    public static final String VERSION = Common.MCUString + "2.1";
    public static final String WRONG_VERSION = "BTS-200-08EQ-V3.1";
    public static final int START_VOLUME = 0x60;
    public static final int START_SOURCE = 2;
    public static final int[] START_OUTPUT_DELAY = {120, 240};
    public static final int START_OUTPUT3_GAIN = 450;
    public static final int START_INPUT1_VOLUME = 55;
    public static final String[][] FOLDERS = {
            {"Music", "Intro.mp3", "Drive.mp3", "Night.mp3"},
            {"Talk", "Part 1.mp3", "Part 2.mp3"}};

    // Offsets in the payloads (ReceiveData.FillChannelData's order).
    private static final int OUT_GAIN = 250, OUT_DELAY = 252, IN_VOLUME = 62;

    private final String version;
    private final Map<Integer, int[]> blocks = new HashMap<>();
    private final Music_Data player = new Music_Data();

    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean notifying;

    /** Frame parser (as ReceiveData.ReceiveDataProcess). */
    private int preamble;
    private boolean inFrame;
    private final int[] rx = new int[1024];
    private int rxCount;

    public DspAmplifier() {
        this(true);
    }

    /** rightDevice false: a device whose version text lacks Common.MCUString. */
    public DspAmplifier(boolean rightDevice) {
        version = rightDevice ? VERSION : WRONG_VERSION;
        factoryState();
        player.all_ID = fileCount();
        player.current_ID = 1;
        player.device_online = 1;
        player.total_duration = 180;
        service = new BluetoothGattService(BleChatService.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyCharacteristic = new BluetoothGattCharacteristic(BleChatService.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(BleChatService.CCCD_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifyCharacteristic);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleChatService.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
    }

    private static int key(int dataType, int channelId, int userId) {
        return (dataType << 16) | (channelId << 8) | userId;
    }

    private synchronized void factoryState() {
        blocks.clear();
        for (int ch = 0; ch < ScalpInfo.OUT_CH_MAX_USE; ch++) {
            int[] table = ch < 6 ? Mac_hy.hy_Output1_data : ch <= 9 ? Mac_hy.hy_Output2_data : Mac_hy.hy_Output3_data;
            blocks.put(key(ScalpInfo.OUTPUT, ch, 0), Arrays.copyOf(table, ScalpInfo.OUT_LEN));
        }
        for (int ch = 0; ch < ScalpInfo.IN_CH_MAX_USE; ch++) {
            blocks.put(key(ScalpInfo.INPUT, ch, 0), Arrays.copyOf(Mac_hy.hy_input1_data, ScalpInfo.IN_LEN));
        }
        System_Data s = new System_Data();
        s.main_vol = START_VOLUME;
        s.input_source = START_SOURCE;
        s.MainvolMuteFlg = 1;
        for (int ch : new int[]{ScalpInfo.SYSTEM_DATA, ScalpInfo.SYSTEM_DATA_TYPE_1, ScalpInfo.SYSTEM_INPUT_VOL,
                ScalpInfo.SYSTEM_NOISE, ScalpInfo.SYSTEM_DATA_Mixer}) {
            blocks.put(key(ScalpInfo.SYSTEM, ch, 0), DataProcess.SystemPayload(s, ch));
        }
        for (int g = 0; g < s.UserGroup.length; g++) {
            blocks.put(key(ScalpInfo.SYSTEM, ScalpInfo.SYSTEM_Group, g), DataProcess.UserGroupPayload(s, g));
        }
        put16(ScalpInfo.OUTPUT, 0, OUT_DELAY, START_OUTPUT_DELAY[0]);
        put16(ScalpInfo.OUTPUT, 1, OUT_DELAY, START_OUTPUT_DELAY[1]);
        put16(ScalpInfo.OUTPUT, 2, OUT_GAIN, START_OUTPUT3_GAIN);
        put16(ScalpInfo.INPUT, 0, IN_VOLUME, START_INPUT1_VOLUME);
    }

    private void put16(int dataType, int ch, int at, int value) {
        put16(blocks.get(key(dataType, ch, 0)), at, value);
    }

    private static int put16(int[] p, int i, int v) {
        p[i++] = v & 0xFF;
        p[i++] = (v >> 8) & 0xFF;
        return i;
    }

    /**
     * The status block (DataType 4, ChannelID ScalpInfo.Light_Data) in the order ReceiveData's
     * system case 3 reads it: source, main volume, main mute, current id, all ids, current and
     * total time, player online, play mode, play state.
     */
    private static int[] StatusPayload(System_Data s, Music_Data m) {
        int[] p = new int[15];
        int i = 0;
        p[i++] = s.input_source & 0xFF;
        i = put16(p, i, s.main_vol);
        p[i++] = s.MainvolMuteFlg & 0xFF;
        i = put16(p, i, m.current_ID);
        i = put16(p, i, m.all_ID);
        i = put16(p, i, m.current_duration);
        i = put16(p, i, m.total_duration);
        p[i++] = m.device_online & 0xFF;
        p[i++] = m.play_mode & 0xFF;
        p[i] = m.play_state & 0xFF;
        return p;
    }

    // ------------------------------------------------------------------ on the air

    /** Powers the amplifier on: a scan finds it (when Bluetooth is on) and the app can link it. */
    public DspAmplifier install() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(NAME);
        shadowDevice.setGattConnectionInterceptor(this::accept);
        advertise();
        return this;
    }

    /** Sends an advertisement: scans running now see it, and so does every later scan. */
    public void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) return;    // Bluetooth is off
        ShadowBluetoothLeScanner shadowScanner = Shadow.extract(scanner);
        ScanResult result = new ScanResult(adapter.getRemoteDevice(ADDRESS), null, -50, 0);
        shadowScanner.addScanResult(result);
        for (ScanCallback callback : shadowScanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** A new GATT link: take it over, and accept it a moment later as a real device would. */
    private synchronized void accept(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(newGatt);
        gatt = newGatt;
        app = shadowGatt.getGattCallback();
        notifying = false;
        inFrame = false;
        preamble = 0;
        shadowGatt.setGattCallback(new Link(app));
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notifyCharacteristic);
        new Handler(Looper.getMainLooper()).post(() -> shadowGatt.notifyConnection(ADDRESS));
    }

    /** Loses the link, as when the amplifier is switched off or goes out of range. */
    public void dropLink() {
        BluetoothGatt g;
        synchronized (this) {
            g = gatt;
            notifying = false;
        }
        if (g != null) ((ShadowBluetoothGatt) Shadow.extract(g)).notifyDisconnection(ADDRESS);
    }

    public synchronized boolean isLinked() {
        return gatt != null && notifying && ((ShadowBluetoothGatt) Shadow.extract(gatt)).isConnected();
    }

    /** Sits between the shadowed GATT link and the app's callback: sees what the app writes. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState != BluetoothProfile.STATE_CONNECTED) {
                synchronized (DspAmplifier.this) {
                    notifying = false;
                }
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            synchronized (DspAmplifier.this) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            received(characteristic.getValue());
            app.onCharacteristicWrite(g, characteristic, status);
        }
    }

    /** Answers go to the app as notifications, in pieces of BleChatService.PACKET_SIZE. */
    private void send(byte[] frame) {
        if (!notifying) return;
        for (int i = 0; i < frame.length; i += BleChatService.PACKET_SIZE) {
            byte[] piece = Arrays.copyOfRange(frame, i, Math.min(frame.length, i + BleChatService.PACKET_SIZE));
            app.onCharacteristicChanged(gatt, notifyCharacteristic, piece);
        }
    }

    // ------------------------------------------------------------------ frames

    private synchronized void received(byte[] bytes) {
        for (byte b : bytes) {
            int dat = b & 0xFF;
            if (!inFrame) {
                if (dat == 0xA2) {
                    preamble++;
                } else {
                    inFrame = dat == SDataBuf.FrameStar && preamble >= 3;
                    preamble = 0;
                    rxCount = 0;
                }
                continue;
            }
            rx[rxCount++] = dat;
            if (rxCount >= 10 && rxCount >= rx[8] + 256 * rx[9] + 12) {
                inFrame = false;
                frame(rx[8] + 256 * rx[9]);
            } else if (rxCount == rx.length) {
                inFrame = false;
            }
        }
    }

    private void frame(int len) {
        int type = rx[0], userId = rx[2], dataType = rx[3], channelId = rx[4], dataId = rx[5];
        int sum = 0;
        for (int i = 0; i < len + 10; i++) sum ^= rx[i];
        if (sum != rx[len + 10] || rx[len + 11] != ScalpInfo.FrameEnd) {
            answer(ScalpInfo.ERROR_ACK, dataType, channelId, dataId, userId, null);
            return;
        }
        int[] payload = Arrays.copyOfRange(rx, 10, 10 + len);
        if (type == ScalpInfo.READ) {
            int[] data = read(dataType, channelId, userId, payload);
            answer(data == null ? ScalpInfo.ERROR_ACK : ScalpInfo.DATA_ACK, dataType, channelId, dataId, userId, data);
        } else if (type == ScalpInfo.WRITE && write(dataType, channelId, userId, payload)) {
            answer(ScalpInfo.RIGHT_ACK, dataType, channelId, dataId, userId, null);
        } else {
            answer(ScalpInfo.ERROR_ACK, dataType, channelId, dataId, userId, null);
        }
    }

    private void answer(int frameType, int dataType, int channelId, int dataId, int userId, int[] payload) {
        send(DataProcess.BuildFrame(frameType, dataType, channelId, dataId, userId, payload));
    }

    private int[] read(int dataType, int channelId, int userId, int[] payload) {
        if (dataType == ScalpInfo.SYSTEM && channelId == ScalpInfo.SOFT_VERSION) {
            int[] text = new int[17];
            for (int i = 0; i < text.length && i < version.length(); i++) text[i] = version.charAt(i);
            return text;
        }
        if (dataType == ScalpInfo.SYSTEM && channelId == ScalpInfo.Light_Data) {
            System_Data s = new System_Data();
            s.input_source = source();
            s.main_vol = mainVolume();
            s.MainvolMuteFlg = mute();
            return StatusPayload(s, player);
        }
        if (dataType == ScalpInfo.PLAYER) {
            switch (channelId) {
                case ScalpInfo.BT_SOFT_VERSION:
                    return new int[]{1, 0, 3};
                case ScalpInfo.current_music_info:
                    return name(new int[0], currentFile());
                case ScalpInfo.current_list:
                    int id = payload.length >= 2 ? payload[0] + 256 * payload[1] : 0;
                    if (id < 1 || id > fileCount()) return null;
                    int[] head = {player.current_duration & 0xFF, player.current_duration >> 8,
                            player.total_duration & 0xFF, player.total_duration >> 8,
                            player.current_ID & 0xFF, player.current_ID >> 8,
                            fileCount() & 0xFF, fileCount() >> 8, id & 0xFF, id >> 8,
                            0, player.play_state, player.device_online};
                    return name(name(head, folderOf(id)), fileOf(id));
            }
            return null;
        }
        int[] block = blocks.get(key(dataType, channelId, userId));
        return block == null ? null : block.clone();
    }

    /** Appends a name as ReceiveData reads it: its byte length, then UTF-16LE bytes. */
    private static int[] name(int[] before, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_16LE);
        int[] out = Arrays.copyOf(before, before.length + 1 + bytes.length);
        out[before.length] = bytes.length;
        for (int i = 0; i < bytes.length; i++) out[before.length + 1 + i] = bytes[i] & 0xFF;
        return out;
    }

    private boolean write(int dataType, int channelId, int userId, int[] payload) {
        if (channelId == ScalpInfo.operation_command && payload.length > 0) {
            if (dataType == ScalpInfo.SYSTEM && payload[0] == ScalpInfo.operation_CMD) {
                factoryState();
                return true;
            }
            if (dataType != ScalpInfo.PLAYER) return false;
            switch (payload[0]) {
                case ScalpInfo.operation_CMD:
                    player.play_state = player.play_state == 1 ? 0 : 1;
                    return true;
                case ScalpInfo.operation_CMD_A1:
                    play(player.current_ID <= 1 ? fileCount() : player.current_ID - 1);
                    return true;
                case ScalpInfo.operation_CMD_A2:
                    play(player.current_ID >= fileCount() ? 1 : player.current_ID + 1);
                    return true;
                case ScalpInfo.operation_CMD_A3:
                    player.play_mode = (player.play_mode + 1) % 4;
                    return true;
            }
            return false;
        }
        if (dataType == ScalpInfo.PLAYER && channelId == ScalpInfo.current_list && payload.length >= 2) {
            int id = payload[0] + 256 * payload[1];
            if (id < 1 || id > fileCount()) return false;
            play(id);
            return true;
        }
        int[] block = blocks.get(key(dataType, channelId, userId));
        if (block == null || block.length != payload.length) return false;
        blocks.put(key(dataType, channelId, userId), payload);
        return true;
    }

    // ------------------------------------------------------------------ the person at the amplifier

    public synchronized int mainVolume() {
        int[] p = blocks.get(key(ScalpInfo.SYSTEM, ScalpInfo.SYSTEM_DATA, 0));
        return p[2] + 256 * p[3];
    }

    public synchronized void setMainVolume(int volume) {
        int[] p = blocks.get(key(ScalpInfo.SYSTEM, ScalpInfo.SYSTEM_DATA, 0));
        p[2] = volume & 0xFF;
        p[3] = (volume >> 8) & 0xFF;
    }

    public synchronized int source() {
        return blocks.get(key(ScalpInfo.SYSTEM, ScalpInfo.SYSTEM_DATA, 0))[0];
    }

    public synchronized void setSource(int source) {
        blocks.get(key(ScalpInfo.SYSTEM, ScalpInfo.SYSTEM_DATA, 0))[0] = source & 0xFF;
    }

    /** MainvolMuteFlg: 1 plays, 0 is muted. */
    public synchronized int mute() {
        return blocks.get(key(ScalpInfo.SYSTEM, ScalpInfo.SYSTEM_DATA, 0))[5];
    }

    public synchronized void setMute(int flag) {
        blocks.get(key(ScalpInfo.SYSTEM, ScalpInfo.SYSTEM_DATA, 0))[5] = flag & 0xFF;
    }

    // ------------------------------------------------------------------ player

    public static int fileCount() {
        int n = 0;
        for (String[] folder : FOLDERS) n += folder.length - 1;
        return n;
    }

    /** The folder name of list id (1..fileCount()). */
    public static String folderOf(int id) {
        for (String[] folder : FOLDERS) {
            if (id < folder.length) return folder[0];
            id -= folder.length - 1;
        }
        return "";
    }

    /** The file name of list id (1..fileCount()). */
    public static String fileOf(int id) {
        for (String[] folder : FOLDERS) {
            if (id < folder.length) return folder[id];
            id -= folder.length - 1;
        }
        return "";
    }

    /** Plays list id from its start. */
    public synchronized void play(int id) {
        player.current_ID = id;
        player.current_duration = 0;
        player.play_state = 1;
    }

    /** The list id of the current file. */
    public synchronized int currentFileId() {
        return player.current_ID;
    }

    public synchronized String currentFile() {
        return fileOf(player.current_ID);
    }

    /** 1 playing, 0 paused. */
    public synchronized int playState() {
        return player.play_state;
    }

    public synchronized int playMode() {
        return player.play_mode;
    }
}
