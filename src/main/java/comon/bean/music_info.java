/*
 * One player folder and the files read from it.
 */
package comon.bean;

import java.util.ArrayList;
import java.util.List;

public class music_info {
    public String music_name;
    public List<file_info> file_info_name = new ArrayList<>();
}
