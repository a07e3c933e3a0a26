/*
 * Moves from the launch page to homeScreenActivity. It starts the home activity, then finishes the
 * launch page, so Back does not return to it.
 */
package listeners;

import activity.launchPageActivity;
import activity.main.homeScreenActivity;

import android.content.Intent;

public final class LaunchToHomeRunnable implements Runnable {
    public final launchPageActivity activity;

    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.setClass(activity, homeScreenActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public LaunchToHomeRunnable(launchPageActivity activity) {
        this.activity = activity;
    }
}
