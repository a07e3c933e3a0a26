/*
 * Helpers the pages and CommonUtil share: EQ labels, the frequency grid lookup, the per-speaker-type
 * crossover and mix defaults of an output, the delay control id of a speaker type, and carrying an
 * input EQ edit to the linked input channels and an output edit to the linked output. Nothing here
 * sends: the send loop (DataProcess.CompareData) writes whatever changed in Data.receive_*.
 */
package dataGeneral;

import DataStructure.Data;
import DataStructure.EQ_Data;
import DataStructure.Output_Data;
import DataStructure.System_Data;

import comon.Common;
import comon.CrossoverFlag;
import comon.EQflag;
import comon.ScalpInfo;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class ManageUtil {

    /** InputDataLink codes: band bandwidth, band frequency, band level, whole EQ. */
    private static final int LINK_EQ_BW = 15;
    private static final int LINK_EQ_FREQ = 16;
    private static final int LINK_EQ_LEVEL = 17;
    private static final int LINK_EQ_ALL = 18;

    /** OutputDataLink codes: gain, crossover edges, polarity and all-pass, mix volumes, band Common.EQ_Num. */
    public static final int LINK_OUT_GAIN = 0;
    public static final int LINK_OUT_CROSSOVER = 1;
    public static final int LINK_OUT_ALL_PASS = 2;
    public static final int LINK_OUT_MIX = 3;
    public static final int LINK_OUT_EQ = 4;

    /** Base of the delay control ids; a speaker type's id is this plus the type. */
    private static final int DELAY_ID_BASE = 1000;

    /** Gain label of a band slider value: 0..400, 200 is 0 dB, 0.1 dB a step ("-2.5dB"). */
    public static String getEQGainLabel(int sliderValue) {
        return String.format(Locale.US, "%.1fdB", (sliderValue - 200) / 10.0);
    }

    /** Bandwidth label: the band's width in octaves as the EQ curve uses it (bw * 0.01 + 0.05). */
    public static String getEQBWLabel(int bw) {
        return String.format(Locale.US, "%.2f", bw * 0.01 + 0.05);
    }

    /** Index of the EQflag.FREQ241 entry nearest to freq. */
    public static int GetFreqIndex(int freq) {
        int best = 0;
        for (int i = 1; i < EQflag.FREQ241.length; i++) {
            if (Math.abs(EQflag.FREQ241[i] - freq) < Math.abs(EQflag.FREQ241[best] - freq)) {
                best = i;
            }
        }
        return best;
    }

    /** Speaker type of output ch (System_Data outN_spk_type), also kept in Common.ChannelType. */
    private static int SpkType(int ch) {
        System_Data s = Data.receive_sys;
        int[] types = new int[]{s.out1_spk_type, s.out2_spk_type, s.out3_spk_type, s.out4_spk_type,
                s.out5_spk_type, s.out6_spk_type, s.out7_spk_type, s.out8_spk_type,
                s.out9_spk_type, s.out10_spk_type, s.out11_spk_type, s.out12_spk_type};
        int type = ch < types.length ? types[ch] : 0;
        Common.ChannelType[ch] = type;
        return type;
    }

    private static boolean In(int[] band, int type) {
        for (int t : band) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    /** {HP slope, LP slope, HP edge, LP edge} of a speaker type's CrossoverFlag band. */
    private static int[] Crossover(int type) {
        if (In(CrossoverFlag.HighFreq, type)) {
            return new int[]{CrossoverFlag.HighFreq_HPOCT, CrossoverFlag.HighFreq_LPOCT, CrossoverFlag.HighFreq_HPFreq, CrossoverFlag.HighFreq_LPFreq};
        } else if (In(CrossoverFlag.MidFreq, type)) {
            return new int[]{CrossoverFlag.MidFreq_HPOCT, CrossoverFlag.MidFreq_LPOCT, CrossoverFlag.MidFreq_HPFreq, CrossoverFlag.MidFreq_LPFreq};
        } else if (In(CrossoverFlag.LowFreq, type)) {
            return new int[]{CrossoverFlag.LowFreq_HPOCT, CrossoverFlag.LowFreq_LPOCT, CrossoverFlag.LowFreq_HPFreq, CrossoverFlag.LowFreq_LPFreq};
        } else if (In(CrossoverFlag.MidHighFreq, type)) {
            return new int[]{CrossoverFlag.MidHighFreq_HPOCT, CrossoverFlag.MidHighFreq_LPOCT, CrossoverFlag.MidHighFreq_HPFreq, CrossoverFlag.MidHighFreq_LPFreq};
        } else if (In(CrossoverFlag.MidLowFreq, type)) {
            return new int[]{CrossoverFlag.MidLowFreq_HPOCT, CrossoverFlag.MidLowFreq_LPOCT, CrossoverFlag.MidLowFreq_HPFreq, CrossoverFlag.MidLowFreq_LPFreq};
        } else if (In(CrossoverFlag.SupperLowFreq, type)) {
            return new int[]{CrossoverFlag.SupperLowFreq_HPOCT, CrossoverFlag.SupperLowFreq_LPOCT, CrossoverFlag.SupperLowFreq_HPFreq, CrossoverFlag.SupperLowFreq_LPFreq};
        } else if (In(CrossoverFlag.SurroundFreq, type)) {
            return new int[]{CrossoverFlag.SurroundFreq_HPOCT, CrossoverFlag.SurroundFreq_LPOCT, CrossoverFlag.SurroundFreq_HPFreq, CrossoverFlag.SurroundFreq_LPFreq};
        } else if (In(CrossoverFlag.MidMidMFreq, type)) {
            return new int[]{CrossoverFlag.MidMidMFreq_HPOCT, CrossoverFlag.MidMidMFreq_LPOCT, CrossoverFlag.MidMidMFreq_HPFreq, CrossoverFlag.MidMidMFreq_LPFreq};
        } else if (In(CrossoverFlag.MidMidHFreq, type)) {
            return new int[]{CrossoverFlag.MidMidHFreq_HPOCT, CrossoverFlag.MidMidHFreq_LPOCT, CrossoverFlag.MidMidHFreq_HPFreq, CrossoverFlag.MidMidHFreq_LPFreq};
        } else if (In(CrossoverFlag.SkyFreq, type)) {
            return new int[]{CrossoverFlag.SkyFreq_HPOCT, CrossoverFlag.SkyFreq_LPOCT, CrossoverFlag.SkyFreq_HPFreq, CrossoverFlag.SkyFreq_LPFreq};
        } else if (In(CrossoverFlag.FAllFreq, type)) {
            return new int[]{CrossoverFlag.FAllFreq_HPOCT, CrossoverFlag.FAllFreq_LPOCT, CrossoverFlag.FAllFreq_HPFreq, CrossoverFlag.FAllFreq_LPFreq};
        } else if (In(CrossoverFlag.RAllFreq, type)) {
            return new int[]{CrossoverFlag.RAllFreq_HPOCT, CrossoverFlag.RAllFreq_LPOCT, CrossoverFlag.RAllFreq_HPFreq, CrossoverFlag.RAllFreq_LPFreq};
        }
        return new int[]{CrossoverFlag.AllFreq_HPOCT, CrossoverFlag.AllFreq_LPOCT, CrossoverFlag.AllFreq_HPFreq, CrossoverFlag.AllFreq_LPFreq};
    }

    /**
     * Sets output ch's HP edge (h_freq, h_level) and LP edge (l_freq, l_level) to its speaker
     * type's CrossoverFlag band; the filter kinds stay.
     */
    public static void SetCrossover(int ch) {
        int[] c = Crossover(SpkType(ch));
        Output_Data o = Data.receive_ouput[ch];
        o.h_level = c[0];
        o.l_level = c[1];
        o.h_freq = c[2];
        o.l_freq = c[3];
    }

    /**
     * Which side a speaker type plays: -1 left, 1 right, 0 both. Types 1-6 are front left (their
     * families in Common.typeArray/typeChildArray), 7-12 front right, 13-15 rear left, 16-18 rear
     * right, 19-21 centre, 22/23 subwoofer left/right, 24 subwoofer, 25/26 surround left/right,
     * 27/28 sky left/right, 0 unset.
     */
    private static int Side(int type) {
        if ((type >= 1 && type <= 6) || (type >= 13 && type <= 15) || type == 22 || type == 25 || type == 27) {
            return -1;
        }
        if ((type >= 7 && type <= 12) || (type >= 16 && type <= 18) || type == 23 || type == 26 || type == 28) {
            return 1;
        }
        return 0;
    }

    /**
     * Sets output ch's input mix volumes from its speaker type: of the ScalpInfo.OUT_MIXER_USE
     * mixer inputs (IN1..IN6, then left/right pairs, see Common.mixerName) a left speaker takes the
     * odd ones (IN1, IN3, ...) at full level, a right speaker the even ones, a centre, mono
     * subwoofer or unset output all of them at half level; inputs beyond the mixer stay at 0.
     */
    public static void SetOutputMixVol(int ch) {
        int side = Side(SpkType(ch));
        int[] v = new int[20];
        for (int in = 0; in < ScalpInfo.OUT_MIXER_USE && in < v.length; in++) {
            boolean left = in % 2 == 0;
            if (side == 0) {
                v[in] = Common.MAX_MIXER_VAL / 2;
            } else {
                v[in] = (side < 0) == left ? Common.MAX_MIXER_VAL : 0;
            }
        }
        Output_Data o = Data.receive_ouput[ch];
        o.IN1_Vol = v[0];
        o.IN2_Vol = v[1];
        o.IN3_Vol = v[2];
        o.IN4_Vol = v[3];
        o.IN5_Vol = v[4];
        o.IN6_Vol = v[5];
        o.IN7_Vol = v[6];
        o.IN8_Vol = v[7];
        o.IN9_Vol = v[8];
        o.IN10_Vol = v[9];
        o.IN11_Vol = v[10];
        o.IN12_Vol = v[11];
        o.IN13_Vol = v[12];
        o.IN14_Vol = v[13];
        o.IN15_Vol = v[14];
        o.IN16_Vol = v[15];
        o.IN17_Vol = v[16];
        o.IN18_Vol = v[17];
        o.IN19_Vol = v[18];
        o.IN20_Vol = v[19];
    }

    /** Id of the delay control of a speaker type (distinct per type). */
    public static int GetDelayId(int channelType) {
        return DELAY_ID_BASE + channelType;
    }

    /** Whether a user-group name row holds a name (a non-zero byte among its first 15). */
    public static boolean checkUserGroupByteNull(int[] userGroupName) {
        for (int i = 0; i < 15; i++) {
            if (userGroupName[i] != 0) {
                return true;
            }
        }
        return false;
    }

    /** A user-group name row (up to 13 GBK bytes, zero-padded) as text. */
    public static String getGBKString(int[] userGroupName) {
        byte[] buffer = new byte[13];
        int len = 0;
        for (int i = 0; i < 13; i++) {
            if (userGroupName[i] != 0) {
                buffer[len++] = (byte) userGroupName[i];
            }
        }
        try {
            return new String(buffer, 0, len, "GBK");
        } catch (UnsupportedEncodingException e) {
            return new String(buffer, 0, len);
        }
    }

    /**
     * After an edit of input Common.InputChannel, copies it to every other input channel of the
     * same link group (equal link_Type other than Common.link_ff): 17 band Common.EQ_Num's level,
     * 15 its bandwidth, 16 its frequency, 18 all seven bands.
     */
    public static void InputDataLink(int what) {
        int ch = Common.InputChannel;
        int group = Data.receive_input[ch].link_Type;
        if (group == Common.link_ff) {
            return;
        }
        EQ_Data[] src = Data.receive_input[ch].EQ;
        for (int i = 0; i < ScalpInfo.IN_CH_MAX_USE; i++) {
            if (i == ch || Data.receive_input[i].link_Type != group) {
                continue;
            }
            EQ_Data[] dst = Data.receive_input[i].EQ;
            switch (what) {
                case LINK_EQ_LEVEL:
                    dst[Common.EQ_Num].level = src[Common.EQ_Num].level;
                    break;
                case LINK_EQ_BW:
                    dst[Common.EQ_Num].bw = src[Common.EQ_Num].bw;
                    break;
                case LINK_EQ_FREQ:
                    dst[Common.EQ_Num].freq = src[Common.EQ_Num].freq;
                    break;
                case LINK_EQ_ALL:
                    for (int b = 0; b < src.length; b++) {
                        dst[b].freq = src[b].freq;
                        dst[b].level = src[b].level;
                        dst[b].bw = src[b].bw;
                        dst[b].shf_db = src[b].shf_db;
                        dst[b].type = src[b].type;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * After an edit of output Common.OutputChannel, copies it to the output that the channel's
     * link_Type names (nothing while it is Common.link_ff). link_Type is not in the output block,
     * so the app applies the link itself; the send loop then writes both channels.
     */
    public static void OutputDataLink(int what) {
        Output_Data src = Data.receive_ouput[Common.OutputChannel];
        if (src.link_Type == Common.link_ff) {
            return;
        }
        Output_Data dst = Data.receive_ouput[src.link_Type];
        switch (what) {
            case LINK_OUT_GAIN:
                dst.gain = src.gain;
                break;
            case LINK_OUT_CROSSOVER:
                dst.h_freq = src.h_freq;
                dst.h_filter = src.h_filter;
                dst.h_level = src.h_level;
                dst.l_freq = src.l_freq;
                dst.l_filter = src.l_filter;
                dst.l_level = src.l_level;
                break;
            case LINK_OUT_ALL_PASS:
                dst.polar = src.polar;
                dst.All_Pass_Type = src.All_Pass_Type;
                dst.All_Pass_Hz = src.All_Pass_Hz;
                dst.All_Pass_Q = src.All_Pass_Q;
                break;
            case LINK_OUT_MIX:
                dst.IN1_Vol = src.IN1_Vol;
                dst.IN2_Vol = src.IN2_Vol;
                dst.IN3_Vol = src.IN3_Vol;
                dst.IN4_Vol = src.IN4_Vol;
                dst.IN5_Vol = src.IN5_Vol;
                dst.IN6_Vol = src.IN6_Vol;
                dst.IN7_Vol = src.IN7_Vol;
                dst.IN8_Vol = src.IN8_Vol;
                dst.IN9_Vol = src.IN9_Vol;
                dst.IN10_Vol = src.IN10_Vol;
                dst.IN11_Vol = src.IN11_Vol;
                dst.IN12_Vol = src.IN12_Vol;
                dst.IN13_Vol = src.IN13_Vol;
                dst.IN14_Vol = src.IN14_Vol;
                dst.IN15_Vol = src.IN15_Vol;
                dst.IN16_Vol = src.IN16_Vol;
                dst.IN17_Vol = src.IN17_Vol;
                dst.IN18_Vol = src.IN18_Vol;
                dst.IN19_Vol = src.IN19_Vol;
                dst.IN20_Vol = src.IN20_Vol;
                break;
            case LINK_OUT_EQ:
                dst.EQ[Common.EQ_Num].freq = src.EQ[Common.EQ_Num].freq;
                dst.EQ[Common.EQ_Num].level = src.EQ[Common.EQ_Num].level;
                dst.EQ[Common.EQ_Num].bw = src.EQ[Common.EQ_Num].bw;
                break;
            default:
                break;
        }
    }
}
