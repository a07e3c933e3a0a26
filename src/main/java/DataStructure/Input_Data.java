/*
 * Settings record for one input channel: the constructor fills all seven EQ slots, so none is
 * null, and the link type starts as Common.link_ff.
 */
package DataStructure;

import comon.Common;
import comon.ScalpInfo;

public class Input_Data {
    public int Valume;
    public int VocalCut;
    public int mute;
    public int delay;
    public int none0;
    public int none1;
    public int none2;
    public EQ_Data[] EQ = new EQ_Data[ScalpInfo.MAX_IN_EQ];
    public int l_freq;
    public int h_freq;
    public int effect;
    public int echo;
    public int feedback;

    public int[] name = new int[8];
    public int link_Type = Common.link_ff;


    public Input_Data() {
        for (int j = 0; j < ScalpInfo.MAX_IN_EQ; j++) {
            EQ[j] = new EQ_Data();
        }
    }
}
