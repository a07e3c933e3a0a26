/*
 * Writes the app's text files (the effect export and the music list) into its folder on external
 * storage.
 */
package util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class fileUtils {

    public static String APP_DIR = Environment.getExternalStorageDirectory().getPath() + "/DSP";
    public static String fileName = "music_list.txt";

    /**
     * Creates the folder when missing and replaces the file's contents with text. A failure is
     * printed and otherwise ignored.
     */
    public static void writeString2File(String folder, String name, String text) {
        File dir = new File(folder);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
