/*
 * A stateless shared touch handler that keeps the parent from intercepting, so the touched view
 * keeps receiving the rest of the gesture instead of the parent taking it over.
 */
package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * input_eqFragment 触摸监听。
 * 请求父视图不拦截触摸事件，自身不消费事件（返回 false）。
 */
public final class InputEqTouchListener implements View.OnTouchListener {

    public static final InputEqTouchListener instance = new InputEqTouchListener();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
