/*
 * Click handler that forwards every click to showAllPassType on the set_all_passDialogfragment given
 * at construction, which it keeps in a public final field.
 */
package app.dialog.listeners;

import android.view.View;

import dialogFragment.set_all_passDialogfragment;

/**
 * set_all_passDialogfragment - Order & Type 按鈕
 */
public final class OrderTypeClickListener implements View.OnClickListener {
    public final set_all_passDialogfragment dialog;

    public OrderTypeClickListener(set_all_passDialogfragment d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.showAllPassType();
    }
}
