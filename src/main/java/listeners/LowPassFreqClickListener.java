/*
 * Opens the frequency dialog for the current input channel's low-pass edge. The bundle gets "Freq"
 * and "ST_LP_Freq" set to l_freq and "BOOL_HP" set to false.
 * ValueUtils.newFrequencySettingFragment receives the bundle together with the "ST_HP_Freq" key
 * and h_freq. The chosen value returns through MicParamLpFreqChangeListener.
 */
package listeners;

import DataStructure.Data;

import activity.micParamActivity;
import activity.MicParamLpFreqChangeListener;

import android.os.Bundle;
import android.view.View;

import app.text.ValueUtils;

import comon.Common;

import dialogFragment.frequencySettingDialogFragment;

public final class LowPassFreqClickListener implements View.OnClickListener {
    public final micParamActivity activity;

    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("Freq", Data.receive_input[Common.InputChannel].l_freq);
        bundle.putBoolean("BOOL_HP", false);
        bundle.putInt("ST_LP_Freq", Data.receive_input[Common.InputChannel].l_freq);

        frequencySettingDialogFragment dialogFragment = ValueUtils.newFrequencySettingFragment(bundle, "ST_HP_Freq", Data.receive_input[Common.InputChannel].h_freq, bundle);
        dialogFragment.show(activity.getFragmentManager(), "setFreqDialogFragment");
        dialogFragment.OnSetFreqDialogFragmentChangeListener(new MicParamLpFreqChangeListener(activity));
    }

    public LowPassFreqClickListener(micParamActivity activity) {
        this.activity = activity;
    }
}
