/*
 * Offers the six sources for the automatic mix (the same buttons as bootInputsourceDialogFragment),
 * highlights the one whose index the caller passes under ST_DataOPT, and reports a tapped button's
 * index with true to the registered listener, then cancels the dialog. The exit button only
 * cancels. The dialog itself stores nothing.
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
 * Which source is highlighted comes only from ST_DataOPT in the arguments; this dialog reads no
 * stored settings.
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class mixerInputsourceDialogFragment extends DialogFragment {

	public static final String ST_DataOPT = "ST_DataOPT";
	// Index of the highlighted button; it stays 0 when no arguments are passed, so the first
	// source then shows as selected.
	private int DataOPT = 0;
	// The array position is the source index: initView fills it in a fixed order of view ids, and
	// that order is what DataOPT selects and what the listener receives.
	private Button btn_select[] = new Button[6];
	private Button btn_exit;
	private SetOnClickDialogListener mSetOnClickDialogListener;

	public interface SetOnClickDialogListener {
		void onClickDialogListener(int position, boolean confirm);
	}

	// Every button is first reset to the plain style and then DataOPT is marked; an index outside
	// 0..5, such as -1 or 6, leaves all buttons plain instead of throwing.
	private void FlashPageUI() {
		for (int i = 0; i < btn_select.length; i++) {
			btn_select[i].setBackgroundResource(R.drawable.button_style);
		}
		if (DataOPT >= 0 && DataOPT < btn_select.length) {
			btn_select[DataOPT].setBackgroundResource(R.drawable.btn_press);
		}
	}

	// The order of these lookups fixes the index each button reports, so changing it changes what
	// the caller receives for a tap.
	private void initView(View view) {
		btn_select[0] = (Button) view.findViewById(R.id.id_hi_level);
		btn_select[1] = (Button) view.findViewById(R.id.id_low_level);
		btn_select[2] = (Button) view.findViewById(R.id.id_optical);
		btn_select[3] = (Button) view.findViewById(R.id.id_player);
		btn_select[4] = (Button) view.findViewById(R.id.id_otg);
		btn_select[5] = (Button) view.findViewById(R.id.id_close);
		btn_exit = (Button) view.findViewById(R.id.id_oct_exit);
		initclick();
	}

	private void initclick() {
		btn_exit.setOnClickListener(v -> getDialog().cancel());
		// The tag carries the button's index to the one shared listener below.
		for (int i = 0; i < btn_select.length; i++) {
			btn_select[i].setTag(i);
			btn_select[i].setOnClickListener(onclick);
		}
	}

	// The cast unboxes the index set as the tag in initclick; a tapped source always reports true,
	// so true carries no extra meaning here. The exit button reports nothing.
	private View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (getOnClickDialogListener(mixerInputsourceDialogFragment.this) != null) {
				getOnClickDialogListener(mixerInputsourceDialogFragment.this)
						.onClickDialogListener((Integer) v.getTag(), true);
			}
			getDialog().cancel();
		}
	};

	public void OnSetOnClickDialogListener(SetOnClickDialogListener SetOnClickDialogListener) {
		mSetOnClickDialogListener = SetOnClickDialogListener;
	}

	public static SetOnClickDialogListener getOnClickDialogListener(mixerInputsourceDialogFragment mixerFragment) {
		return mixerFragment.mSetOnClickDialogListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle args = getArguments();
		// getInt returns 0 when the key is missing.
		if (args != null) {
			DataOPT = args.getInt(ST_DataOPT);
		}
		View view = inflater.inflate(R.layout.clb_dialog_mixer_source_select, container, false);
		initView(view);
		FlashPageUI();
		return view;
	}
}
