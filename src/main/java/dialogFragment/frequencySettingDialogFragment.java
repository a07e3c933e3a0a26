/*
 * Lets the user pick a filter edge frequency from the 241 table steps of EQflag.FREQ241 (20 Hz to
 * 20 kHz) with a slider and -/+ buttons. Arguments: "Freq" the current value, "BOOL_HP" true for
 * the high-pass edge, "ST_LP_Freq" and "ST_HP_Freq" the channel's two edges. The high-pass edge is
 * kept at least one step below the low-pass edge, and the low-pass edge one step above the
 * high-pass edge. Every change is reported at once to the listener as (frequency, table index,
 * BOOL_HP); the close button only dismisses.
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

import comon.EQflag;

import dataGeneral.ManageUtil;

import tool.HorizontalProgressSeekBar;

@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class frequencySettingDialogFragment extends DialogFragment {

	public static final String ST_Freq = "Freq";
	public static final String ST_BOOL_HP = "BOOL_HP";
	public static final String ST_LP_Freq = "ST_LP_Freq";
	public static final String ST_HP_Freq = "ST_HP_Freq";

	private boolean bool_HP;
	private int freqIndex, minIndex, maxIndex;

	private TextView txt_title, txt_freq;
	private HorizontalProgressSeekBar freqSeekBar;
	private Button btn_sub, btn_add, btn_exit;

	private OnFreqDialogFragmentChangeListener mOnFreqDialogFragmentChangeListener;

	public interface OnFreqDialogFragmentChangeListener {
		void onFreqChange(int freq, int pos, boolean isHP);
	}

	public void OnSetFreqDialogFragmentChangeListener(OnFreqDialogFragmentChangeListener listener) {
		mOnFreqDialogFragmentChangeListener = listener;
	}

	public static OnFreqDialogFragmentChangeListener getOnFreqDialogFragmentChangeListener(
			frequencySettingDialogFragment fragment) {
		return fragment.mOnFreqDialogFragmentChangeListener;
	}

	private void FlashPageUI() {
		txt_title.setText(bool_HP ? R.string.mic_high_pass : R.string.mic_low_pass);
		txt_freq.setText(EQflag.FREQ241[freqIndex] + "Hz");
		freqSeekBar.setProgress(freqIndex);
	}

	/**
	 * Moves to table index, limited to minIndex..maxIndex, and reports the new frequency when the
	 * index changed. The slider is put back on the limit when the drag went past it.
	 */
	private void setFreqIndex(int index) {
		index = Math.max(minIndex, Math.min(index, maxIndex));
		if (index != freqIndex) {
			freqIndex = index;
			if (getOnFreqDialogFragmentChangeListener(this) != null) {
				getOnFreqDialogFragmentChangeListener(this).onFreqChange(EQflag.FREQ241[freqIndex], freqIndex, bool_HP);
			}
		}
		FlashPageUI();
	}

	private void initView(View view) {
		txt_title = (TextView) view.findViewById(R.id.id_freq_title);
		txt_freq = (TextView) view.findViewById(R.id.id_freq_value);
		freqSeekBar = (HorizontalProgressSeekBar) view.findViewById(R.id.id_freq_seekbar);
		freqSeekBar.setProgressMax(EQflag.FREQ241.length - 1);
		btn_sub = (Button) view.findViewById(R.id.id_freq_sub);
		btn_add = (Button) view.findViewById(R.id.id_freq_add);
		btn_exit = (Button) view.findViewById(R.id.id_freq_exit);
		initClick();
	}

	private void initClick() {
		freqSeekBar.setOnSeekBarChangeListener((seekBar, progress) -> setFreqIndex(progress));
		btn_sub.setOnClickListener(v -> setFreqIndex(freqIndex - 1));
		btn_add.setOnClickListener(v -> setFreqIndex(freqIndex + 1));
		btn_exit.setOnClickListener(v -> getDialog().cancel());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		Bundle args = getArguments();
		bool_HP = args.getBoolean(ST_BOOL_HP);
		freqIndex = ManageUtil.GetFreqIndex(args.getInt(ST_Freq));
		// The edited edge stays one table step inside the other edge.
		if (bool_HP) {
			minIndex = 0;
			maxIndex = ManageUtil.GetFreqIndex(args.getInt(ST_LP_Freq)) - 1;
		} else {
			minIndex = ManageUtil.GetFreqIndex(args.getInt(ST_HP_Freq)) + 1;
			maxIndex = EQflag.FREQ241.length - 1;
		}

		View view = inflater.inflate(R.layout.dialog_frequency_setting,
				container, false);
		initView(view);
		FlashPageUI();
		return view;
	}

}
