/*
 * Receives the high-pass edge chosen in the frequency dialog that HighPassFreqClickListener opens:
 * stores it as h_freq of the current input channel and relabels the activity's HP button. pos and
 * isHP are not read.
 */
package activity;

import DataStructure.Data;

import comon.Common;

import dialogFragment.frequencySettingDialogFragment;

public class MicParamHpFreqChangeListener implements frequencySettingDialogFragment.OnFreqDialogFragmentChangeListener {
    public final micParamActivity activity;

    public MicParamHpFreqChangeListener(micParamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFreqChange(int freq, int pos, boolean isHP) {
        Data.receive_input[Common.InputChannel].h_freq = freq;
        micParamActivity.getHFreqButton(activity).setText(freq + "Hz");
    }
}
