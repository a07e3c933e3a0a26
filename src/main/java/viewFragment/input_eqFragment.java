/*
 * Drives an input-channel EQ and mic settings screen with seven EQ band rows, high and low filter
 * buttons, mic, effect and reverb sliders, and mute, vocal-cut and feedback controls. Every read
 * and write goes to the shared static record Data.receive_input[Common.InputChannel], so the
 * channel is chosen elsewhere and all views follow it. initView must bind the views before
 * initClick attaches listeners. FlashPageUI pulls the record into the views, and edits send their
 * changes through ManageUtil.InputDataLink. A band level of 600 counts as flat, Data.bypass_input
 * holds a whole-EQ snapshot for bypass, and Common.GainBuf holds one undo level per band.
 */
package viewFragment;

import DataStructure.Data;

import Item.EQItem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dsp.hy.R;

import comon.Common;
import comon.ScalpInfo;

import dataGeneral.ManageUtil;

import dialogFragment.alertDialogFragment;
import dialogFragment.feedbackSelectDialogFragment;
import dialogFragment.setEQDialogFragment;

import app.ui.listener.InputEqTouchGuardListener;
import app.ui.listener.InputEqTouchListener;
import app.ui.listener.InputEqTouchLockListener;
import app.ui.listener.InputEqTouchStopListener;
import app.ui.listener.InputHpFreqClickListener;
import app.ui.listener.InputLpFreqClickListener;
import app.ui.listener.VocalCutToggleListener;

import tool.HorizontalProgressSeekBar;
import tool.InputEQLine;
import tool.SwitchButton;

public class input_eqFragment extends Fragment {

    /**
     * Seven band rows, indexed like EQ[0..6] in the channel record. Each row's child views carry
     * their index as a tag, so the shared listeners can find their band.
     */
    private EQItem eqItems[] = new EQItem[ScalpInfo.MAX_IN_EQ];
    private Button btn_hor_eq;
    private Button btn_h_freq, btn_l_freq, btn_reset, btn_revocer, btn_suppression,btn_encrypt;
    private HorizontalProgressSeekBar horizontalmicProgressSeekBar, horizontaleffectProgressSeekBar, horizontalreverbProgressSeekBar;
    private InputEQLine ineqLine;
    private TextView txt_mic_vol, txt_effect_vol, txt_reverb_vol;
    private ImageView img_mute;
    private LinearLayout ly_mute;

    private SwitchButton voice_switch;
    private Button btn_pop_link[] = new Button[9];
    private Context mcontext;
    /**
     * Mirrors ByEQPass(): it is true when at least one band is off 600, and the revert button then
     * shows Bypass_EQ. Set_Recover flips it and relies on it being current.
     */
    private boolean bool_ByPass = false;

    private alertDialogFragment alertDialogFragment;
    /**
     * Dialogs are built on first use and kept. Each click shows them only when they are not
     * already added, then replaces their listener, so the last opener decides which band and field
     * receive the result.
     */
    private setEQDialogFragment seteqdialog = null;

    private feedbackSelectDialogFragment feedbackSelectDialogFragment = null;

    /**
     * Stores the new high-filter value in the channel record, updates the button label (80 becomes
     * "80Hz") and redraws the curve. pos and isHP are not read.
     */
    public void onHFreqChanged(int value, int pos, boolean isHP) {
        Data.receive_input[Common.InputChannel].h_freq = value;
        btn_h_freq.setText(Data.receive_input[Common.InputChannel].h_freq + "Hz");
        FlashEQPic();
    }

    /**
     * Works like onHFreqChanged but for the low filter value. pos and isHP are ignored, and the
     * console print changes no state.
     */
    public void onLFreqChanged(int value, int pos, boolean isHP) {
        Data.receive_input[Common.InputChannel].l_freq = value;
        System.out.println("BUG 嘻嘻dadada>>>" + Data.receive_input[Common.InputChannel].l_freq);
        btn_l_freq.setText(Data.receive_input[Common.InputChannel].l_freq + "Hz");
        FlashEQPic();
    }

