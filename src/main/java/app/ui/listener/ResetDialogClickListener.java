/*
 * Shows a resetDialogFragment over the activity hosting ouputFreqFragment. It forwards the
 * dialog's reported channel and reset flag unchanged to ouputFreqFragment.onResetDialogResult,
 * which decides what to do with them.
 */
package app.ui.listener;

import android.view.View;

import dialogFragment.resetDialogFragment;

import viewFragment.ouputFreqFragment;

/**
 * ouputFreqFragment 重置点击监听。
 * 打开 resetDialogFragment，并把对话框结果交给 ouputFreqFragment 处理。
 */

public final class ResetDialogClickListener implements View.OnClickListener {

    private final ouputFreqFragment freqFragment;

    public ResetDialogClickListener(ouputFreqFragment freqFragment) {
        this.freqFragment = freqFragment;
    }

    @Override
    public void onClick(View view) {
        resetDialogFragment resetDialogFragment = new resetDialogFragment();
        resetDialogFragment.show(freqFragment.getActivity().getFragmentManager(), "resetDialogFragment");
        // The callback is registered after show, and a new dialog and callback are created on
        // every click.
        resetDialogFragment.OnSetOnClickDialogListener((ch, reset) -> {
            freqFragment.onResetDialogResult(ch, reset);
        });
    }
}
