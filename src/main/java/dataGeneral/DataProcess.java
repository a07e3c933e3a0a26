/*
 * The sending side of the amplifier protocol. Frames are built as ReceiveData.ReceiveDataProcess
 * parses them: 0xA2 0xA2 0xA2 SDataBuf.FrameStar, ten header bytes [FrameType, DeviceID, UserID,
 * DataType, ChannelID, DataID, PCFadeInFadeOutFlg, PcCustom, length low, length high], the
 * payload, the XOR of header and payload, ScalpInfo.FrameEnd. Payloads use ReceiveData's layouts,
 * so the same builders serve WRITE frames and the 0x66 answers of a stand-in amplifier.
 * sendList holds frames sent one by one with an answer awaited; sendListbufferList holds the
 * player list reads; the status poll is sent directly.
 */
package dataGeneral;

import DataStructure.Data;
import DataStructure.Input_Data;
import DataStructure.Output_Data;
import DataStructure.System_Data;

import Valritix.ValriTix;

import bt.SendDataCommon;

import comon.Common;
import comon.ScalpInfo;

import dataGeneral.Bean.SDataBuf;

import java.util.Arrays;

public class DataProcess {

    /** How long SendPackets waits for the answer to one frame. */
    private static final long ANSWER_WAIT_MS = 500;
    /** How often SendPackets sends one frame when the amplifier asks for it again. */
    private static final int MAX_TRIES = 3;

    /** The system blocks, in the order LoadData reads and CompareData writes them. */
    private static final int[] SYSTEM_BLOCKS = new int[]{
            ScalpInfo.SYSTEM_DATA, ScalpInfo.SYSTEM_DATA_TYPE_1, ScalpInfo.SYSTEM_INPUT_VOL,
            ScalpInfo.SYSTEM_NOISE, ScalpInfo.SYSTEM_DATA_Mixer};
    /** User-group name bytes carried per group (System_Data.UserGroup row). */
    private static final int GROUP_LEN = 16;

    // ---------------------------------------------------------------- frames

    /**
     * A whole frame: preamble, header (DeviceID, PCFadeInFadeOutFlg and PcCustom 0), payload
     * (each entry's low byte), XOR checksum of header and payload, FrameEnd.
     */
    public static byte[] BuildFrame(int frameType, int dataType, int channelId, int dataId, int userId, int[] payload) {
        int len = payload == null ? 0 : payload.length;
        int[] frame = new int[4 + 10 + len + 2];
        int i = 0;
        frame[i++] = 0xA2;
        frame[i++] = 0xA2;
        frame[i++] = 0xA2;
        frame[i++] = SDataBuf.FrameStar;
        frame[i++] = frameType;
        frame[i++] = 0;             // DeviceID
        frame[i++] = userId;
        frame[i++] = dataType;
        frame[i++] = channelId;
        frame[i++] = dataId;
        frame[i++] = 0;             // PCFadeInFadeOutFlg
        frame[i++] = 0;             // PcCustom
        frame[i++] = len & 0xFF;
        frame[i++] = (len >> 8) & 0xFF;
        for (int k = 0; k < len; k++) {
            frame[i++] = payload[k];
        }
        int sum = 0;
        for (int k = 4; k < i; k++) {
            frame[k] &= 0xFF;
            sum ^= frame[k];
        }
        frame[i++] = sum;
        frame[i] = ScalpInfo.FrameEnd;

        byte[] out = new byte[frame.length];
        for (int k = 0; k < frame.length; k++) {
            out[k] = (byte) frame[k];
        }
        return out;
    }

    private static byte[] ReadFrame(int dataType, int channelId, int userId, int[] payload) {
        return BuildFrame(ScalpInfo.READ, dataType, channelId, 0, userId, payload);
    }

    // ---------------------------------------------------------------- payloads

    private static int put16(int[] p, int i, int v) {
        p[i++] = v & 0xFF;
        p[i++] = (v >> 8) & 0xFF;
        return i;
    }

