/*
 * High-pass counterpart of LowPassFreqClickListener. Here "Freq" is h_freq and "BOOL_HP" is true,
 * while "ST_LP_Freq" still carries l_freq, so the dialog also gets the channel's low-pass edge.
 * The result comes back through MicParamHpFreqChangeListener.
 */
package listeners;

import DataStructure.Data;

import activity.micParamActivity;
import activity.MicParamHpFreqChangeListener;

import android.os.Bundle;
import android.view.View;

import app.text.ValueUtils;

import comon.Common;

import dialogFragment.frequencySettingDialogFragment;

public final class HighPassFreqClickListener implements View.OnClickListener {
    public final micParamActivity activity;

    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("Freq", Data.receive_input[Common.InputChannel].h_freq);
        bundle.putBoolean("BOOL_HP", true);
        bundle.putInt("ST_LP_Freq", Data.receive_input[Common.InputChannel].l_freq);
        frequencySettingDialogFragment dlg = ValueUtils.newFrequencySettingFragment(bundle, "ST_HP_Freq", Data.receive_input[Common.InputChannel].h_freq, bundle);
        dlg.show(activity.getFragmentManager(), "setFreqDialogFragment");
        dlg.OnSetFreqDialogFragmentChangeListener(new MicParamHpFreqChangeListener(activity));
    }

    public HighPassFreqClickListener(micParamActivity activity) {
        this.activity = activity;
    }
}
