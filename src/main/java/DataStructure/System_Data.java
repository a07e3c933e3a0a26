/*
 * Device-wide settings record: volumes, source selection, playback and power options, per-output
 * speaker types and user groups, all plain ints set and read field by field.
 */
package DataStructure;

import comon.Common;

public class System_Data {

    public int SYS_CH_modle; //声道
    public int main_vol;
    public int DigitVol;
    public int BluetoothVol;
    public int UsbAudioVol;
    public int PlayerVol;
    public int input_source;
    public int HighLevelVol; //高电平功放开关
    public int LowlevelVol; //低电平功放开关
    public int attenuation; //高电平衰减
    public int SourceDefine; //音源定义
    /**
     * Outputs 1 to 12 start with fixed speaker types, except outputs 8 to 10, which start at 0
     * like every unset int.
     */
    public int out1_spk_type = 4;
    public int out2_spk_type = 10;
    public int out3_spk_type = 3;
    public int out4_spk_type = 9;
    public int out5_spk_type = 15;
    public int out6_spk_type = 18;
    public int out7_spk_type = 21;
    public int out8_spk_type = 0;
    public int out9_spk_type = 0;
    public int out10_spk_type = 0;
    public int out11_spk_type = 22;
    public int out12_spk_type = 23;
    public int Plawbackmoder; //播放模式
    public int Pawss; //密码
    public int Noise; //无信号时静音、软启、DSP休眠
    public int Reverse; //APP反转
    public int language; //语言
    public int Shutdowndelay; //关机延时
    public int DynamicEQHz;
    public int DynamicEQdb;
    public int DynamicEQQ;
    public int BootSource; //开机音源
    public int Autosource; //自动切换音源
    public int CEffect;
    public int SEffect;
    public int MainvolMuteFlg; //主音量静音
    public int noisegate_t; //噪音门滑动条 时间
    public int Waitmode;
    /**
     * Rows run from 0 to Common.MAX_UI_GROUP inclusive, each holding 16 ints.
     */
    public int[][] UserGroup = new int[Common.MAX_UI_GROUP + 1][16]; //用户分组
    public int none1;
    public int none2;
    /**
     * SourBit starts at 7, and the unlabelled none fields start at 0.
     */
    public int SourBit = 7;

    public int none3;
    public int none4;
    public int none5;
    public int none10;
    public int none11;
    public int DynamicEQHolder;

}
