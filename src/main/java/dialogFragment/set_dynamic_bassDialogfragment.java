/*
 * Dynamic bass settings of Data.receive_sys: the pass type (DynamicEQHolder, an index into the
 * menu_pass_types list, picked from a list by showPassType), the frequency (DynamicEQHz), the boost
 * (DynamicEQdb) and the Q (DynamicEQQ). Each slider stores its value as it moves; the cancel button
 * closes the dialog.
 */
package dialogFragment;

import DataStructure.Data;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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

import app.dialog.listeners.DynamicBassCancelListener;
import app.dialog.listeners.PassTypeClickListener;

import com.dsp.hy.R;

import comon.Common;

/**
 * Shows the dynamic bass fields of Data.receive_sys on a pass-type button and three sliders.
 * Frequency is progress + HZ_MIN, Q is progress + Common.ALL_Q_Min_USE, and the boost is the
 * progress itself. FlashPageUI turns stored values into progress, and the slider listeners turn
 * progress back into values and store them at once. showPassType stores the picked type and
 * refreshes only the button label.
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class set_dynamic_bassDialogfragment extends DialogFragment {

	public static final int HZ_MIN = 20;
	public static final int HZ_MAX = 200;
	public static final int DB_MAX = 12;
	private Button btn_pass_type, btn_cancel;
	private SeekBar sb_hz, sb_db, sb_q;
	private TextView txt_hz, txt_db, txt_q;

	private void flashPassType() {
		String[] types = getResources().getStringArray(R.array.menu_pass_types);
		int type = Data.receive_sys.DynamicEQHolder;
		// A type outside the menu_pass_types list is shown as its bare number rather than indexing
		// past the array.
		btn_pass_type.setText(type >= 0 && type < types.length ? types[type] : String.valueOf(type));
	}

	private void FlashPageUI() {
		flashPassType();
		// With HZ_MIN 20, a stored 80 Hz becomes progress 60. A stored value under 20 gives
		// negative progress, which SeekBar clamps to 0.
		sb_hz.setProgress(Data.receive_sys.DynamicEQHz - HZ_MIN);
		sb_db.setProgress(Data.receive_sys.DynamicEQdb);
		sb_q.setProgress(Data.receive_sys.DynamicEQQ - Common.ALL_Q_Min_USE);
		txt_hz.setText(Data.receive_sys.DynamicEQHz + "Hz");
		txt_db.setText(Data.receive_sys.DynamicEQdb + "dB");
		txt_q.setText(String.valueOf(Data.receive_sys.DynamicEQQ));
	}

	/**
	 * Lists the pass types; the chosen index becomes Data.receive_sys.DynamicEQHolder.
	 */
	public void showPassType() {
		new AlertDialog.Builder(getActivity())
				.setItems(R.array.menu_pass_types, (dialog, which) -> {
					Data.receive_sys.DynamicEQHolder = which;
					flashPassType();
				})
				.show();
	}

	private void initView(View view) {
		btn_pass_type = (Button) view.findViewById(R.id.id_dyn_pass_type);
		btn_cancel = (Button) view.findViewById(R.id.id_dyn_cancel);
		sb_hz = (SeekBar) view.findViewById(R.id.id_dyn_hz);
		sb_db = (SeekBar) view.findViewById(R.id.id_dyn_db);
		sb_q = (SeekBar) view.findViewById(R.id.id_dyn_q);
		txt_hz = (TextView) view.findViewById(R.id.id_dyn_hz_val);
		txt_db = (TextView) view.findViewById(R.id.id_dyn_db_val);
		txt_q = (TextView) view.findViewById(R.id.id_dyn_q_val);
		// The frequency slider spans 180 steps for 20..200 Hz. These maxima are set before
		// FlashPageUI sets the progress, so values are not cut at the default maximum of 100.
		sb_hz.setMax(HZ_MAX - HZ_MIN);
		sb_db.setMax(DB_MAX);
		sb_q.setMax(Common.ALL_Q_Seekbar);
	}

	private void initclick() {
		btn_pass_type.setOnClickListener(new PassTypeClickListener(this));
		btn_cancel.setOnClickListener(new DynamicBassCancelListener(this));
		sb_hz.setOnSeekBarChangeListener(new SeekBarListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The value is stored whether or not the user moved the slider, so progress 120 is
				// stored as 140 Hz either way; the other two sliders behave the same.
				Data.receive_sys.DynamicEQHz = progress + HZ_MIN;
				txt_hz.setText(Data.receive_sys.DynamicEQHz + "Hz");
			}
		});
		sb_db.setOnSeekBarChangeListener(new SeekBarListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				Data.receive_sys.DynamicEQdb = progress;
				txt_db.setText(Data.receive_sys.DynamicEQdb + "dB");
			}
		});
		sb_q.setOnSeekBarChangeListener(new SeekBarListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				Data.receive_sys.DynamicEQQ = progress + Common.ALL_Q_Min_USE;
				txt_q.setText(String.valueOf(Data.receive_sys.DynamicEQQ));
			}
		});
	}

	// Supplies empty start and stop callbacks, so each slider listener above only overrides
	// onProgressChanged.
	private abstract static class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.clb_dialog_dynamic_bass, container, false);
		initView(view);
		// The sliders are set from the stored values before their listeners are attached.
		FlashPageUI();
		// The listeners come after FlashPageUI so that loading the sliders, including any
		// clamping, does not write back into Data.receive_sys.
		initclick();
		return view;
	}
}
