/*
 * The device list homeScreenActivity opens when Bluetooth is on. It scans for Bluetooth LE devices
 * while it is shown and lists each one found once (name and address). A tap sends the broadcast
 * ValriTix links devices on ("valriTix_broadcastReceiver", "notify" =
 * ValriTixInfo.BoardCast_ConnectToDevice, "address") and closes the list.
 */
package activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dsp.hy.R;

import java.util.ArrayList;
import java.util.List;

import Valritix.ValriTixInfo;

/**
 * Address-based dedup in the callback keeps one row per device, though a device is usually
 * reported many times during a scan.
 */
@SuppressLint("MissingPermission")
public class btlistactivity extends Activity {

    private ListView list_device;
    /**
     * Backing list of the adapter: the scan callback appends to it and the click handler indexes
     * it by position, so row positions and list indices always match.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private ArrayAdapter<BluetoothDevice> adapter;
    private BluetoothLeScanner scanner;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // A device that advertises repeatedly arrives here again and again; the address check
            // below keeps the first entry and drops later reports.
            BluetoothDevice device = result.getDevice();
            for (BluetoothDevice d : devices) {
                if (d.getAddress().equals(device.getAddress())) return;
            }
            devices.add(device);
            // The adapter shares this list, so it only needs to be told the data changed to show
            // the new row.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.clb_activity_btlist);
        initView();
        // getBluetoothLeScanner returns null while Bluetooth is off; then no scan starts and the
        // list stays empty.
        scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null) scanner.startScan(scanCallback);
    }

    @Override
    protected void onDestroy() {
        // Stops the scan before teardown so the callback does not keep adding to a list whose
        // activity is gone.
        stopScan();
        super.onDestroy();
    }

    private void stopScan() {
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            // Clearing the field makes a second call a no-op: a tap stops the scan and finishes,
            // and onDestroy then calls this again.
            scanner = null;
        }
    }

    private void initView() {
        list_device = (ListView) findViewById(R.id.id_bt_list);
        adapter = new ArrayAdapter<BluetoothDevice>(this, R.layout.clb_item_btlist, devices) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the list offers one, inflating clb_item_btlist only
                // for new rows.
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.clb_item_btlist, parent, false);
                BluetoothDevice device = getItem(position);
                // A device with no advertised name gives null here, so the row shows the
                // bt_unknown_device string instead.
                String name = device.getName();
                ((TextView) row.findViewById(R.id.id_bt_item_name)).setText(
                        name != null ? name : getString(R.string.bt_unknown_device));
                ((TextView) row.findViewById(R.id.id_bt_item_address)).setText(device.getAddress());
                return row;
            }
        };
        list_device.setAdapter(adapter);
        initClick();
    }

    private void initClick() {
        list_device.setOnItemClickListener((parent, view, position, id) -> {
            // The scan stops first so no further results change the list while the link request
            // goes out.
            stopScan();
            Intent intent = new Intent();
            intent.setAction("valriTix_broadcastReceiver");
            intent.putExtra("notify", ValriTixInfo.BoardCast_ConnectToDevice);
            // position comes from the same list the adapter shows, so it picks the device on the
            // tapped row.
            intent.putExtra("address", devices.get(position).getAddress());
            sendBroadcast(intent);
            finish();
        });
    }
}
