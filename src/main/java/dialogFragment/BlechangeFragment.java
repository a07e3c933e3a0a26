/*
 * A two-way Bluetooth choice: the first button reports true, the second false, to the registered
 * onclick listener, then the dialog closes; the exit button only closes it.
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

import com.dsp.hy.R;

/**
 * The listener is read only when a choice button is tapped, so it may be registered any time
 * before then; without one, both choice buttons still close the dialog but report nothing.
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class BlechangeFragment extends DialogFragment {

	private Button btn_on, btn_off, btn_exit;
	private onclick mOnclick;

	// Receives the choice: true from the button with id id_ble_on, false from the one with id
	// id_ble_off.
	public interface onclick {
		void setBoolFlag(boolean flag);
	}

	// Runs from onCreateView right after inflation; the three buttons must be found before
	// initclick attaches listeners to them, or that call would fail on null.
	private void initView(View view) {
		btn_on = (Button) view.findViewById(R.id.id_ble_on);
		btn_off = (Button) view.findViewById(R.id.id_ble_off);
		btn_exit = (Button) view.findViewById(R.id.id_oct_exit);
		initclick();
	}

	private void initclick() {
		btn_exit.setOnClickListener(v -> getDialog().cancel());
		btn_on.setOnClickListener(v -> onChoice(true));
		btn_off.setOnClickListener(v -> onChoice(false));
	}

	// Both choice buttons end here. The listener is told first and the dialog closed after, so the
	// listener runs while the fragment is still showing.
	private void onChoice(boolean flag) {
		if (getOnClickDialogListener(BlechangeFragment.this) != null) {
			getOnClickDialogListener(BlechangeFragment.this).setBoolFlag(flag);
		}
		getDialog().cancel();
	}

	public void OnSetOnClickDialogListener(onclick listener) {
		mOnclick = listener;
	}

	// Static accessor used by onChoice; it returns null until OnSetOnClickDialogListener has been
	// called.
	public static onclick getOnClickDialogListener(BlechangeFragment bleFragment) {
		return bleFragment.mOnclick;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// These window changes come before the view is returned, since the dialog's content is set
		// after onCreateView and a window feature cannot be requested after that.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.clb_dialog_ble_change, container, false);
		initView(view);
		return view;
	}
}
