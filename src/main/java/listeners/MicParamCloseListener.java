/*
 * Click listener that closes the microphone parameter screen by finishing its activity.
 */
package listeners;

import activity.micParamActivity;

import android.view.View;

public final class MicParamCloseListener implements View.OnClickListener {
    public final micParamActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public MicParamCloseListener(micParamActivity activity) {
        this.activity = activity;
    }
}
