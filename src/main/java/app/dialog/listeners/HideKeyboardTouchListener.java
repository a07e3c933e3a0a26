/*
 * Touch handler for a set_all_passDialogfragment that hides the soft keyboard from whichever view
 * has focus in the fragment's dialog, but only on finger-down.
 */
package app.dialog.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import dialogFragment.set_all_passDialogfragment;

/**
 * set_all_passDialogfragment - 觸碰事件 (隱藏鍵盤用)
 */
public final class HideKeyboardTouchListener implements View.OnTouchListener {
    public final set_all_passDialogfragment dialog;

    public HideKeyboardTouchListener(set_all_passDialogfragment d) {
        this.dialog = d;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) dialog.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Dialog shownDialog = dialog.getDialog();
            // Hiding is skipped when nothing in the dialog has focus or the focused view has no
            // window token.
            if (shownDialog.getCurrentFocus() != null && shownDialog.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(shownDialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still receives and
        // handles it.
        return false;
    }
}
