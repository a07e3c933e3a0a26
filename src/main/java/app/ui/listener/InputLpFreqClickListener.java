/*
 * Opens the frequency dialog in low-pass mode for the input channel in Common.InputChannel. Both
 * "Freq" and "ST_LP_Freq" hold the channel's LP value, and "ST_HP_Freq" holds its HP value, so the
 * dialog sees both edges. The chosen value, its table index and the mode flag come back to
 * input_eqFragment.onLFreqChanged.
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
 * input_eqFragment 低通频率点击监听。
 * 打开 frequencySettingDialogFragment 设置当前输入通道的 LP 频率。
 */
public final class InputLpFreqClickListener implements View.OnClickListener {

    private final input_eqFragment inputEqFragment;

    public InputLpFreqClickListener(input_eqFragment inputEqFragment) {
        this.inputEqFragment = inputEqFragment;
    }

    @Override
    public void onClick(View view) {
        System.out.println(ValueUtils.newBuilder("BUG 嘻嘻>>>").append(Data.receive_input[Common.InputChannel].l_freq).toString());
        Bundle bundle = new Bundle();
        bundle.putInt("Freq",  Data.receive_input[Common.InputChannel].l_freq);
        // false selects low-pass mode; InputHpFreqClickListener sends true with the same keys.
        bundle.putBoolean("BOOL_HP",false);
        bundle.putInt("ST_LP_Freq", Data.receive_input[Common.InputChannel].l_freq);
        frequencySettingDialogFragment dialog=  ValueUtils.newFrequencySettingFragment(bundle,"ST_HP_Freq", Data.receive_input[Common.InputChannel].h_freq,bundle);

        dialog.show(inputEqFragment.getActivity().getFragmentManager(), "setFreqDialogFragment");

        dialog.OnSetFreqDialogFragmentChangeListener((freq, pos, isHP) -> {
            inputEqFragment.onLFreqChanged(freq, pos, isHP);
        });
    }
}
