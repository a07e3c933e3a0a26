/*
 * The effect export homeScreenActivity.SaveJsonData writes with Gson and reads back: a header, the
 * system record and the output channels.
 */
package DataStructure;

public class JsonData {

    public Info info = new Info();
    public System_Data system;
    public Output_Data[] outPuts;

    public static class Info {
        public String DeviceName;
        public String McuVersion;
        public String FileType;
    }
}
