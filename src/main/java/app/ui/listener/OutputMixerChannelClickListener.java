/*
 * Sets the shared Common.OutputChannel from the tapped view's tag and redraws ouputMixerFragment.
 * The freq screen's listener writes the same field, so both screens follow one selection.
 */
package app.ui.listener;

import android.view.View;

import comon.Common;

import viewFragment.ouputMixerFragment;

/**
 * ouputMixerFragment 输出通道点击监听。
 * 按视图 tag 更新 Common.OutputChannel 并调用 FlashPageUI 刷新界面。
 */
public final class OutputMixerChannelClickListener implements View.OnClickListener {

    private final ouputMixerFragment mixerFragment;

    public OutputMixerChannelClickListener(ouputMixerFragment mixerFragment) {
        this.mixerFragment = mixerFragment;
    }

    @Override
    public void onClick(View view) {
        Common.OutputChannel = (Integer) view.getTag();
        mixerFragment.FlashPageUI();
    }
}
