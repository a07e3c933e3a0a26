/*
 * Microphone-parameter screen for the input channel in Common.InputChannel: HP and LP edge buttons
 * (frequency dialog through HighPassFreqClickListener / LowPassFreqClickListener, results through
 * MicParamHpFreqChangeListener and MicParamLpFreqChangeListener), the vocal-cut switch, the mic,
 * effect and reverb sliders with their values, and a close button. Edits go straight into
 * Data.receive_input; the send loop carries them to the amplifier.
 */
package activity;

import DataStructure.Data;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dsp.hy.R;

import comon.Common;

import listeners.HighPassFreqClickListener;
import listeners.LowPassFreqClickListener;
import listeners.MicParamCloseListener;
import listeners.MicParamTouchListener;
import listeners.VocalCutToggleListener;

import tool.HorizontalProgressSeekBar;
import tool.SwitchButton;

public class micParamActivity extends Activity {

    private Button btn_h_freq, btn_l_freq, btn_close;
    private SwitchButton voice_switch;
    private HorizontalProgressSeekBar horizontalmicProgressSeekBar, horizontaleffectProgressSeekBar, horizontalreverbProgressSeekBar;
    private TextView txt_mic_vol, txt_effect_vol, txt_reverb_vol;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.clb_activity_mic_param);
        // initView must run first because initClick attaches listeners to the views it finds;
        // FlashPageUI runs last to load the current channel's values into them.
        initView();
        initClick();
        FlashPageUI();
    }

    private void initView() {
        btn_h_freq = (Button) findViewById(R.id.id_mic_param_h_freq);
        btn_l_freq = (Button) findViewById(R.id.id_mic_param_l_freq);
        btn_close = (Button) findViewById(R.id.id_mic_param_close);
        voice_switch = (SwitchButton) findViewById(R.id.id_mic_param_vocal_cut);
        txt_mic_vol = (TextView) findViewById(R.id.id_mic_param_txt_mic);
        txt_effect_vol = (TextView) findViewById(R.id.id_mic_param_txt_effect);
        txt_reverb_vol = (TextView) findViewById(R.id.id_mic_param_txt_reverb);
        // Same ranges as the microphone page: mic 0..60, effect and reverb 0..12.
        horizontalmicProgressSeekBar = (HorizontalProgressSeekBar) findViewById(R.id.id_mic_param_mic);
        // The maxima are set here, before FlashPageUI gives the sliders any progress from the
        // channel record.
        horizontalmicProgressSeekBar.setProgressMax(60);
        horizontaleffectProgressSeekBar = (HorizontalProgressSeekBar) findViewById(R.id.id_mic_param_effect);
        horizontaleffectProgressSeekBar.setProgressMax(12);
        horizontalreverbProgressSeekBar = (HorizontalProgressSeekBar) findViewById(R.id.id_mic_param_reverb);
        horizontalreverbProgressSeekBar.setProgressMax(12);
    }

    private void initClick() {
        btn_h_freq.setOnClickListener(new HighPassFreqClickListener(this));
        btn_l_freq.setOnClickListener(new LowPassFreqClickListener(this));
        btn_close.setOnClickListener(new MicParamCloseListener(this));
        // A single shared VocalCutToggleListener instance handles the switch; this screen does not
        // write VocalCut itself.
        voice_switch.setOnToggleChanged(VocalCutToggleListener.instance);

        // Each slider listener reads Common.InputChannel at the moment of the change, so the value
        // lands in whichever input channel is current then. For example, mic progress 36 stores
        // Valume = 36 and shows "36dB".
        horizontalmicProgressSeekBar.setOnSeekBarChangeListener((view, progress) -> {
            Data.receive_input[Common.InputChannel].Valume = progress;
            txt_mic_vol.setText(progress + "dB");
        });
        // All three sliders share one MicParamTouchListener instance for their touch events.
        horizontalmicProgressSeekBar.setOnTouchListener(MicParamTouchListener.instance);
        // Effect slider, range 0..12, writes the effect field of the current input channel and its
        // label.
        horizontaleffectProgressSeekBar.setOnSeekBarChangeListener((view, progress) -> {
            Data.receive_input[Common.InputChannel].effect = progress;
            txt_effect_vol.setText(progress + "dB");
        });
        horizontaleffectProgressSeekBar.setOnTouchListener(MicParamTouchListener.instance);
        // Reverb slider, range 0..12, writes the echo field of the current input channel and its
        // label.
        horizontalreverbProgressSeekBar.setOnSeekBarChangeListener((view, progress) -> {
            Data.receive_input[Common.InputChannel].echo = progress;
            txt_reverb_vol.setText(progress + "dB");
        });
        horizontalreverbProgressSeekBar.setOnTouchListener(MicParamTouchListener.instance);
    }

    /**
     * Rereads every shown value from Data.receive_input of the current input channel, so calling
     * it again after the channel or record changes brings the whole screen up to date.
     */
    public void FlashPageUI() {
        // Edge buttons show the stored values with an Hz suffix, e.g. h_freq 80 gives "80Hz"; the
        // frequency listeners later relabel them the same way.
        btn_h_freq.setText(Data.receive_input[Common.InputChannel].h_freq + "Hz");
        btn_l_freq.setText(Data.receive_input[Common.InputChannel].l_freq + "Hz");
        txt_mic_vol.setText(Data.receive_input[Common.InputChannel].Valume + "dB");
        txt_effect_vol.setText(Data.receive_input[Common.InputChannel].effect + "dB");
        txt_reverb_vol.setText(Data.receive_input[Common.InputChannel].echo + "dB");
        horizontalmicProgressSeekBar.setProgress(Data.receive_input[Common.InputChannel].Valume);
        horizontaleffectProgressSeekBar.setProgress(Data.receive_input[Common.InputChannel].effect);
        horizontalreverbProgressSeekBar.setProgress(Data.receive_input[Common.InputChannel].echo);
        // VocalCut 0 shows the switch off; any other value shows it on.
        if (Data.receive_input[Common.InputChannel].VocalCut == 0) {
            voice_switch.setToggleOff();
        } else {
            voice_switch.setToggleOn();
        }
    }

    /**
     * Lets MicParamHpFreqChangeListener and MicParamLpFreqChangeListener relabel the edge buttons.
     */
    public static Button getHFreqButton(micParamActivity activity) {
        // Static accessors give the two frequency listeners in this package the private edge
        // buttons without exposing them as fields.
        return activity.btn_h_freq;
    }

    public static Button getLFreqButton(micParamActivity activity) {
        return activity.btn_l_freq;
    }
}
