/*
 * Link and send state shared by ValriTix's send thread, ReceiveData and the pages: the link flag,
 * the answer flags, the frame parser's counters and the two queues of frames to send.
 */
package bt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SendDataCommon {
    /** volatile: the send thread waits on these while the main thread sets them. */
    public static volatile boolean connect = false;
    /** Set by ReceiveData on a 0x65 answer or a bad frame: send the same frame again. */
    public static volatile boolean again_send = false;
    public static boolean Baotou_Pass = false;
    /** Set by ReceiveData from the version answer; the send side syncs only a right device. */
    public static volatile boolean DeviceCorrect = false;

    /** 1 once the answer to the last frame sent has arrived. */
    public static volatile int RcvFlg = 1;
    public static int SendFlg = 0;
    public static int BaotouCnt = 0;
    public static int DataCnt = 0;

    /** Frames to send, head first; the pages add while the send thread takes. */
    public static List<byte[]> sendList = Collections.synchronizedList(new ArrayList<>());
    /** Player list reads, sent while sendList is empty. */
    public static List<byte[]> sendListbufferList = Collections.synchronizedList(new ArrayList<>());
}
