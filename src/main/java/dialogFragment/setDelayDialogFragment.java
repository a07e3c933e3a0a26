/*
 * Lets the user change one output channel's delay within 0..Common.DelayMAX. The caller passes the
 * current delay under "Data"; dragging the bar or tapping -/+ reports each new value to the
 * listener set with OnSetDelayDialogFragmentChangeListener. The exit button only closes.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.dsp.hy.R;

import comon.Common;

/**
 * The delay lives in one field, and the slider and the -/+ buttons change it only through
 * setDelay. setDelay clamps the value, redraws the slider and the number through FlashPageUI, and
 * then reports it, so a listener only ever sees a value in 0..Common.DelayMAX. The starting value
 * is read from the arguments in onCreateView, so the caller must supply a Bundle.
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class setDelayDialogFragment extends DialogFragment {

	public static final String ST_Data = "Data";
	private int delay = 0;
	private SeekBar sb_delay;
	private TextView tv_delay;
	private Button btn_sub, btn_add, btn_exit;
	private OnSetDelayDialogFragmentChangeListener mDelayListener;

	public interface OnSetDelayDialogFragmentChangeListener {
		void onDelayChange(int delay);
	}

	private void initView(View view) {
		sb_delay = (SeekBar) view.findViewById(R.id.id_sb_delay);
		tv_delay = (TextView) view.findViewById(R.id.id_tv_delay_val);
		btn_sub = (Button) view.findViewById(R.id.id_b_delay_sub);
		btn_add = (Button) view.findViewById(R.id.id_b_delay_add);
		btn_exit = (Button) view.findViewById(R.id.id_b_delay_exit);
		// The maximum is set before FlashPageUI sets the progress, so a delay above the SeekBar's
		// default maximum of 100 is not cut down on screen.
		sb_delay.setMax(Common.DelayMAX);
		initClick();
	}

	private void initClick() {
		sb_delay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// When a button changes the delay, setDelay's setProgress call fires this callback
				// with fromUser false. Skipping that call keeps the change from being reported
				// twice.
				if (fromUser) {
					setDelay(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		btn_sub.setOnClickListener(v -> setDelay(delay - 1));
		btn_add.setOnClickListener(v -> setDelay(delay + 1));
		btn_exit.setOnClickListener(v -> getDialog().cancel());
	}

	// A step past either end is clamped and still reported: at delay 0, minus gives -1, which is
	// stored and sent as 0 again.
	private void setDelay(int value) {
		if (value < 0) {
			value = 0;
		}
		if (value > Common.DelayMAX) {
			value = Common.DelayMAX;
		}
		delay = value;
		FlashPageUI();
		if (getOnSetDelayDialogFragmentChangeListener(this) != null) {
			getOnSetDelayDialogFragmentChangeListener(this).onDelayChange(delay);
		}
	}

	private void FlashPageUI() {
		sb_delay.setProgress(delay);
		tv_delay.setText(String.valueOf(delay));
	}

	public void OnSetDelayDialogFragmentChangeListener(
			OnSetDelayDialogFragmentChangeListener listener) {
		mDelayListener = listener;
	}

	public static OnSetDelayDialogFragmentChangeListener getOnSetDelayDialogFragmentChangeListener(
			setDelayDialogFragment fragment) {
		return fragment.mDelayListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The value is taken as passed, without clamping, and a missing key gives 0.
		delay = getArguments().getInt(ST_Data);

		View view = inflater.inflate(R.layout.clb_dialog_set_delay, container, false);
		initView(view);
		FlashPageUI();
		return view;
	}
}
