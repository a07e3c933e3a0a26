/*
 * A stateless shared touch handler for input_eqFragment that asks the parent to stop intercepting
 * on every event, leaving the gesture with the touched view.
 */
package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * input_eqFragment 触摸监听。
 * 请求父视图不拦截触摸事件，自身不消费事件（返回 false）。
 */
public final class InputEqTouchLockListener implements View.OnTouchListener {

    public static final InputEqTouchLockListener instance = new InputEqTouchLockListener();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // Returning false lets the view handle the event normally.
        return false;
    }
}