    /** An output channel, in FillChannelData's order, then its 8 name bytes (ScalpInfo.OUT_LEN). */
    public static int[] OutputPayload(Output_Data d) {
        int[] p = new int[ScalpInfo.OUT_LEN];
        int i = 0;
        for (int b = 0; b < ScalpInfo.MAX_OUT_EQ; b++) {
            i = put16(p, i, d.EQ[b].freq);
            i = put16(p, i, d.EQ[b].level);
            i = put16(p, i, d.EQ[b].bw);
            p[i++] = d.EQ[b].shf_db & 0xFF;
            p[i++] = d.EQ[b].type & 0xFF;
        }
        p[i++] = d.mute & 0xFF;
        p[i++] = d.polar & 0xFF;
        i = put16(p, i, d.gain);
        i = put16(p, i, d.delay);
        i = put16(p, i, d.reduce_threshold);
        i = put16(p, i, d.h_freq);
        p[i++] = d.h_filter & 0xFF;
        p[i++] = d.h_level & 0xFF;
        i = put16(p, i, d.l_freq);
        p[i++] = d.l_filter & 0xFF;
        p[i++] = d.l_level & 0xFF;
        int[] vol = new int[]{d.IN1_Vol, d.IN2_Vol, d.IN3_Vol, d.IN4_Vol, d.IN5_Vol, d.IN6_Vol, d.IN7_Vol,
                d.IN8_Vol, d.IN9_Vol, d.IN10_Vol, d.IN11_Vol, d.IN12_Vol, d.IN13_Vol, d.IN14_Vol,
                d.IN15_Vol, d.IN16_Vol, d.IN17_Vol, d.IN18_Vol, d.IN19_Vol, d.IN20_Vol};
        for (int v : vol) {
            p[i++] = v & 0xFF;
        }
        p[i++] = d.All_Pass_Type & 0xFF;
        p[i++] = d.All_Pass_Q & 0xFF;
        i = put16(p, i, d.All_Pass_Hz);
        for (int k = 0; k < d.name.length && i < p.length; k++) {
            p[i++] = d.name[k] & 0xFF;
        }
        return p;
    }

    /** An input channel, in FillChannelData's order (ScalpInfo.IN_LEN). */
    public static int[] InputPayload(Input_Data d) {
        int[] p = new int[ScalpInfo.IN_LEN];
        int i = 0;
        for (int b = 0; b < ScalpInfo.MAX_IN_EQ; b++) {
            i = put16(p, i, d.EQ[b].freq);
            i = put16(p, i, d.EQ[b].level);
            i = put16(p, i, d.EQ[b].bw);
            p[i++] = d.EQ[b].shf_db & 0xFF;
            p[i++] = d.EQ[b].type & 0xFF;
        }
        p[i++] = d.feedback & 0xFF;
        p[i++] = d.VocalCut & 0xFF;
        p[i++] = d.echo & 0xFF;
        p[i++] = d.effect & 0xFF;
        i = put16(p, i, d.delay);
        i = put16(p, i, d.Valume);
        p[i++] = d.mute & 0xFF;
        p[i++] = d.none0 & 0xFF;
        p[i++] = d.none1 & 0xFF;
        p[i++] = d.none2 & 0xFF;
        i = put16(p, i, d.h_freq);
        put16(p, i, d.l_freq);
        return p;
    }

