/*
 * A stateless shared touch handler for input_eqFragment. Each event asks the parent to stop
 * intercepting, so the touched view keeps the rest of the gesture.
 */
package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * input_eqFragment 触摸监听。
 *
 * <p>逻辑与 InputEqTouchListener 相同：请求父视图不拦截触摸事件，返回 false。
 */
public final class InputEqTouchStopListener implements View.OnTouchListener {

    public static final InputEqTouchStopListener instance = new InputEqTouchStopListener();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // The event is not consumed here.
        return false;
    }
}
