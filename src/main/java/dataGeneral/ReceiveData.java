/*
 * Turns a byte stream from an attached audio device into frames and copies their fields into
 * shared static state in Data, Common and SendDataCommon. ReceiveDataProcess is fed one byte at a
 * time. It waits for a fixed header and collects the frame into Data.DataBuf, then checks the end
 * marker and XOR checksum and hands valid frames to ProcessRcvData. ProcessRcvData switches on
 * frame type, data type and channel ID. It fills channel, player and system records, asks for more
 * data through DataProcess, and sends "freshen_BroadcastReceiver" intents that carry a notify
 * code. Player and folder names are rebuilt from byte pairs through getName, intToHex and decode,
 * and music_info objects are saved with writeSD. setContext must run before any frame that
 * broadcasts or writes preferences.
 */
package dataGeneral;

import DataStructure.Data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import bt.SendDataCommon;

import com.google.gson.Gson;

import comon.Common;
import comon.ScalpInfo;
import comon.bean.file_info;
import comon.bean.music_info;

import dataGeneral.Bean.SDataBuf;

import java.util.ArrayList;
import java.util.List;

import util.fileUtils;

/**
 * Every member is static, so all callers share one parser state and one set of parsed records.
 */
public class ReceiveData {

    /**
     * Used for broadcasts and SharedPreferences. It stays null until setContext runs, so that call
     * has to come before any frame that takes a broadcasting path.
     */
    private static Context mContext;
    /**
     * Gets one music_info for each new folder name met while walking list entries. It is only
     * appended to here and never cleared.
     */
    public static List<music_info> list = new ArrayList<>();
    public static List<file_info> file_infos = new ArrayList<>();

    /**
     * The folder record being filled right now. It is written out by writeSD when the folder name
     * changes, and before it is replaced.
     */
    public static music_info music;
    /**********************************************************
     ** 功能 : 填充输出通道(3)或输入通道(2)的数据
     **********************************************************/
    public static void  FillChannelData(int dataType,int channelid,int[] Buf){
        // Payload parsing starts at index 10 because DataBuf indexes 0 to 9 hold the frame header
        // (type, device, user, data type, channel, data ID, two flags and the 16-bit length). j
        // moves forward through the payload and never goes back.
        int i = 0;
        int j = 10;

        // Nothing here checks the bounds of Buf. The caller only calls in after DataLen matches
        // the expected length for the direction and the channel ID is inside the array.
        if(dataType == ScalpInfo.OUTPUT){
            // Each EQ band uses 8 bytes in a fixed order: three 16-bit values, then shf_db and
            // type as single bytes. The loop therefore reads 8 × MAX_OUT_EQ bytes before the
            // channel fields.
            for(i=0;i<ScalpInfo.MAX_OUT_EQ;i++){
                // Values are 16-bit little-endian. Java evaluates the left operand first, so the
                // first Buf[j++] is the low byte and the second, multiplied by 256, is the high
                // byte. For example, bytes 0x10, 0x27 give 16 + 256×39 = 10000.
                Data.receive_ouput[channelid].EQ[i].freq = Buf[j++]+256*Buf[j++];
                Data.receive_ouput[channelid].EQ[i].level = Buf[j++]+256*Buf[j++];
                Data.receive_ouput[channelid].EQ[i].bw = Buf[j++]+256*Buf[j++];
                Data.receive_ouput[channelid].EQ[i].shf_db = Buf[j++];
                Data.receive_ouput[channelid].EQ[i].type = Buf[j++];
            }
            // The channel fields after the EQ bands must be read in exactly this order. Adding,
            // removing or moving one read shifts every later field by its byte count.
            Data.receive_ouput[channelid].mute = Buf[j++];
            Data.receive_ouput[channelid].polar = Buf[j++];
            Data.receive_ouput[channelid].gain = Buf[j++] + 256*Buf[j++];
            Data.receive_ouput[channelid].delay= Buf[j++] + 256*Buf[j++];
            Data.receive_ouput[channelid].reduce_threshold= Buf[j++] + 256*Buf[j++];
            Data.receive_ouput[channelid].h_freq = Buf[j++] + 256*Buf[j++];
            Data.receive_ouput[channelid].h_filter = Buf[j++];
            Data.receive_ouput[channelid].h_level = Buf[j++];
            Data.receive_ouput[channelid].l_freq = Buf[j++] + 256*Buf[j++];
            Data.receive_ouput[channelid].l_filter = Buf[j++];
            Data.receive_ouput[channelid].l_level = Buf[j++];
            // Twenty mixing levels, IN1 to IN20, one byte each, are read one after another.
            Data.receive_ouput[channelid].IN1_Vol = Buf[j++];
            Data.receive_ouput[channelid].IN2_Vol = Buf[j++];
            Data.receive_ouput[channelid].IN3_Vol = Buf[j++];
            Data.receive_ouput[channelid].IN4_Vol = Buf[j++];
            Data.receive_ouput[channelid].IN5_Vol = Buf[j++];
            Data.receive_ouput[channelid].IN6_Vol = Buf[j++];
            Data.receive_ouput[channelid].IN7_Vol = Buf[j++];
            Data.receive_ouput[channelid].IN8_Vol = Buf[j++];
            Data.receive_ouput[channelid].IN9_Vol = Buf[j++];
            Data.receive_ouput[channelid].IN10_Vol = Buf[j++];
            Data.receive_ouput[channelid].IN11_Vol = Buf[j++];
            Data.receive_ouput[channelid].IN12_Vol = Buf[j++];
            Data.receive_ouput[channelid].IN13_Vol = Buf[j++];
            Data.receive_ouput[channelid].IN14_Vol = Buf[j++];
            Data.receive_ouput[channelid].IN15_Vol = Buf[j++];
            Data.receive_ouput[channelid].IN16_Vol = Buf[j++];
            Data.receive_ouput[channelid].IN17_Vol = Buf[j++];
            Data.receive_ouput[channelid].IN18_Vol = Buf[j++];
            Data.receive_ouput[channelid].IN19_Vol = Buf[j++];
            Data.receive_ouput[channelid].IN20_Vol = Buf[j++];
            // The all-pass settings close the output layout: type and Q as one byte each, then a
            // 16-bit frequency.
            Data.receive_ouput[channelid].All_Pass_Type = Buf[j++];
            Data.receive_ouput[channelid].All_Pass_Q = Buf[j++];
            Data.receive_ouput[channelid].All_Pass_Hz = Buf[j++]+ 256*Buf[j++];
        }else if(dataType == ScalpInfo.INPUT){
            // Input channels use the same 8-byte band layout as outputs, with MAX_IN_EQ bands.
            for(i=0;i<ScalpInfo.MAX_IN_EQ;i++){
                Data.receive_input[channelid].EQ[i].freq = Buf[j++]+256*Buf[j++];
                Data.receive_input[channelid].EQ[i].level = Buf[j++]+256*Buf[j++];
                Data.receive_input[channelid].EQ[i].bw = Buf[j++]+256*Buf[j++];
                Data.receive_input[channelid].EQ[i].shf_db = Buf[j++];
                Data.receive_input[channelid].EQ[i].type = Buf[j++];
            }
            // Four single-byte input settings come right after the EQ bands.
            Data.receive_input[channelid].feedback = Buf[j++];
            Data.receive_input[channelid].VocalCut = Buf[j++];
            Data.receive_input[channelid].echo = Buf[j++];
            Data.receive_input[channelid].effect = Buf[j++];
            Data.receive_input[channelid].delay = Buf[j++]+256*Buf[j++];
            Data.receive_input[channelid].Valume = Buf[j++]+256*Buf[j++];
            Data.receive_input[channelid].mute = Buf[j++];
            // The three none fields still use one byte each so that h_freq and l_freq land on
            // their correct offsets.
            Data.receive_input[channelid].none0 =Buf[j++];
            Data.receive_input[channelid].none1 =Buf[j++];
            Data.receive_input[channelid].none2 =Buf[j++];
            Data.receive_input[channelid].h_freq = Buf[j++]+256*Buf[j++];
            Data.receive_input[channelid].l_freq = Buf[j++]+256*Buf[j++];
        }
    }
    /**********************************************************
     ** 功能 : 处理收到的命令
     **********************************************************/

