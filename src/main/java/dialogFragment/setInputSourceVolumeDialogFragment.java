/*
 * Sets a volume for each of the six input sources, one slider per source in the order of system
 * block 0x92 (Data.receive_sys HighLevelVol, LowlevelVol, BluetoothVol, DigitVol, PlayerVol,
 * UsbAudioVol), labelled as the CSS source dialog names those sources. A slider stores its value as it moves,
 * so there is no confirm step; the exit button closes the dialog.
 */
package dialogFragment;

import DataStructure.Data;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dsp.hy.R;

/**
 * Reads and writes the six volume fields of Data.receive_sys by source index through getVol and
 * setVol, so every array here shares one index: i is TITLES[i], sb_vol[i] and the i-th case of the
 * switch. onCreateView finds the views and fills them from the stored values. Only then does it
 * attach the listeners, after which each slider movement writes straight into Data.receive_sys and
 * updates its own number.
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class setInputSourceVolumeDialogFragment extends DialogFragment {

	public static final int MAX_SOURCE_VOL = 100;
	// The order must match the cases of getVol and setVol, and there must be six entries, because
	// FlashPageUI indexes this array up to sb_vol.length.
	private static final int[] TITLES = {R.string.hi_level, R.string.aux, R.string.bledigitl,
			R.string.menu_src_optical, R.string.player, R.string.menu_src_usb_audio};
	private TextView txt_title[] = new TextView[6];
	private TextView txt_val[] = new TextView[6];
	private SeekBar sb_vol[] = new SeekBar[6];
	private Button btn_exit;

	// Any index outside 0..4 falls to the default, here and in setVol, so 5 and every out-of-range
	// index map to the USB audio volume.
	private static int getVol(int source) {
		switch (source) {
			case 0: return Data.receive_sys.HighLevelVol;
			case 1: return Data.receive_sys.LowlevelVol;
			case 2: return Data.receive_sys.BluetoothVol;
			case 3: return Data.receive_sys.DigitVol;
			case 4: return Data.receive_sys.PlayerVol;
			default: return Data.receive_sys.UsbAudioVol;
		}
	}

	private static void setVol(int source, int vol) {
		switch (source) {
			case 0: Data.receive_sys.HighLevelVol = vol; break;
			case 1: Data.receive_sys.LowlevelVol = vol; break;
			case 2: Data.receive_sys.BluetoothVol = vol; break;
			case 3: Data.receive_sys.DigitVol = vol; break;
			case 4: Data.receive_sys.PlayerVol = vol; break;
			default: Data.receive_sys.UsbAudioVol = vol; break;
		}
	}

	private void FlashPageUI() {
		for (int i = 0; i < sb_vol.length; i++) {
			// The text shows the stored value as it is, while setProgress clamps the slider to
			// 0..MAX_SOURCE_VOL, so a stored 130 appears beside a full slider.
			txt_title[i].setText(TITLES[i]);
			sb_vol[i].setProgress(getVol(i));
			txt_val[i].setText(String.valueOf(getVol(i)));
		}
	}

	private void initView(View view) {
		int[] titles = {R.id.id_src_vol_title_0, R.id.id_src_vol_title_1, R.id.id_src_vol_title_2,
				R.id.id_src_vol_title_3, R.id.id_src_vol_title_4, R.id.id_src_vol_title_5};
		int[] bars = {R.id.id_src_vol_0, R.id.id_src_vol_1, R.id.id_src_vol_2,
				R.id.id_src_vol_3, R.id.id_src_vol_4, R.id.id_src_vol_5};
		int[] vals = {R.id.id_src_vol_val_0, R.id.id_src_vol_val_1, R.id.id_src_vol_val_2,
				R.id.id_src_vol_val_3, R.id.id_src_vol_val_4, R.id.id_src_vol_val_5};
		for (int i = 0; i < sb_vol.length; i++) {
			txt_title[i] = (TextView) view.findViewById(titles[i]);
			txt_val[i] = (TextView) view.findViewById(vals[i]);
			sb_vol[i] = (SeekBar) view.findViewById(bars[i]);
			sb_vol[i].setMax(MAX_SOURCE_VOL);
		}
		btn_exit = (Button) view.findViewById(R.id.id_oct_exit);
	}

	private void initclick() {
		btn_exit.setOnClickListener(v -> getDialog().cancel());
		for (int i = 0; i < sb_vol.length; i++) {
			// The tag carries the source index, so one listener body serves all six sliders and
			// reads the index back when the slider moves.
			sb_vol[i].setTag(i);
			sb_vol[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// The value is stored whether or not the user moved the slider, so any
					// setProgress call made once this listener is attached also writes to
					// Data.receive_sys.
					int source = (Integer) seekBar.getTag();
					setVol(source, progress);
					txt_val[source].setText(String.valueOf(progress));
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.clb_dialog_inputsource_volume, container, false);
		initView(view);
		// The sliders are set from the stored values before their listeners are attached.
		FlashPageUI();
		// Attached after FlashPageUI, a clamped setProgress cannot write back. With the order
		// swapped, a stored 130 would become 100 just by opening the dialog.
		initclick();
		return view;
	}
}
