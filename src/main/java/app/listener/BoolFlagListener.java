/*
 * Provides one shared BlechangeFragment.onclick handler; setBoolFlag reads
 * homeScreenActivity.state into a local and takes no other action.
 */
package app.listener;

import activity.main.homeScreenActivity;

import dialogFragment.BlechangeFragment;

public final class BoolFlagListener implements BlechangeFragment.onclick {
    public static final BoolFlagListener INSTANCE = new BoolFlagListener();

    @Override
    public final void setBoolFlag(boolean flag) {
        int state = homeScreenActivity.state;
    }
}
