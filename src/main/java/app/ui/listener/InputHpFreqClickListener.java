/*
 * Opens the frequency dialog in high-pass mode for the input channel in Common.InputChannel.
 * "Freq" carries the channel's HP value, while "ST_LP_Freq" and "ST_HP_Freq" carry both current
 * edges. The chosen value, its table index and the mode flag are passed to
 * input_eqFragment.onHFreqChanged.
 */
package app.ui.listener;

import DataStructure.Data;

import android.os.Bundle;
import android.view.View;

import comon.Common;

import dialogFragment.frequencySettingDialogFragment;

import viewFragment.input_eqFragment;

import app.text.ValueUtils;

/**
 * input_eqFragment 高通频率点击监听。
 * 打开 frequencySettingDialogFragment 设置当前输入通道的 HP 频率。
 */
public final class InputHpFreqClickListener implements View.OnClickListener {

    private final input_eqFragment inputEqFragment;

    public InputHpFreqClickListener(input_eqFragment inputEqFragment) {
        this.inputEqFragment = inputEqFragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("Freq",  Data.receive_input[Common.InputChannel].h_freq);
        // true selects high-pass mode; the LP listener sends false with otherwise the same keys.
        bundle.putBoolean("BOOL_HP",true);
        bundle.putInt("ST_LP_Freq", Data.receive_input[Common.InputChannel].l_freq);
        frequencySettingDialogFragment dialog=  ValueUtils.newFrequencySettingFragment(bundle,"ST_HP_Freq", Data.receive_input[Common.InputChannel].h_freq,bundle);

        dialog.show(inputEqFragment.getActivity().getFragmentManager(), "setFreqDialogFragment");

        dialog.OnSetFreqDialogFragmentChangeListener((freq, pos, isHP) -> {
            inputEqFragment.onHFreqChanged(freq, pos, isHP);
        });
    }
}
