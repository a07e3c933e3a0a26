/*
 * Toggle listener that flips VocalCut for the current input channel. It ignores on: 0 becomes
 * 1, and any other value becomes 0.
 */
package listeners;

import DataStructure.Data;
import DataStructure.Input_Data;

import comon.Common;

import tool.SwitchButton;

public final class VocalCutToggleListener implements SwitchButton.OnToggleChanged {
    public static final VocalCutToggleListener instance = new VocalCutToggleListener();

    @Override
    public final void onToggle(boolean on) {
        Input_Data inputData = Data.receive_input[Common.InputChannel];
        if (inputData.VocalCut == 0) {
            inputData.VocalCut = 1;
        } else {
            inputData.VocalCut = 0;
        }

    }

    public VocalCutToggleListener() {
    }
}
