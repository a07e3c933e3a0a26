/*
 * Click listener that closes the delay group link screen by finishing the activity it was given at
 * construction.
 */
package listeners;

import activity.delayGroupLinkActivity;

import android.view.View;

public final class DelayGroupLinkCloseListener implements View.OnClickListener {
    public final delayGroupLinkActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public DelayGroupLinkCloseListener(delayGroupLinkActivity activity) {
        this.activity = activity;
    }
}
