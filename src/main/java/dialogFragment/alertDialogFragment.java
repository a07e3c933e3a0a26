/*
 * Asks a yes/no question. The caller passes the message under ST_SetMessage and a number under
 * ST_DataOPT; confirm reports (ST_DataOPT, true) and cancel (ST_DataOPT, false) to the registered
 * listener, and either then closes the dialog. The dialog itself changes nothing.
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

/**
 * The question and its number come only from the arguments Bundle read in onCreateView, so
 * setArguments must be called before the dialog is shown; with no arguments the message is empty
 * and the number is 0.
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class alertDialogFragment extends DialogFragment {

	// Argument key for the number that is handed back unchanged as the listener's first argument,
	// which lets one listener tell several questions apart; with DataOPT 3, pressing cancel gives
	// onClickDialogListener(3, false).
	public static final String ST_DataOPT = "ST_DataOPT";
	public static final String ST_SetMessage = "ST_SetMessage";
	// Defaults kept when no arguments Bundle was given.
	private int DataOPT = 0;
	private String message = "";
	private TextView Msg;
	private Button btn_ok, btn_cancel;
	private SetOnClickDialogListener mSetOnClickDialogListener;

	public interface SetOnClickDialogListener {
		void onClickDialogListener(int position, boolean confirm);
	}

	// Msg is filled here, after onCreateView has read the arguments, so message already holds the
	// caller's text.
	private void initView(View view) {
		Msg = (TextView) view.findViewById(R.id.id_alert_msg);
		btn_ok = (Button) view.findViewById(R.id.id_alert_ok);
		btn_cancel = (Button) view.findViewById(R.id.id_alert_cancel);
		Msg.setText(message);
		initclick();
	}

	private void initclick() {
		btn_ok.setOnClickListener(v -> onAnswer(true));
		btn_cancel.setOnClickListener(v -> onAnswer(false));
	}

	// Both buttons end here; the listener is called before the dialog closes, and a missing
	// listener only skips the report.
	private void onAnswer(boolean confirm) {
		if (getOnClickDialogListener(alertDialogFragment.this) != null) {
			getOnClickDialogListener(alertDialogFragment.this).onClickDialogListener(DataOPT, confirm);
		}
		getDialog().cancel();
	}

	public void OnSetOnClickDialogListener(SetOnClickDialogListener SetOnClickDialogListener) {
		mSetOnClickDialogListener = SetOnClickDialogListener;
	}

	public static SetOnClickDialogListener getOnClickDialogListener(alertDialogFragment alertFragment) {
		return alertFragment.mSetOnClickDialogListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle args = getArguments();
		if (args != null) {
			// getInt gives 0 when the key is absent, and getString falls back to "" so setText
			// never receives null.
			DataOPT = args.getInt(ST_DataOPT);
			message = args.getString(ST_SetMessage, "");
		}
		View view = inflater.inflate(R.layout.clb_dialog_alert, container, false);
		initView(view);
		return view;
	}
}
