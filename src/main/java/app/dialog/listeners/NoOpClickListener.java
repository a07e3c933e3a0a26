/*
 * Stateless click handler that does nothing; its single shared instance can be reused on any view.
 */
package app.dialog.listeners;

import android.view.View;

/**
 * set_all_passDialogfragment - 空的點擊事件
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public void onClick(View v) {
    }
}
