/*
 * Takes the frequency dialog's result for the high-pass (HP) edge of the current output channel: stores it
 * in Data.receive_ouput[Common.OutputChannel].h_freq and redraws the crossover page. pos and isHP are
 * not read.
 */
package viewFragment;

import DataStructure.Data;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.frequencySettingDialogFragment;

public class OutputHpFreqChangeListener implements frequencySettingDialogFragment.OnFreqDialogFragmentChangeListener {
    public final ouputFreqFragment fragment;

    public OutputHpFreqChangeListener(final ouputFreqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFreqChange(int freq, int pos, boolean isHP) {
        Data.receive_ouput[Common.OutputChannel].h_freq = freq;
        ManageUtil.OutputDataLink(ManageUtil.LINK_OUT_CROSSOVER);
        fragment.FlashPageUI();
    }
}
