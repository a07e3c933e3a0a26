/*
 * The fields of the frame ReceiveData last parsed, and the preamble byte of every frame.
 */
package dataGeneral.Bean;

public class SDataBuf {
    /** A frame starts 0xA2 0xA2 0xA2 FrameStar. */
    public static final int FrameStar = 0xA5;

    public static int FrameType;
    public static int DeviceID;
    public static int UserID;
    public static int DataType;
    public static int ChannelID;
    public static int DataID;
    public static int PCFadeInFadeOutFlg;
    public static int PcCustom;
    public static int DataLen;
    public static int CheckSum;
    public static int FrameEnd;
}
