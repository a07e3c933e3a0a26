/*
 * Selects an output channel from the clicked button and redraws the EQ page.
 */
package listeners;

import activity.manualEQActivity;

import android.view.View;

import comon.Common;

public final class ManualEqChannelClickListener implements View.OnClickListener {
    public final manualEQActivity activity;

    @Override
    public final void onClick(View v) {
        // The view's tag must be an Integer channel index; any other tag makes this cast throw.
        Common.OutputChannel = (int) v.getTag();
        activity.FlashPageUI();
    }

    public ManualEqChannelClickListener(manualEQActivity activity) {
        this.activity = activity;
    }
}
