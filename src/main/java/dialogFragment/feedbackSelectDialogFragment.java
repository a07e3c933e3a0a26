/*
 * Offers seven buttons for the feedback level of the current input channel and highlights the
 * level stored in Data.receive_input[Common.InputChannel].feedback. onCreateView inflates the
 * layout, initView binds the buttons and wires them through initclick, and FlashPageUI then paints
 * the highlight. FlashPageUI clamps a stored level above 6 and writes it back, so opening the
 * dialog can change model data. A tap passes the button's index 0 to 6 and true to the listener,
 * then cancels the dialog. The exit button only cancels.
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
import android.widget.TextView;

import com.dsp.hy.R;

import comon.Common;

/**
 * 
 * 反馈电平选择
 * 
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class feedbackSelectDialogFragment extends DialogFragment {

	private int data = 0;

	public static final String ST_DataOPT = "ST_DataOPT";
	public static final String ST_Data = "Data";
	public static final int DataOPT_HP = 0;
	public static final int DataOPT_LP = 1;
	private int DataOPT = DataOPT_LP;
	// The array order gives the level index: the button at position i is tagged i and reported as
	// feedback i.
	private Button btn_feed[] = new Button[7];
	private Button Exit;
	private TextView Msg;

	private Button btn_exit;

	private SetOnClickDialogListener mSetOnClickDialogListener;

	public interface SetOnClickDialogListener {
		void onClickDialogListener(int feedback, boolean confirm);
	}

	private void FlashPageUI() {
		int i;
		for (i = 0; i < btn_feed.length; i++) {
			btn_feed[i].setTextColor(getResources().getColor(R.color.white));
			btn_feed[i].setBackgroundResource(R.drawable.button_style);
		}
		// 反馈电平超出范围时，指向最后一项
		if (Data.receive_input[Common.InputChannel].feedback >= btn_feed.length) {
			// Only the upper bound is checked. A stored 9 becomes 6 and is written back into the
			// channel's data, while a negative value still fails on the array index below.
			Data.receive_input[Common.InputChannel].feedback = btn_feed.length - 1;
		}
		btn_feed[Data.receive_input[Common.InputChannel].feedback]
				.setBackgroundResource(R.drawable.btn_press);
	}

	private void initView(View view) {

		btn_feed[0] = (Button) view.findViewById(R.id.id_freek_1);
		btn_feed[1] = (Button) view.findViewById(R.id.id_freek_2);
		btn_feed[2] = (Button) view.findViewById(R.id.id_freek_3);
		btn_feed[3] = (Button) view.findViewById(R.id.id_freek_4);
		btn_feed[4] = (Button) view.findViewById(R.id.id_freek_5);
		btn_feed[5] = (Button) view.findViewById(R.id.id_freek_6);
		btn_feed[6] = (Button) view.findViewById(R.id.id_freek_7);
		btn_exit = (Button) view.findViewById(R.id.id_oct_exit);

		initclick();

	}

	private void initclick() {

		btn_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().cancel();
			}
		});
		for (int i = 0; i < btn_feed.length; i++) {
			btn_feed[i].setTag(i);
			btn_feed[i].setOnClickListener(onclick);
		}
	}

	private View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The listener is told before the dialog is cancelled; the fragment itself never
			// stores the choice into Data.
			if (getOnClickDialogListener(feedbackSelectDialogFragment.this) != null) {
				getOnClickDialogListener(feedbackSelectDialogFragment.this)
						.onClickDialogListener((Integer) v.getTag(), true);
			}
			getDialog().cancel();
		}
	};

	public void OnSetOnClickDialogListener(
			SetOnClickDialogListener SetOnClickDialogListener) {
		mSetOnClickDialogListener = SetOnClickDialogListener;
	}

	public static SetOnClickDialogListener getOnClickDialogListener(
			feedbackSelectDialogFragment feedbackFragment) {
		return feedbackFragment.mSetOnClickDialogListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		// Title removal is requested before the inflated view is returned, ahead of the dialog
		// setting its content.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = inflater.inflate(R.layout.dialog_feedback_select,
				container, false);
		initView(view);
		// FlashPageUI needs the buttons bound by initView, so it must run after it.
		FlashPageUI();
		return view;
	}

}
