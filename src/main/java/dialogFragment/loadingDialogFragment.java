/*
 * Shown by homeScreenActivity on "notify" 0, once the version check has passed and the sync
 * begins. It cannot be cancelled by the user; it checks every CHECK_MS whether the sync has
 * finished (ScalpInfo.load_complete, set by ValriTix.connected()) or the link has dropped
 * (SendDataCommon.connect cleared) and then closes itself.
 */
package dialogFragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import bt.SendDataCommon;

import com.dsp.hy.R;

import comon.ScalpInfo;

public class loadingDialogFragment extends DialogFragment {

    private static final long CHECK_MS = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable checkDone = new Runnable() {
        @Override
        public void run() {
            if (ScalpInfo.load_complete || !SendDataCommon.connect) {
                dismissAllowingStateLoss();
            } else {
                handler.postDelayed(this, CHECK_MS);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        // A new sync has begun: a load_complete left from an earlier one must not close this one.
        ScalpInfo.load_complete = false;
        View view = inflater.inflate(R.layout.clb_dialog_loading, container, false);
        handler.postDelayed(checkDone, CHECK_MS);
        return view;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(checkDone);
        super.onDestroyView();
    }
}
