/*
 * Provides one shared BlechangeFragment.onclick handler; setBoolFlag takes no action.
 */
package app.listener;

import dialogFragment.BlechangeFragment;

public final class BoolFlagListener implements BlechangeFragment.onclick {
    public static final BoolFlagListener INSTANCE = new BoolFlagListener();

    @Override
    public final void setBoolFlag(boolean flag) {
    }
}
