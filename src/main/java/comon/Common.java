/*
 * Holds the app's shared state and fixed limits as static fields. These cover device and app
 * strings, volume, EQ, delay and Q ranges, per-channel buffers, link and mute bookkeeping, and the
 * selected track and list. Several array sizes are read from ScalpInfo's channel counts once, when
 * this class is first initialised, so changing those counts later does not resize the arrays.
 * Every screen reads and writes the same single copy of each value.
 */
package comon;

public class Common {
    public static final String App_versions = "V1.0.4";
    public static final String Copyright = "Copyright© 2024 DSP.ALL Rights Reserved";
    public static final int EQ_BW_MAX = 291;
    public static final int EQ_Gain_MAX = 400;
    /**
     * EQ_LEVEL_ZERO (600) sits midway between this minimum of 400 and the maximum of 800, leaving
     * 200 steps on either side.
     */
    public static final int EQ_LEVEL_MAX = 800;
    public static final int EQ_LEVEL_MIN = 400;
    public static final int EQ_LEVEL_ZERO = 600;
    public static final int MAX_MIXER_VAL = 100;
    public static final int MAX_OUT_EQ_BW = 241;
    public static final int MAX_OUT_VOL = 600;
    /**
     * Unlike the limits above, this is not final, so the main-volume ceiling can be reassigned at
     * run time.
     */
    public static int Max_MAIN_VOL = 132;
    public static String MusicAllID = "MusiccyteDSP_K2ID";
    public static String About_Bt_version = "";
    public static String allID = "0";
    public static String CurrentName = "";
    public static String DSP_NAME = "DSP";
    public static String DSP_BLEAPP = "";
    public static String MCUString = "JHP-110-31EQ-V";
    public static String DeviceVerString = "";

    public static int name_count = 0;
    public static int main_mute_count = 0;
    public static int main_vol_count = 0;
    public static boolean main_vol_click = false;
    public static boolean main_mute_click = false;
    public static int main_vol_temp = 1;
    public static int mute_vol_temp = 1;
    public static int saveLocalAllID;

    public static boolean need_synchronous = false;
    public static int need_synchronous_type = 0x0;
    public static boolean synchronousSign = false;

    /**
     * The length is taken from ScalpInfo.OUT_CH_MAX_USE when Common loads, which gives 12 elements
     * unless that count was changed first. The same applies to every array below sized from
     * ScalpInfo.
     */
    public static int[] remeberDelay = new int[ScalpInfo.OUT_CH_MAX_USE];


    public static int EQ_Num;

    public static int IutputChannel = 0;
    public static int OutputChannel = 0;
    public static int InputChannel = 0;

    public static int currentInputVolume = 0;
    public static int currentInputSource = 5;

    /**
     * One row per output channel with 31 entries each, the same count as ScalpInfo.MAX_OUT_EQ.
     */
    public static int[][] GainBuf = new int[ScalpInfo.OUT_CH_MAX_USE][31];

    public static boolean bool_OutChLink = false;
    public static int ChannelLinkCnt = 0;
    /**
     * Fixed at 16 rows of 12, matching OutputLinkGroup and OUT_CH_MAX_USE's initial value but not
     * tied to either.
     */
    public static int[][] ChannelLinkBuf = new int[16][12];

    public static String[] outputName = new String[ScalpInfo.OUT_CH_MAX_USE];
    public static String[] mixerName = new String[ScalpInfo.OUT_MIXER_USE];
    public static String[] inputSourceValTitle = new String[6];
    public static String[] inputEqTitle = new String[ScalpInfo.IN_CH_MAX_USE];

    public static int[] ChannelType = new int[ScalpInfo.OUT_CH_MAX_USE];

    public static boolean Encrypt = false;
    public static int[] Encrypt_Pwd = new int[4];

    public static int DelayMAX = 960;
    public static int InputDelayMAX = 960;
    /**
     * Copied from MAX_OUT_VOL when the class loads, so it starts at 600 but can then change
     * independently.
     */
    public static int MAX_OutPut_VOL = MAX_OUT_VOL;
    public static int Gain = 33;
    public static int High_Freq = 1;
    public static int Low_Freq = 2;

    public static int EQ_Type = 0;
    public static boolean LTR = false;
    public static String folder_name_temp = "";
    public static String file_name_temp = "";

    public static int CurrentListID = 1;
    public static int inputsource_temp = 1;
    public static boolean reset_click = false;
    /**
     * fileInfoAdapter compares each entry's current_music_Id with this value to choose the
     * highlighted row.
     */
    public static int CurrentID = 0;
    public static int reset_count = 0;

    public static int OutputLinkGroup = 16;

    public static int[] ChannelNumList = new int[30];

    public static int[] ChannelNum = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Entries 10 and 11 repeat 0x04 and 0x0A, so a value found here does not identify a single
     * index.
     */
    public static int[] typeArray = new int[]{0x04, 0x05, 0x06, 0x0A, 0x0B, 0x0C, 0x0F, 0x12, 0x15, 0x18, 0x04, 0x0A};
    public static int[] ChannelArray = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static int[][] typeChildArray = new int[][]{{1, 2}, {2, 3}, {1, 2, 3, 4, 5}, {7, 8}, {8, 9}, {7, 8, 9, 10, 11}, {13, 14}, {16, 17}, {19, 20}, {22, 23}, {5}, {11}};

    public static int SubPolarMax = 360;
    public static int UserGroup = 0;
    public static int folderNameLength = 128;
    public static int enterMode = 0;
    public static int currentPlayScollY = 0;
    public static int MAX_UI_GROUP = 6;
    public static int LongClickMax = 100;
    public static int link_ff = 0xff;
    public static int EndFlag = 0xee;


    /**
     * Q runs from ALL_Q_Min_USE (4) to ALL_Q_MAX_USE (255). ALL_Q_Seekbar is 251, which is 255 −
     * 4: the span a zero-based seek bar needs to cover that range.
     */
    public static final int ALL_Q_MAX_USE = 255;
    public static final int ALL_Q_Seekbar = 251;
    public static final int ALL_Q_Min_USE = 4;
}