    public static void ProcessRcvData() {
        // highByteCount is used only for user group names. j is reused as a backward index when
        // trimming trailing spaces.
        int i,j,highByteCount;
        Intent intent;

        // FrameType, DataType, ChannelID and DataLen come from SDataBuf, which ReceiveDataProcess
        // filled just before calling in. The payload is read straight from Data.DataBuf starting
        // at index 10.
        switch (SDataBuf.FrameType){
            case ScalpInfo.DATA_ACK:
                switch(SDataBuf.DataType){
                    case ScalpInfo.INPUT:
                        // The length and range checks together protect FillChannelData, which
                        // reads fixed offsets with no bounds checks. A frame of the wrong size is
                        // dropped, but RcvFlg is still set further down.
                        if(SDataBuf.DataLen == ScalpInfo.IN_LEN
                                && SDataBuf.ChannelID >= 0 && SDataBuf.ChannelID < Data.receive_input.length){ //长度对上才有效
                            FillChannelData(ScalpInfo.INPUT,SDataBuf.ChannelID,Data.DataBuf);
                        }
                        break;
                    case ScalpInfo.OUTPUT:
                        if(SDataBuf.DataLen == ScalpInfo.OUT_LEN
                                && SDataBuf.ChannelID >= 0 && SDataBuf.ChannelID < Data.receive_ouput.length){ //长度对上才有效
                            FillChannelData(ScalpInfo.OUTPUT,SDataBuf.ChannelID,Data.DataBuf);
                        }
                        break;
                    case ScalpInfo.PLAYER:

                        // PLAYER frames are split by ChannelID into list entry, player version and
                        // current song name.
                        switch(SDataBuf.ChannelID){
                            case ScalpInfo.current_list:
                                // While reset_click is set, the frame's contents are ignored and
                                // the current list entry is asked for again. The count goes 1, 2,
                                // 3, 4, and on the fourth ignored frame (count > 3) the flag and
                                // count are reset.
                                if (Common.reset_click) {
                                    Common.reset_count++;
                                    DataProcess.ReadListInfo(Common.CurrentListID);
                                    if (Common.reset_count > 3) {
                                        Common.reset_click = false;
                                        Common.reset_count = 0;
                                    }
                                    break;
                                }

                                // Layout of the list entry payload: 10–11 current duration, 12–13
                                // total duration, 14–15 file ID, 16–17 entry count, 18–19 list ID,
                                // 20 not read, 21 play state, 22 online flag, 23 folder name
                                // length. The folder name bytes come next, then the document
                                // length and the document name bytes.
                                Data.receive_player.current_duration = Data.DataBuf[10] + (Data.DataBuf[11]*256);
                                Data.receive_player.total_duration = Data.DataBuf[12] + (Data.DataBuf[13]*256);

                                Data.receive_player.fileId = Data.DataBuf[14] + (Data.DataBuf[15]*256);

                                Data.receive_player.all_ID = Data.DataBuf[16] + (Data.DataBuf[17]*256);

                                Data.receive_player.current_list_ID = Data.DataBuf[18] + (Data.DataBuf[19]*256);
                                // The device's own list ID replaces the local counter, so the
                                // increment below moves on from the entry just received, not from
                                // a stale local value.
                                Common.CurrentListID = Data.receive_player.current_list_ID;


                                // device_busyFlag is set to 0 here and not changed before it is
                                // checked below, so on this path the list counter is always
                                // advanced.
                                Data.receive_player.device_busyFlag = 0;
                                Data.receive_player.play_state = Data.DataBuf[21];
                                Data.receive_player.device_online = Data.DataBuf[22];
                                // The declared length is clamped to the range 0 to min(buffer
                                // capacity, DataBuf.length − 25). That keeps both the copy and the
                                // following document-length byte at 24 + length inside DataBuf.
                                // For example, a declared 200 with a 64-slot buffer and a 100-byte
                                // DataBuf gives min(200, min(64, 75)) = 64.
                                Data.receive_player.bt_foldername_length = Math.max(0, Math.min(Data.DataBuf[23],
                                        Math.min(Data.receive_player.bt_foldername_buf.length, Data.DataBuf.length - 25)));

                                for(i=0;i<Data.receive_player.bt_foldername_length;i++){
                                    Data.receive_player.bt_foldername_buf[i] = Data.DataBuf[24+i];
                                }
                                // The name is rebuilt from little-endian byte pairs, so an odd
                                // length leaves the last byte unused.
                                Data.receive_player.bt_foldername = getName(Data.receive_player.bt_foldername_length,Data.receive_player.bt_foldername_buf);

                                // The document length byte comes right after the folder name
                                // bytes. The clamp with DataBuf.length − 25 − folderLen keeps the
                                // last copied index, 25 + i + folderLen, inside the buffer.
                                Data.receive_player.bt_document_length = Math.max(0, Math.min(Data.DataBuf[24+Data.receive_player.bt_foldername_length],
                                        Math.min(Data.receive_player.bt_document_buf.length,
                                                Data.DataBuf.length - 25 - Data.receive_player.bt_foldername_length)));
                                for(i=0;i<Data.receive_player.bt_document_length;i++){
                                    Data.receive_player.bt_document_buf[i] = Data.DataBuf[25+i+Data.receive_player.bt_foldername_length];
                                }
                                Data.receive_player.bt_document = getName(Data.receive_player.bt_document_length,Data.receive_player.bt_document_buf);


                                // This tests the raw declared length, not the clamped one. When it
                                // is zero the entry is not used and the same list entry is asked
                                // for again.
                                if (Data.DataBuf[23]>0) {

                                    if (Data.receive_player.device_online == 1) {
                                        // name_count is shared with the Light_Data path. The
                                        // current song is only read again on every fourth counted
                                        // frame, and only when the reported file ID differs from
                                        // Common.CurrentID.
                                        Common.name_count++;
                                        if (Common.name_count > 3) {
                                            Common.name_count = 0;
                                            if (Common.CurrentID != Data.receive_player.fileId) {
                                                Common.CurrentID = Data.receive_player.fileId;
                                                Data.receive_player.current_ID = Common.CurrentID;
                                                DataProcess.ReadCurrentMusic();
                                            }
                                        }

                                        // The list is walked one entry at a time, up to the
                                        // reported entry count. Once the counter is past all_ID,
                                        // the pending send list is cleared instead.
                                        if (Common.CurrentListID <= Data.receive_player.all_ID) {

                                            // A new folder name closes the previous folder record,
                                            // writing it with writeSD, and starts a new one that
                                            // is added to list. Repeated frames with the same
                                            // folder name reuse the current record.
                                            if (!Common.folder_name_temp.equals(Data.receive_player.bt_foldername)){
                                                Common.folder_name_temp = Data.receive_player.bt_foldername;

                                                if (music != null) {
                                                    writeSD(music);
                                                }
                                                music = new music_info();
                                                music.music_name = Data.receive_player.bt_foldername;
                                                list.add(music);
                                            }

                                            if (music != null){
                                                // Only a change from the last stored document name
                                                // adds a file entry, so the same document name
                                                // arriving twice in a row is recorded once.
                                                if(!Common.file_name_temp.equals(Data.receive_player.bt_document)) {
                                                    file_info file = new file_info();
                                                    Common.file_name_temp = file.file_name = Data.receive_player.bt_document;
                                                    file.current_music_Id = Data.receive_player.current_list_ID;
                                                    music.file_info_name.add(file);

                                                    // When the last entry is reached, the open folder is
                                                    // written and all_ID is saved in private preferences
                                                    // under Common.MusicAllID with key Common.allID.
                                                    // apply() writes asynchronously.
                                                    if (Common.CurrentListID == Data.receive_player.all_ID) {
                                                        writeSD(music);

                                                        Common.saveLocalAllID = Data.receive_player.all_ID;
                                                        SharedPreferences.Editor editor = mContext.getSharedPreferences(Common.MusicAllID, Context.MODE_PRIVATE).edit();
                                                        editor.putInt(Common.allID,Data.receive_player.all_ID);
                                                        editor.apply();
                                                    }
                                                }

                                            }

                                            // Asks for the next entry. For example, with all_ID 3,
                                            // a reply for list ID 3 writes the folder, moves the
                                            // counter to 4 and sends no further request.
                                            if (Data.receive_player.device_busyFlag == 0) {
                                                Common.CurrentListID++;
                                            }
                                            if (Common.CurrentListID <= Data.receive_player.all_ID) {
                                                DataProcess.ReadListInfo(Common.CurrentListID);
                                            }
                                            // notify 6 is broadcast after each list entry handled
                                            // while the walk is still in range.
                                            intent = new Intent();
                                            intent.setAction("freshen_BroadcastReceiver");
                                            intent.putExtra("notify", 6);
                                            mContext.sendBroadcast(intent);
                                        } else {
                                            SendDataCommon.sendList.clear();
                                        }

                                    }
                                }else{
                                    //文件夹名为空，重新读取当前列表项
                                    DataProcess.ReadListInfo(Common.CurrentListID);
                                }
                                break;

                            case ScalpInfo.BT_SOFT_VERSION:
                                // The player version is built from three decimal numbers joined by
                                // dots. For example, bytes 1, 2, 3 give "1.2.3".
                                Common.About_Bt_version = Data.DataBuf[10] + "."
                                        + Data.DataBuf[11] + "."
                                        + Data.DataBuf[12];

                                break;

                            case ScalpInfo.current_music_info:

                                // The song name length is at index 10 and its bytes start at 11.
                                // The length is clamped to the buffer size and to what DataBuf can
                                // still supply.
                                Data.receive_player.current_song_name_length = Math.max(0, Math.min(Data.DataBuf[10],
                                        Math.min(Data.receive_player.current_song_buf.length, Data.DataBuf.length - 11)));
                                for(i=0;i<Data.receive_player.current_song_name_length;i++){
                                    Data.receive_player.current_song_buf[i] = Data.DataBuf[11+i];
                                }
                                Data.receive_player.current_song_name = getName(Data.receive_player.current_song_name_length,Data.receive_player.current_song_buf);

                                if(Common.CurrentName != Data.receive_player.current_song_name){
                                    Common.CurrentName = Data.receive_player.current_song_name;
                                }

                                break;
                            default:
                                break;
                        }
                        break;

                    case ScalpInfo.SYSTEM:
                        switch(SDataBuf.ChannelID){
                            case ScalpInfo.Light_Data:
                                // Byte 10 is the input source. It is copied into both receive_sys
                                // and send_sys so outgoing state matches the device, and notify 4
                                // is broadcast only when it changes.
                                if (Common.inputsource_temp != Data.DataBuf[10]) {
                                    Common.inputsource_temp = Data.DataBuf[10];
                                    Data.receive_sys.input_source = Common.inputsource_temp;
                                    Data.send_sys.input_source = Common.inputsource_temp;
                                    intent = new Intent();
                                    intent.setAction("freshen_BroadcastReceiver");
                                    intent.putExtra("notify",4);
                                    mContext.sendBroadcast(intent);
                                }

                                // 手动调节音量后，等待若干帧再接受设备上报的音量
                                if (Common.main_vol_click) {
                                    // After a manual volume change, the reported volume at bytes
                                    // 11–12 is ignored for four frames. On the fifth (count
                                    // reaches 5) the flag is cleared and the value is taken if it
                                    // differs, which broadcasts notify 5.
                                    Common.main_vol_count++;
                                    if (Common.main_vol_count >= 5) {
                                        Common.main_vol_count = 0;
                                        Common.main_vol_click = false;
                                        if (Common.main_vol_temp != Data.DataBuf[11] + (Data.DataBuf[12]*256)) {
                                            Common.main_vol_temp = Data.DataBuf[11] + (Data.DataBuf[12]*256);
                                            Data.receive_sys.main_vol = Common.main_vol_temp;
                                            Data.send_sys.main_vol = Common.main_vol_temp;
                                            intent = new Intent();
                                            intent.setAction("freshen_BroadcastReceiver");
                                            intent.putExtra("notify",5);
                                            mContext.sendBroadcast(intent);
                                        }
                                    }
                                } else if (Common.main_vol_temp != Data.DataBuf[11] + (Data.DataBuf[12]*256)) {
                                    Common.main_vol_temp = Data.DataBuf[11] + (Data.DataBuf[12]*256);
                                    Data.receive_sys.main_vol = Common.main_vol_temp;
                                    Data.send_sys.main_vol = Common.main_vol_temp;
                                    intent = new Intent();
                                    intent.setAction("freshen_BroadcastReceiver");
                                    intent.putExtra("notify",5);
                                    mContext.sendBroadcast(intent);
                                }

                                // The mute flag at byte 13 uses the same five-frame hold-off after
                                // a manual mute change, with its own counter and the same notify
                                // 5.
                                if (Common.main_mute_click) {
                                    Common.main_mute_count++;
                                    if (Common.main_mute_count >= 5) {
                                        Common.main_mute_count = 0;
                                        Common.main_mute_click = false;
                                        if (Common.mute_vol_temp != Data.DataBuf[13]) {
                                            Common.mute_vol_temp = Data.DataBuf[13];
                                            Data.receive_sys.MainvolMuteFlg = Common.mute_vol_temp;
                                            Data.send_sys.MainvolMuteFlg = Common.mute_vol_temp;
                                            intent = new Intent();
                                            intent.setAction("freshen_BroadcastReceiver");
                                            intent.putExtra("notify",5);
                                            mContext.sendBroadcast(intent);
                                        }
                                    }
                                } else if (Common.mute_vol_temp != Data.DataBuf[13]) {
                                    Common.mute_vol_temp = Data.DataBuf[13];
                                    Data.receive_sys.MainvolMuteFlg = Common.mute_vol_temp;
                                    Data.send_sys.MainvolMuteFlg = Common.mute_vol_temp;
                                    intent = new Intent();
                                    intent.setAction("freshen_BroadcastReceiver");
                                    intent.putExtra("notify",5);
                                    mContext.sendBroadcast(intent);
                                }

                                // The rest of this status frame: 14–15 current ID, 16–17 entry
                                // count, 18–21 durations, 22 online flag, 23 play mode, 24 play
                                // state.
                                Data.receive_player.current_ID = Data.DataBuf[14] + (Data.DataBuf[15]*256);

                                Data.receive_player.all_ID = Data.DataBuf[16] + (Data.DataBuf[17]*256);

                                Data.receive_player.current_duration = Data.DataBuf[18] + (Data.DataBuf[19]*256);
                                Data.receive_player.total_duration = Data.DataBuf[20] + (Data.DataBuf[21]*256);

                                Data.receive_player.device_online = Data.DataBuf[22];

                                Data.receive_player.play_mode = Data.DataBuf[23];
                                Data.receive_player.play_state = Data.DataBuf[24];

                                Common.name_count++;
                                if(Common.name_count>3) {
                                    Common.name_count = 0;

                                    // The current song is read again only when the ID changed, the
                                    // device is online and the reported input source equals
                                    // Common.currentInputSource.
                                    if (Common.CurrentID != Data.receive_player.current_ID
                                            && Data.receive_player.device_online == 1 && Data.receive_sys.input_source == Common.currentInputSource) {
                                        Common.CurrentID = Data.receive_player.current_ID;
                                        DataProcess.ReadCurrentMusic();

                                    }
                                }
                                // A list read is asked for on every Light_Data frame. notify 6 is
                                // sent only when the source matches Common.currentInputSource.
                                DataProcess.ReadList();
                                if(Data.receive_sys.input_source == Common.currentInputSource){
                                    intent = new Intent();
                                    intent.setAction("freshen_BroadcastReceiver");
                                    intent.putExtra("notify",6);
                                    mContext.sendBroadcast(intent);
                                }

                                break;

                            case ScalpInfo.SYSTEM_Group:
                                // UserID picks the group slot. An out-of-range ID drops the frame
                                // before any copy.
                                if(SDataBuf.UserID < 0 || SDataBuf.UserID >= Data.receive_sys.UserGroup.length){
                                    break;
                                }
                                if(Data.DataBuf.length > 13){
                                    highByteCount = 0;
                                    // Copies the 13 name bytes from indexes 10–22 into the slot
                                    // and counts bytes at or above 0xA0, which the existing
                                    // comments treat as halves of double-byte characters. For
                                    // example, five such bytes with byte 12 among them zero out
                                    // byte 12.
                                    for(i=0;i<13;i++){
                                        Data.receive_sys.UserGroup[SDataBuf.UserID][i] = (char)Data.DataBuf[i+10];

                                        if((Data.receive_sys.UserGroup[SDataBuf.UserID][i] & 0xFF) >= 0xA0){  //统计高位字节
                                            highByteCount++;
                                        }
                                    }
                                    if(highByteCount % 2 == 1){ //高位字节为奇数个时，末尾可能是半个汉字
                                        if((Data.receive_sys.UserGroup[SDataBuf.UserID][12] &0xFF)>= 0xA0){  //舍弃末尾的半个汉字
                                            Data.receive_sys.UserGroup[SDataBuf.UserID][12] = 0;
                                        }
                                    }
                                }else{
                                    for(i=0;i<13;i++){
                                        Data.receive_sys.UserGroup[SDataBuf.UserID][i] = (char)Data.DataBuf[i+10];
                                    }
                                }

                                // Scans back from index 12 past trailing spaces (32). Everything
                                // after the last non-space is zeroed. If the whole name is spaces,
                                // j ends at −1 and all 13 slots are zeroed.
                                j = 12;
                                while(j >= 0){
                                    if(Data.receive_sys.UserGroup[SDataBuf.UserID][j] != 32) //不为空格
                                        break;
                                    j--;
                                }
                                for(i=j+1;i<13;i++){
                                    Data.receive_sys.UserGroup[SDataBuf.UserID][i] = 0x00;
                                }

                                break;

                            case ScalpInfo.SOFT_VERSION:
                                // The version is 17 characters taken from bytes 10–26. A match
                                // with Common.MCUString marks the device as correct, asks for
                                // synchronisation and broadcasts notify 0. A mismatch returns at
                                // once, so RcvFlg is not set for this frame.
                                char[] version = new char[17];
                                for(i = 0;i<version.length;i++){
                                    version[i] = (char) Data.DataBuf[i+10];
                                }
                                Common.DeviceVerString = String.valueOf(version);
                                if(Common.DeviceVerString.contains(Common.MCUString)){
                                    SendDataCommon.DeviceCorrect = true;
                                    Common.need_synchronous = true;
                                    intent = new Intent();
                                    intent.setAction("freshen_BroadcastReceiver");
                                    intent.putExtra("notify",0);
                                    mContext.sendBroadcast(intent);
                                }else{
                                    SendDataCommon.DeviceCorrect = false;
                                    return;
                                }

                                break;

                            case ScalpInfo.SYSTEM_DATA_Mixer:  //04 97 //加密设置
                                Data.receive_sys.Autosource = Data.DataBuf[10];
                                Data.receive_sys.attenuation = Data.DataBuf[11];
                                Data.receive_sys.BootSource = Data.DataBuf[12];
                                Data.receive_sys.SourBit = Data.DataBuf[13];
                                // The password is 32-bit little-endian from bytes 14–17. For
                                // example, 01 00 00 00 gives 1. If byte 17 is 128 or more the int
                                // becomes negative, but it is still nonzero, so Encrypt is still
                                // set.
                                Data.receive_sys.Pawss =Data.DataBuf[14]+(Data.DataBuf[15]*256)+(Data.DataBuf[16]*256*256)+(Data.DataBuf[17]*256*256*256);
                                if(Data.receive_sys.Pawss!=0){
                                    Common.Encrypt = true;
                                }else{
                                    Common.Encrypt = false;
                                }
                                break;
                            case ScalpInfo.SYSTEM_DATA_TYPE_1:
                                // Twelve speaker types, one byte each, at 10–21. Bytes 22–25 are
                                // placeholders, and 26–33 hold four 16-bit little-endian dynamic
                                // EQ values.
                                Data.receive_sys.out1_spk_type = Data.DataBuf[10];
                                Data.receive_sys.out2_spk_type = Data.DataBuf[11];
                                Data.receive_sys.out3_spk_type = Data.DataBuf[12];
                                Data.receive_sys.out4_spk_type = Data.DataBuf[13];
                                Data.receive_sys.out5_spk_type = Data.DataBuf[14];
                                Data.receive_sys.out6_spk_type = Data.DataBuf[15];
                                Data.receive_sys.out7_spk_type = Data.DataBuf[16];
                                Data.receive_sys.out8_spk_type = Data.DataBuf[17];
                                Data.receive_sys.out9_spk_type = Data.DataBuf[18];
                                Data.receive_sys.out10_spk_type = Data.DataBuf[19];
                                Data.receive_sys.out11_spk_type = Data.DataBuf[20];
                                Data.receive_sys.out12_spk_type = Data.DataBuf[21];

                                Data.receive_sys.none2 =Data.DataBuf[22];
                                Data.receive_sys.none3 =Data.DataBuf[23];
                                Data.receive_sys.none4 =Data.DataBuf[24];
                                Data.receive_sys.none5 =Data.DataBuf[25];

                                Data.receive_sys.DynamicEQHolder = Data.DataBuf[26]+(Data.DataBuf[27]*256);
                                Data.receive_sys.DynamicEQQ = Data.DataBuf[28]+(Data.DataBuf[29]*256);
                                Data.receive_sys.DynamicEQHz = Data.DataBuf[30]+(Data.DataBuf[31]*256);
                                Data.receive_sys.DynamicEQdb = Data.DataBuf[32]+(Data.DataBuf[33]*256);

                                break;
                            case ScalpInfo.SYSTEM_NOISE:
                                // Eight single-byte settings at indexes 10–17.
                                Data.receive_sys.Plawbackmoder = Data.DataBuf[10];
                                Data.receive_sys.Shutdowndelay = Data.DataBuf[11];
                                Data.receive_sys.Waitmode = Data.DataBuf[12];
                                Data.receive_sys.Noise = Data.DataBuf[13];
                                Data.receive_sys.language = Data.DataBuf[14];
                                Data.receive_sys.Reverse = Data.DataBuf[15];
                                Data.receive_sys.CEffect = Data.DataBuf[16];
                                Data.receive_sys.SEffect = Data.DataBuf[17];
                                break;
                            case ScalpInfo.SYSTEM_DATA:
                                // Source and source definition are single bytes, the main volume
                                // is 16-bit at 12–13, and the other fields are single bytes up to
                                // index 17.
                                Data.receive_sys.input_source = Data.DataBuf[10];
                                Data.receive_sys.SourceDefine = Data.DataBuf[11];
                                Data.receive_sys.main_vol    = Data.DataBuf[12]+(Data.DataBuf[13]*256);
                                Data.receive_sys.noisegate_t         = Data.DataBuf[14];
                                Data.receive_sys.MainvolMuteFlg=Data.DataBuf[15];
                                Data.receive_sys.SYS_CH_modle= Data.DataBuf[16];
                                Data.receive_sys.none1 = Data.DataBuf[17];
                                break;
                            case ScalpInfo.SYSTEM_INPUT_VOL:
                                // Six source volumes at 10–15, then two placeholder bytes.
                                Data.receive_sys.HighLevelVol = Data.DataBuf[10];
                                Data.receive_sys.LowlevelVol = Data.DataBuf[11];
                                Data.receive_sys.BluetoothVol = Data.DataBuf[12];
                                Data.receive_sys.DigitVol    = Data.DataBuf[13];
                                Data.receive_sys.PlayerVol= Data.DataBuf[14];
                                Data.receive_sys.UsbAudioVol           = Data.DataBuf[15];
                                Data.receive_sys.none10 =Data.DataBuf[16];
                                Data.receive_sys.none11 =Data.DataBuf[17];
                                break;
                            default:
                                break;
                        }

                        break;
                }
                // Setting RcvFlg tells the sending side a reply arrived. It is set for every
                // DATA_ACK that does not return early, even when the payload was rejected by a
                // length check.
                SendDataCommon.RcvFlg = 1;
                break;
            case ScalpInfo.RIGHT_ACK:
                SendDataCommon.RcvFlg = 1;
                break;
            case ScalpInfo.ERROR_ACK:
                // An error reply asks for a resend and clears RcvFlg, so the sender does not count
                // it as a received reply.
                SendDataCommon.again_send = true;
                SendDataCommon.RcvFlg = 0;
                break;
        }
    }
    /**********************************************************
     ** 功能 : 逐字节接收数据并校验整帧
     **********************************************************/

