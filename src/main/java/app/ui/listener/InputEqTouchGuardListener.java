/*
 * A stateless shared touch handler: on every event it asks the parent not to intercept, so the
 * touched view keeps the whole gesture.
 */
package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * input_eqFragment 触摸监听。
 *
 * <p>逻辑与 InputEqTouchListener 相同：请求父视图不拦截触摸事件，返回 false。
 */
public final class InputEqTouchGuardListener implements View.OnTouchListener {

    public static final InputEqTouchGuardListener instance = new InputEqTouchGuardListener();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getParent() must be non-null, so the view must be attached to a parent.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
