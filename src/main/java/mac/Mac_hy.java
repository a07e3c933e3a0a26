/*
 * Default channel tables that CommonUtil.initDefault decodes through FillDefaultChannelData, in
 * exactly its entry layout (two-entry fields low byte first). Outputs: 31 flat bands, then mute,
 * polar, gain, delay, reduce_threshold, HP edge, LP edge, IN1..IN20 mix volumes and the all-pass
 * filter, then the 8 name entries (ScalpInfo.OUT_LEN in all). Inputs: 7 flat bands, then
 * feedback, vocal cut, echo, effect, delay, volume, mute, three spare entries and the HP and LP
 * edges (ScalpInfo.IN_LEN).
 */
package mac;

import comon.Common;
import comon.ScalpInfo;

public class Mac_hy {

    /** 1/3-octave centres from 20 Hz to 20 kHz. */
    private static final int[] OUT_EQ_FREQ = new int[]{
            20, 25, 32, 40, 50, 63, 80, 100, 125, 160, 200, 250, 315, 400, 500, 630,
            800, 1000, 1250, 1600, 2000, 2500, 3150, 4000, 5000, 6300, 8000, 10000, 12500, 16000, 20000};
    private static final int[] IN_EQ_FREQ = new int[]{50, 125, 315, 800, 2000, 5000, 12500};

    private static final int EQ_LEVEL_FLAT = Common.EQ_LEVEL_ZERO;
    private static final int EQ_BW_MIDDLE = 100;
    /** mute: 0 is muted, 1 plays. */
    private static final int UNMUTED = 1;
    /** Slope code 8 switches an edge off. */
    private static final int EDGE_OFF = 8;

    /** Outputs 1-6. */
    public static final int[] hy_Output1_data = outputTable();
    /** Outputs 7-10. */
    public static final int[] hy_Output2_data = outputTable();
    /** Outputs 11-12. */
    public static final int[] hy_Output3_data = outputTable();
    /** Every input. */
    public static final int[] hy_input1_data = inputTable();

    private static int put16(int[] t, int i, int v) {
        t[i++] = v & 0xFF;
        t[i++] = (v >> 8) & 0xFF;
        return i;
    }

    private static int putBand(int[] t, int i, int freq) {
        i = put16(t, i, freq);
        i = put16(t, i, EQ_LEVEL_FLAT);
        i = put16(t, i, EQ_BW_MIDDLE);
        t[i++] = 0;     // shf_db
        t[i++] = 0;     // type: peak
        return i;
    }

    private static int[] outputTable() {
        int[] t = new int[ScalpInfo.OUT_LEN];
        int i = 0;
        for (int freq : OUT_EQ_FREQ) {
            i = putBand(t, i, freq);
        }
        t[i++] = UNMUTED;           // mute
        t[i++] = 0;                 // polar
        i = put16(t, i, Common.MAX_OUT_VOL); // gain
        i = put16(t, i, 0);         // delay
        i = put16(t, i, 0);         // reduce_threshold
        i = put16(t, i, 20);        // h_freq (HP edge)
        t[i++] = 0;                 // h_filter
        t[i++] = EDGE_OFF;          // h_level
        i = put16(t, i, 20000);     // l_freq (LP edge)
        t[i++] = 0;                 // l_filter
        t[i++] = EDGE_OFF;          // l_level
        for (int in = 0; in < 20; in++) {
            t[i++] = in < ScalpInfo.OUT_MIXER_USE ? Common.MAX_MIXER_VAL : 0;   // IN1..IN20: the 14 mixer inputs mixed in
        }
        t[i++] = 0;                 // All_Pass_Type
        t[i++] = 100;               // All_Pass_Q
        i = put16(t, i, 1000);      // All_Pass_Hz
        return t;                   // the 8 name entries stay 0
    }

    private static int[] inputTable() {
        int[] t = new int[ScalpInfo.IN_LEN];
        int i = 0;
        for (int freq : IN_EQ_FREQ) {
            i = putBand(t, i, freq);
        }
        t[i++] = 0;                 // feedback
        t[i++] = 0;                 // VocalCut
        t[i++] = 0;                 // echo
        t[i++] = 0;                 // effect
        i = put16(t, i, 0);         // delay
        i = put16(t, i, 30);        // Valume
        t[i++] = UNMUTED;           // mute
        t[i++] = 0;                 // none0
        t[i++] = 0;                 // none1
        t[i++] = 0;                 // none2
        i = put16(t, i, 20);        // h_freq (HP edge)
        put16(t, i, 20000);         // l_freq (LP edge)
        return t;
    }
}
