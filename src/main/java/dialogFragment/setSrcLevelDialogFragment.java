/*
 * Offers the attenuation of the high-level (speaker-level) input: low, middle or high, positions
 * 0 to 2 of Data.receive_sys.attenuation, and highlights the stored one. A tap passes the position
 * to the listener, which stores it, then cancels the dialog; the exit button only cancels.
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
 * Three level buttons carry their positions 0 to 2 as tags. One shared click listener reads the
 * tag, passes it to the listener set with OnSrcLevelDialogFragmentChangeListener, and closes the
 * dialog. The highlight is drawn once in onCreateView from Data.receive_sys.attenuation, and
 * because every tap closes the dialog, it is never redrawn while the dialog is open.
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class setSrcLevelDialogFragment extends DialogFragment {

	private Button btn_level[] = new Button[3];
	private Button btn_exit;
	private OnSrcLevelDialogFragmentChangeListener mOnSrcLevelDialogFragmentChangeListener;

	public interface OnSrcLevelDialogFragmentChangeListener {
		void onSrcLevelSelect(int level);
	}

	private void FlashPageUI() {
		// Every button is first reset to the plain style, so at most one can show as pressed.
		for (int i = 0; i < btn_level.length; i++) {
			btn_level[i].setBackgroundResource(R.drawable.button_style);
		}
		// A stored value outside 0..2 leaves no button highlighted instead of indexing past the
		// array.
		if (Data.receive_sys.attenuation >= 0 && Data.receive_sys.attenuation < btn_level.length) {
			btn_level[Data.receive_sys.attenuation].setBackgroundResource(R.drawable.btn_press);
		}
	}

	private void initView(View view) {
		btn_level[0] = (Button) view.findViewById(R.id.id_src_level_low);
		btn_level[1] = (Button) view.findViewById(R.id.id_src_level_mid);
		btn_level[2] = (Button) view.findViewById(R.id.id_src_level_high);
		btn_exit = (Button) view.findViewById(R.id.id_oct_exit);
		initclick();
	}

	private void initclick() {
		btn_exit.setOnClickListener(v -> getDialog().cancel());
		for (int i = 0; i < btn_level.length; i++) {
			btn_level[i].setTag(i);
			btn_level[i].setOnClickListener(onclick);
		}
	}

	// As a field initializer, this listener already exists when initclick, called later from
	// onCreateView, hands it to the buttons.
	private View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Without a listener, the tap only closes the dialog and nothing is stored, since this
			// class never writes the attenuation.
			if (getOnSrcLevelDialogFragmentChangeListener(setSrcLevelDialogFragment.this) != null) {
				getOnSrcLevelDialogFragmentChangeListener(setSrcLevelDialogFragment.this)
						.onSrcLevelSelect((Integer) v.getTag());
			}
			// Cancelling after the report lets the listener run before the dialog goes away.
			getDialog().cancel();
		}
	};

	public void OnSrcLevelDialogFragmentChangeListener(OnSrcLevelDialogFragmentChangeListener listener) {
		mOnSrcLevelDialogFragmentChangeListener = listener;
	}

	public static OnSrcLevelDialogFragmentChangeListener getOnSrcLevelDialogFragmentChangeListener(
			setSrcLevelDialogFragment srcLevelFragment) {
		return srcLevelFragment.mOnSrcLevelDialogFragmentChangeListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.clb_dialog_src_level, container, false);
		initView(view);
		FlashPageUI();
		return view;
	}
}
