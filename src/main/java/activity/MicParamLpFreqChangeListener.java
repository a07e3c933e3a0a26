/*
 * Receives the low-pass edge chosen in the frequency dialog that LowPassFreqClickListener opens:
 * stores it as l_freq of the current input channel and relabels the activity's LP button. pos and
 * isHP are not read.
 */
package activity;

import DataStructure.Data;

import comon.Common;

import dialogFragment.frequencySettingDialogFragment;

public class MicParamLpFreqChangeListener implements frequencySettingDialogFragment.OnFreqDialogFragmentChangeListener {
    public final micParamActivity activity;

    public MicParamLpFreqChangeListener(micParamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFreqChange(int freq, int pos, boolean isHP) {
        Data.receive_input[Common.InputChannel].l_freq = freq;
        micParamActivity.getLFreqButton(activity).setText(freq + "Hz");
    }
}
