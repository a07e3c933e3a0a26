/*
 * Passes the click straight to ouputFreqFragment.showPopLinkType, ignoring which view was clicked;
 * the fragment reference is fixed at construction.
 */
package app.ui.listener;

import android.view.View;

import viewFragment.ouputFreqFragment;

/**
 * ouputFreqFragment 联调类型点击监听。
 * 调用 ouputFreqFragment.showPopLinkType。
 */
public final class OutputLinkTypeClickListener implements View.OnClickListener {

    private final ouputFreqFragment freqFragment;

    public OutputLinkTypeClickListener(ouputFreqFragment freqFragment) {
        this.freqFragment = freqFragment;
    }

    @Override
    public void onClick(View view) {
        freqFragment.showPopLinkType();
    }
}
