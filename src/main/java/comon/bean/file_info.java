/*
 * One file of a player folder: its name and its list entry id.
 */
package comon.bean;

public class file_info {
    public String file_name;
    public int current_music_Id;
}
