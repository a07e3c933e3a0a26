/*
 * A stateless shared touch handler for ouputMixerFragment: on every event it asks the parent not
 * to intercept, so the touched view keeps the gesture.
 */
package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * ouputMixerFragment 触摸监听。
 *
 * <p>逻辑与 OutputFreqTouchListener 相同：请求父视图不拦截触摸事件，返回 false。
 */
public final class OutputMixerTouchListener implements View.OnTouchListener {

    public static final OutputMixerTouchListener instance = new OutputMixerTouchListener();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // Not consuming the event leaves the view's own handling in place.
        return false;
    }
}
