/*
 * Opens the frequency dialog in low-pass mode for the output channel in Common.OutputChannel.
 * "Freq" and "ST_LP_Freq" both carry the channel's LP value, and "ST_HP_Freq" carries its HP value
 * via ValueUtils.newFrequencySettingFragment. The dialog's result goes to an
 * OutputLpFreqChangeListener callback, the LP counterpart of OutputHpFreqChangeListener.
 */
package app.ui.listener;

import DataStructure.Data;

import android.os.Bundle;
import android.view.View;

import comon.Common;

import dialogFragment.frequencySettingDialogFragment;

import viewFragment.ouputFreqFragment;
import viewFragment.OutputLpFreqChangeListener;

import app.text.ValueUtils;

/**
 * ouputFreqFragment 低通频率点击监听。
 * 打开 frequencySettingDialogFragment 设置当前输出通道的 LP 频率。
 */
public final class OutputLpFreqClickListener implements View.OnClickListener {

    private final ouputFreqFragment freqFragment;

    public OutputLpFreqClickListener(ouputFreqFragment freqFragment) {
        this.freqFragment = freqFragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("Freq", Data.receive_ouput[Common.OutputChannel].l_freq);
        // false selects low-pass mode for the shared dialog.
        bundle.putBoolean("BOOL_HP", false);
        bundle.putInt("ST_LP_Freq", Data.receive_ouput[Common.OutputChannel].l_freq);
        frequencySettingDialogFragment dialog = ValueUtils.newFrequencySettingFragment(bundle, "ST_HP_Freq", Data.receive_ouput[Common.OutputChannel].h_freq, bundle);

        dialog.show(freqFragment.getActivity().getFragmentManager(), "setFreqDialogFragment");

        dialog.OnSetFreqDialogFragmentChangeListener(new OutputLpFreqChangeListener(freqFragment));
    }
}