    /**
     * Scans all seven bands and reports true if any level differs from 600. Six bands at 600 and
     * one at 650 give true; all seven at 600 give false.
     */
    private boolean ByEQPass() {
        boolean anyBandActive = false;
        for (int i = 0; i < ScalpInfo.MAX_IN_EQ; i++) {
            if (Data.receive_input[Common.InputChannel].EQ[i].level != Common.EQ_LEVEL_ZERO) {
                anyBandActive = true;
            }
        }
        return anyBandActive;
    }

    /**
     * Recomputes bool_ByPass from the live levels and restyles the revert button. It shows the
     * pressed style with the Bypass_EQ label when some band is active, and the normal style with
     * Restore_EQ when all bands are flat.
     */
    private void CheckEQByPass() {
        bool_ByPass = ByEQPass();
        if (bool_ByPass) {
            btn_revocer.setText(R.string.Bypass_EQ);
            btn_revocer.setBackgroundResource(R.drawable.btn_press);
        } else if (!bool_ByPass) {
            btn_revocer.setText(R.string.Restore_EQ);
            btn_revocer.setBackgroundResource(R.drawable.btn_normal);
        }
    }

    /**
     * Sets each band's reset icon: the normal image for a band at 600 and the pressed image for
     * any other level. The icon therefore marks the bands that a reset click would flatten.
     */
    private void CheckEQOneByOneLevel() {
        for (int i = 0; i < eqItems.length; i++) {
            if (Data.receive_input[Common.InputChannel].EQ[i].level == Common.EQ_LEVEL_ZERO) {
                eqItems[i].img_ResetEQ.setImageResource(R.mipmap.clb_eq_resetg_normal);
            } else {
                eqItems[i].img_ResetEQ.setImageResource(R.mipmap.clb_eq_resetg_press);
            }
        }
    }

    /**
     * Copies the snapshot levels from bypass_input back into the live record. Only levels move;
     * frequency, bandwidth and type are left as they are.
     */
    private void EQ_StoreTo_Cur() {
        for (int i = 0; i < ScalpInfo.MAX_IN_EQ; i++) {
            Data.receive_input[Common.InputChannel].EQ[i].level = Data.bypass_input[Common.InputChannel].EQ[i].level;
        }
    }

    /**
     * Refreshes the bypass button state first, then hands the whole channel record to the curve
     * view, so both reflect the same levels.
     */
    private void FlashEQPic() {
        CheckEQByPass();
        ineqLine.SetEQLineData(Data.receive_input[Common.InputChannel]);

    }

    /**
     * Resets all seven bands of the current channel to the values in default_input, field by
     * field. It also clears each band's undo slot to 600 so no old per-band reset level survives.
     */
    private void RestoreEQTo_EQ_Buf_Form_EQ_Default() {
        for (int i = 0; i < ScalpInfo.MAX_IN_EQ; i++) {
            Data.receive_input[Common.InputChannel].EQ[i].freq = Data.default_input[Common.InputChannel].EQ[i].freq;
            Data.receive_input[Common.InputChannel].EQ[i].level = Data.default_input[Common.InputChannel].EQ[i].level;
            Data.receive_input[Common.InputChannel].EQ[i].bw = Data.default_input[Common.InputChannel].EQ[i].bw;
            Data.receive_input[Common.InputChannel].EQ[i].shf_db = Data.default_input[Common.InputChannel].EQ[i].shf_db;
            Data.receive_input[Common.InputChannel].EQ[i].type = Data.default_input[Common.InputChannel].EQ[i].type;
            Common.GainBuf[Common.InputChannel][i] = Common.EQ_LEVEL_ZERO;
        }
    }

