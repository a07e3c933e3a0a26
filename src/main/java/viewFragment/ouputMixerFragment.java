/*
 * Mixer page of the output tab: a button per output channel picks Common.OutputChannel, and one
 * slider per mixer input (ScalpInfo.OUT_MIXER_USE of them, labelled Common.mixerName, 0 to
 * Common.MAX_MIXER_VAL) sets IN1_Vol, IN2_Vol ... of Data.receive_ouput[Common.OutputChannel].
 */
package viewFragment;

import DataStructure.Data;
import DataStructure.Output_Data;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.listener.OutputMixerChannelClickListener;
import app.ui.listener.OutputMixerTouchListener;

import com.dsp.hy.R;

import comon.Common;
import comon.ScalpInfo;

import dataGeneral.ManageUtil;

import tool.HorizontalProgressSeekBar;

/**
 * Like the crossover page, nothing is copied here. Each read and write goes to the record of
 * Common.OutputChannel at that moment, so a channel tap followed by FlashPageUI moves every slider
 * to the new channel's values.
 */
public class ouputMixerFragment extends Fragment {

    private Button btn_ch[] = new Button[ScalpInfo.OUT_CH_MAX_USE];
    /**
     * mixerSeekBar and txt_mixer_val are parallel arrays, both indexed by mixer input, 0 for IN1.
     */
    private HorizontalProgressSeekBar mixerSeekBar[] = new HorizontalProgressSeekBar[ScalpInfo.OUT_MIXER_USE];
    private TextView txt_mixer_val[] = new TextView[ScalpInfo.OUT_MIXER_USE];
    private Context mcontext;

    /**
     * Mixer input in (0 for IN1) of an output record; the record keeps one field per input.
     */
    private static int getMixVol(Output_Data out, int in) {
        switch (in) {
            case 0: return out.IN1_Vol;
            case 1: return out.IN2_Vol;
            case 2: return out.IN3_Vol;
            case 3: return out.IN4_Vol;
            case 4: return out.IN5_Vol;
            case 5: return out.IN6_Vol;
            case 6: return out.IN7_Vol;
            case 7: return out.IN8_Vol;
            case 8: return out.IN9_Vol;
            case 9: return out.IN10_Vol;
            case 10: return out.IN11_Vol;
            case 11: return out.IN12_Vol;
            case 12: return out.IN13_Vol;
            // Any input past 12, or below 0, falls here and reads IN14_Vol. For example, both 13
            // and 20 give IN14_Vol.
            default: return out.IN14_Vol;
        }
    }

    /**
     * Writes the field that getMixVol reads for the same input. The two switches must stay in
     * step, or a slider would write one field and show another.
     */
    private static void setMixVol(Output_Data out, int in, int vol) {
        switch (in) {
            case 0: out.IN1_Vol = vol; break;
            case 1: out.IN2_Vol = vol; break;
            case 2: out.IN3_Vol = vol; break;
            case 3: out.IN4_Vol = vol; break;
            case 4: out.IN5_Vol = vol; break;
            case 5: out.IN6_Vol = vol; break;
            case 6: out.IN7_Vol = vol; break;
            case 7: out.IN8_Vol = vol; break;
            case 8: out.IN9_Vol = vol; break;
            case 9: out.IN10_Vol = vol; break;
            case 10: out.IN11_Vol = vol; break;
            case 11: out.IN12_Vol = vol; break;
            case 12: out.IN13_Vol = vol; break;
            default: out.IN14_Vol = vol; break;
        }
    }

    /**
     * The inflater is passed in so each mixer row can be built from its own item layout.
     */
    private void initView(View view, LayoutInflater inflater) {
        LinearLayout row1 = (LinearLayout) view.findViewById(R.id.id_ly_mix_ch_row1);
        LinearLayout row2 = (LinearLayout) view.findViewById(R.id.id_ly_mix_ch_row2);
        // Channel buttons are built and split as on the crossover page: the tag holds the channel
        // index, and the first (n+1)/2 buttons go to row1.
        for (int i = 0; i < btn_ch.length; i++) {
            btn_ch[i] = new Button(mcontext);
            btn_ch[i].setTag(i);
            btn_ch[i].setAllCaps(false);
            btn_ch[i].setTextColor(getResources().getColor(R.color.white));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(2, 2, 2, 2);
            (i < (btn_ch.length + 1) / 2 ? row1 : row2).addView(btn_ch[i], params);
        }
        LinearLayout list = (LinearLayout) view.findViewById(R.id.id_ly_mixer_list);
        for (int i = 0; i < mixerSeekBar.length; i++) {
            // The row is inflated against list for its layout params but not attached; the addView
            // below attaches it.
            View item = inflater.inflate(R.layout.clb_item_output_mixer, list, false);
            ((TextView) item.findViewById(R.id.id_txt_mixer_name)).setText(Common.mixerName[i]);
            txt_mixer_val[i] = (TextView) item.findViewById(R.id.id_txt_mixer_val);
            mixerSeekBar[i] = (HorizontalProgressSeekBar) item.findViewById(R.id.id_hor_mixer_vol);
            mixerSeekBar[i].setProgressMax(Common.MAX_MIXER_VAL);
            // The tag holds the input index, which the change callback reads back to know which
            // field to write.
            mixerSeekBar[i].setTag(i);
            list.addView(item);
        }
    }

    private void initClick() {
        // One listener object serves every channel button.
        OutputMixerChannelClickListener channelClickListener = new OutputMixerChannelClickListener(this);
        for (int i = 0; i < btn_ch.length; i++) {
            btn_ch[i].setOnClickListener(channelClickListener);
        }
        for (int i = 0; i < mixerSeekBar.length; i++) {
            mixerSeekBar[i].setOnTouchListener(OutputMixerTouchListener.instance);
            mixerSeekBar[i].setOnSeekBarChangeListener((progress_view, progress) -> {
                int in = (Integer) progress_view.getTag();
                // The new value is stored in the current channel's record before OutputDataLink is
                // called with LINK_OUT_MIX.
                setMixVol(Data.receive_ouput[Common.OutputChannel], in, progress);
                ManageUtil.OutputDataLink(ManageUtil.LINK_OUT_MIX);
                // Only this input's number is updated, with no full redraw.
                txt_mixer_val[in].setText(String.valueOf(progress));
            });
        }
    }

    public void FlashPageUI() {
        if (getView() == null) return;
        for (int i = 0; i < btn_ch.length; i++) {
            btn_ch[i].setText(Common.outputName[i]);
            btn_ch[i].setBackgroundResource(i == Common.OutputChannel ? R.drawable.btn_press : R.drawable.btn_normal);
        }
        for (int i = 0; i < mixerSeekBar.length; i++) {
            // Each slider and its number are filled from the same getMixVol value.
            int vol = getMixVol(Data.receive_ouput[Common.OutputChannel], i);
            mixerSeekBar[i].setProgress(vol);
            txt_mixer_val[i].setText(String.valueOf(vol));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_output_mixer, container, false);
        // The context must be set before initView builds the channel buttons with it.
        mcontext = this.getActivity();
        initView(view, inflater);
        initClick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FlashPageUI();
    }
}
