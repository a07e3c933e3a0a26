/*
 * A shared toggle handler that flips the VocalCut flag of the input channel selected in
 * Common.InputChannel.
 */
package app.ui.listener;

import DataStructure.Data;

import comon.Common;

import tool.SwitchButton;

/**
 * input_eqFragment 人声消除开关（单例）。
 * 切换 Data.receive_input[InputChannel].VocalCut。
 */
public final class VocalCutToggleListener implements SwitchButton.OnToggleChanged {

    public static final VocalCutToggleListener instance = new VocalCutToggleListener();

    @Override
    public void onToggle(boolean toggleOn) {
        // The toggle state passed in is ignored, and the stored value is inverted instead. 0
        // becomes 1, and any nonzero value, such as 2, counts as on and is reset to 0.
        if (Data.receive_input[Common.InputChannel].VocalCut == 0) {
            Data.receive_input[Common.InputChannel].VocalCut = 1;
        } else {
            Data.receive_input[Common.InputChannel].VocalCut= 0;
        }
    }


}
