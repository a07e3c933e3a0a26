/*
 * Fills shared static state in Data and Common: it copies output speaker types into
 * Common.ChannelType, decodes flat int tables from Mac_hy into per-channel input and output
 * settings, and loads UI label arrays from string resources. initDefault is the entry point for
 * defaults: it decodes every output and input channel through FillDefaultChannelData, calls
 * ManageUtil for each output right after decoding it, then copies the decoded EQ bands into the
 * default and bypass sets. The label setters write fixed slots, so each target array must be at
 * least that long.
 */
package dataGeneral;

import DataStructure.Data;

import android.content.Context;

import com.dsp.hy.R;

import comon.Common;
import comon.ScalpInfo;

import mac.Mac_hy;

public class CommonUtil {

    /**
     * 暫存output channel type (spk)
     */
    public static void FillChannelType() {
        Common.ChannelType[0] = Data.receive_sys.out1_spk_type;
        Common.ChannelType[1] = Data.receive_sys.out2_spk_type;
        Common.ChannelType[2] = Data.receive_sys.out3_spk_type;
        Common.ChannelType[3] = Data.receive_sys.out4_spk_type;
        Common.ChannelType[4] = Data.receive_sys.out5_spk_type;
        Common.ChannelType[5] = Data.receive_sys.out6_spk_type;
        Common.ChannelType[6] = Data.receive_sys.out7_spk_type;
        Common.ChannelType[7] = Data.receive_sys.out8_spk_type;
        Common.ChannelType[8] = Data.receive_sys.out9_spk_type;
        Common.ChannelType[9] = Data.receive_sys.out10_spk_type;
        Common.ChannelType[10] = Data.receive_sys.out11_spk_type;
        Common.ChannelType[11] = Data.receive_sys.out12_spk_type;
    }

    /**
     * Decodes one channel from receive_data into Data.receive_ouput when data_type is 3 or
     * Data.receive_input when it is 2; any other data_type writes nothing. Entries are read
     * strictly in sequence through index, so the field order here must match the table layout
     * exactly, and a table shorter than the layout throws ArrayIndexOutOfBoundsException.
     */
    public static void FillDefaultChannelData(int data_type, int channel, int[] receive_data) {
        int index = 0;
        switch (data_type) {
            case ScalpInfo.OUTPUT:
                for (int i = 0; i < ScalpInfo.MAX_OUT_EQ; i++) {
                    // Two-entry fields are little-endian, low byte first: entries 16 and 39 give
                    // 16 + 39 * 256 = 10000. This relies on Java evaluating the left index++
                    // before the right one.
                    Data.receive_ouput[channel].EQ[i].freq = receive_data[index++] + receive_data[index++] * 256;
                    Data.receive_ouput[channel].EQ[i].level = receive_data[index++] + receive_data[index++] * 256;
                    Data.receive_ouput[channel].EQ[i].bw = receive_data[index++] + receive_data[index++] * 256;
                    Data.receive_ouput[channel].EQ[i].shf_db = receive_data[index++];
                    Data.receive_ouput[channel].EQ[i].type = receive_data[index++];
                }
                // After 31 bands of 8 entries each the index is 248; the fields below take 40
                // more, so an output table needs at least 288 entries.
                Data.receive_ouput[channel].mute = receive_data[index++];
                Data.receive_ouput[channel].polar = receive_data[index++];
                Data.receive_ouput[channel].gain = receive_data[index++] + receive_data[index++] * 256;
                Data.receive_ouput[channel].delay = receive_data[index++] + receive_data[index++] * 256;
                Data.receive_ouput[channel].reduce_threshold = receive_data[index++] + receive_data[index++] * 256;
                Data.receive_ouput[channel].h_freq = receive_data[index++] + receive_data[index++] * 256;
                Data.receive_ouput[channel].h_filter = receive_data[index++];
                Data.receive_ouput[channel].h_level = receive_data[index++];
                Data.receive_ouput[channel].l_freq = receive_data[index++] + receive_data[index++] * 256;
                Data.receive_ouput[channel].l_filter = receive_data[index++];
                Data.receive_ouput[channel].l_level = receive_data[index++];
                // One entry per input mix volume, IN1 through IN20, in that order.
                Data.receive_ouput[channel].IN1_Vol = receive_data[index++];
                Data.receive_ouput[channel].IN2_Vol = receive_data[index++];
                Data.receive_ouput[channel].IN3_Vol = receive_data[index++];
                Data.receive_ouput[channel].IN4_Vol = receive_data[index++];
                Data.receive_ouput[channel].IN5_Vol = receive_data[index++];
                Data.receive_ouput[channel].IN6_Vol = receive_data[index++];
                Data.receive_ouput[channel].IN7_Vol = receive_data[index++];
                Data.receive_ouput[channel].IN8_Vol = receive_data[index++];
                Data.receive_ouput[channel].IN9_Vol = receive_data[index++];
                Data.receive_ouput[channel].IN10_Vol = receive_data[index++];
                Data.receive_ouput[channel].IN11_Vol = receive_data[index++];
                Data.receive_ouput[channel].IN12_Vol = receive_data[index++];
                Data.receive_ouput[channel].IN13_Vol = receive_data[index++];
                Data.receive_ouput[channel].IN14_Vol = receive_data[index++];
                Data.receive_ouput[channel].IN15_Vol = receive_data[index++];
                Data.receive_ouput[channel].IN16_Vol = receive_data[index++];
                Data.receive_ouput[channel].IN17_Vol = receive_data[index++];
                Data.receive_ouput[channel].IN18_Vol = receive_data[index++];
                Data.receive_ouput[channel].IN19_Vol = receive_data[index++];
                Data.receive_ouput[channel].IN20_Vol = receive_data[index++];

                Data.receive_ouput[channel].All_Pass_Type = receive_data[index++];
                Data.receive_ouput[channel].All_Pass_Q = receive_data[index++];
                Data.receive_ouput[channel].All_Pass_Hz = receive_data[index++] + receive_data[index++] * 256;
                break;
            case ScalpInfo.INPUT:
                // Input channels have 7 bands, taking 56 entries, plus 16 for the fields after
                // them, so an input table needs at least 72 entries.
                for (int i = 0; i < ScalpInfo.MAX_IN_EQ; i++) {
                    Data.receive_input[channel].EQ[i].freq = receive_data[index++] + receive_data[index++] * 256;
                    Data.receive_input[channel].EQ[i].level = receive_data[index++] + receive_data[index++] * 256;
                    Data.receive_input[channel].EQ[i].bw = receive_data[index++] + receive_data[index++] * 256;
                    Data.receive_input[channel].EQ[i].shf_db = receive_data[index++];
                    Data.receive_input[channel].EQ[i].type = receive_data[index++];
                }
                Data.receive_input[channel].feedback = receive_data[index++];
                Data.receive_input[channel].VocalCut = receive_data[index++];
                Data.receive_input[channel].echo = receive_data[index++];
                Data.receive_input[channel].effect = receive_data[index++];
                Data.receive_input[channel].delay = receive_data[index++] + receive_data[index++] * 256;
                Data.receive_input[channel].Valume = receive_data[index++] + receive_data[index++] * 256;
                Data.receive_input[channel].mute = receive_data[index++];
                // The none fields are still read so that h_freq and l_freq land at their offsets.
                Data.receive_input[channel].none0 = receive_data[index++];
                Data.receive_input[channel].none1 = receive_data[index++];
                Data.receive_input[channel].none2 = receive_data[index++];
                Data.receive_input[channel].h_freq = receive_data[index++] + receive_data[index++] * 256;
                Data.receive_input[channel].l_freq = receive_data[index++] + receive_data[index++] * 256;

                break;
        }
    }