    /**
     * A system block (DataType 4) in ReceiveData's order: ChannelID 0x90, 0x91, 0x92, 0x96 or
     * 0x97; null for any other.
     */
    public static int[] SystemPayload(System_Data s, int channelId) {
        int[] v;
        switch (channelId) {
            case ScalpInfo.SYSTEM_DATA: // 0x90
                v = new int[]{s.input_source, s.SourceDefine, s.main_vol & 0xFF, (s.main_vol >> 8) & 0xFF,
                        s.noisegate_t, s.MainvolMuteFlg, s.SYS_CH_modle, s.none1};
                break;
            case ScalpInfo.SYSTEM_DATA_TYPE_1: // 0x91
                v = new int[]{s.out1_spk_type, s.out2_spk_type, s.out3_spk_type, s.out4_spk_type,
                        s.out5_spk_type, s.out6_spk_type, s.out7_spk_type, s.out8_spk_type,
                        s.out9_spk_type, s.out10_spk_type, s.out11_spk_type, s.out12_spk_type,
                        s.none2, s.none3, s.none4, s.none5,
                        s.DynamicEQHolder & 0xFF, (s.DynamicEQHolder >> 8) & 0xFF,
                        s.DynamicEQQ & 0xFF, (s.DynamicEQQ >> 8) & 0xFF,
                        s.DynamicEQHz & 0xFF, (s.DynamicEQHz >> 8) & 0xFF,
                        s.DynamicEQdb & 0xFF, (s.DynamicEQdb >> 8) & 0xFF};
                break;
            case ScalpInfo.SYSTEM_INPUT_VOL: // 0x92
                v = new int[]{s.HighLevelVol, s.LowlevelVol, s.BluetoothVol, s.DigitVol,
                        s.PlayerVol, s.UsbAudioVol, s.none10, s.none11};
                break;
            case ScalpInfo.SYSTEM_NOISE: // 0x96
                v = new int[]{s.Plawbackmoder, s.Shutdowndelay, s.Waitmode, s.Noise,
                        s.language, s.Reverse, s.CEffect, s.SEffect};
                break;
            case ScalpInfo.SYSTEM_DATA_Mixer: // 0x97
                v = new int[]{s.Autosource, s.attenuation, s.BootSource, s.SourBit,
                        s.Pawss & 0xFF, (s.Pawss >> 8) & 0xFF, (s.Pawss >> 16) & 0xFF, (s.Pawss >>> 24) & 0xFF};
                break;
            default:
                return null;
        }
        for (int i = 0; i < v.length; i++) {
            v[i] &= 0xFF;
        }
        return v;
    }

    /** A user-group name (ChannelID 0x86, UserID = group): the group's 16 name bytes. */
    public static int[] UserGroupPayload(System_Data s, int group) {
        int[] p = new int[GROUP_LEN];
        for (int i = 0; i < GROUP_LEN; i++) {
            p[i] = s.UserGroup[group][i] & 0xFF;
        }
        return p;
    }

    // ---------------------------------------------------------------- link-up

    /**
     * On link-up: empties both queues and queues READs of the version, the system blocks, the
     * user-group names, every output and input channel and the Bluetooth version. Comparing
     * pauses until ValriTix.connected() has taken the device's values over.
     */
    public static void LoadData() {
        SendDataCommon.sendList.clear();
        SendDataCommon.sendListbufferList.clear();
        SendDataCommon.again_send = false;
        SendDataCommon.RcvFlg = 1;
        Common.synchronousSign = false;

        SendDataCommon.sendList.add(ReadFrame(ScalpInfo.SYSTEM, ScalpInfo.SOFT_VERSION, 0, null));
        for (int block : SYSTEM_BLOCKS) {
            SendDataCommon.sendList.add(ReadFrame(ScalpInfo.SYSTEM, block, 0, null));
        }
        for (int g = 0; g < Data.receive_sys.UserGroup.length; g++) {
            SendDataCommon.sendList.add(ReadFrame(ScalpInfo.SYSTEM, ScalpInfo.SYSTEM_Group, g, null));
        }
        for (int ch = 0; ch < ScalpInfo.OUT_CH_MAX_USE; ch++) {
            SendDataCommon.sendList.add(ReadFrame(ScalpInfo.OUTPUT, ch, 0, null));
        }
        for (int ch = 0; ch < ScalpInfo.IN_CH_MAX_USE; ch++) {
            SendDataCommon.sendList.add(ReadFrame(ScalpInfo.INPUT, ch, 0, null));
        }
        SendDataCommon.sendList.add(ReadFrame(ScalpInfo.PLAYER, ScalpInfo.BT_SOFT_VERSION, 0, null));
    }

    // ---------------------------------------------------------------- compare

