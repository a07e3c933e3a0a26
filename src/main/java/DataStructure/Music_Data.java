/*
 * Player state as ReceiveData fills it from the player frames (DataType 5) and the status block:
 * times, ids, states and the folder, file and song names with their raw UTF-16LE byte buffers.
 */
package DataStructure;

public class Music_Data {
    /** A name's length is one frame byte, so no name is longer than 255 bytes. */
    private static final int NAME_BUF_LEN = 256;

    public int current_duration;
    public int total_duration;
    public int fileId;
    public int all_ID;
    public int current_list_ID;
    public int device_busyFlag;
    public int play_state;
    public int device_online;
    public int play_mode;
    public int current_ID;

    public int bt_foldername_length;
    public int[] bt_foldername_buf = new int[NAME_BUF_LEN];
    public String bt_foldername = "";

    public int bt_document_length;
    public int[] bt_document_buf = new int[NAME_BUF_LEN];
    public String bt_document = "";

    public int current_song_name_length;
    public int[] current_song_buf = new int[NAME_BUF_LEN];
    public String current_song_name = "";
}
