/*
 * setDelayDialogFragment's result for Common.OutputChannel: stores the delay on that channel and,
 * while the delay link group is on and the channel belongs to it, on every channel of the group
 * (Common.ChannelLinkBuf[0][0..ChannelLinkCnt-1], written by delayGroupLinkActivity). Then
 * refreshes the delay page.
 */
package viewFragment;

import DataStructure.Data;

import comon.Common;

import dialogFragment.setDelayDialogFragment;

public class ChannelDelayChangeListener implements setDelayDialogFragment.OnSetDelayDialogFragmentChangeListener {
    public final channelDelayFragment fragment;

    public ChannelDelayChangeListener(final channelDelayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelayChange(final int delay) {
        Data.receive_ouput[Common.OutputChannel].delay = delay;
        if (Common.bool_OutChLink && isLinked(Common.OutputChannel)) {
            for (int i = 0; i < Common.ChannelLinkCnt; i++) {
                Data.receive_ouput[Common.ChannelLinkBuf[0][i]].delay = delay;
            }
        }
        this.fragment.FlashPageUI();
    }

    private static boolean isLinked(int ch) {
        for (int i = 0; i < Common.ChannelLinkCnt; i++) {
            if (Common.ChannelLinkBuf[0][i] == ch) {
                return true;
            }
        }
        return false;
    }
}
