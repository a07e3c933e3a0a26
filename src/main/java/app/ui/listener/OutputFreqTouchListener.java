/*
 * A stateless shared touch handler for ouputFreqFragment that stops the parent from intercepting
 * the touched view's gesture.
 */
package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * ouputFreqFragment 触摸监听。
 * 请求父视图不拦截触摸事件，返回 false。
 */
public final class OutputFreqTouchListener implements View.OnTouchListener {

    public static final OutputFreqTouchListener instance = new OutputFreqTouchListener();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // false means the event is not consumed here and still reaches the view's own handlers.
        return false;
    }
}
