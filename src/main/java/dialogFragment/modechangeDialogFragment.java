/*
 * Offers the amplifier's modes and highlights the stored one (Data.receive_sys.SYS_CH_modle,
 * positions 0 to 3). The caller shows it without a listener, so a tap stores the position itself,
 * then cancels the dialog; the exit button only cancels.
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
import android.widget.Button;

import com.dsp.hy.R;

/**
 * This selector writes straight to Data.receive_sys.SYS_CH_modle and has no listener; nothing
 * shown here sends the change anywhere.
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class modechangeDialogFragment extends DialogFragment {

	// The array position equals the stored mode value, so the order of ids in initView sets which
	// button stands for which value.
	private Button btn_mode[] = new Button[4];
	private Button btn_exit;

	private void FlashPageUI() {
		for (int i = 0; i < btn_mode.length; i++) {
			btn_mode[i].setBackgroundResource(R.drawable.button_style);
		}
		// A stored value outside 0..3 highlights nothing rather than indexing past the array.
		if (Data.receive_sys.SYS_CH_modle >= 0 && Data.receive_sys.SYS_CH_modle < btn_mode.length) {
			btn_mode[Data.receive_sys.SYS_CH_modle].setBackgroundResource(R.drawable.btn_press);
		}
	}

	private void initView(View view) {
		btn_mode[0] = (Button) view.findViewById(R.id.id_mode_1);
		btn_mode[1] = (Button) view.findViewById(R.id.id_mode_2);
		btn_mode[2] = (Button) view.findViewById(R.id.id_mode_3);
		btn_mode[3] = (Button) view.findViewById(R.id.id_mode_4);
		btn_exit = (Button) view.findViewById(R.id.id_oct_exit);
		initclick();
	}

	private void initclick() {
		btn_exit.setOnClickListener(v -> getDialog().cancel());
		for (int i = 0; i < btn_mode.length; i++) {
			btn_mode[i].setTag(i);
			// Stores the tapped position (the third button stores 2) and then cancels; the
			// highlight is not redrawn because the dialog closes at once.
			btn_mode[i].setOnClickListener(v -> {
				Data.receive_sys.SYS_CH_modle = (Integer) v.getTag();
				getDialog().cancel();
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.clb_dialog_mode_change, container, false);
		initView(view);
		FlashPageUI();
		return view;
	}
}
