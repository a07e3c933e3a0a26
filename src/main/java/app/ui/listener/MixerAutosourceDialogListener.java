/*
 * A stateless shared callback for the mixer input-source dialog. A confirmed choice is stored in
 * Data.receive_sys.Autosource, and nothing else is refreshed here.
 */
package app.ui.listener;

import DataStructure.Data;

import dialogFragment.mixerInputsourceDialogFragment;

/**
 * homePageFragment 混音输入源对话框回调。
 * 确认后将 Data.receive_sys.Autosource 设为所选值。
 */
public final class MixerAutosourceDialogListener implements mixerInputsourceDialogFragment.SetOnClickDialogListener {

    public static final MixerAutosourceDialogListener instance = new MixerAutosourceDialogListener();

    @Override
    public void onClickDialogListener(int source, boolean confirm) {
        // On cancel the stored value is left as it was.
        if (confirm) {
            Data.receive_sys.Autosource = source;
        }
    }
}
