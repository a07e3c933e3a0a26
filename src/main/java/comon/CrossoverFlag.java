/*
 * Defines default crossover settings per speaker band. Each band has a high-pass and a low-pass
 * OCT value and a high-pass and a low-pass frequency, with frequencies between 20 and 20000. The
 * int arrays at the end list which numeric types use each band's settings. The arrays are not
 * final, so their contents can be changed at run time.
 */
package comon;

public class CrossoverFlag {

    /**
     * In every band here the HP frequency is below the LP frequency, so the pass band runs from
     * HPFreq up to LPFreq: 20 to 60 for this band.
     */
    public final static int SupperLowFreq_HPOCT = 8;
    public final static int SupperLowFreq_LPOCT = 3;
    public final static int SupperLowFreq_HPFreq = 20;
    public final static int SupperLowFreq_LPFreq = 60;


    public final static int MidLowFreq_HPOCT = 2;
    public final static int MidLowFreq_LPOCT = 1;
    public final static int MidLowFreq_HPFreq = 60;
    public final static int MidLowFreq_LPFreq = 3000;


    public final static int MidHighFreq_HPOCT = 3;
    public final static int MidHighFreq_LPOCT = 8;
    public final static int MidHighFreq_HPFreq = 350;
    public final static int MidHighFreq_LPFreq = 20000;

    public final static int LowFreq_HPOCT = 3;
    public final static int LowFreq_LPOCT = 3;
    public final static int LowFreq_HPFreq = 60;
    public final static int LowFreq_LPFreq = 500;

    public final static int MidFreq_HPOCT = 3;
    public final static int MidFreq_LPOCT = 3;
    /**
     * This band starts at 500, where LowFreq_LPFreq ends, and stops at 3000, where HighFreq_HPFreq
     * begins, so the Low, Mid and High bands meet without a gap or an overlap.
     */
    public final static int MidFreq_HPFreq = 500;
    public final static int MidFreq_LPFreq = 3000;


    public final static int HighFreq_HPOCT = 3;
    public final static int HighFreq_LPOCT = 8;
    public final static int HighFreq_HPFreq = 3000;
    public final static int HighFreq_LPFreq = 20000;

    /**
     * The Sky, Surround and MidMidM bands carry identical values, 3 and 3 with 300 to 3000, so
     * editing one does not change the others.
     */
    public final static int SkyFreq_HPOCT = 3;
    public final static int SkyFreq_LPOCT = 3;
    public final static int SkyFreq_HPFreq = 300;
    public final static int SkyFreq_LPFreq = 3000;

    public final static int SurroundFreq_HPOCT = 3;
    public final static int SurroundFreq_LPOCT = 3;
    public final static int SurroundFreq_HPFreq = 300;
    public final static int SurroundFreq_LPFreq = 3000;

    public final static int MidMidMFreq_HPOCT = 3;
    public final static int MidMidMFreq_LPOCT = 3;
    public final static int MidMidMFreq_HPFreq = 300;
    public final static int MidMidMFreq_LPFreq = 3000;

    public final static int MidMidHFreq_HPOCT = 3;
    public final static int MidMidHFreq_LPOCT = 8;
    public final static int MidMidHFreq_HPFreq = 350;
    public final static int MidMidHFreq_LPFreq = 20000;


    public final static int FAllFreq_HPOCT = 3;
    public final static int FAllFreq_LPOCT = 8;
    public final static int FAllFreq_HPFreq = 70;
    public final static int FAllFreq_LPFreq = 20000;

    public final static int RAllFreq_HPOCT = 3;
    public final static int RAllFreq_LPOCT = 8;
    public final static int RAllFreq_HPFreq = 80;
    public final static int RAllFreq_LPFreq = 20000;

    /**
     * The only band opened fully at both ends, 20 to 20000, and used by type 0 alone.
     */
    public final static int AllFreq_HPOCT = 8;
    public final static int AllFreq_LPOCT = 8;
    public final static int AllFreq_HPFreq = 20;
    public final static int AllFreq_LPFreq = 20000;

    /**
     * The arrays from here down cover every type from 0 to 28 exactly once, so each type maps to a
     * single band. For example, 14 appears only in LowFreq.
     */
    public static int[] HighFreq = new int[]{1, 7, 13, 16, 19};
    public static int[] MidFreq = new int[]{2, 8};

    public static int[] LowFreq = new int[]{3, 9, 14, 17};

    public static int[] MidHighFreq = new int[]{4, 10};
    public static int[] MidLowFreq = new int[]{5, 11};
    public static int[] SupperLowFreq = new int[]{22, 23, 24};
    public static int[] SurroundFreq = new int[]{25, 26};
    public static int[] MidMidMFreq = new int[]{20};
    public static int[] MidMidHFreq = new int[]{21};
    public static int[] SkyFreq = new int[]{27, 28};
    public static int[] FAllFreq = new int[]{6, 12};
    public static int[] RAllFreq = new int[]{15, 18};
    public static int[] AllFreq = new int[]{0};
}
