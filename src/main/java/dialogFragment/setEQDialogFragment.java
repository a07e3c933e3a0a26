/*
 * Edits one value of an EQ band with a slider and -/+ buttons. Arguments: DATATYPE_ST selects the
 * value (0 bandwidth 0..291, 1 frequency as one of the 241 steps of EQflag.FREQ241, 2 gain in
 * slider units 0..400 where 200 is 0 dB) and DATA_ST holds its current value (for the frequency
 * the value in Hz). Every change is reported at once through DataChangeInterface, to the method of
 * the selected value; the close button only dismisses.
 */
package dialogFragment;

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
import android.widget.TextView;

import com.dsp.hy.R;

import comon.Common;
import comon.EQflag;

import dataGeneral.ManageUtil;

import tool.HorizontalProgressSeekBar;

@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class setEQDialogFragment extends DialogFragment {

	public static final String DATATYPE_ST = "DATATYPE_ST";
	public static final String DATA_ST = "DATA_ST";
	public static final int DATATYPE_BW = 0;
	public static final int DATATYPE_FREQ = 1;
	public static final int DATATYPE_GAIN = 2;
	// The largest bandwidth step, the cap tool.Manual_EQ puts on a band's bw.
	public static final int BW_MAX = Common.EQ_BW_MAX;
	public static final int GAIN_MAX = Common.EQ_Gain_MAX;

	private int DataType = DATATYPE_GAIN;
	// The value in slider units: bw, table index or gain.
	private int value, valueMax;

	private TextView txt_title, txt_value;
	private HorizontalProgressSeekBar valueSeekBar;
	private Button btn_sub, btn_add, btn_exit;

	private DataChangeInterface mDataChangeInterface;

	public interface DataChangeInterface {
		void FreqSeekbarListener(int freq);

		void GainSeekBarListener(int gain);

		void BWSeekBarListener(int bw);
	}

	public void setDataChangelistener(DataChangeInterface listener) {
		mDataChangeInterface = listener;
	}

	public static DataChangeInterface getDataChangelistener(setEQDialogFragment fragment) {
		return fragment.mDataChangeInterface;
	}

	private void FlashPageUI() {
		switch (DataType) {
			case DATATYPE_BW:
				txt_title.setText(R.string.mic_set_bw);
				txt_value.setText(ManageUtil.getEQBWLabel(value));
				break;
			case DATATYPE_FREQ:
				txt_title.setText(R.string.mic_set_freq);
				txt_value.setText(EQflag.FREQ241[value] + "Hz");
				break;
			default:
				txt_title.setText(R.string.mic_set_gain);
				txt_value.setText(ManageUtil.getEQGainLabel(value));
				break;
		}
		valueSeekBar.setProgress(value);
	}

	/**
	 * Sets the value, limited to 0..valueMax, and reports it when it changed.
	 */
	private void setValue(int v) {
		v = Math.max(0, Math.min(v, valueMax));
		if (v != value) {
			value = v;
			DataChangeInterface listener = getDataChangelistener(this);
			if (listener != null) {
				if (DataType == DATATYPE_BW) {
					listener.BWSeekBarListener(value);
				} else if (DataType == DATATYPE_FREQ) {
					listener.FreqSeekbarListener(EQflag.FREQ241[value]);
				} else {
					listener.GainSeekBarListener(value);
				}
			}
		}
		FlashPageUI();
	}

	private void initView(View view) {
		txt_title = (TextView) view.findViewById(R.id.id_seteq_title);
		txt_value = (TextView) view.findViewById(R.id.id_seteq_value);
		valueSeekBar = (HorizontalProgressSeekBar) view.findViewById(R.id.id_seteq_seekbar);
		valueSeekBar.setProgressMax(valueMax);
		btn_sub = (Button) view.findViewById(R.id.id_seteq_sub);
		btn_add = (Button) view.findViewById(R.id.id_seteq_add);
		btn_exit = (Button) view.findViewById(R.id.id_seteq_exit);
		initClick();
	}

	private void initClick() {
		valueSeekBar.setOnSeekBarChangeListener((seekBar, progress) -> setValue(progress));
		btn_sub.setOnClickListener(v -> setValue(value - 1));
		btn_add.setOnClickListener(v -> setValue(value + 1));
		btn_exit.setOnClickListener(v -> getDialog().cancel());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		Bundle args = getArguments();
		DataType = args.getInt(DATATYPE_ST);
		if (DataType == DATATYPE_BW) {
			valueMax = BW_MAX;
			value = args.getInt(DATA_ST);
		} else if (DataType == DATATYPE_FREQ) {
			valueMax = EQflag.FREQ241.length - 1;
			value = ManageUtil.GetFreqIndex(args.getInt(DATA_ST));
		} else {
			valueMax = GAIN_MAX;
			value = args.getInt(DATA_ST);
		}

		View view = inflater.inflate(R.layout.dialog_set_eq, container, false);
		initView(view);
		FlashPageUI();
		return view;
	}

}
