package dialogFragment;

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

public class aboutDialogFragment extends DialogFragment {

	private SetOnClickDialogListener mSetOnClickDialogListener;

	private TextView TV_MCU_Version_Menu;
	private TextView TV_SoftVersion_Menu;
	private TextView TV_CopyRight_Menu;
	private TextView bt_version;
	private Button AboutSure;

	private void initClick() {

	}

	private void initData() {

	}

	private void initView(View view) {

		AboutSure = (Button) view.findViewById(R.id.id_b_about_ok);
		TV_MCU_Version_Menu = (TextView) view
				.findViewById(R.id.id_tv_device_version);
		TV_SoftVersion_Menu = (TextView) view
				.findViewById(R.id.id_tv_soft_version);
		TV_CopyRight_Menu = (TextView) view.findViewById(R.id.id_tv_copyright);
		bt_version = (TextView) view.findViewById(R.id.id_tv_bt_version);
		// The device line joins two string resources, device_version and app_name, so it shows the
		// app name and not a value read from the device.
		TV_MCU_Version_Menu.setText(getResources().getString(
				R.string.device_version)
				+ getResources().getString(R.string.app_name));
		TV_SoftVersion_Menu.setText(getResources().getString(
				R.string.Software_version) + Common.App_versions);
		TV_CopyRight_Menu.setText(Common.Copyright);
		// Common.About_Bt_version is read once here, so a change while the dialog is open is not
		// shown until the view is built again.
		bt_version.setText(getResources().getString(R.string.BT_version)
				+ Common.About_Bt_version);
		AboutSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 
				// The dialog is cancelled before the listener runs; the listener field stays set,
				// so the lookup below still finds it.
				getDialog().cancel();
				 
				if (getOnClickDialogListener(aboutDialogFragment.this) != null) {
					getOnClickDialogListener(aboutDialogFragment.this)
							.onClickDialogListener(0, true);
				}
			}
		});

	}

	public static SetOnClickDialogListener getOnClickDialogListener(
			aboutDialogFragment aboutFragment) {
		return aboutFragment.mSetOnClickDialogListener;
	}

	public interface SetOnClickDialogListener {
		void onClickDialogListener(int menutype, boolean level);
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

		View view = inflater.inflate(R.layout.clb_dialog_about, container,
				false);
		initView(view);
		initData();
		initClick();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
