/*
 * Makes the tapped view's channel the current output channel for every screen that reads
 * Common.OutputChannel, then redraws ouputFreqFragment.
 */
package app.ui.listener;

import android.view.View;

import comon.Common;

import viewFragment.ouputFreqFragment;

/**
 * ouputFreqFragment 输出通道点击监听。
 * 按视图 tag 更新 Common.OutputChannel 并调用 FlashPageUI 刷新界面。
 */
public final class OutputChannelClickListener implements View.OnClickListener {

    private final ouputFreqFragment freqFragment;

    public OutputChannelClickListener(ouputFreqFragment freqFragment) {
        this.freqFragment = freqFragment;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer index; a null or non-Integer tag throws.
        Common.OutputChannel= (Integer) view.getTag();

        freqFragment.FlashPageUI();
    }
}