    public static void ReceiveDataProcess(int dat) {
        // State is kept across calls in SendDataCommon. BaotouCnt counts consecutive 0xA2 bytes,
        // and Baotou_Pass opens once SDataBuf.FrameStar arrives right after exactly three of them.
        // For example, A2 A2 A2 FrameStar passes, but A2 A2 A2 A2 FrameStar resets the count.
        int checksum,checksumIndex;

        if(!SendDataCommon.Baotou_Pass){
            if(dat == 0xA2){
                SendDataCommon.BaotouCnt++;
            }else if((dat == SDataBuf.FrameStar) && (SendDataCommon.BaotouCnt == 3)){
                SendDataCommon.Baotou_Pass = true;
            }else{
                SendDataCommon.BaotouCnt = 0;
            }
            // DataCnt stays at 0 while the header is being sought, so each accepted frame fills
            // DataBuf from index 0, the frame type.
            SendDataCommon.DataCnt = 0;
        }else{
            SendDataCommon.BaotouCnt = 0;
            // A frame longer than DataBuf is abandoned. The parser goes back to seeking a header
            // and a resend is flagged.
            if(SendDataCommon.DataCnt >= Data.DataBuf.length){
                SendDataCommon.Baotou_Pass = false;
                SendDataCommon.DataCnt = 0;
                SendDataCommon.again_send = true;
                return;
            }
            Data.DataBuf[SendDataCommon.DataCnt] = dat;
            SendDataCommon.DataCnt++;
            // After FrameStar a frame is DataLen + 12 bytes: 10 header bytes, the payload, the
            // checksum at DataLen + 10, the end marker at DataLen + 11, and bytes up to DataLen +
            // 11 counted. For example, DataLen 8 gives 20 bytes, checksum at 18 and end marker at
            // 19.
            if(SendDataCommon.DataCnt >= ((Data.DataBuf[8]+(Data.DataBuf[9]*256)) + 16 - 4)){
                SDataBuf.FrameType = Data.DataBuf[0];
                SDataBuf.DeviceID = Data.DataBuf[1];
                SDataBuf.UserID = Data.DataBuf[2];

                SDataBuf.DataType = Data.DataBuf[3];
                SDataBuf.ChannelID = Data.DataBuf[4];
                SDataBuf.DataID = Data.DataBuf[5];
                SDataBuf.PCFadeInFadeOutFlg= Data.DataBuf[6];
                SDataBuf.PcCustom= Data.DataBuf[7];
                SDataBuf.DataLen = (Data.DataBuf[8]+(Data.DataBuf[9]*256));
                SDataBuf.CheckSum = Data.DataBuf[SDataBuf.DataLen + 16 - 6];
                SDataBuf.FrameEnd = Data.DataBuf[SDataBuf.DataLen + 16 - 5];
                // Header seeking starts again before validation, so the next byte is treated as a
                // possible header byte whether this frame passes or fails.
                SendDataCommon.Baotou_Pass = false;

                // The checksum is the XOR of every byte before the checksum index, header and
                // payload included. For example, bytes 0x01, 0x02, 0x04 give 0x07.
                checksum = 0x00;
                checksumIndex = SDataBuf.DataLen + 16 - 6;
                for(int r=0;r<checksumIndex;r++){
                    checksum ^= Data.DataBuf[r];
                }
                // Both the end marker and the checksum must match before the frame is handled.
                // Otherwise only the resend flag is set.
                if((SDataBuf.FrameEnd == ScalpInfo.FrameEnd) && (checksum == SDataBuf.CheckSum)){
                    ProcessRcvData();
                }else{
                    SendDataCommon.again_send = true;
                }
            }
        }

    }

