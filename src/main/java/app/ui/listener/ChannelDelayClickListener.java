/*
 * Opens a delay editor for the output channel whose delay view was tapped. The view's Integer tag
 * is matched against each channel's delay id, and the matching index is stored in the shared
 * Common.OutputChannel. The dialog starts from that channel's stored delay, and its result goes to
 * a ChannelDelayChangeListener callback.
 */
package app.ui.listener;

import DataStructure.Data;

import android.os.Bundle;
import android.view.View;

import comon.Common;
import comon.ScalpInfo;

import dataGeneral.ManageUtil;

import dialogFragment.setDelayDialogFragment;

import viewFragment.channelDelayFragment;
import viewFragment.ChannelDelayChangeListener;

/**
 * channelDelayFragment 通道延时点击监听。
 *
 * <p>根据视图 tag 找到对应的输出通道，打开 setDelayDialogFragment 设置该通道的延时。
 */
public final class ChannelDelayClickListener implements View.OnClickListener {

    private final channelDelayFragment delayFragment;

    public ChannelDelayClickListener(channelDelayFragment delayFragment) {
        this.delayFragment = delayFragment;
    }

    @Override
    public void onClick(View view) {
        int id = (int) view.getTag();
        // If no id matches, Common.OutputChannel keeps its previous value, and that channel is the
        // one edited.
        for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
            if (ManageUtil.GetDelayId(Common.ChannelType[i]) == id) {
                Common.OutputChannel = i;
                break;
            }
        }
        Bundle bundle = new Bundle();

        bundle.putInt("Data", Data.receive_ouput[Common.OutputChannel].delay);
        setDelayDialogFragment dialog = new setDelayDialogFragment();
        dialog.setArguments(bundle);

        dialog.show(delayFragment.getActivity().getFragmentManager(), "setDelayDialogFragment");

        dialog.OnSetDelayDialogFragmentChangeListener(new ChannelDelayChangeListener(delayFragment));
    }
}