    /**
     * Saves the current seven levels into bypass_input so that Set_Recover can put them back
     * later.
     */
    private void SaveEQTo_EQ_Store() {
        for (int i = 0; i < ScalpInfo.MAX_IN_EQ; i++) {
            Data.bypass_input[Common.InputChannel].EQ[i].level = Data.receive_input[Common.InputChannel].EQ[i].level;
        }
    }

    /**
     * Toggles between bypass and restore. When some band is active, it snapshots the levels and
     * flattens every band to 600; otherwise it writes the snapshot back. The snapshot is written
     * only on the bypass path, so a restore copies whatever bypass_input currently holds. It ends
     * with a full page redraw.
     */
    private void Set_Recover() {
        if (bool_ByPass) {
            bool_ByPass = false;
            SaveEQTo_EQ_Store();
            for (int i = 0; i < ScalpInfo.MAX_IN_EQ; i++) {
                Data.receive_input[Common.InputChannel].EQ[i].level = Common.EQ_LEVEL_ZERO;
            }
            btn_revocer.setText(R.string.Restore_EQ);
            btn_revocer.setTextColor(getResources().getColor(R.color.eq_page_text_eq_set_normal));
            btn_revocer.setBackgroundResource(R.drawable.clb_btn_eq_set_normal);
        } else if (!bool_ByPass) {
            bool_ByPass = true;
            EQ_StoreTo_Cur();
            btn_revocer.setText(R.string.Bypass_EQ);
            btn_revocer.setTextColor(getResources().getColor(R.color.eq_page_text_eq_set_press));
            btn_revocer.setBackgroundResource(R.drawable.clb_btn_eq_set_press);
        }
        FlashPageUI();
    }

    /**
     * A band level is kept in the 400..800 range and shown on a 0..400 slider by subtracting 400.
     * A stored 650 sets progress 250 and gives the gain label ManageUtil.getEQGainLabel(250). The
     * bandwidth and frequency labels come from the same record.
     */
    private void flashEQData() {

        for (int i = 0; i < eqItems.length; i++) {
            eqItems[i].eq_SeekBar.setProgressMax(Common.EQ_Gain_MAX);
            eqItems[i].eq_SeekBar.setProgress(Data.receive_input[Common.InputChannel].EQ[i].level - Common.EQ_LEVEL_MIN);
            eqItems[i].B_Gain.setText(ManageUtil.getEQGainLabel(Data.receive_input[Common.InputChannel].EQ[i].level - Common.EQ_LEVEL_MIN));
            eqItems[i].B_BW.setText(ManageUtil.getEQBWLabel(Data.receive_input[Common.InputChannel].EQ[i].bw));
            eqItems[i].B_Freq.setText(Data.receive_input[Common.InputChannel].EQ[i].freq + "Hz");
        }
    }

    private void flashFeedback() {
        // Values 0 to 5 select the off and noise1..noise5 labels. Any other value, including
        // negatives, falls through to noise6.
        switch (Data.receive_input[Common.InputChannel].feedback) {
            case 0:
                btn_suppression.setText(mcontext.getResources().getString(R.string.off));
                break;
            case 1:
                btn_suppression.setText(mcontext.getResources().getString(R.string.noise1));
                break;
            case 2:
                btn_suppression.setText(mcontext.getResources().getString(R.string.noise2));
                break;
            case 3:
                btn_suppression.setText(mcontext.getResources().getString(R.string.noise3));
                break;
            case 4:
                btn_suppression.setText(mcontext.getResources().getString(R.string.noise4));
                break;
            case 5:
                btn_suppression.setText(mcontext.getResources().getString(R.string.noise5));
                break;
            default:
                btn_suppression.setText(mcontext.getResources().getString(R.string.noise6));
                break;
        }
    }

