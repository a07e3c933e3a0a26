/*
 * Defines protocol and sizing constants for exchanges with the device. These include
 * acknowledgement codes, data-type and command identifiers, read and write markers, the frame end
 * byte, EQ band counts, channel counts and buffer lengths. Most values are final, but the channel
 * counts, lengths and a few byte markers can be reassigned.
 */
package comon;

public class ScalpInfo {
    public static final int BT_SOFT_VERSION = 48;

    public static final int SOFT_VERSION = 0x88;

    public static final int ERROR_ACK = 0x65;
    public static final int DATA_ACK = 0x66;
    public static final int RIGHT_ACK = 0x64;
    public static final int SYSTEM_DATA = 0x90;
    /**
     * Light_Data and OUTPUT share the value 3, so a 3 alone does not say which one is meant.
     */
    public static final int Light_Data = 3;
    public static final int INPUT = 2;
    public static final int OUTPUT = 3;
    public static final int SYSTEM = 4;
    public static final int PLAYER = 5;
    public static final int SYSTEM_DATA_TYPE_1 = 0x91;
    public static final int SYSTEM_DATA_Mixer = 0x97;

    public static final int SYSTEM_NOISE = 0x96;

    public static final int SYSTEM_INPUT_VOL = 0x92;
    public static final int SYSTEM_Group = 0x86;

    public static final int current_list = 0x83;
    public static final int operation_command = 0x84;
    public static final int operation_CMD = 0xA0;
    public static final int operation_CMD_A1 = 0xA1;
    public static final int operation_CMD_A2 = 0xA2;
    public static final int operation_CMD_A3 = 0xA3;
    public static final int current_music_info = 0x85;
    public static final int READ = 0xB4;   //读命令标志符号
    public static final int WRITE = 0xB3;    //写命令标志符号
    /**
     * Unlike the command codes above, FrameEnd and FF are not final, so anything comparing against
     * them sees later reassignments.
     */
    public static int FrameEnd = 0xAA;    //数据帧结束字节
    public static int FF = 0xFF;

    public static final int MAX_IN_EQ = 7;
    public static final int MAX_OUT_EQ = 31;
    /**
     * These three counts are not final. Common reads them once to size its arrays, so changing
     * them afterwards leaves those arrays at the old length.
     */
    public static int IN_CH_MAX_USE = 10;
    public static int OUT_CH_MAX_USE = 12;
    public static int OUT_MIXER_USE = 14;
    public static final int U0DataLen = 800;
    public static int OUT_LEN = 296;
    public static int IN_LEN = 72;

    public static int[] ChannelBuf = new int[816];

    public static final int input_gain = 7;
    public static final int input_sensitivity = 8;
    public static final int output_gain = 31;
    public static final int output_freq = 32;
    public static final int output_mixer = 33;
    public static final int output_mixer_in = 34;
    public static final int output_mixer_tt = 35;

    /**
     * Starts false and is not set anywhere in this class.
     */
    public static boolean load_complete = false;
}
