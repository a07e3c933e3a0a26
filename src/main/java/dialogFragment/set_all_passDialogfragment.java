/*
 * Edits the polarity and the all-pass filter of the current output channel,
 * Data.receive_ouput[Common.OutputChannel]. Polarity, all-pass frequency and Q are typed in text
 * fields; the all-pass type is chosen from the list that showAllPassType opens. OK stores the four
 * values only when every field holds a number in its range (polarity 0..255, as the output block
 * carries it in one byte; frequency EQflag.FREQ241's 20..20000; Q Common.ALL_Q_Min_USE..
 * ALL_Q_MAX_USE) and then closes; otherwise it stores nothing, shows a toast and stays open.
 * Cancel closes without storing. A stored edit also goes to the linked output (OutputDataLink).
 */
package dialogFragment;

import DataStructure.Data;
import DataStructure.Output_Data;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.dialog.listeners.HideKeyboardTouchListener;
import app.dialog.listeners.NoOpClickListener;
import app.dialog.listeners.OrderTypeClickListener;
import app.dialog.listeners.SetAllPassCancelListener;

import com.dsp.hy.R;

import comon.Common;
import comon.EQflag;

import dataGeneral.ManageUtil;

@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class set_all_passDialogfragment extends DialogFragment {

	private LinearLayout ly_all_pass, ly_type;
	private EditText et_polar, et_hz, et_q;
	private Button btn_type, btn_ok, btn_cancel;
	private Button btn_type_select[] = new Button[3];
	// All-pass type shown on btn_type; stored with the other values on OK.
	private int allPassType;
	private Context mContext;

	private void initView(View view) {
		ly_all_pass = (LinearLayout) view.findViewById(R.id.id_ly_all_pass);
		ly_type = (LinearLayout) view.findViewById(R.id.id_ly_all_pass_type);
		et_polar = (EditText) view.findViewById(R.id.id_et_polar);
		et_hz = (EditText) view.findViewById(R.id.id_et_all_pass_hz);
		et_q = (EditText) view.findViewById(R.id.id_et_all_pass_q);
		btn_type = (Button) view.findViewById(R.id.id_btn_all_pass_type);
		btn_type_select[0] = (Button) view.findViewById(R.id.id_btn_all_pass_type_0);
		btn_type_select[1] = (Button) view.findViewById(R.id.id_btn_all_pass_type_1);
		btn_type_select[2] = (Button) view.findViewById(R.id.id_btn_all_pass_type_2);
		btn_ok = (Button) view.findViewById(R.id.id_btn_all_pass_ok);
		btn_cancel = (Button) view.findViewById(R.id.id_btn_all_pass_cancel);

		Output_Data out = Data.receive_ouput[Common.OutputChannel];
		et_polar.setText(String.valueOf(out.polar));
		et_hz.setText(String.valueOf(out.All_Pass_Hz));
		et_q.setText(String.valueOf(out.All_Pass_Q));
		allPassType = out.All_Pass_Type;
		initClick();
		FlashPageUI();
	}

	private void initClick() {
		// Touching the dialog's background hides the keyboard; its clicks do nothing.
		ly_all_pass.setOnTouchListener(new HideKeyboardTouchListener(this));
		ly_all_pass.setOnClickListener(NoOpClickListener.instance);
		btn_type.setOnClickListener(new OrderTypeClickListener(this));
		for (int i = 0; i < btn_type_select.length; i++) {
			btn_type_select[i].setTag(i);
			btn_type_select[i].setOnClickListener(v -> {
				allPassType = (Integer) v.getTag();
				ly_type.setVisibility(View.GONE);
				FlashPageUI();
			});
		}
		btn_cancel.setOnClickListener(new SetAllPassCancelListener(this));
		btn_ok.setOnClickListener(v -> {
			int polar = parse(et_polar);
			int hz = parse(et_hz);
			int q = parse(et_q);
			if (polar < 0 || polar > 0xFF
					|| hz < EQflag.FREQ241[0] || hz > EQflag.FREQ241[EQflag.FREQ241.length - 1]
					|| q < Common.ALL_Q_Min_USE || q > Common.ALL_Q_MAX_USE) {
				Toast.makeText(mContext, R.string.output_out_of_range, Toast.LENGTH_SHORT).show();
				return;
			}
			Output_Data out = Data.receive_ouput[Common.OutputChannel];
			out.polar = polar;
			out.All_Pass_Type = allPassType;
			out.All_Pass_Hz = hz;
			out.All_Pass_Q = q;
			ManageUtil.OutputDataLink(ManageUtil.LINK_OUT_ALL_PASS);
			hideSoftKeyboard();
			getDialog().cancel();
		});
	}

	// The field's number, or -1 (out of every range) when it holds none.
	private static int parse(EditText editText) {
		try {
			return Integer.parseInt(editText.getText().toString().trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private void FlashPageUI() {
		for (int i = 0; i < btn_type_select.length; i++) {
			btn_type_select[i].setBackgroundResource(i == allPassType ? R.drawable.btn_press : R.drawable.btn_normal);
		}
		if (allPassType >= 0 && allPassType < btn_type_select.length) {
			btn_type.setText(btn_type_select[allPassType].getText());
		} else {
			btn_type.setText(String.valueOf(allPassType));
		}
	}

	/**
	 * Opens (or closes again) the list of all-pass types under the type button.
	 */
	public void showAllPassType() {
		hideSoftKeyboard();
		ly_type.setVisibility(ly_type.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public void hideSoftKeyboard() {
		View focus = getDialog().getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = getActivity();
		View view = inflater.inflate(R.layout.clb_dialog_set_all_pass, container, false);
		initView(view);
		return view;
	}
}
