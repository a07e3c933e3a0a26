/*
 * Click handler that cancels the dialog owned by the set_dynamic_bassDialogfragment given at
 * construction, which it keeps in a public final field.
 */
package app.dialog.listeners;

import android.view.View;

import dialogFragment.set_dynamic_bassDialogfragment;

/**
 * set_dynamic_bassDialogfragment - Cancel 按鈕點擊事件
 */
public final class DynamicBassCancelListener implements View.OnClickListener {
    public final set_dynamic_bassDialogfragment dialog;

    public DynamicBassCancelListener(set_dynamic_bassDialogfragment d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.getDialog().cancel();
    }
}
