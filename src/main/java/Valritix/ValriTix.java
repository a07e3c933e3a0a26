/*
 * Runs the Bluetooth LE link to the device in the background and relays link events to the rest of
 * the app. A broadcast on "valriTix_broadcastReceiver" carrying an address creates a
 * BleChatService that reports back through mHandleBle. mHandleBle turns link-state changes into
 * codes for the static messageHandler and feeds received bytes to ReceiveData. Once messageHandler
 * marks the link as connected, the send thread drains the DataProcess queues. When a pending sync
 * finishes, the thread posts code 4, which runs connected(). All of this shares static state
 * (mContext, bleService, SendDataCommon flags), so onCreate must run before any handler or static
 * helper touches getContext().
 */
package Valritix;

import DataStructure.Data;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.core.content.ContextCompat;

import bt.BleChatService;
import bt.SendDataCommon;

import com.dsp.hy.R;
import com.google.gson.Gson;

import comon.Common;
import comon.ScalpInfo;
import comon.bean.music_info;

import dataGeneral.DataProcess;
import dataGeneral.ReceiveData;

import tool.ToolUitl;

import util.byteUtil;
import util.fileUtils;

public class ValriTix extends Service {

    /**
     * Static so that the static handlers and disconnect() can reach it; it holds the application
     * context set in onCreate and is null until then.
     */
    private static Context mContext;
    private ValriTix_BroadcastReceiver valriTix_broadcastReceiver;
    private volatile Thread sendThread = null;
    private BluetoothAdapter mBluetoothAdapter = null;
    private final IBinder binder = new MyBinder();
    private static boolean Again_Send = false;
    /**
     * Waits 100 ms on whatever thread runs it, then posts code 8, which messageHandler turns into
     * a "notify" 6 broadcast; an interrupt during the wait becomes a RuntimeException.
     */
    private static Runnable eRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            Message message = Message.obtain();
            message.what = 8;
            messageHandler.sendMessage(message);

        }
    };

    /**
     * Lets a bound client call the service instance directly.
     */
    public class MyBinder extends Binder {
        public ValriTix getService() {
            return ValriTix.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static BleChatService bleService;

    /**
     * When no BleChatService exists the data is dropped without error. After each write the
     * calling thread sleeps 60 ms, so back-to-back calls are spaced at least that far apart and
     * block their caller.
     */
    public static void BLE_LESend(byte[] data) {
        BleChatService service = bleService; // read once: a link loss may clear it meanwhile
        if (service != null) {
            service.write(data);
            System.out.println("BUG 这里发送数据>>>>" + byteUtil.ByteArrToHex(data));
            try {
                Thread.sleep(60);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static BleChatService getBleService() {
        return bleService;
    }

    public static BleChatService setBleService(BleChatService bleService) {
        ValriTix.bleService = bleService;
        return bleService;
    }

    /**
     * Hands the instance's mHandleBle to the static receiver path, so a new BleChatService reports
     * to this service.
     */
    public static Handler getBleHandler(ValriTix service) {
        return service.mHandleBle;
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * first loads this class. Codes map as follows: 1 tears the link down, 2 loads data and opens
     * the send gate, 4 finishes the sync, and 3, 6, 7/9/10, 8 and 11 broadcast "notify" 0, 4, 5, 6
     * and 8. Any other code is ignored.
     */
    public static Handler messageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Intent it;
            switch (msg.what) {
                case 1:
                    // connection lost
                    disconnect();
                    break;

                case 2:
                    // connection established
                    DataProcess.LoadData();
                    // Setting this flag is what lets sendLoop start sending.
                    SendDataCommon.connect = true;
                    ToolUitl.showShortToast(getContext(), getContext().getResources().getString(R.string.try_connect));
                    break;
                // Posted by sendLoop once the queue has drained while a sync was pending.
                case 4:
                    onConnected();
                    break;

                case 3:
                    it = new Intent();
                    it.setAction("freshen_BroadcastReceiver");
                    it.putExtra("notify", 0);
                    getContext().sendBroadcast(it);
                    break;
                case 6:
                    it = new Intent();
                    it.setAction("freshen_BroadcastReceiver");
                    it.putExtra("notify", 4);
                    getContext().sendBroadcast(it);
                    break;
                case 7:
                case 9:
                case 10:
                    it = new Intent();
                    it.setAction("freshen_BroadcastReceiver");
                    it.putExtra("notify", 5);
                    getContext().sendBroadcast(it);
                    break;
                case 8:
                    it = new Intent();
                    it.setAction("freshen_BroadcastReceiver");
                    it.putExtra("notify", 6);
                    getContext().sendBroadcast(it);
                    break;
                case 11:
                    it = new Intent();
                    it.setAction("freshen_BroadcastReceiver");
                    it.putExtra("notify", 8);
                    getContext().sendBroadcast(it);
                    break;

            }
        }
    };
    /**
     * arg1 0 on code 1 becomes messageHandler code 2 (connected); arg1 1 becomes code 1 (lost).
     * Other arg1 values are ignored.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandleBle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Message message;

            switch (msg.what) {
                case 1:
                    // connection state: 0 = connected, 1 = disconnected
                    switch (msg.arg1) {
                        case 0:
                            message = Message.obtain();
                            message.what = 2;
                            messageHandler.sendMessage(message);
                            break;
                        case 1:
                            message = Message.obtain();
                            message.what = 1;
                            messageHandler.sendMessage(message);
                            break;
                    }

                    break;
                case 2:
                    // received bytes
                    byte[] data = (byte[]) msg.obj;
                    int count = msg.arg1;
                    for (int i = 0; i < count; i++) {
                        ReceiveData.ReceiveDataProcess(data[i] & ScalpInfo.FF);
                    }

                    break;
            }
        }
    };
    /**
     * Runs once the initial sync queue is empty. It clears sendList, compares data, and broadcasts
     * "notify" 2 with state true and then "notify" 1. Setting synchronousSign makes the idle send
     * loop keep calling CompareData(true).
     */
    private static void connected() {
        ToolUitl.showShortToast(mContext, mContext.getString(R.string.data_success));
        ScalpInfo.load_complete = true;
        Common.synchronousSign = true;
        SendDataCommon.sendList.clear();
        DataProcess.CompareData(false);
        Intent linkStateIntent = new Intent();
        linkStateIntent.setAction("freshen_BroadcastReceiver");
        linkStateIntent.putExtra("notify", 2);
        linkStateIntent.putExtra("state", true);
        getContext().sendBroadcast(linkStateIntent);
        Intent refreshAllIntent = new Intent();
        refreshAllIntent.setAction("freshen_BroadcastReceiver");
        refreshAllIntent.putExtra("notify", 1);
        getContext().sendBroadcast(refreshAllIntent);

        // The current music and list are read only when the player reports online (0x01) and the
        // device input source matches the app's current one.
        if (Data.receive_player.device_online == 1 && Data.receive_sys.input_source == Common.currentInputSource) {
            DataProcess.ReadCurrentMusic();
            DataProcess.ReadList();
        }

    }
    /**
     * Queued DataProcess packets always come first. When that queue is empty, the loop optionally
     * compares data and then, only while SendFlg is 0, sends either a pending BLE-list packet (150
     * ms pause) or an LED packet (200 ms pause).
     */
    private Runnable sendLoop = new Runnable() {
        @Override
        public void run() {
            while (sendThread == Thread.currentThread()) {
                if (SendDataCommon.connect) {
                    if (!DataProcess.isDataQueueEmpty()) {
                        DataProcess.SendPackets();
                        // The head of sendList is removed only if the queue is still non-empty
                        // after SendPackets, under the list's lock, so a clear cannot come between.
                        synchronized (SendDataCommon.sendList) {
                            if (!DataProcess.isDataQueueEmpty())
                                SendDataCommon.sendList.remove(0);
                        }
                        // need_synchronous is cleared before posting code 4, so connected() runs
                        // once per sync.
                        if (DataProcess.isDataQueueEmpty() && Common.need_synchronous) {
                            Common.need_synchronous = false;
                            Message message = Message.obtain();
                            message.what = 4;
                            messageHandler.sendMessage(message);

                        }
                    } else {
                        if (Common.synchronousSign) {
                            DataProcess.CompareData(true);
                        }
                        if (SendDataCommon.SendFlg == 0) {
                            if (!DataProcess.isBleListEmpty()) {
                                DataProcess.sendBleListPackage();
                                try {
                                    Thread.sleep(150);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                synchronized (SendDataCommon.sendListbufferList) {
                                    if (!DataProcess.isBleListEmpty()) {
                                        SendDataCommon.sendListbufferList.remove(0);
                                    }
                                }
                            } else {
                                DataProcess.sendLedPackage();
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    public static Context getContext() {
        return mContext;
    }

    /**
     * Resets the version string, the link and send flags, and both queues, so nothing stale is
     * sent on the next connection. It then broadcasts "notify" 2 with state false. With no
     * bleService, only those resets, the broadcast and the toast happen.
     */
    public static void disconnect() {
    	Common.DeviceVerString="";
        SendDataCommon.connect = false;
        SendDataCommon.RcvFlg = 1;
        SendDataCommon.SendFlg = 0;
        SendDataCommon.sendList.clear();
        SendDataCommon.sendListbufferList.clear();

        Intent it = new Intent();
        it.setAction("freshen_BroadcastReceiver");
        it.putExtra("notify", 2);
        it.putExtra("state", false);
        getContext().sendBroadcast(it);
        ToolUitl.showShortToast(getContext(), getContext().getResources().getString(R.string.disconnect));
        if (bleService != null) {
            bleService.disconnect();
            bleService = null;
        }
    }

    public static void onConnected() {
        connected();
    }

    /**
     * mContext is assigned before the send thread starts, because the thread's handler messages
     * rely on getContext().
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this.getApplicationContext();
        valriTix_broadcastReceiver = new ValriTix_BroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("valriTix_broadcastReceiver");
        ContextCompat.registerReceiver(this, valriTix_broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        sendThread = new Thread(sendLoop);
        sendThread.start();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The send thread loops only while sendThread names it; onCreate starts a new one.
        unregisterReceiver(valriTix_broadcastReceiver);
        sendThread = null;
        Log.i("ContentValues", "onDestroy()");
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("ContentValues", "onUnbind()");
        return super.onUnbind(intent);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }



    /**
     * An intent without extras or without "notify" fails with a NullPointerException when its
     * value is read.
     */
    public class ValriTix_BroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String notify = intent.getExtras().get("notify").toString();
            if (notify.equals(ValriTixInfo.BoardCast_ConnectToDevice)) {
                String mac = intent.getStringExtra("address");
                // The old link is disconnected and cleared first, so only one BleChatService is
                // ever held.
                if (ValriTix.getBleService() != null) {
                    ValriTix.getBleService().disconnect();
                    ValriTix.setBleService(null);
                }
                // The new service gets this instance's mHandleBle, so its state and data messages
                // return through it.
                ValriTix.setBleService(new BleChatService(
                        mac,
                        ValriTix.getBleHandler(ValriTix.this)
                ));
                ValriTix.getBleService().connectDevice();
            }
        }
    }

    /**
     * Serialises the info with Gson and wraps the JSON between "-------" and ">>>>>>" markers. It
     * then writes the result to fileUtils.fileName under fileUtils.APP_DIR.
     */
    public void writeSD(music_info info) {
        Gson gson = new Gson();
        String music_infoJson = gson.toJson(info);
        System.out.println("序列化：" + music_infoJson);
        music_infoJson = "-------" + music_infoJson + ">>>>>>";
        fileUtils.writeString2File(fileUtils.APP_DIR, fileUtils.fileName, music_infoJson);
    }
}
