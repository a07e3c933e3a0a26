/*
 * The main menu of homeScreenActivity: a PopupWindow whose content (clb_pop_menu) holds the
 * fourteen menu items. Every item hands its click to the listener given by the activity, which
 * switches on the item's id; the activity shows, focuses and dismisses the window itself.
 */
package activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.dsp.hy.R;

public class popWinShare extends PopupWindow {

    /**
     * Ids of the menu items, in the order clb_pop_menu lists them.
     */
    private static final int[] ITEM_IDS = {R.id.expect_encrypt, R.id.expect_restory,
            R.id.expect_dynamic_bass, R.id.expect_About, R.id.expect_ble_change,
            R.id.expect_save_effect, R.id.expect_exit, R.id.expect_inputsource_volume,
            R.id.expect_css, R.id.expect_notise, R.id.expect_boot, R.id.expect_mixer_source,
            R.id.expect_mode_sel, R.id.expect_main_src};

    private View mainView;

    public popWinShare(Activity activity, View.OnClickListener listener, int width, int height) {
        super(activity);
        mainView = LayoutInflater.from(activity).inflate(R.layout.clb_pop_menu, null);
        initView(listener);
        setContentView(mainView);
        setWidth(width);
        setHeight(height);
        // A background lets a touch outside the window close it.
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_323031)));
        setOutsideTouchable(true);
    }

    private void initView(View.OnClickListener listener) {
        for (int id : ITEM_IDS) {
            mainView.findViewById(id).setOnClickListener(listener);
        }
    }
}
