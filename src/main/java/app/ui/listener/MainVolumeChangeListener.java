/*
 * Pushes each progress change from the circular volume control into Data.receive_sys.main_vol and
 * redraws it through homePageFragment.flashMainVol.
 */
package app.ui.listener;

import CustomView.CirclePicView;

import DataStructure.Data;

import comon.Common;

import viewFragment.homePageFragment;

public final class MainVolumeChangeListener implements CirclePicView.OnProgressChangeListener {

    private final homePageFragment homeFragment;

    public MainVolumeChangeListener(homePageFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onProgressChanged(CirclePicView circlePicView, int progress) {
        Data.receive_sys.main_vol = progress;
        // Raises the shared main_vol_click flag and restarts main_vol_count at zero on every
        // change.
        Common.main_vol_click = true;
        Common.main_vol_count = 0;
        homeFragment.flashMainVol();
    }
}
