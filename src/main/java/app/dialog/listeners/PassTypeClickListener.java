/*
 * Click handler that forwards every click to showPassType on the set_dynamic_bassDialogfragment
 * given at construction, which it keeps in a public final field.
 */
package app.dialog.listeners;

import android.view.View;

import dialogFragment.set_dynamic_bassDialogfragment;

/**
 * set_dynamic_bassDialogfragment - PassType 按鈕點擊事件
 */
public final class PassTypeClickListener implements View.OnClickListener {
    public final set_dynamic_bassDialogfragment dialog;

    public PassTypeClickListener(set_dynamic_bassDialogfragment d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.showPassType();
    }
}
