/*
 * Receives the result of the source-selection dialog. Only a confirmed choice writes the selected
 * value into Data.receive_sys.input_source and makes homePageFragment redraw its source display.
 */
package app.ui.listener;

import DataStructure.Data;

import dialogFragment.typeSelectDialogFragment;

import viewFragment.homePageFragment;

/**
 * homePageFragment 信号源选择回调。
 * typeSelectDialogFragment 确认后更新 Data.receive_sys.input_source 并刷新。
 */
public final class HomePageSourceListener implements typeSelectDialogFragment.SetOnClickDialogListener {

    private final homePageFragment homeFragment;

    public HomePageSourceListener(homePageFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClickDialogListener(int source, boolean confirm) {
        // A cancelled dialog leaves the source unchanged.
        if (confirm) {
            Data.receive_sys.input_source = source;
            homeFragment.flashInputSource();
        }
    }
}
