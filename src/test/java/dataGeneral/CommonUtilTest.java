/*
 * Checks CommonUtil.initDefault against the Mac_hy byte tables and the crossover edges of the
 * default speaker types, the copying of an input edit to linked channels by
 * ManageUtil.InputDataLink, and the gain label and frequency index helpers. setUp builds a fresh
 * System_Data and model for each test; tearDown resets Common.InputChannel and EQ_Num, which the
 * link test sets.
 */
package dataGeneral;

import static org.junit.Assert.assertEquals;

import DataStructure.Data;
import DataStructure.Input_Data;
import DataStructure.Output_Data;
import DataStructure.System_Data;

import comon.Common;
import comon.CrossoverFlag;
import comon.ScalpInfo;

import mac.Mac_hy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    @Before
    public void setUp() {
        Data.receive_sys = new System_Data();
        new Data();
    }

    @After
    public void tearDown() {
        Common.InputChannel = 0;
        Common.EQ_Num = 0;
    }

    /**
     * Reads a 16-bit value with the low byte first: bytes 32 and 3 give 32 + 256 * 3 = 800.
     */
    private static int word(int[] t, int i) {
        return t[i] + 256 * t[i + 1];
    }

    @Test
    public void initDefaultGivesTableValuesAndTheSpeakerTypesCrossover() {
        CommonUtil.initDefault();
        // Default speaker types: 4, 10, 3, 9, 15, 18, 21, 0, 0, 0, 22, 23.
        int[][] edges = {
                {CrossoverFlag.MidHighFreq_HPFreq, CrossoverFlag.MidHighFreq_LPFreq},
                {CrossoverFlag.MidHighFreq_HPFreq, CrossoverFlag.MidHighFreq_LPFreq},
                {CrossoverFlag.LowFreq_HPFreq, CrossoverFlag.LowFreq_LPFreq},
                {CrossoverFlag.LowFreq_HPFreq, CrossoverFlag.LowFreq_LPFreq},
                {CrossoverFlag.RAllFreq_HPFreq, CrossoverFlag.RAllFreq_LPFreq},
                {CrossoverFlag.RAllFreq_HPFreq, CrossoverFlag.RAllFreq_LPFreq},
                {CrossoverFlag.MidMidHFreq_HPFreq, CrossoverFlag.MidMidHFreq_LPFreq},
                {CrossoverFlag.AllFreq_HPFreq, CrossoverFlag.AllFreq_LPFreq},
                {CrossoverFlag.AllFreq_HPFreq, CrossoverFlag.AllFreq_LPFreq},
                {CrossoverFlag.AllFreq_HPFreq, CrossoverFlag.AllFreq_LPFreq},
                {CrossoverFlag.SupperLowFreq_HPFreq, CrossoverFlag.SupperLowFreq_LPFreq},
                {CrossoverFlag.SupperLowFreq_HPFreq, CrossoverFlag.SupperLowFreq_LPFreq}};
        for (int ch = 0; ch < ScalpInfo.OUT_CH_MAX_USE; ch++) {
            // Outputs 0 to 5 use the first table, 6 to 9 the second and 10 onward the third.
            int[] t = ch < 6 ? Mac_hy.hy_Output1_data : ch <= 9 ? Mac_hy.hy_Output2_data : Mac_hy.hy_Output3_data;
            Output_Data o = Data.receive_ouput[ch];
            // Each of the 31 bands takes 8 table entries, with its frequency word at offset 0 and
            // its bandwidth word at offset 4; after 31 * 8 = 248 entries come the mute byte at 248
            // and the gain word at 250.
            for (int b = 0; b < 31; b++) {
                assertEquals(word(t, b * 8), o.EQ[b].freq);
                assertEquals(Common.EQ_LEVEL_ZERO, o.EQ[b].level);
                assertEquals(word(t, b * 8 + 4), o.EQ[b].bw);
                // default_ouput holds the same band levels, so it matches what receive_ouput
                // starts with.
                assertEquals(o.EQ[b].level, Data.default_ouput[ch].EQ[b].level);
            }
            assertEquals(t[248], o.mute);
            assertEquals(word(t, 250), o.gain);
            assertEquals(0, o.delay);
            assertEquals("HP of " + ch, edges[ch][0], o.h_freq);
            assertEquals("LP of " + ch, edges[ch][1], o.l_freq);
        }
        // Output 1 (front left) mixes the left inputs, output 2 (front right) the right ones.
        assertEquals(Common.MAX_MIXER_VAL, Data.receive_ouput[0].IN1_Vol);
        assertEquals(0, Data.receive_ouput[0].IN2_Vol);
        assertEquals(Common.MAX_MIXER_VAL, Data.receive_ouput[1].IN2_Vol);
        // Output 3 takes the low speaker's high-pass slope along with its edges.
        assertEquals(CrossoverFlag.LowFreq_HPOCT, Data.receive_ouput[2].h_level);
        for (int ch = 0; ch < ScalpInfo.IN_CH_MAX_USE; ch++) {
            Input_Data in = Data.receive_input[ch];
            for (int b = 0; b < 7; b++) {
                assertEquals(word(Mac_hy.hy_input1_data, b * 8), in.EQ[b].freq);
                assertEquals(Common.EQ_LEVEL_ZERO, in.EQ[b].level);
            }
            // Every input channel takes its 7 bands and its volume word at 62 from the one input
            // table, with pass edges of 20 Hz and 20000 Hz.
            assertEquals(word(Mac_hy.hy_input1_data, 62), in.Valume);
            assertEquals(1, in.mute);
            assertEquals(20, in.h_freq);
            assertEquals(20000, in.l_freq);
        }
    }

    @Test
    public void inputEditReachesOnlyLinkedChannels() {
        CommonUtil.initDefault();
        // Channels 1 and 3 share link type 5, and channel 2 does not, so only channel 3 should
        // follow channel 1.
        Data.receive_input[1].link_Type = 5;
        Data.receive_input[3].link_Type = 5;
        Common.InputChannel = 1;
        Common.EQ_Num = 2;
        Data.receive_input[1].EQ[2].level = 700;
        // With code 17 the level of band EQ_Num on the current channel goes to the linked channel,
        // and channel 2 keeps 600; code 18 does the same for a band's frequency.
        ManageUtil.InputDataLink(17);
        assertEquals(700, Data.receive_input[3].EQ[2].level);
        assertEquals(600, Data.receive_input[2].EQ[2].level);

        Data.receive_input[1].EQ[6].freq = 9000;
        ManageUtil.InputDataLink(18);
        assertEquals(9000, Data.receive_input[3].EQ[6].freq);
        assertEquals(12500, Data.receive_input[0].EQ[6].freq);
    }

    @Test
    public void labelsAndFrequencyIndex() {
        // Labels count tenths of a dB from 200: (255 - 200) / 10 gives 5.5 dB and (0 - 200) / 10
        // gives -20.0 dB.
        assertEquals("0.0dB", ManageUtil.getEQGainLabel(200));
        assertEquals("-20.0dB", ManageUtil.getEQGainLabel(0));
        assertEquals("5.5dB", ManageUtil.getEQGainLabel(255));
        // The index is clamped: 5 Hz, below the table, gives 0 and 30000 Hz, above it, gives the
        // last index 240; 632 Hz gives the middle index 120.
        assertEquals(0, ManageUtil.GetFreqIndex(5));
        assertEquals(240, ManageUtil.GetFreqIndex(30000));
        assertEquals(120, ManageUtil.GetFreqIndex(632));
    }
}
