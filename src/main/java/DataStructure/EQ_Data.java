/*
 * One EQ band: centre frequency in Hz, level (600 is 0 dB, 400..800), bandwidth code, shelf dB and
 * filter type, as the frames and the default tables carry them.
 */
package DataStructure;

public class EQ_Data {
    public int freq;
    public int level;
    public int bw;
    public int shf_db;
    public int type;
}
