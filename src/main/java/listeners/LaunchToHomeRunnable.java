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
        launchPageActivity temp = activity;
        Intent intent = new Intent();
        intent.setClass(temp, homeScreenActivity.class);
        temp.startActivity(intent);
        temp.finish();
    }

    public LaunchToHomeRunnable(launchPageActivity activity) {
        this.activity = activity;
    }
}
