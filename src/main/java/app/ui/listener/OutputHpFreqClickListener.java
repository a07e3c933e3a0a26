/*
 * Opens the frequency dialog in high-pass mode for the output channel in Common.OutputChannel. The
 * bundle carries the current HP value as "Freq" and the LP value under "ST_LP_Freq". Through
 * ValueUtils.newFrequencySettingFragment it also carries the HP value under "ST_HP_Freq". The
 * result goes to an OutputHpFreqChangeListener callback.
 */
package app.ui.listener;

import DataStructure.Data;

import android.os.Bundle;
import android.view.View;

import comon.Common;

import dialogFragment.frequencySettingDialogFragment;

import viewFragment.ouputFreqFragment;
import viewFragment.OutputHpFreqChangeListener;

import app.text.ValueUtils;

/**
 * ouputFreqFragment 高通频率点击监听。
 * 打开 frequencySettingDialogFragment 设置当前输出通道的 HP 频率。
 */
public final class OutputHpFreqClickListener implements View.OnClickListener {

    private final ouputFreqFragment freqFragment;

    public OutputHpFreqClickListener(ouputFreqFragment freqFragment) {
        this.freqFragment = freqFragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("Freq", Data.receive_ouput[Common.OutputChannel].h_freq);
        // true marks this edit as high-pass; the LP listener passes false with the same keys.
        bundle.putBoolean("BOOL_HP", true);
        bundle.putInt("ST_LP_Freq", Data.receive_ouput[Common.OutputChannel].l_freq);
        frequencySettingDialogFragment dialog = ValueUtils.newFrequencySettingFragment(bundle, "ST_HP_Freq", Data.receive_ouput[Common.OutputChannel].h_freq, bundle);

        dialog.show(freqFragment.getActivity().getFragmentManager(), "setFreqDialogFragment");

        dialog.OnSetFreqDialogFragmentChangeListener(new OutputHpFreqChangeListener(freqFragment));
    }
}
