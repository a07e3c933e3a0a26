/*
 * Click handler that cancels the dialog owned by the csssourceSelectDialogfragment given at
 * construction, which it keeps in a public final field.
 */
package app.dialog.listeners;

import android.view.View;

import dialogFragment.csssourceSelectDialogfragment;

/**
 * csssourceSelectDialogfragment - Cancel 按鈕點擊事件
 */
public final class SourceSelectCancelListener implements View.OnClickListener {
    public final csssourceSelectDialogfragment dialog;

    public SourceSelectCancelListener(csssourceSelectDialogfragment d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.getDialog().cancel();
    }
}
