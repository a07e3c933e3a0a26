/*
 * The Bluetooth LE link to one amplifier, as ValriTix uses it. connectDevice opens a GATT link to
 * the address, discovers the amplifier's service and turns on notifications of its notify
 * characteristic, then reports handler message what=1 arg1=0; a lost link reports what=1 arg1=1.
 * Each notification's bytes go to the handler as what=2, arg1 = byte count, obj = the bytes.
 * write sends a frame to the write characteristic in pieces of at most PACKET_SIZE bytes, each
 * waiting for the previous write to finish. disconnect ends and closes the link without reporting.
 */
package bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import Valritix.ValriTix;

public class BleChatService {
    /** The amplifier's service, its notify (amplifier to app) and write (app to amplifier) characteristics. */
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /** Client characteristic configuration descriptor that switches notifications on. */
    public static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** What one write carries with the default ATT MTU of 23. */
    public static final int PACKET_SIZE = 20;

    private final String mAddress;
    private final Handler mHandler;
    private volatile BluetoothGatt mGatt;
    private volatile BluetoothGattCharacteristic mWriteCharacteristic;
    /** Set by disconnect, after which no callback reports anything. */
    private volatile boolean mClosed = false;
    private final Semaphore mWriteDone = new Semaphore(0);

    public BleChatService(String mac, Handler handler) {
        mAddress = mac;
        mHandler = handler;
    }

    public void connectDevice() {
        mGatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mAddress)
                .connectGatt(ValriTix.getContext(), false, mGattCallback);
    }

    public synchronized void write(byte[] data) {
        for (int i = 0; i < data.length; i += PACKET_SIZE) {
            BluetoothGatt gatt = mGatt;
            BluetoothGattCharacteristic characteristic = mWriteCharacteristic;
            if (gatt == null || characteristic == null) return;
            mWriteDone.drainPermits();
            characteristic.setValue(Arrays.copyOfRange(data, i, Math.min(data.length, i + PACKET_SIZE)));
            if (gatt.writeCharacteristic(characteristic)) {
                try {
                    mWriteDone.tryAcquire(200, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    public void disconnect() {
        mClosed = true;
        BluetoothGatt gatt = mGatt;
        mGatt = null;
        mWriteCharacteristic = null;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    private void report(int what, int arg1, Object obj) {
        if (!mClosed) mHandler.obtainMessage(what, arg1, 0, obj).sendToTarget();
    }

    private void lost(BluetoothGatt gatt) {
        report(1, 1, null);
        mClosed = true;
        gatt.disconnect();
        gatt.close();
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (mClosed) return;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                lost(gatt);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (mClosed) return;
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
            BluetoothGattDescriptor descriptor = notify == null ? null : notify.getDescriptor(CCCD_UUID);
            mWriteCharacteristic = service == null ? null : service.getCharacteristic(WRITE_UUID);
            if (descriptor == null || mWriteCharacteristic == null || !gatt.setCharacteristicNotification(notify, true)) {
                // Not the amplifier's service: the link is given up as lost.
                lost(gatt);
                return;
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (CCCD_UUID.equals(descriptor.getUuid())) report(1, 0, null);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mWriteDone.release();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            report(2, value.length, value.clone());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Before API 33 the bytes are the characteristic's value.
            byte[] value = characteristic.getValue();
            report(2, value.length, value.clone());
        }
    };
}
