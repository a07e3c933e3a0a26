/*
 * Offers the input sources as buttons labelled from Common.inputSourceValTitle and highlights the
 * one whose index the caller passes under ST_DataOPT. A source button reports its index with
 * confirm true, the cancel button the passed index with confirm false; both then close the dialog.
 * The dialog stores nothing itself.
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
 * Six buttons tagged 0..5 share one click body, which reports the tag with confirm true through
 * the listener set by OnSetOnClickDialogListener and then cancels the dialog. onCreateView reads
 * the highlighted index from the arguments before FlashPageUI runs. FlashPageUI uses that index
 * directly as an array index, so the caller must pass a Bundle holding 0..5 under ST_DataOPT.
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class typeSelectDialogFragment extends DialogFragment {

	public static final String ST_DataOPT = "ST_DataOPT";
	private int DataOPT = 0;
	// There are six buttons, so Common.inputSourceValTitle needs at least six entries for
	// FlashPageUI.
	private Button btn_select[] = new Button[6];
	private Button btn_exit;
	private SetOnClickDialogListener mSetOnClickDialogListener;

	public interface SetOnClickDialogListener {
		void onClickDialogListener(int source, boolean confirm);
	}

	private void FlashPageUI() {
		for (int i = 0; i < btn_select.length; i++) {
			// Each refresh resets the text, colour and style of every button, so only the passed
			// index ends up pressed.
			btn_select[i].setText(Common.inputSourceValTitle[i]);
			btn_select[i].setTextColor(getResources().getColor(R.color.white));
			btn_select[i].setBackgroundResource(R.drawable.button_style);
		}
		// An index outside 0..5 throws here; a missing key reads as 0 and highlights the first
		// button.
		btn_select[DataOPT].setBackgroundResource(R.drawable.btn_press);
	}

	private void initView(View view) {
		btn_select[0] = (Button) view.findViewById(R.id.id_type_select_0);
		btn_select[1] = (Button) view.findViewById(R.id.id_type_select_1);
		btn_select[2] = (Button) view.findViewById(R.id.id_type_select_2);
		btn_select[3] = (Button) view.findViewById(R.id.id_type_select_3);
		btn_select[4] = (Button) view.findViewById(R.id.id_type_select_4);
		btn_select[5] = (Button) view.findViewById(R.id.id_type_select_5);
		btn_exit = (Button) view.findViewById(R.id.id_type_select_exit);
		initclick();
	}

	private void initclick() {
		btn_exit.setOnClickListener(v -> {
			if (getOnClickDialogListener(this) != null) {
				// Cancel reports the index the dialog opened with rather than a new choice, so a
				// listener tells the two buttons apart only by the confirm flag.
				getOnClickDialogListener(this).onClickDialogListener(DataOPT, false);
			}
			getDialog().cancel();
		});
		for (int i = 0; i < btn_select.length; i++) {
			btn_select[i].setTag(i);
			btn_select[i].setOnClickListener(v -> {
				// Without a listener, a tap only closes the dialog.
				if (getOnClickDialogListener(this) != null) {
					getOnClickDialogListener(this).onClickDialogListener((Integer) v.getTag(), true);
				}
				getDialog().cancel();
			});
		}
	}

	public void OnSetOnClickDialogListener(SetOnClickDialogListener SetOnClickDialogListener) {
		mSetOnClickDialogListener = SetOnClickDialogListener;
	}

	public static SetOnClickDialogListener getOnClickDialogListener(typeSelectDialogFragment fragment) {
		return fragment.mSetOnClickDialogListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The index is read here, before FlashPageUI below uses it as an array index.
		DataOPT = getArguments().getInt(ST_DataOPT);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.clb_dialog_type_select, container, false);
		initView(view);
		FlashPageUI();
		return view;
	}

}