    /*---- 解码一个指定的字符串。 ----*/
    public static String decode(String s) {
        if (s == null)
            return null;

        StringBuffer buf = new StringBuffer();

        int len = s.length();

        for (int i = 0; i < len; i++) {
            // i < len − 5 makes sure all four hex digits exist. A backslash too close to the end
            // is copied literally.
            if (s.charAt(i) == '\\' && i < len - 5 && (s.charAt(i + 1) == 'u' || s.charAt(i + 1) == 'U')) {

                int num;

                try {
                    num = Integer.parseInt(s.substring(i + 2, i + 6), 16);

                    buf.append(((char) num));

                    // Skips the 'u' and four digits. The loop's own i++ then moves past the last
                    // digit.
                    i += 5;

                } catch (NumberFormatException nfe) {
                    buf.append(s.charAt(i));
                }
            } else {
                buf.append(s.charAt(i));
            }
        }

        return buf.toString();
    }
    //----------------------------------------------------------------------------
    private static String getName(int NameLen, int[] buf) {
        String escaped = "";

        // NameLen/2 pairs are used, so a trailing odd byte is dropped.
        for(int i = 0; i < NameLen/2; i++){
            escaped += "\\u";
            // The high byte (odd index) is written first. When it is zero, "00" stands in for its
            // empty hex string.
            if(buf[i*2+1] == 0){
                escaped += "00";
            }
            escaped += intToHex(buf[i*2+1]);
            escaped += intToHex(buf[i*2]);

            // The low byte's "00" is added after its empty hex string. Both give the same result
            // because the other byte's text is already complete.
            if(buf[i*2] == 0){
                escaped +="00";
            }
        }
        return decode(escaped);
    }
    /****************************************************************
     * 函数名: intToHex
     * 功能  : 将十进制数字转换为十六进制数字字符串
     * 参数  : 十进制的数
     * 返回值: 十六进制的数的字符串
     * *****************************************************************/
    private static String intToHex(int value) {
        // Builds the hex digits least significant first by dividing by 16 again and again, then
        // reverses them. For example, 255 gives "FF" and 10 gives "A", padded to "0A". Zero gives
        // an empty string because the loop never runs.
        char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        StringBuffer stringBuffer = new StringBuffer();
        int mod;
        while (value != 0) {
            mod = value % 16;
            stringBuffer.append(digits[mod]);
            value = value / 16;
        }
        String result = stringBuffer.reverse().toString();
        // Only a single non-empty digit is padded, so values 1–15 always give two characters.
        if (!result.equals("") && result.length() < 2)
            result = '0' + result;
        return result;
    }

    /**
     * Must be called before any frame that broadcasts or saves preferences, since those paths use
     * mContext directly.
     */
    public static void setContext(Context context) {
        mContext = context;
    }

    public static void writeSD(music_info info) {

        // The record is turned into JSON with Gson, printed to standard output, and passed to
        // fileUtils.writeString2File wrapped in "-------" and ">>>>>>" markers, using
        // fileUtils.APP_DIR and fileUtils.fileName.
        Gson gson = new Gson();
        String jsonString = gson.toJson(info);
        System.out.println("序列化："+jsonString);
        fileUtils.writeString2File(fileUtils.APP_DIR,fileUtils.fileName,"-------"+jsonString+">>>>>>");

    }

}