    /**
     * Copies the filter frequencies and the three levels into labels and sliders. The values go
     * onto the sliders unchanged, so mic volume should lie within 0..60 and effect and reverb
     * within 0..12, the maxima set in initView.
     */
    private void flashMicData() {
        btn_h_freq.setText(Data.receive_input[Common.InputChannel].h_freq + "Hz");
        btn_l_freq.setText(Data.receive_input[Common.InputChannel].l_freq + "Hz");
        txt_mic_vol.setText(Data.receive_input[Common.InputChannel].Valume + "dB");
        txt_effect_vol.setText(Data.receive_input[Common.InputChannel].effect + "dB");
        txt_reverb_vol.setText(Data.receive_input[Common.InputChannel].echo + "dB");
        horizontaleffectProgressSeekBar.setProgress(Data.receive_input[Common.InputChannel].effect);
        horizontalmicProgressSeekBar.setProgress(Data.receive_input[Common.InputChannel].Valume);
        horizontalreverbProgressSeekBar.setProgress(Data.receive_input[Common.InputChannel].echo);
    }

    /**
     * mute == 0 selects the pressed image and background, and any nonzero value selects the normal
     * ones. The click handlers toggle the flag only between 0 and 1.
     */
    private void flashMuteState() {
        if (Data.receive_input[Common.InputChannel].mute == 0) {
            img_mute.setImageResource(R.mipmap.output_mute_press);
            ly_mute.setBackgroundResource(R.drawable.btn_press);
        } else {
            ly_mute.setBackgroundResource(R.drawable.btn_mic_normal);
            img_mute.setImageResource(R.mipmap.output_mute_normal);

        }
    }

    /**
     * Only zero turns the switch off; any nonzero VocalCut shows it on.
     */
    private void flashVoiceState() {
        if (Data.receive_input[Common.InputChannel].VocalCut == 0) {
            voice_switch.setToggleOff();

        } else {
            voice_switch.setToggleOn();
        }
    }