    private static void CopyOutput(Output_Data from, Output_Data to, int[] payload) {
        // Decoding the encoded block keeps the copy exactly what was (or would be) sent.
        int j = 0;
        for (int b = 0; b < ScalpInfo.MAX_OUT_EQ; b++) {
            to.EQ[b].freq = payload[j++] + 256 * payload[j++];
            to.EQ[b].level = payload[j++] + 256 * payload[j++];
            to.EQ[b].bw = payload[j++] + 256 * payload[j++];
            to.EQ[b].shf_db = payload[j++];
            to.EQ[b].type = payload[j++];
        }
        to.mute = payload[j++];
        to.polar = payload[j++];
        to.gain = payload[j++] + 256 * payload[j++];
        to.delay = payload[j++] + 256 * payload[j++];
        to.reduce_threshold = payload[j++] + 256 * payload[j++];
        to.h_freq = payload[j++] + 256 * payload[j++];
        to.h_filter = payload[j++];
        to.h_level = payload[j++];
        to.l_freq = payload[j++] + 256 * payload[j++];
        to.l_filter = payload[j++];
        to.l_level = payload[j++];
        to.IN1_Vol = payload[j++];
        to.IN2_Vol = payload[j++];
        to.IN3_Vol = payload[j++];
        to.IN4_Vol = payload[j++];
        to.IN5_Vol = payload[j++];
        to.IN6_Vol = payload[j++];
        to.IN7_Vol = payload[j++];
        to.IN8_Vol = payload[j++];
        to.IN9_Vol = payload[j++];
        to.IN10_Vol = payload[j++];
        to.IN11_Vol = payload[j++];
        to.IN12_Vol = payload[j++];
        to.IN13_Vol = payload[j++];
        to.IN14_Vol = payload[j++];
        to.IN15_Vol = payload[j++];
        to.IN16_Vol = payload[j++];
        to.IN17_Vol = payload[j++];
        to.IN18_Vol = payload[j++];
        to.IN19_Vol = payload[j++];
        to.IN20_Vol = payload[j++];
        to.All_Pass_Type = payload[j++];
        to.All_Pass_Q = payload[j++];
        to.All_Pass_Hz = payload[j++] + 256 * payload[j++];
        for (int k = 0; k < to.name.length && j < payload.length; k++) {
            to.name[k] = payload[j++];
        }
        to.link_Type = from.link_Type;
    }

    private static void CopyInput(Input_Data from, Input_Data to, int[] payload) {
        int j = 0;
        for (int b = 0; b < ScalpInfo.MAX_IN_EQ; b++) {
            to.EQ[b].freq = payload[j++] + 256 * payload[j++];
            to.EQ[b].level = payload[j++] + 256 * payload[j++];
            to.EQ[b].bw = payload[j++] + 256 * payload[j++];
            to.EQ[b].shf_db = payload[j++];
            to.EQ[b].type = payload[j++];
        }
        to.feedback = payload[j++];
        to.VocalCut = payload[j++];
        to.echo = payload[j++];
        to.effect = payload[j++];
        to.delay = payload[j++] + 256 * payload[j++];
        to.Valume = payload[j++] + 256 * payload[j++];
        to.mute = payload[j++];
        to.none0 = payload[j++];
        to.none1 = payload[j++];
        to.none2 = payload[j++];
        to.h_freq = payload[j++] + 256 * payload[j++];
        to.l_freq = payload[j++] + 256 * payload[j];
        to.link_Type = from.link_Type;
    }

    private static void CopySystem(System_Data from, System_Data to, int channelId) {
        switch (channelId) {
            case ScalpInfo.SYSTEM_DATA:
                to.input_source = from.input_source;
                to.SourceDefine = from.SourceDefine;
                to.main_vol = from.main_vol;
                to.noisegate_t = from.noisegate_t;
                to.MainvolMuteFlg = from.MainvolMuteFlg;
                to.SYS_CH_modle = from.SYS_CH_modle;
                to.none1 = from.none1;
                break;
            case ScalpInfo.SYSTEM_DATA_TYPE_1:
                to.out1_spk_type = from.out1_spk_type;
                to.out2_spk_type = from.out2_spk_type;
                to.out3_spk_type = from.out3_spk_type;
                to.out4_spk_type = from.out4_spk_type;
                to.out5_spk_type = from.out5_spk_type;
                to.out6_spk_type = from.out6_spk_type;
                to.out7_spk_type = from.out7_spk_type;
                to.out8_spk_type = from.out8_spk_type;
                to.out9_spk_type = from.out9_spk_type;
                to.out10_spk_type = from.out10_spk_type;
                to.out11_spk_type = from.out11_spk_type;
                to.out12_spk_type = from.out12_spk_type;
                to.none2 = from.none2;
                to.none3 = from.none3;
                to.none4 = from.none4;
                to.none5 = from.none5;
                to.DynamicEQHolder = from.DynamicEQHolder;
                to.DynamicEQQ = from.DynamicEQQ;
                to.DynamicEQHz = from.DynamicEQHz;
                to.DynamicEQdb = from.DynamicEQdb;
                break;
            case ScalpInfo.SYSTEM_INPUT_VOL:
                to.HighLevelVol = from.HighLevelVol;
                to.LowlevelVol = from.LowlevelVol;
                to.BluetoothVol = from.BluetoothVol;
                to.DigitVol = from.DigitVol;
                to.PlayerVol = from.PlayerVol;
                to.UsbAudioVol = from.UsbAudioVol;
                to.none10 = from.none10;
                to.none11 = from.none11;
                break;
            case ScalpInfo.SYSTEM_NOISE:
                to.Plawbackmoder = from.Plawbackmoder;
                to.Shutdowndelay = from.Shutdowndelay;
                to.Waitmode = from.Waitmode;
                to.Noise = from.Noise;
                to.language = from.language;
                to.Reverse = from.Reverse;
                to.CEffect = from.CEffect;
                to.SEffect = from.SEffect;
                break;
            case ScalpInfo.SYSTEM_DATA_Mixer:
                to.Autosource = from.Autosource;
                to.attenuation = from.attenuation;
                to.BootSource = from.BootSource;
                to.SourBit = from.SourBit;
                to.Pawss = from.Pawss;
                break;
        }
    }

