/*
 * Edits the bitmask of enabled input sources in Data.receive_sys.SourBit through six checkboxes,
 * one per bit. On open, FlashPageUI unpacks the mask into the static sourceBits array, checks a box
 * for each set bit, turns all six on if none is set, and packs sourceBits back. Each toggle by the
 * user updates sourceBits, refuses to clear the last enabled source and repacks the mask at once,
 * so no confirm step exists. sourceBits is static and shared by every instance.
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

import com.dsp.hy.R;

import app.dialog.listeners.SourceSelectCancelListener;

@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class csssourceSelectDialogfragment extends DialogFragment {

	private CheckBox check_css_inputsource[] = new CheckBox[6];

	private static int sourceBits[] = new int[16];
	private ImageView img_exit;
	private SetOnClickDialogListener mSetOnClickDialogListener;

	public interface SetOnClickDialogListener {
		void onClickDialogListener();
	}

	private void FlashPageUI() {
		unpackSourceBits(Data.receive_sys.SourBit);

		int SourNum = 0;
		int i;
		for (i = 0; i < check_css_inputsource.length; i++) {
			check_css_inputsource[i].setChecked(false);
			if (sourceBits[i] != 0) {
				check_css_inputsource[i].setChecked(true);
				SourNum++;
			}
		}

		// With no source enabled, all six are switched on and written back, so the dialog never
		// opens with an empty selection.
		if (SourNum == 0) {
			for (i = 0; i < check_css_inputsource.length; i++) {
				sourceBits[i] = 1;
				check_css_inputsource[i].setChecked(true);
			}
		}

		packSourceBits(sourceBits);
	}

	/**
	 * 把信号源选择的位掩码拆成二进制位，逐位存入sourceBits
	 * */
	public static void unpackSourceBits(int mask) {
		int i;
		// Bits 0 to 8 of the mask go to sourceBits[0] to sourceBits[8], bit i to sourceBits[i];
		// higher bits are ignored. For mask 5 (binary 101) sourceBits[0] and sourceBits[2] become 1
		// and the rest 0, so the first and third boxes are checked.
		for (i = 8; i >= 0; i--) {
			sourceBits[i] = (mask >>> i) & 1;
		}
	}

	/**
	 * 把sourceBits中的信号源选择（二进制位）转换成十进制数
	 */
	public static void packSourceBits(int[] bits) {
		String data = "";
		int i;
		// Digits are appended from bits[7] down to bits[0], so bits[0] becomes the lowest bit:
		// bits[0]=1 and bits[2]=1 give the string 00000101, which parses as 5. Only
		// bits 0 to 7 are written back, and each entry must be 0 or 1 for the base-2 parse to
		// succeed.
		for (i = 7; i >= 0; i--) {
			data += bits[i];
		}
		Data.receive_sys.SourBit = Integer.parseInt(data, 2);// 二进制转换成十进制
	}

	private void initView(View view) {

		check_css_inputsource[0] = (CheckBox) view.findViewById(R.id.hi_level);
		check_css_inputsource[1] = (CheckBox) view
				.findViewById(R.id.aux_level);
		check_css_inputsource[2] = (CheckBox) view
				.findViewById(R.id.blue_tooth);
		check_css_inputsource[3] = (CheckBox) view.findViewById(R.id.optical);
		check_css_inputsource[4] = (CheckBox) view.findViewById(R.id.player);
		check_css_inputsource[5] = (CheckBox) view
				.findViewById(R.id.usb_audio);
		img_exit = (ImageView) view.findViewById(R.id.id_exit);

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
						// Only presses by the user change sourceBits. The setChecked calls in
						// FlashPageUI also fire this listener, because initclick runs first, and
						// they return here without touching the mask.
						if (buttonView.isPressed()) {
							if (isChecked) {
								sourceBits[pos] = 1;
							} else {
								sourceBits[pos] = 0;
							}
						} else {
							return;
						}
						int icount = 0;
						for (int j = 0; j < check_css_inputsource.length; j++) {
							if (sourceBits[j] != 0) {
								icount++;
							}
						}
						// 至少保留一个信号源
						if (icount == 0) {
							// If only box 3 is on and the user clears it, icount is 0, so
							// sourceBits[3] returns to 1 and the box is checked again before the
							// mask is packed.
							sourceBits[pos] = 1;
							check_css_inputsource[pos].setChecked(true);
						}
						packSourceBits(sourceBits);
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