    /**
     * Resets the shared model to built-in defaults: master volume flag and level, then every
     * output and input channel, then the EQ backups. The backup loops must run after decoding
     * because they copy from the freshly written receive_ouput and receive_input.
     */
    public static void initDefault() {

        Data.receive_sys.MainvolMuteFlg = 1;
        Data.receive_sys.main_vol = 0x42;
        for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {//OUTPUT
            // Channels 0 to 5 decode hy_Output1_data, 6 to 9 hy_Output2_data, and every higher
            // channel hy_Output3_data; for example channel 7 takes the second table and channel 11
            // the third.
            if (i < 6) {
                FillDefaultChannelData(ScalpInfo.OUTPUT, i, Mac_hy.hy_Output1_data);
            } else if (i >= 6 && i <= 9)
            {
                FillDefaultChannelData(ScalpInfo.OUTPUT, i, Mac_hy.hy_Output2_data);
            } else {
                FillDefaultChannelData(ScalpInfo.OUTPUT, i, Mac_hy.hy_Output3_data);
            }

            // Runs once per output channel, right after that channel's data has been decoded.
            ManageUtil.SetCrossover(i);
            ManageUtil.SetOutputMixVol(i);
        }

        for (int i = 0; i < ScalpInfo.IN_CH_MAX_USE; i++) //INPUT
        {
            // Every input channel decodes the same hy_input1_data table.
            FillDefaultChannelData(ScalpInfo.INPUT, i, Mac_hy.hy_input1_data);
        }

        //備份EQ_Data.
        for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
            // Copies field by field into both default_ouput and bypass_ouput, so later edits to
            // receive_ouput leave these copies unchanged; only EQ bands are copied, not mute,
            // gain, delay or the other channel fields.
            for (int j = 0; j < ScalpInfo.MAX_OUT_EQ; j++) {
                Data.default_ouput[i].EQ[j].freq = Data.receive_ouput[i].EQ[j].freq;
                Data.default_ouput[i].EQ[j].level = Data.receive_ouput[i].EQ[j].level;
                Data.default_ouput[i].EQ[j].bw = Data.receive_ouput[i].EQ[j].bw;
                Data.default_ouput[i].EQ[j].shf_db = Data.receive_ouput[i].EQ[j].shf_db;
                Data.default_ouput[i].EQ[j].type = Data.receive_ouput[i].EQ[j].type;
                Data.bypass_ouput[i].EQ[j].freq = Data.receive_ouput[i].EQ[j].freq;
                Data.bypass_ouput[i].EQ[j].level = Data.receive_ouput[i].EQ[j].level;
                Data.bypass_ouput[i].EQ[j].bw = Data.receive_ouput[i].EQ[j].bw;
                Data.bypass_ouput[i].EQ[j].shf_db = Data.receive_ouput[i].EQ[j].shf_db;
                Data.bypass_ouput[i].EQ[j].type = Data.receive_ouput[i].EQ[j].type;
            }
        }
        for (int i = 0; i < ScalpInfo.IN_CH_MAX_USE; i++) {
            // Same copy for the 7 input EQ bands into default_input and bypass_input.
            for (int j = 0; j < ScalpInfo.MAX_IN_EQ; j++) {
                Data.default_input[i].EQ[j].freq = Data.receive_input[i].EQ[j].freq;
                Data.default_input[i].EQ[j].level = Data.receive_input[i].EQ[j].level;
                Data.default_input[i].EQ[j].bw = Data.receive_input[i].EQ[j].bw;
                Data.default_input[i].EQ[j].shf_db = Data.receive_input[i].EQ[j].shf_db;
                Data.default_input[i].EQ[j].type = Data.receive_input[i].EQ[j].type;

                Data.bypass_input[i].EQ[j].freq = Data.receive_input[i].EQ[j].freq;
                Data.bypass_input[i].EQ[j].level = Data.receive_input[i].EQ[j].level;
                Data.bypass_input[i].EQ[j].bw = Data.receive_input[i].EQ[j].bw;
                Data.bypass_input[i].EQ[j].shf_db = Data.receive_input[i].EQ[j].shf_db;
                Data.bypass_input[i].EQ[j].type = Data.receive_input[i].EQ[j].type;
            }
        }
    }

    /**
     * Loads the IN1 to IN10 labels into slots 0 to 9 of Common.inputEqTitle, so it needs a Context
     * with resources and an array of at least 10.
     */
    public static void setInputEqTitle(Context context) {

        Common.inputEqTitle[0] = context.getResources().getString(R.string.IN1);
        Common.inputEqTitle[1] = context.getResources().getString(R.string.IN2);
        Common.inputEqTitle[2] = context.getResources().getString(R.string.IN3);
        Common.inputEqTitle[3] = context.getResources().getString(R.string.IN4);
        Common.inputEqTitle[4] = context.getResources().getString(R.string.IN5);
        Common.inputEqTitle[5] = context.getResources().getString(R.string.IN6);
        Common.inputEqTitle[6] = context.getResources().getString(R.string.IN7);
        Common.inputEqTitle[7] = context.getResources().getString(R.string.IN8);
        Common.inputEqTitle[8] = context.getResources().getString(R.string.IN9);
        Common.inputEqTitle[9] = context.getResources().getString(R.string.IN10);

    }

    /**
     * Loads six source labels into slots 0 to 5 of Common.inputSourceValTitle; the slot order is
     * what callers index by.
     */
    public static void setInputSourceValTitle(Context context) {

        Common.inputSourceValTitle[0] = context.getResources().getString(R.string.hi_level);
        Common.inputSourceValTitle[1] = context.getResources().getString(R.string.aux);
        Common.inputSourceValTitle[2] = context.getResources().getString(R.string.bledigitl);
        Common.inputSourceValTitle[3] = context.getResources().getString(R.string.player);
        Common.inputSourceValTitle[4] = context.getResources().getString(R.string.usb_dac);
        Common.inputSourceValTitle[5] = context.getResources().getString(R.string.accompany);
    }

    /**
     * Fills 14 slots of Common.mixerName: six input labels, then left and right labels for each of
     * the other four sources.
     */
    public static void setMixerName(Context context) {

        Common.mixerName[0] = context.getResources().getString(R.string.IN1);
        Common.mixerName[1] = context.getResources().getString(R.string.IN2);
        Common.mixerName[2] = context.getResources().getString(R.string.IN3);
        Common.mixerName[3] = context.getResources().getString(R.string.IN4);
        Common.mixerName[4] = context.getResources().getString(R.string.IN5);
        Common.mixerName[5] = context.getResources().getString(R.string.IN6);
        Common.mixerName[6] = context.getResources().getString(R.string.auxl);
        Common.mixerName[7] = context.getResources().getString(R.string.auxr);
        Common.mixerName[8] = context.getResources().getString(R.string.ble_digit_l);
        Common.mixerName[9] = context.getResources().getString(R.string.ble_digit_r);
        Common.mixerName[10] = context.getResources().getString(R.string.player1);
        Common.mixerName[11] = context.getResources().getString(R.string.player2);
        Common.mixerName[12] = context.getResources().getString(R.string.otgl);
        Common.mixerName[13] = context.getResources().getString(R.string.otgr);
    }

    /**
     * Needs no resources and sizes itself to Common.outputName, so index 0 becomes "CH1" and index
     * 11 would become "CH12"; an empty array is left as it is.
     */
    public static void setOutputName(Context context) {

        for (int i = 0; i < Common.outputName.length; i++) {
            Common.outputName[i] = "CH" + (i + 1);
        }

    }

}
