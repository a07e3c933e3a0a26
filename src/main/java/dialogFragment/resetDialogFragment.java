/*
 * Asks whether to reset the crossover of the current output channel. OK reports
 * (Common.OutputChannel, true) to the registered listener, Cancel reports
 * (Common.OutputChannel, false); both then close the dialog. The dialog itself changes nothing.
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

import comon.Common;

/**
 * Both buttons go through answer, which hands the listener the channel read from
 * Common.OutputChannel at the moment of the tap together with the button's choice, and only then
 * cancels the dialog. The listener therefore runs while the dialog is still showing. A listener
 * must be set with OnSetOnClickDialogListener before the tap; without one, either button only
 * closes the dialog.
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class resetDialogFragment extends DialogFragment {

	private Button btn_ok, btn_cancel;
	private SetOnClickDialogListener mSetOnClickDialogListener;

	public interface SetOnClickDialogListener {
		void onClickDialogListener(int ch, boolean reset);
	}

	private void initView(View view) {
		btn_ok = (Button) view.findViewById(R.id.id_btn_reset_ok);
		btn_cancel = (Button) view.findViewById(R.id.id_btn_reset_cancel);
		initClick();
	}

	private void initClick() {
		btn_ok.setOnClickListener(v -> answer(true));
		btn_cancel.setOnClickListener(v -> answer(false));
	}

	private void answer(boolean reset) {
		// The getter is called twice, and both calls read the same field, so this null check also
		// covers the call below.
		if (getOnClickDialogListener(this) != null) {
			getOnClickDialogListener(this).onClickDialogListener(Common.OutputChannel, reset);
		}
		getDialog().cancel();
	}

	public void OnSetOnClickDialogListener(SetOnClickDialogListener SetOnClickDialogListener) {
		mSetOnClickDialogListener = SetOnClickDialogListener;
	}

	public static SetOnClickDialogListener getOnClickDialogListener(resetDialogFragment fragment) {
		return fragment.mSetOnClickDialogListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// These window calls belong here because requestWindowFeature must come before the dialog
		// gets its content, and DialogFragment sets that content only after onCreateView returns.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.clb_dialog_reset, container, false);
		initView(view);
		return view;
	}
}
