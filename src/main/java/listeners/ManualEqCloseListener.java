/*
 * Click listener that closes the manual EQ screen by finishing the activity it was built with.
 */
package listeners;

import activity.manualEQActivity;

import android.view.View;

public final class ManualEqCloseListener implements View.OnClickListener {
    public final manualEQActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public ManualEqCloseListener(manualEQActivity activity) {
        this.activity = activity;
    }
}
