/*
 * The offline password (Data.receive_sys.Pawss, system block 0x97; Common.Encrypt is true while it
 * is not 0, and the microphone page then shows defaults and its unlock button). With none set,
 * confirm stores the entered number as the password; with one set, the right number clears it and
 * a wrong one is refused with a message while the dialog stays open. After a change every page is
 * redrawn (broadcast notify 1) and the listener gets onEncrypt(0, true). "Forgot password" reports
 * onEncrypt(1, true), which the caller answers with the factory reset. Cancel only closes.
 */
package dialogFragment;

import DataStructure.Data;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dsp.hy.R;

import comon.Common;

@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class encryptDialogFragment extends DialogFragment {

	private TextView Msg;
	private EditText edit_pwd;
	private Button btn_ok, btn_cancel, btn_forget;
	private OnEncryptDialogFragmentClickListener mOnEncryptDialogFragmentClickListener;

	public interface OnEncryptDialogFragmentClickListener {
		void onEncrypt(int result, boolean disMiss);
	}

	private void FlashPageUI() {
		if (Data.receive_sys.Pawss == 0) {
			Msg.setText(R.string.menu_pwd_set);
			btn_forget.setVisibility(View.GONE);
		} else {
			Msg.setText(R.string.menu_pwd_clear);
			btn_forget.setVisibility(View.VISIBLE);
		}
	}

	private void initView(View view) {
		Msg = (TextView) view.findViewById(R.id.id_encrypt_msg);
		edit_pwd = (EditText) view.findViewById(R.id.id_encrypt_pwd);
		btn_ok = (Button) view.findViewById(R.id.id_encrypt_ok);
		btn_cancel = (Button) view.findViewById(R.id.id_encrypt_cancel);
		btn_forget = (Button) view.findViewById(R.id.id_encrypt_forget);
		initclick();
	}

	private void initclick() {
		btn_cancel.setOnClickListener(v -> getDialog().cancel());
		btn_forget.setOnClickListener(v -> onEncrypt(1));
		btn_ok.setOnClickListener(v -> {
			String text = edit_pwd.getText().toString();
			// The field takes up to 8 digits, so the number fits the 4 bytes of block 0x97.
			int pwd = text.isEmpty() ? 0 : Integer.parseInt(text);
			if (Data.receive_sys.Pawss == 0) {
				if (pwd == 0) {
					Msg.setText(R.string.menu_pwd_empty);
					return;
				}
				Data.receive_sys.Pawss = pwd;
				Common.Encrypt = true;
			} else if (pwd == Data.receive_sys.Pawss) {
				Data.receive_sys.Pawss = 0;
				Common.Encrypt = false;
			} else {
				Msg.setText(R.string.menu_pwd_wrong);
				edit_pwd.setText("");
				return;
			}
			Intent intent = new Intent();
			intent.setAction("freshen_BroadcastReceiver");
			intent.putExtra("notify", 1);
			getActivity().sendBroadcast(intent);
			onEncrypt(0);
		});
	}

	private void onEncrypt(int result) {
		if (getOnEncryptDialogFragmentClickListener(encryptDialogFragment.this) != null) {
			getOnEncryptDialogFragmentClickListener(encryptDialogFragment.this).onEncrypt(result, true);
		}
		getDialog().cancel();
	}

	public void onEncryptDialogFragmentClickListener(OnEncryptDialogFragmentClickListener listener) {
		mOnEncryptDialogFragmentClickListener = listener;
	}

	public static OnEncryptDialogFragmentClickListener getOnEncryptDialogFragmentClickListener(
			encryptDialogFragment encryptFragment) {
		return encryptFragment.mOnEncryptDialogFragmentClickListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.clb_dialog_encrypt, container, false);
		initView(view);
		FlashPageUI();
		return view;
	}
}
