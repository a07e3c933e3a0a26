/*
 * Stateless, so one shared instance serves every view. Each touch stops the parent from
 * intercepting the gesture, and returning false leaves normal handling to the view itself.
 */
package listeners;

import android.view.MotionEvent;
import android.view.View;

public final class MicParamTouchListener implements View.OnTouchListener {
    public static final MicParamTouchListener instance = new MicParamTouchListener();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    public MicParamTouchListener() {
    }
}
