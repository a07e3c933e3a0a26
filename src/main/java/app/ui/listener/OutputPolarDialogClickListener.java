/*
 * Shows a set_all_passDialogfragment over the activity hosting ouputFreqFragment, under the tag
 * "set_polarDialog_fragment". No callback is attached here, so any effect comes from the dialog
 * itself.
 */
package app.ui.listener;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import dialogFragment.set_all_passDialogfragment;

import viewFragment.ouputFreqFragment;

/**
 * ouputFreqFragment 点击监听：打开 set_all_passDialogfragment 对话框。
 */
public final class OutputPolarDialogClickListener implements View.OnClickListener {

    private final ouputFreqFragment freqFragment;

    public OutputPolarDialogClickListener(ouputFreqFragment freqFragment) {
        this.freqFragment = freqFragment;
    }

    @Override
    public void onClick(View view) {
        DialogFragment dialogFragment = new set_all_passDialogfragment();
        // The bundle is empty; it only gives the dialog a non-null arguments object.
        dialogFragment.setArguments(new Bundle());

        dialogFragment.show(freqFragment.getActivity().getFragmentManager(), "set_polarDialog_fragment");

    }

}