    /**
     * Compares every received block (Data.receive_*) with its send_* copy by its frame payload and
     * copies a changed block over; with send true, queues a WRITE of each changed block.
     */
    public static void CompareData(boolean send) {
        for (int block : SYSTEM_BLOCKS) {
            int[] now = SystemPayload(Data.receive_sys, block);
            if (!Arrays.equals(now, SystemPayload(Data.send_sys, block))) {
                CopySystem(Data.receive_sys, Data.send_sys, block);
                if (send) {
                    SendDataCommon.sendList.add(BuildFrame(ScalpInfo.WRITE, ScalpInfo.SYSTEM, block, 0, 0, now));
                }
            }
        }
        for (int g = 0; g < Data.receive_sys.UserGroup.length; g++) {
            int[] now = UserGroupPayload(Data.receive_sys, g);
            if (!Arrays.equals(now, UserGroupPayload(Data.send_sys, g))) {
                System.arraycopy(Data.receive_sys.UserGroup[g], 0, Data.send_sys.UserGroup[g], 0, GROUP_LEN);
                if (send) {
                    SendDataCommon.sendList.add(BuildFrame(ScalpInfo.WRITE, ScalpInfo.SYSTEM, ScalpInfo.SYSTEM_Group, 0, g, now));
                }
            }
        }
        for (int ch = 0; ch < ScalpInfo.OUT_CH_MAX_USE; ch++) {
            int[] now = OutputPayload(Data.receive_ouput[ch]);
            if (!Arrays.equals(now, OutputPayload(Data.send_ouput[ch]))) {
                CopyOutput(Data.receive_ouput[ch], Data.send_ouput[ch], now);
                if (send) {
                    SendDataCommon.sendList.add(BuildFrame(ScalpInfo.WRITE, ScalpInfo.OUTPUT, ch, 0, 0, now));
                }
            }
        }
        for (int ch = 0; ch < ScalpInfo.IN_CH_MAX_USE; ch++) {
            int[] now = InputPayload(Data.receive_input[ch]);
            if (!Arrays.equals(now, InputPayload(Data.send_input[ch]))) {
                CopyInput(Data.receive_input[ch], Data.send_input[ch], now);
                if (send) {
                    SendDataCommon.sendList.add(BuildFrame(ScalpInfo.WRITE, ScalpInfo.INPUT, ch, 0, 0, now));
                }
            }
        }
    }

    // ---------------------------------------------------------------- sending

