/*
 * Shared store for device parameters: static arrays of per-channel input and output records, plus
 * system and player records, in received, sent, default, bypass and link-temporary sets. The
 * channel arrays start with null slots and are filled only when a Data object is constructed,
 * normally through getInstance.
 */
package DataStructure;

import comon.ScalpInfo;

/** 数据结构 */
public class Data {

    public static int[] DataBuf = new int[816];

    public static Output_Data receive_ouput[] = new Output_Data[ScalpInfo.OUT_CH_MAX_USE];
    public static Input_Data receive_input[] = new Input_Data[ScalpInfo.IN_CH_MAX_USE];
    /**
     * The system and player records exist from class load, unlike the channel records.
     */
    public static System_Data receive_sys = new System_Data();
    public static Music_Data receive_player = new Music_Data();

    public static Output_Data link_output_temp[] = new Output_Data[ScalpInfo.OUT_CH_MAX_USE];
    public static Input_Data link_input_temp[] = new Input_Data[ScalpInfo.IN_CH_MAX_USE];
    // send ---------------------------------------------
    public static Output_Data send_ouput[] = new Output_Data[ScalpInfo.OUT_CH_MAX_USE];
    public static Input_Data  send_input[]  = new Input_Data[ScalpInfo.IN_CH_MAX_USE];
    public static System_Data send_sys  = new System_Data();
    public static Music_Data send_player  = new Music_Data();
    public static Output_Data default_ouput[] = new Output_Data[ScalpInfo.OUT_CH_MAX_USE];
    public static Output_Data bypass_ouput[] = new Output_Data[ScalpInfo.OUT_CH_MAX_USE];
    public static Input_Data default_input[] = new Input_Data[ScalpInfo.IN_CH_MAX_USE];
    public static Input_Data bypass_input[] = new Input_Data[ScalpInfo.IN_CH_MAX_USE];
    private static Data instance = null;

    /**
     * Lazy and synchronized, so the first call builds the single instance and with it every
     * channel record.
     */
    public static synchronized Data getInstance() {
        if(instance == null){
            instance = new Data();
        }
    return instance;
}

    /**
     * Every construction replaces all channel objects in the static arrays, so references taken
     * from an earlier instance are no longer the shared ones.
     */
    public Data() {
        for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {

            receive_ouput[i] = new Output_Data();
            send_ouput[i] = new Output_Data();

            default_ouput[i] = new Output_Data();
            bypass_ouput[i] = new Output_Data();
            link_output_temp[i] = new Output_Data();
        }

        for (int i = 0; i < ScalpInfo.IN_CH_MAX_USE; i++) {
            receive_input[i] = new Input_Data();
            send_input[i] = new Input_Data();

            default_input[i] = new Input_Data();
            bypass_input[i] = new Input_Data();

            link_input_temp[i] =new Input_Data();
        }


    }
}
