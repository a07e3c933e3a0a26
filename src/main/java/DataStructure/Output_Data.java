/*
 * Settings record for one output channel: mute, gain, delay, crossover and all-pass values, 31 EQ
 * bands, and a separate volume for each of twenty inputs.
 */
package DataStructure;

import comon.Common;
import comon.ScalpInfo;

public class Output_Data {

    public int soloFlag;
    public int LinkFlag;
    public int mute;
    public int gain;//输出音量
    public int delay;
    public EQ_Data[] EQ = new EQ_Data[ScalpInfo.MAX_OUT_EQ];
    public int l_freq;//低通分频
    public int h_freq;//高通分频
    public int l_filter;//低通滤波器
    public int h_filter;//高通滤波器
    public int l_level;
    public int h_level;
    public int polar;//相位
    public int All_Pass_Type;
    public int All_Pass_Hz;
    public int All_Pass_Q;
    public int reduce_threshold;
    /**
     * One field per input rather than an array, so code that picks an input by number must name
     * each field.
     */
    public int IN1_Vol;
    public int IN2_Vol;
    public int IN3_Vol;
    public int IN4_Vol;
    public int IN5_Vol;
    public int IN6_Vol;
    public int IN7_Vol;
    public int IN8_Vol;
    public int IN9_Vol;
    public int IN10_Vol;
    public int IN11_Vol;
    public int IN12_Vol;
    public int IN13_Vol;
    public int IN14_Vol;
    public int IN15_Vol;
    public int IN16_Vol;
    public int IN17_Vol;
    public int IN18_Vol;
    public int IN19_Vol;
    public int IN20_Vol;

    public int[] name = new int[8];
    public int link_Type = Common.link_ff;

    public Output_Data() {
        // All 31 slots are filled, so no EQ entry is null after construction.
        for (int j = 0; j < ScalpInfo.MAX_OUT_EQ; j++) {
            EQ[j] = new EQ_Data();
        }
    }

}
