/*
 * Attaches homeScreenActivity's input-EQ button to its view and later detaches it. The
 * one-argument constructor searches the activity window's decor view. The two-argument constructor
 * looks up R.id.id_input_eq as a Button and assigns it to btn_input_eq. unbind nulls both that
 * field and the stored target.
 */
package activity.main;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dsp.hy.R;

public class homeScreenActivity_ViewBinding implements Unbinder {
    private homeScreenActivity target;

    @UiThread
    public homeScreenActivity_ViewBinding(homeScreenActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public homeScreenActivity_ViewBinding(homeScreenActivity target, View source) {
        this.target = target;

        target.btn_input_eq = Utils.findRequiredViewAsType(source, R.id.id_input_eq, "field 'btn_input_eq'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        homeScreenActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btn_input_eq = null;
    }
}
