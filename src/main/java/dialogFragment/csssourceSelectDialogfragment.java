/*
 * Edits the bitmask of enabled input sources in Data.receive_sys.SourBit through six checkboxes,
 * one per bit. On open, FlashPageUI unpacks the mask into the static num array, checks a box for
 * each set bit, turns all six on if none is set, and packs num back. Each toggle by the user
 * updates num, refuses to clear the last enabled source and repacks the mask at once, so no
 * confirm step exists. num is static and shared by every instance.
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
import android.widget.CheckBox;
import android.widget.ImageView;

import app.text.ValueUtils;

import com.dsp.hy.R;

import app.dialog.listeners.SourceSelectCancelListener;

@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class csssourceSelectDialogfragment extends DialogFragment {

	private CheckBox check_css_inputsource[] = new CheckBox[6];

	private static int num[] = new int[16];
	private ImageView img_exit;
	private SetOnClickDialogListener mSetOnClickDialogListener;

	public interface SetOnClickDialogListener {
		void onClickDialogListener();
	}

	private void FlashPageUI() {
		binaryToDecimal(Data.receive_sys.SourBit);

		int SourNum = 0;
		int i;
		for (i = 0; i < check_css_inputsource.length; i++) {
			check_css_inputsource[i].setChecked(false);
			if (num[i] != 0) {
				check_css_inputsource[i].setChecked(true);
				SourNum++;
			}
		}

		// With no source enabled, all six are switched on and written back, so the dialog never
		// opens with an empty selection.
		if (SourNum == 0) {
			for (i = 0; i < check_css_inputsource.length; i++) {
				num[i] = 1;
				check_css_inputsource[i].setChecked(true);
			}
		}

		change10(num);
	}

	/**
	 * 把信号源选择的位掩码拆成二进制位，逐位存入num
	 * */
	public static void binaryToDecimal(int binary) {
		int i;
		int j = binary;
		// Bits 0 to 8 of the mask go to num[0] to num[8], bit i to num[i]; higher bits are
		// ignored. For mask 5 (binary 101) num[0] and num[2] become 1 and the rest 0, so the first
		// and third boxes are checked.
		for (i = 8; i >= 0; i--) {
			num[i] = (j >>> i) & 1;
		}
	}

	/**
	 * 把num中的信号源选择（二进制位）转换成十进制数
	 */
	public static void change10(int[] a) {
		String data = "";
		int i;
		// Digits are appended from a[7] down to a[0], so a[0] becomes the lowest bit: num[0]=1 and
		// num[2]=1 give the string 00000101, which parses as 5. Only bits 0 to 7 are written back,
		// and each entry must be 0 or 1 for the base-2 parse to succeed.
		for (i = 7; i >= 0; i--) {
			data = ValueUtils.newBuilder(data).append(a[i]).toString();
		}
		Data.receive_sys.SourBit = Integer.valueOf(data, 2);// 二进制转换成十进制
	}

	private void initView(View view) {

		check_css_inputsource[0] = view.findViewById(R.id.hi_level);
		check_css_inputsource[1] = (CheckBox) view
				.findViewById(R.id.aux_level);
		check_css_inputsource[2] = (CheckBox) view
				.findViewById(R.id.blue_tooth);
		check_css_inputsource[3] = view.findViewById(R.id.optical);
		check_css_inputsource[4] = view.findViewById(R.id.player);
		check_css_inputsource[5] = (CheckBox) view
				.findViewById(R.id.usb_audio);
		img_exit = view.findViewById(R.id.id_exit);

		for (int i = 0; i < check_css_inputsource.length; i++) {
			check_css_inputsource[i].setTag(i);
		}
	}

	private void initclick() {
		img_exit.setOnClickListener(new SourceSelectCancelListener(this));

		for (int i = 0; i < check_css_inputsource.length; i++) {
			check_css_inputsource[i].setTag(i);
			check_css_inputsource[i]
					.setOnCheckedChangeListener((buttonView, isChecked) -> {
						int pos = (Integer) buttonView.getTag();
						// Only presses by the user change num. The setChecked calls in FlashPageUI
						// also fire this listener, because initclick runs first, and they return
						// here without touching the mask.
						if (buttonView.isPressed()) {
							if (isChecked) {
								num[pos] = 1;
							} else {
								num[pos] = 0;
							}
						} else {
							return;
						}
						int icount = 0;
						for (int j = 0; j < check_css_inputsource.length; j++) {
							if (num[j] != 0) {
								icount++;
							}
						}
						// 至少保留一个信号源
						if (icount == 0) {
							// If only box 3 is on and the user clears it, icount is 0, so num[3]
							// returns to 1 and the box is checked again before the mask is packed.
							num[pos] = 1;
							check_css_inputsource[pos].setChecked(true);
						}
						change10(num);
					});
		}
	}

	public void OnSetOnClickDialogListener(
			SetOnClickDialogListener SetOnClickDialogListener) {
		mSetOnClickDialogListener = SetOnClickDialogListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = inflater.inflate(R.layout.clb_dialog_css_source, container,
				false);
		initView(view);
		initclick();
		FlashPageUI();
		return view;
	}

}
