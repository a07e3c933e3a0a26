/*
 * Home page: the main-volume knob with its value, the main mute, the input source (chosen through
 * typeSelectDialogFragment), the auto-mix source (mixerInputsourceDialogFragment) and the button
 * that opens the mic-parameter screen. Everything is read from and written to Data.receive_sys;
 * the send loop carries the changes to the amplifier.
 */
package viewFragment;

import CustomView.CirclePicView;

import DataStructure.Data;

import activity.micParamActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.listener.HomePageSourceListener;
import app.ui.listener.MainVolumeChangeListener;
import app.ui.listener.MixerAutosourceDialogListener;

import com.dsp.hy.R;

import comon.Common;

import dialogFragment.mixerInputsourceDialogFragment;
import dialogFragment.typeSelectDialogFragment;

/**
 * Every flash method returns early when getView() is null, so other code may call them before the
 * view exists or after it is gone. Each flash method reads Data.receive_sys afresh rather than a
 * copy held here.
 */
public class homePageFragment extends Fragment {

    private CirclePicView circle_main_vol;
    private TextView txt_main_vol;
    private Button btn_input_source, btn_mixer_source, btn_mute, btn_mic_param;
    /**
     * Created on the first tap of the input-source button and reused on later taps. The mixer
     * dialog below works the same way.
     */
    private typeSelectDialogFragment typeSelectDialogFragment;
    private mixerInputsourceDialogFragment mixerInputsourceDialogFragment;

    private void initView(View view) {
        circle_main_vol = (CirclePicView) view.findViewById(R.id.id_home_main_vol);
        // The knob's maximum is set here, before any progress value reaches it from flashMainVol.
        circle_main_vol.setMax(Common.Max_MAIN_VOL);
        txt_main_vol = (TextView) view.findViewById(R.id.id_home_txt_main_vol);
        btn_input_source = (Button) view.findViewById(R.id.id_home_input_source);
        btn_mixer_source = (Button) view.findViewById(R.id.id_home_mixer_source);
        btn_mute = (Button) view.findViewById(R.id.id_home_mute);
        btn_mic_param = (Button) view.findViewById(R.id.id_home_mic_param);
    }

    private void initClick() {
        // Knob movements go to a MainVolumeChangeListener that is given this fragment. Nothing
        // here writes main_vol.
        circle_main_vol.setProgressChangeListener(new MainVolumeChangeListener(this));

        btn_input_source.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The dialog receives the current input source under the key "ST_DataOPT".
            bundle.putInt("ST_DataOPT", Data.receive_sys.input_source);
            if (typeSelectDialogFragment == null)
                typeSelectDialogFragment = new typeSelectDialogFragment();
            // isAdded keeps a second tap from showing the dialog again while it is still up.
            // Arguments are set only while the dialog is not added.
            if (!typeSelectDialogFragment.isAdded()) {
                typeSelectDialogFragment.setArguments(bundle);
                typeSelectDialogFragment.show(getActivity().getFragmentManager(), "typeSelectDialogFragment");
            }
            // This runs on every tap, even when the dialog was already showing. Each time it
            // installs a new HomePageSourceListener on this fragment.
            typeSelectDialogFragment.OnSetOnClickDialogListener(new HomePageSourceListener(this));
        });

        btn_mixer_source.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("ST_DataOPT", Data.receive_sys.Autosource);
            if (mixerInputsourceDialogFragment == null)
                mixerInputsourceDialogFragment = new mixerInputsourceDialogFragment();
            if (!mixerInputsourceDialogFragment.isAdded()) {
                mixerInputsourceDialogFragment.setArguments(bundle);
                mixerInputsourceDialogFragment.show(getActivity().getFragmentManager(), "mixerInputsourceDialogFragment");
            }
            // Unlike the input-source dialog, this one is given a single shared listener instance.
            mixerInputsourceDialogFragment.OnSetOnClickDialogListener(MixerAutosourceDialogListener.instance);
        });

        // Like MainVolumeChangeListener for the volume: the flag makes ReceiveData wait a few
        // status frames before it takes the amplifier's own mute state again.
        btn_mute.setOnClickListener(v -> {
            // A flag of 0 becomes 1, and any other value becomes 0. For example, a flag of 2 from
            // the amplifier turns into 0 (muted) on the next press.
            if (Data.receive_sys.MainvolMuteFlg == 0) {
                Data.receive_sys.MainvolMuteFlg = 1;
            } else {
                Data.receive_sys.MainvolMuteFlg = 0;
            }
            Common.main_mute_click = true;
            // The counter is restarted on every press, so a quick second press starts the wait
            // over.
            Common.main_mute_count = 0;
            // The button takes its new look at once, without waiting for the amplifier.
            flashMuteState();
        });

        btn_mic_param.setOnClickListener(v -> startActivity(new Intent(getActivity(), micParamActivity.class)));
    }

    /**
     * MainvolMuteFlg 0 is muted (pressed look), any other value plays, as input mute does.
     */
    private void flashMuteState() {
        if (Data.receive_sys.MainvolMuteFlg == 0) {
            btn_mute.setBackgroundResource(R.drawable.btn_press);
        } else {
            btn_mute.setBackgroundResource(R.drawable.btn_normal);
        }
    }

    public void flashMainVol() {
        if (getView() == null) return;
        circle_main_vol.setProgress(Data.receive_sys.main_vol);
        // The knob and the number both show the same main_vol value.
        txt_main_vol.setText(String.valueOf(Data.receive_sys.main_vol));
    }

    public void flashInputSource() {
        if (getView() == null) return;
        // input_source indexes Common.inputSourceValTitle directly, so it must lie within that
        // array. A value of 0 shows the first title.
        btn_input_source.setText(Common.inputSourceValTitle[Data.receive_sys.input_source]);
    }

    /**
     * Redraws the volume, the input source and the mute look. The mixer-source button text is not
     * touched here.
     */
    public void FlashPageUI() {
        if (getView() == null) return;
        flashMainVol();
        flashInputSource();
        flashMuteState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        // initView must run before initClick, because initClick sets listeners on the fields that
        // initView fills.
        initView(view);
        initClick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the page redraws it from the current Data.receive_sys values.
        FlashPageUI();
    }
}
