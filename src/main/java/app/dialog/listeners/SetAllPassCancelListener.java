/*
 * Click handler for a set_all_passDialogfragment that first asks the fragment to hide the soft
 * keyboard, then cancels the fragment's dialog.
 */
package app.dialog.listeners;

import android.view.View;

import dialogFragment.set_all_passDialogfragment;

/**
 * set_all_passDialogfragment - Cancel 按鈕點擊事件
 */
public final class SetAllPassCancelListener implements View.OnClickListener {
    public final set_all_passDialogfragment dialog;

    public SetAllPassCancelListener(set_all_passDialogfragment d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.hideSoftKeyboard();
        dialog.getDialog().cancel();
    }
}
