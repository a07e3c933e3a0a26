/*
 * Offers six buttons as a choice, highlights the one whose index the caller passes in the
 * arguments bundle under ST_DataOPT, and reports a tapped button's index to a registered listener.
 * onCreateView reads that argument and keeps the activity as context, inflates the layout, lets
 * initView bind the buttons and wire them through initclick, and then has FlashPageUI paint the
 * highlight. A choice button sends its index 0 to 5 as position with confirm true and then cancels
 * the dialog. The exit button only cancels. The dialog itself stores nothing; the listener must
 * act on the index.
 */
package dialogFragment;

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
import android.widget.Button;
import android.widget.TextView;

import com.dsp.hy.R;

@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class bootInputsourceDialogFragment extends DialogFragment {

	private int data = 0;

	public static final String ST_DataOPT = "ST_DataOPT";
	public static final String ST_Data = "Data";
	public static final int DataOPT_HP = 0;
	public static final int DataOPT_LP = 1;
	// Index of the button to highlight. onCreateView overwrites this default with the ST_DataOPT
	// argument, and Bundle.getInt yields 0 when that key is absent.
	private int DataOPT = DataOPT_LP;
	private Button btn_select[] = new Button[6];
	private Button Exit;
	private TextView Msg, title_oct;
	private Button btn_exit;
	private SetOnClickDialogListener mSetOnClickDialogListener;
	private Context mContext;

	public interface SetOnClickDialogListener {
		void onClickDialogListener(int position, boolean confirm);
	}

	@SuppressLint("ResourceAsColor")
	private void FlashPageUI() {
		int i;
		for (i = 0; i < btn_select.length; i++) {
			btn_select[i].setTextColor(mContext.getResources().getColor(
					R.color.white));
			btn_select[i].setBackgroundResource(R.drawable.button_style);
		}

		// DataOPT must lie in 0..5. An argument of 2 highlights the id_optical button, and any
		// value outside that range throws ArrayIndexOutOfBoundsException.
		btn_select[DataOPT].setBackgroundResource(R.drawable.btn_press);

	}

	private void initView(View view) {
		title_oct = (TextView) view.findViewById(R.id.id_oct_title);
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

		btn_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().cancel();
			}
		});
		for (int i = 0; i < btn_select.length; i++) {
			// The tag is the button's array index, which the shared listener below sends on as
			// position, so the array order above fixes the numbers callers receive.
			btn_select[i].setTag(i);
			btn_select[i].setOnClickListener(onclick);
		}
	}

	private View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (getOnClickDialogListener(bootInputsourceDialogFragment.this) != null) {
				getOnClickDialogListener(
						bootInputsourceDialogFragment.this)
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
			bootInputsourceDialogFragment bootSelectFragment) {
		return bootSelectFragment.mSetOnClickDialogListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		// The caller must set arguments before showing the dialog; with none, args is null and
		// this line throws.
		Bundle args = getArguments();
		DataOPT = args.getInt(ST_DataOPT);
		// mContext has to be assigned before FlashPageUI, which reads colours through it.
		mContext = getActivity();
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = inflater.inflate(R.layout.clb_dialog_boot_source_select,
				container, false);
		initView(view);
		FlashPageUI();
		return view;
	}

}