    /**
     * Needs initView to have run first, because every listener is attached to fields that initView
     * binds.
     */
    private void initClick() {

        // The button is visible only in encrypted mode. A tap sends an app-wide broadcast with
        // action freshen_BroadcastReceiver and a notify extra of 7, for a receiver elsewhere to
        // act on.
        btn_encrypt.setOnClickListener(v->{
            Intent intent = new Intent();
            intent.setAction("freshen_BroadcastReceiver");
            intent.putExtra("notify", 7);
            mcontext.sendBroadcast(intent);
        });

        // The mute layout and its icon both toggle the same flag between 0 and 1 and redraw.
        // Neither calls InputDataLink.
        ly_mute.setOnClickListener((v) -> {
            if (Data.receive_input[Common.InputChannel].mute == 0) {
                Data.receive_input[Common.InputChannel].mute = 1;
            } else {
                Data.receive_input[Common.InputChannel].mute = 0;
            }
            flashMuteState();
        });

        img_mute.setOnClickListener((v) -> {
            if (Data.receive_input[Common.InputChannel].mute == 0) {
                Data.receive_input[Common.InputChannel].mute = 1;
            } else {
                Data.receive_input[Common.InputChannel].mute = 0;
            }
            flashMuteState();
        });


        btn_h_freq.setOnClickListener(new InputHpFreqClickListener(this));

        btn_l_freq.setOnClickListener(new InputLpFreqClickListener(this));

        // Slider progress is written straight into the record as dB. These three sliders update
        // only the record and their label here; they do not call InputDataLink.
        horizontalmicProgressSeekBar.setOnSeekBarChangeListener((progress_view, progress) -> {
                Data.receive_input[Common.InputChannel].Valume = progress;
                txt_mic_vol.setText(progress + "dB");
        });

        horizontalmicProgressSeekBar.setOnTouchListener(InputEqTouchLockListener.instance);

        horizontaleffectProgressSeekBar.setOnSeekBarChangeListener((progress_view, progress) -> {
                Data.receive_input[Common.InputChannel].effect = progress;
                txt_effect_vol.setText(progress + "dB");
        });
        horizontaleffectProgressSeekBar.setOnTouchListener(InputEqTouchGuardListener.instance);

        horizontalreverbProgressSeekBar.setOnSeekBarChangeListener((progress_view, progress) -> {
                Data.receive_input[Common.InputChannel].echo = progress;
                txt_reverb_vol.setText(progress + "dB");
        });
        horizontalreverbProgressSeekBar.setOnTouchListener(InputEqTouchListener.instance);

        voice_switch.setOnToggleChanged(VocalCutToggleListener.instance);

        // Each band slider reads its band from its tag and writes level = progress + 400, so
        // progress 250 gives level 650. Moving a slider also empties that band's GainBuf slot, so
        // a following reset click flattens the band instead of restoring an old level.
        for (int i = 0; i < eqItems.length; i++) {
            eqItems[i].eq_SeekBar.setProgressMax(Common.EQ_Gain_MAX);
            eqItems[i].eq_SeekBar.setTag(i);
            eqItems[i].eq_SeekBar.setOnTouchListener(InputEqTouchStopListener.instance);
            eqItems[i].eq_SeekBar.setOnSeekBarChangeListener((progress_view, progress) -> {
                    // Common.EQ_Num is shared static state. The slider and the label clicks set it
                    // before use, and the dialog callbacks read it later to know which band to
                    // change.
                    Common.EQ_Num = (int) progress_view.getTag();
                    Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level = progress + Common.EQ_LEVEL_MIN;
                    eqItems[Common.EQ_Num].B_Gain.setText(ManageUtil.getEQGainLabel(Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level - Common.EQ_LEVEL_MIN));
                    Common.GainBuf[Common.InputChannel][Common.EQ_Num] = Common.EQ_LEVEL_ZERO;
                    CheckEQOneByOneLevel();
                    ManageUtil.InputDataLink(17);
                    FlashEQPic();
            });
            eqItems[i].B_Gain.setTag(i);
            // Opens the value dialog in gain mode (type 2) with the current level in slider units.
            // The InputEqGainChangeListener callback writes the result back to the band chosen by
            // EQ_Num.
            eqItems[i].B_Gain.setOnClickListener(v -> {
                    Common.EQ_Num = (int) v.getTag();
                    Bundle b = new Bundle();
                    b.putInt("DATATYPE_ST",setEQDialogFragment.DATATYPE_GAIN);
                    b.putInt("DATA_ST", Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level - Common.EQ_LEVEL_MIN);
                    if(seteqdialog == null)
                    {
                        seteqdialog = new setEQDialogFragment();
                    }
                    if(!seteqdialog.isAdded()){
                        seteqdialog.setArguments(b);
                        seteqdialog.show(getActivity().getFragmentManager(), "setEQFreqBWGainDialogFragment");
                    }
                    seteqdialog.setDataChangelistener(new InputEqGainChangeListener(this));

            });

            eqItems[i].B_BW.setTag(i);
            // Opens the same dialog in bandwidth mode (type 0) with the raw bw value. The
            // InputEqBwChangeListener callback stores the result.
            eqItems[i].B_BW.setOnClickListener(v -> {
                Common.EQ_Num = (int) v.getTag();
                final Bundle b = new Bundle();
                b.putInt("DATATYPE_ST",setEQDialogFragment.DATATYPE_BW);
                b.putInt("DATA_ST", Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].bw);
                if(seteqdialog == null)
                {
                    seteqdialog = new setEQDialogFragment();
                }
                if(!seteqdialog.isAdded()){
                    seteqdialog.setArguments(b);
                    seteqdialog.show(getActivity().getFragmentManager(), "setEQFreqBWGainDialogFragment");
                }
                seteqdialog.setDataChangelistener(new InputEqBwChangeListener(this));
            });

            eqItems[i].B_Freq.setTag(i);
            // Opens the dialog in frequency mode (type 1) with the band's current frequency. The
            // InputEqFreqChangeListener listener receives the result.
            eqItems[i].B_Freq.setOnClickListener(v -> {
                Common.EQ_Num = (int) v.getTag();
                final Bundle b = new Bundle();
                b.putInt("DATATYPE_ST",setEQDialogFragment.DATATYPE_FREQ);
                b.putInt("DATA_ST", Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].freq);
                if (seteqdialog == null) {
                    seteqdialog = new setEQDialogFragment();
                }
                if (!seteqdialog.isAdded()) {
                    seteqdialog.setArguments(b);
                    seteqdialog.show(getActivity().getFragmentManager(), "setEQDialogFragment");
                }
                seteqdialog.setDataChangelistener(new InputEqFreqChangeListener(this));

            });
            // A two-state per-band reset that uses GainBuf as an undo slot, where 600 means empty.
            // A flat band with a stored level gets that level back, and the slot is cleared. An
            // active band with an empty slot is stashed and flattened: level 650 moves into the
            // slot and the band goes to 600. Any other combination changes nothing, but the row is
            // still redrawn and the data still sent.
            eqItems[i].LY_ResetEQ.setOnClickListener(v -> {
                    Common.EQ_Num = (int) v.getTag();
                    if (Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level == Common.EQ_LEVEL_ZERO&&Common.GainBuf[Common.InputChannel][Common.EQ_Num] != Common.EQ_LEVEL_ZERO) {
                        Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level = Common.GainBuf[Common.InputChannel][Common.EQ_Num];
                        Common.GainBuf[Common.InputChannel][Common.EQ_Num] = Common.EQ_LEVEL_ZERO;
                        eqItems[Common.EQ_Num].img_ResetEQ.setImageResource(R.mipmap.clb_eq_resetg_press);
                    } else if(Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level!=Common.EQ_LEVEL_ZERO&&Common.GainBuf[Common.InputChannel][Common.EQ_Num] == Common.EQ_LEVEL_ZERO){
                        eqItems[Common.EQ_Num].img_ResetEQ.setImageResource(R.mipmap.clb_eq_resetg_normal);
                        Common.GainBuf[Common.InputChannel][Common.EQ_Num] = Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level;
                        Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level = Common.EQ_LEVEL_ZERO;

                    }
                    eqItems[Common.EQ_Num].eq_SeekBar.setProgress(Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level - Common.EQ_LEVEL_MIN);
                    eqItems[Common.EQ_Num].B_Gain.setText(ManageUtil.getEQGainLabel(Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level - Common.EQ_LEVEL_MIN));
                    FlashEQPic();
                    ManageUtil.InputDataLink(17);

            });
        }


        // Confirming the reset dialog reloads the defaults for the channel, sends them with
        // InputDataLink(18) and redraws the whole page. Cancelling leaves everything unchanged.
        btn_reset.setOnClickListener(v -> {
            Bundle b = new Bundle();
            b.putInt("ST_DataOPT", 0);
            b.putString("ST_SetMessage", getResources().getString(R.string.Reset_EQ));
            if (alertDialogFragment == null) {
                alertDialogFragment = new alertDialogFragment();
            }
            if (!alertDialogFragment.isAdded()) {
                alertDialogFragment.setArguments(b);
                alertDialogFragment.show(getActivity().getFragmentManager(), "alertDialogFragment");
            }
            alertDialogFragment.OnSetOnClickDialogListener((dataOpt, answer) -> {
                if (answer) {
                    RestoreEQTo_EQ_Buf_Form_EQ_Default();
                    ManageUtil.InputDataLink(18);
                    FlashPageUI();
                }
            });
        });
        // The prompt depends on the state just recomputed: ByPassEQ text when some band is active,
        // RecoverEQ when all are flat. Confirming runs Set_Recover on that same state.
        // alertDialogFragment is shared with the reset button, so attaching this listener replaces
        // the reset one.
        btn_revocer.setOnClickListener(v -> {
                Bundle b = new Bundle();
                b.putInt("ST_DataOPT", 0);
                CheckEQByPass();
                if (bool_ByPass) {
                    b.putString("ST_SetMessage", getResources().getString(R.string.ByPassEQ));
                } else if (!bool_ByPass) {
                    b.putString("ST_SetMessage", getResources().getString(R.string.RecoverEQ));
                }
                if (alertDialogFragment == null) {
                    alertDialogFragment = new alertDialogFragment();
                }
                if (!alertDialogFragment.isAdded()) {
                    alertDialogFragment.setArguments(b);
                    alertDialogFragment.show(getActivity().getFragmentManager(), "alertDialogFragment");
                }
                alertDialogFragment.OnSetOnClickDialogListener((dataOpt, answer) -> {
                    if (answer) {
                        Set_Recover();
                    }
                });
        });
        // The dialog is shown with an empty argument bundle. Its callback stores the selected
        // feedback value in the record and redraws the button label.
        btn_suppression.setOnClickListener(v -> {
                final Bundle b = new Bundle();
                if (feedbackSelectDialogFragment == null) {
                    feedbackSelectDialogFragment = new feedbackSelectDialogFragment();
                }
                if (!feedbackSelectDialogFragment.isAdded()) {
                    feedbackSelectDialogFragment.setArguments(b);
                    feedbackSelectDialogFragment.show(getActivity().getFragmentManager(), "setEQFreqBWGainDialogFragment");
                }
                feedbackSelectDialogFragment.OnSetOnClickDialogListener((feedback, answer) -> {
                    Data.receive_input[Common.InputChannel].feedback = feedback;
                    flashFeedback();
                });
        });
    }

    /**
     * Binds every view by id, so it must run before FlashPageUI or initClick use them. It then
     * tags every child view of each row with the row index and labels the rows 1 to 7.
     */
    private void initView(View view) {

        btn_reset = (Button) view.findViewById(R.id.id_b_eq_reset);
        btn_revocer = (Button) view.findViewById(R.id.id_b_eq_recover);
        ineqLine = (InputEQLine) view.findViewById(R.id.id_eq_eqfilter_page);
        btn_hor_eq = (Button) view.findViewById(R.id.id_b_hor_eq);
        btn_encrypt = (Button) view.findViewById(R.id.id_btn_encrypt);
        // Sets the button background to alpha 150 out of 255, so it is drawn partly transparent.
        btn_encrypt.getBackground().setAlpha(150);

        eqItems[0] = (EQItem) view.findViewById(R.id.id_llyout_eq_1);
        eqItems[1] = (EQItem) view.findViewById(R.id.id_llyout_eq_2);
        eqItems[2] = (EQItem) view.findViewById(R.id.id_llyout_eq_3);
        eqItems[3] = (EQItem) view.findViewById(R.id.id_llyout_eq_4);
        eqItems[4] = (EQItem) view.findViewById(R.id.id_llyout_eq_5);
        eqItems[5] = (EQItem) view.findViewById(R.id.id_llyout_eq_6);
        eqItems[6] = (EQItem) view.findViewById(R.id.id_llyout_eq_7);
        btn_h_freq = (Button) view.findViewById(R.id.id_btn_h_freq);
        btn_l_freq = (Button) view.findViewById(R.id.id_btn_low_freq);
        txt_mic_vol = (TextView) view.findViewById(R.id.id_txt_mic_vol);
        txt_effect_vol = (TextView) view.findViewById(R.id.id_txt_effect_vol);
        txt_reverb_vol = (TextView) view.findViewById(R.id.id_txt_reverb_vol);
        voice_switch = (SwitchButton) view.findViewById(R.id.id_img_switch);
        btn_suppression = (Button) view.findViewById(R.id.btn_suppression);

        horizontalmicProgressSeekBar = (HorizontalProgressSeekBar) view.findViewById(R.id.id_hor_mic_val);
        // Slider maxima are 60 for mic and 12 for effect and reverb, matching the values that
        // flashMicData puts on them.
        horizontalmicProgressSeekBar.setProgressMax(60);

        horizontaleffectProgressSeekBar = (HorizontalProgressSeekBar) view.findViewById(R.id.id_effect_val);
        horizontaleffectProgressSeekBar.setProgressMax(12);

        horizontalreverbProgressSeekBar = (HorizontalProgressSeekBar) view.findViewById(R.id.id_reverb_val);
        horizontalreverbProgressSeekBar.setProgressMax(12);

        ly_mute = (LinearLayout) view.findViewById(R.id.id_b_ly_mute);
        img_mute = (ImageView) view.findViewById(R.id.id_b_mute);
        for (int i = 0; i < eqItems.length; i++) {
            eqItems[i].setTag(i);
            eqItems[i].B_ID.setTag(i);
            eqItems[i].B_Gain.setTag(i);
            eqItems[i].B_Freq.setTag(i);
            eqItems[i].B_BW.setTag(i);
            eqItems[i].img_ResetEQ.setTag(i);
            eqItems[i].LY_ResetEQ.setTag(i);
            eqItems[i].B_ID.setText(String.valueOf(i + 1));
        }
    }

    /**
     * Redraws the whole page from the channel record. It returns early while the fragment has no
     * view, because every step touches bound views.
     */
    public void FlashPageUI() {

        if (getView()==null)return;
        // In encrypted mode, the band rows show the channel defaults from default_input instead of
        // the live record, and btn_encrypt is shown. The curve and the other controls below still
        // use the live record.
        if (Common.Encrypt) {
            btn_encrypt.setVisibility(View.VISIBLE);
            for (int i = 0; i < eqItems.length; i++) {
                eqItems[i].eq_SeekBar.setProgressMax(Common.EQ_Gain_MAX);
                eqItems[i].eq_SeekBar.setProgress(Data.default_input[Common.InputChannel].EQ[i].level - Common.EQ_LEVEL_MIN);
                eqItems[i].B_Gain.setText(ManageUtil.getEQGainLabel(Data.default_input[Common.InputChannel].EQ[i].level - Common.EQ_LEVEL_MIN));
                eqItems[i].B_BW.setText(ManageUtil.getEQBWLabel(Data.default_input[Common.InputChannel].EQ[i].bw));
                eqItems[i].B_Freq.setText(Data.default_input[Common.InputChannel].EQ[i].freq + "Hz");
            }
        } else {
            btn_encrypt.setVisibility(View.GONE);
        flashEQData();
        }
        System.out.println("usb >>>>>>>>>>213131");
            // Empties the first 31 undo slots of the current channel, so every redraw, such as one
            // on resume, discards any stored per-band reset levels.
            for (int j = 0;j<31;j++)
            {
                Common.GainBuf[Common.InputChannel][j] = Common.EQ_LEVEL_ZERO;
            }
        FlashEQPic();
        CheckEQOneByOneLevel();
        flashMicData();
        flashMuteState();
        flashVoiceState();
        flashFeedback();

    }

    /**
     * These static accessors let the separate listener classes reach the private members of a
     * given fragment.
     */
    public static EQItem[] getEqItems(input_eqFragment fragment) {
        return fragment.eqItems;
    }

    public static void refreshEQPic(input_eqFragment fragment) {
        fragment.FlashEQPic();
    }

    public static void refreshEQLevelViews(input_eqFragment fragment) {
        fragment.CheckEQOneByOneLevel();
    }

    /**
     * During onCreateView, getView() is still null, so the FlashPageUI call here returns at its
     * guard and the views are first filled in by onResume. initClick runs after initView because
     * it needs the bound fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_input_eq, container, false);
        mcontext = this.getActivity();
        initView(view);
        FlashPageUI();
        initClick();
        return view;
    }

    /**
     * Redraws on every resume so that changes made elsewhere to the shared record appear on
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        FlashPageUI();
    }

}
