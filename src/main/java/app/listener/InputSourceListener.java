/*
 * Provides one shared handler for the mixer input-source dialog: when the dialog reports flag as
 * true, the chosen id is stored as Data.receive_sys.Autosource, and otherwise nothing changes.
 */
package app.listener;

import DataStructure.Data;

import activity.main.homeScreenActivity;

import dialogFragment.mixerInputsourceDialogFragment;

public final class InputSourceListener implements mixerInputsourceDialogFragment.SetOnClickDialogListener {
    public static final InputSourceListener INSTANCE = new InputSourceListener();

    @Override
    public final void onClickDialogListener(int id, boolean flag) {
        int state = homeScreenActivity.state;
        if (flag) {
            Data.receive_sys.Autosource = id;
        }
    }
}
