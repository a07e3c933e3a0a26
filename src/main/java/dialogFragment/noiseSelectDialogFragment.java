/*
 * Offers what the amplifier does when no signal comes in: mute, soft start or DSP sleep
 * (Data.receive_sys.Noise, positions 0 to 2), and highlights the stored one. A tap passes the
 * position and true to the listener, which stores it, then cancels the dialog; the exit button
 * only cancels.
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
 * The highlight is read from Data.receive_sys.Noise only when the view is created, so a value the
 * listener stores shows up the next time the dialog opens.
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class noiseSelectDialogFragment extends DialogFragment {

	// The array position is the value compared with Noise and reported to the listener: 0 for
	// id_noise_mute, 1 for id_noise_soft, 2 for id_noise_sleep.
	private Button btn_noise[] = new Button[3];
	private Button btn_exit;
	private SetOnClickDialogListener mSetOnClickDialogListener;

	public interface SetOnClickDialogListener {
		void onClickDialogListener(int position, boolean confirm);
	}

	// All three buttons are cleared and then the stored value is marked; an out-of-range value
	// such as 3 leaves none marked.
	private void FlashPageUI() {
		for (int i = 0; i < btn_noise.length; i++) {
			btn_noise[i].setBackgroundResource(R.drawable.button_style);
		}
		if (Data.receive_sys.Noise >= 0 && Data.receive_sys.Noise < btn_noise.length) {
			btn_noise[Data.receive_sys.Noise].setBackgroundResource(R.drawable.btn_press);
		}
	}

	private void initView(View view) {
		btn_noise[0] = (Button) view.findViewById(R.id.id_noise_mute);
		btn_noise[1] = (Button) view.findViewById(R.id.id_noise_soft);
		btn_noise[2] = (Button) view.findViewById(R.id.id_noise_sleep);
		btn_exit = (Button) view.findViewById(R.id.id_oct_exit);
		initclick();
	}

	private void initclick() {
		btn_exit.setOnClickListener(v -> getDialog().cancel());
		for (int i = 0; i < btn_noise.length; i++) {
			// The tag holds the index that the shared listener reads back with a cast.
			btn_noise[i].setTag(i);
			btn_noise[i].setOnClickListener(onclick);
		}
	}

	// Without a registered listener a tap only closes the dialog, and the choice is not kept
	// anywhere.
	private View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (getOnClickDialogListener(noiseSelectDialogFragment.this) != null) {
				getOnClickDialogListener(noiseSelectDialogFragment.this)
						.onClickDialogListener((Integer) v.getTag(), true);
			}
			getDialog().cancel();
		}
	};

	public void OnSetOnClickDialogListener(SetOnClickDialogListener SetOnClickDialogListener) {
		mSetOnClickDialogListener = SetOnClickDialogListener;
	}

	public static SetOnClickDialogListener getOnClickDialogListener(noiseSelectDialogFragment noiseFragment) {
		return noiseFragment.mSetOnClickDialogListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.clb_dialog_noise_select, container, false);
		initView(view);
		// FlashPageUI must run after initView, because it uses the buttons that initView finds.
		FlashPageUI();
		return view;
	}
}