    /**
     * Writes the head of sendList and waits, at most ANSWER_WAIT_MS, for its answer (RcvFlg set
     * by ReceiveData); when the amplifier asks for it again (again_send) it is sent again, at most
     * MAX_TRIES times. The head stays in the queue: the send thread removes it.
     */
    public static void SendPackets() {
        byte[] frame;
        try {
            frame = SendDataCommon.sendList.get(0);
        } catch (IndexOutOfBoundsException e) {
            return;     // emptied meanwhile (link lost)
        }
        int tries = 0;
        do {
            SendDataCommon.again_send = false;
            SendDataCommon.RcvFlg = 0;
            ValriTix.BLE_LESend(frame);
            long end = System.currentTimeMillis() + ANSWER_WAIT_MS;
            while (SendDataCommon.RcvFlg == 0 && !SendDataCommon.again_send
                    && SendDataCommon.connect && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
            tries++;
        } while (SendDataCommon.again_send && SendDataCommon.connect && tries < MAX_TRIES);
        SendDataCommon.again_send = false;
        // A device whose version text lacks Common.MCUString (ReceiveData) is not synced.
        if (!SendDataCommon.DeviceCorrect) SendDataCommon.sendList.clear();
    }

    public static boolean isDataQueueEmpty() {
        return SendDataCommon.sendList.isEmpty();
    }

    public static boolean isBleListEmpty() {
        return SendDataCommon.sendListbufferList.isEmpty();
    }

    /** Writes the head of sendListbufferList; the send thread removes it. */
    public static void sendBleListPackage() {
        byte[] frame;
        try {
            frame = SendDataCommon.sendListbufferList.get(0);
        } catch (IndexOutOfBoundsException e) {
            return;
        }
        ValriTix.BLE_LESend(frame);
    }

    /** The status poll: a READ of the status block, answered into ReceiveData's system case 3. */
    public static void sendLedPackage() {
        if (SendDataCommon.DeviceCorrect) ValriTix.BLE_LESend(ReadFrame(ScalpInfo.SYSTEM, ScalpInfo.Light_Data, 0, null));
    }

    // ---------------------------------------------------------------- player reads

    /** Reads the current song's name (player 0x85). */
    public static void ReadCurrentMusic() {
        SendDataCommon.sendListbufferList.add(ReadFrame(ScalpInfo.PLAYER, ScalpInfo.current_music_info, 0, null));
    }

    /**
     * Starts reading the folder list from Common.CurrentListID while the player is the current
     * source, entries remain unread and no list read is pending; each answer reads the next entry
     * (ReceiveData).
     */
    public static void ReadList() {
        if (isBleListEmpty() && Common.CurrentListID <= Data.receive_player.all_ID
                && Data.receive_sys.input_source == Common.currentInputSource) {
            ReadListInfo(Common.CurrentListID);
        }
    }

    /** Reads list entry id (player 0x83; payload: id low, id high). */
    public static void ReadListInfo(int id) {
        SendDataCommon.sendListbufferList.add(ReadFrame(ScalpInfo.PLAYER, ScalpInfo.current_list,
                0, new int[]{id & 0xFF, (id >> 8) & 0xFF}));
    }

    // ---------------------------------------------------------------- factory reset

    /**
     * Sends the factory-reset command (system 0x84, payload operation_CMD 0xA0) at once (the caller drops the link right after) and puts
     * the local model back to its defaults, taken as already sent.
     */
    public static void Factoty() {
        ValriTix.BLE_LESend(BuildFrame(ScalpInfo.WRITE, ScalpInfo.SYSTEM, ScalpInfo.operation_command,
                0, 0, new int[]{ScalpInfo.operation_CMD}));
        CommonUtil.initDefault();
        CompareData(false);
    }

    // ---------------------------------------------------------------- player commands (player page)

    /**
     * A player command (player 0x84, payload the command): ScalpInfo.operation_CMD play/pause,
     * operation_CMD_A1 previous, operation_CMD_A2 next, operation_CMD_A3 next play mode.
     */
    public static void PlayerCommand(int cmd) {
        SendDataCommon.sendList.add(BuildFrame(ScalpInfo.WRITE, ScalpInfo.PLAYER, ScalpInfo.operation_command,
                0, 0, new int[]{cmd}));
    }

    /** Plays list entry id (a WRITE of player 0x83; payload: id low, id high). */
    public static void PlayMusic(int id) {
        SendDataCommon.sendList.add(BuildFrame(ScalpInfo.WRITE, ScalpInfo.PLAYER, ScalpInfo.current_list,
                0, 0, new int[]{id & 0xFF, (id >> 8) & 0xFF}));
    }
}
