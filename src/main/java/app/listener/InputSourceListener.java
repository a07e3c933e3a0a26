/*
 * Provides one shared handler for the mixer input-source dialog: when the dialog reports confirm
 * as true, the chosen source is stored as Data.receive_sys.Autosource, and otherwise nothing
 * changes.
 */
package app.listener;

import DataStructure.Data;

import dialogFragment.mixerInputsourceDialogFragment;

public final class InputSourceListener implements mixerInputsourceDialogFragment.SetOnClickDialogListener {
    public static final InputSourceListener INSTANCE = new InputSourceListener();

    @Override
    public final void onClickDialogListener(int source, boolean confirm) {
        if (confirm) {
            Data.receive_sys.Autosource = source;
        }
    }
}
