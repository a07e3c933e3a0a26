/*
 * The launcher: shows the splash, sets the program up (the shared model, its defaults and the
 * label arrays the pages read, and the context ReceiveData broadcasts through), then hands over
 * to homeScreenActivity through LaunchToHomeRunnable after a short delay.
 */
package activity;

import DataStructure.Data;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.dsp.hy.R;

import dataGeneral.CommonUtil;
import dataGeneral.ReceiveData;

import listeners.LaunchToHomeRunnable;

public class launchPageActivity extends Activity {

    private static final int SPLASH_DELAY = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.clb_layout_launch);
        Data.getInstance();
        CommonUtil.initDefault();
        CommonUtil.setInputEqTitle(this);
        CommonUtil.setInputSourceValTitle(this);
        CommonUtil.setMixerName(this);
        CommonUtil.setOutputName(this);
        ReceiveData.setContext(getApplicationContext());
        new Handler(Looper.getMainLooper()).postDelayed(new LaunchToHomeRunnable(this), SPLASH_DELAY);
    }
}
