/*
 * Runs the main screen that edits the shared device settings held in Data.receive_sys and
 * Data.receive_ouput. On creation it binds ValriTix and registers an in-app broadcast
 * receiver. It then requests Bluetooth permissions, and after that either asks to turn Bluetooth
 * on or opens the device list. Six page fragments are added once to one container: five bottom
 * tabs switch between them by show and hide, and showMicParam toggles a separate microphone page.
 * Broadcasts carrying an int "notify" code drive page refreshes, the loading dialog and the
 * connected state, while popup menu items open dialogs that write their results straight into the
 * shared settings.
 */
package activity.main;

import DataStructure.Data;
import DataStructure.JsonData;

import Valritix.ValriTix;

import app.listener.BoolFlagListener;
import app.listener.InputSourceListener;

import app.text.ValueUtils;

import activity.btlistactivity;
import activity.popWinShare;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bt.SendDataCommon;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dsp.hy.R;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import comon.Common;

import dataGeneral.CommonUtil;
import dataGeneral.DataProcess;

import dialogFragment.BlechangeFragment;
import dialogFragment.aboutDialogFragment;
import dialogFragment.alertDialogFragment;
import dialogFragment.bootInputsourceDialogFragment;
import dialogFragment.csssourceSelectDialogfragment;
import dialogFragment.encryptDialogFragment;
import dialogFragment.loadingDialogFragment;
import dialogFragment.mixerInputsourceDialogFragment;
import dialogFragment.modechangeDialogFragment;
import dialogFragment.noiseSelectDialogFragment;
import dialogFragment.setInputSourceVolumeDialogFragment;
import dialogFragment.setSrcLevelDialogFragment;
import dialogFragment.set_dynamic_bassDialogfragment;

import java.util.ArrayList;
import java.util.List;

import util.fileUtils;

import viewFragment.channelDelayFragment;
import viewFragment.eqFragment;
import viewFragment.homePageFragment;
import viewFragment.input_eqFragment;
import viewFragment.outputViewPageFragment;
import viewFragment.playerFragment;

public class homeScreenActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Sizes the three bottom-tab arrays. The five tabs are indexed 0 home, 1 output, 2 delay, 3 EQ
     * and 4 player, matching the cases in selectTab and flashBgBottom.
     */
    private int MaxPage = 5;
    /**
     * Tab highlighted when setDefaultFragment runs, matching the home page being the only page
     * left visible there.
     */
    public static final int defaultIndex = 0;
    /**
     * Request code passed to startActivityForResult when asking the system to turn Bluetooth on.
     */
    private static final int BT_ON = 2007;
    private homePageFragment homepageFragment;// 主页
    private input_eqFragment input_eqFragment;//麦克风
    private eqFragment eqManageFragment;//eq设置
    private channelDelayFragment channelDelayFragment;//延时
    private playerFragment playerFragment;//播放器
    private outputViewPageFragment outputViewPageFragment;//输出
    /**
     * Filled in initview from fixed layout ids; each layout's tag holds its own index, so one
     * click handler can tell the tabs apart.
     */
    private LinearLayout[] ly_bottom_tag = new LinearLayout[MaxPage];
    private ImageView[] imageViews = new ImageView[MaxPage];
    private TextView[] txtViews = new TextView[MaxPage];
    private FragmentManager fragmentManager;
    /**
     * Transaction begun in setDefaultFragment; selectTab and showMicParam begin their own
     * transactions instead of using this one.
     */
    private FragmentTransaction fragmentTransaction;
    private Button btn_conected;
    private Button btn_menu;
    private Context mContext;
    @BindView(R.id.id_input_eq)
    public Button btn_input_eq;
    /**
     * Created on the first menu tap and reused afterwards, so its focus listener is attached only
     * once.
     */
    private popWinShare popWinShare;
    /**
     * This and the dialog fields below are cached, so repeated menu taps reuse one instance and
     * show it only when it is not already added.
     */
    private loadingDialogFragment mLoadingDialogFragment = null;
    private BluetoothAdapter mBluetoothAdapter = null;
    private setInputSourceVolumeDialogFragment setInputSourceVolumeFragment;
    private alertDialogFragment alertDialogFragment;
    private noiseSelectDialogFragment noiseSelectDialogFragment;
    private bootInputsourceDialogFragment boot_inputsourceDialogFragment;
    private mixerInputsourceDialogFragment mixerinputsourceDialogFragment;
    private modechangeDialogFragment modechangeDialogFragment;
    private setSrcLevelDialogFragment setSrcLevelDialogFragment;
    private BlechangeFragment blechangeFragment;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long firstTime = 0;
    private Freshen_BroadcastReceiver receiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.clb_layout_homescreen);
        // Kept as a field because listeners and Connect build intents and read resources through
        // it.
        mContext = this;
        // Fills the @BindView field btn_input_eq from the inflated layout, so it must follow
        // setContentView.
        ButterKnife.bind(this);//butterknife
        // Fetched before setPermission because a granted request leads to Connect, which reads the
        // adapter. On a device without Bluetooth this is null, and Connect's catch swallows the
        // resulting exception.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Loads the stored id count into the shared Common field, falling back to 0 when nothing
        // has been saved yet.
        Common.saveLocalAllID = mContext.getSharedPreferences(Common.MusicAllID, MODE_PRIVATE).getInt(Common.allID, 0);
        // Must precede setDefaultFragment, whose flashBgBottom call writes to the image and text
        // arrays filled here.
        initview();
        setPermission();
        initbindServiceAndBorReceiver();
        setDefaultFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
        unregisterReceiver(receiver);
        // fragmentManager is only set in setDefaultFragment, so it is null if onCreate never got
        // that far.
        if (this.fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment f : fragments) {
                fragmentTransaction.remove(f);
            }
        }
    }

    /***
     * 初始化控件
     */
    private void initview() {
        btn_conected = (Button) findViewById(R.id.id_btn_conected);
        btn_menu = (Button) findViewById(R.id.id_menu);
        ly_bottom_tag[0] = findViewById(R.id.id_rlyout_0);
        ly_bottom_tag[1] = (LinearLayout) findViewById(R.id.id_rlyout_1);
        ly_bottom_tag[2] = (LinearLayout) findViewById(R.id.id_rlyout_2);
        ly_bottom_tag[3] = (LinearLayout) findViewById(R.id.id_rlyout_3);
        ly_bottom_tag[4] = (LinearLayout) findViewById(R.id.id_rlyout_4);
        imageViews[0] = (ImageView) findViewById(R.id.id_iv_item_img_0);
        imageViews[1] = (ImageView) findViewById(R.id.id_iv_item_img_1);
        imageViews[2] = (ImageView) findViewById(R.id.id_iv_item_img_2);
        imageViews[3] = (ImageView) findViewById(R.id.id_iv_item_img_3);
        imageViews[4] = (ImageView) findViewById(R.id.id_iv_item_img_4);
        txtViews[0] = (TextView) findViewById(R.id.id_tv_item_name_0);
        txtViews[1] = (TextView) findViewById(R.id.id_tv_item_name_1);
        txtViews[2] = (TextView) findViewById(R.id.id_tv_item_name_2);
        txtViews[3] = (TextView) findViewById(R.id.id_tv_item_name_3);
        txtViews[4] = (TextView) findViewById(R.id.id_tv_item_name_4);

        // Tag i on layout i is read back by the click handler set in initClick and passed to
        // selectTab as the tab index.
        for (int index = 0; index < ly_bottom_tag.length; index++) {
            ly_bottom_tag[index].setTag(index);
        }
        initClick();
    }

    /**
     * 设置默认fragment
     */
    private void setDefaultFragment() {
        // Every page is created fresh here, so the lazy null checks in selectTab and showMicParam
        // only matter if these fields are cleared later.
        homepageFragment = new homePageFragment();
        channelDelayFragment = new channelDelayFragment();
        input_eqFragment = new input_eqFragment();
        eqManageFragment = new eqFragment();
        playerFragment = new playerFragment();
        outputViewPageFragment = new outputViewPageFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // After the activity is recreated, the manager already holds the restored pages. Removing
        // them in the same transaction keeps the container from holding two copies of each page.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        /** 移除已存在的Fragment **/
        for (Fragment f : fragmentList) {
           fragmentTransaction.remove(f);
        }

        // All six pages share one container and stay attached. Switching only toggles visibility,
        // so each page keeps its views and state, and FlashAllUI can refresh hidden pages too.
        fragmentTransaction.add(R.id.id_viewpage_fragment, homepageFragment);
        fragmentTransaction.add(R.id.id_viewpage_fragment, channelDelayFragment);
        fragmentTransaction.add(R.id.id_viewpage_fragment, outputViewPageFragment);
        fragmentTransaction.add(R.id.id_viewpage_fragment, playerFragment);
        fragmentTransaction.add(R.id.id_viewpage_fragment, eqManageFragment);
        fragmentTransaction.add(R.id.id_viewpage_fragment, input_eqFragment);

        // Home is the only page left shown, which is why defaultIndex 0 is highlighted below.
        fragmentTransaction.hide(channelDelayFragment);
        fragmentTransaction.hide(outputViewPageFragment);
        fragmentTransaction.hide(playerFragment);
        fragmentTransaction.hide(eqManageFragment);
        fragmentTransaction.hide(input_eqFragment);
        // The commit runs asynchronously, but flashBgBottom only touches the tab views, so it can
        // run straight away.
        fragmentTransaction.commit();
        flashBgBottom(defaultIndex);
    }


    /***
     * 初始化点击按钮
     */
    private void initClick() {
        for (int index = 0; index < ly_bottom_tag.length; index++) {
            // The tag set in initview is an Integer, so the cast and unboxing give the tab index 0
            // to 4.
            ly_bottom_tag[index].setOnClickListener(view -> {
                selectTab((Integer) view.getTag());
            });
        }


        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs on every tap, whether the popup below is new or reused.
                SaveJsonData();//保存数据成本地文件
                if (popWinShare == null) {
                   // 菜单失去焦点时关闭
                    popWinShare = new popWinShare(homeScreenActivity.this, new OnClickLintener(), 400, 700);
                    // Attached once, when the popup is created, since the same window is reused on
                    // later taps.
                    popWinShare.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                popWinShare.dismiss();
                            }
                        }
                    });
                }
                // A focusable popup can take focus, which the listener above needs in order to see
                // focus leave and dismiss the menu.
                popWinShare.setFocusable(true);
                // Anchored below the menu button and shifted 20 pixels right; update re-applies
                // the window's current properties to the shown popup.
                popWinShare.showAsDropDown(btn_menu, 20, 0);
                popWinShare.update();
            }
        });
        btn_conected.setOnClickListener(view -> {
            // While disconnected, the tap runs the whole permission, enable and device-list flow.
            // While connected, it asks ValriTix to disconnect and shows the button as
            // disconnected at once, without waiting for a broadcast.
            if (!SendDataCommon.connect) {
                setPermission();
            } else {
                ValriTix.disconnect();
                setConect(false);
            }
        });
        btn_input_eq.setOnClickListener(view -> showMicParam(true));
    }

    /**
     * 启动广播
     */
    private void initbindServiceAndBorReceiver() {
        //注册广播接收器，只能用代码注册
        Intent serviceintent = new Intent(this, ValriTix.class);
        // BIND_AUTO_CREATE starts ValriTix if it is not running. The callbacks only log and
        // the binder is not kept, so the activity reaches the service through static calls such as
        // ValriTix.disconnect.
        bindService(serviceintent, serviceConnection, Context.BIND_AUTO_CREATE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("freshen_BroadcastReceiver");
        receiver = new Freshen_BroadcastReceiver();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app, which is where
        // the custom freshen_BroadcastReceiver action comes from.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 绑定serviceConnection
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.i("activity---->", "已绑定到Service");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.i("activity---->", "已断开Service");
        }
    };

    /**
     * 广播接收器接收到Frag发送过来的数据，进行相应的UI刷新
     */
    public class Freshen_BroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every sender must put an int extra "notify", because getExtras and the Integer
            // unboxing give no default. Codes not listed here, such as 3, are ignored.
            int type = (Integer) intent.getExtras().get("notify");
            switch (type) { //这个type为标记，代表UI类型(如刷新所有UI，刷新EQ，刷新延时)
                case 0:
                    // Code 0 shows the loading dialog only while the shared connect flag is true.
                    if (SendDataCommon.connect) {
                        showLoadingDialog();
                    }
                    break;
                case 1:
                    FlashAllUI();
                    break;
                case 2:
                    // Code 2 carries the new link state in the boolean extra "state", with a
                    // missing extra read as false. It is stored in the shared flag before the
                    // button is redrawn, so later connect taps read the same value.
                    boolean connected = intent.getBooleanExtra("state", false);
                    SendDataCommon.connect=connected;
                    setConect(connected);
                    break;
                case 4:
                    if (null != homepageFragment) {
                        homepageFragment.flashInputSource();
                    }
                    break;
                case 5://设置只刷新主界面
                    if (null != homepageFragment) {
                        homepageFragment.FlashPageUI();
                    }
                    break;
                case 6:
                    if (null != playerFragment) {
                        playerFragment.FlashPageUI();
                    }
                    break;
                case 7://显示密码弹窗
                    // Code 7 opens the same password dialog as the menu's encrypt item.
                    setEncrypt();
                    break;
                case 8:
                    if (playerFragment != null) {
                        playerFragment.flashfolderFragmentUI();
                    }
                    break;
            }
        }
    }

    /**
     * 刷新所有页面UI
     */
    private void FlashAllUI() {
        // Refreshes every tab page except the player, which has its own codes 6 and 8. Hidden
        // pages are refreshed too, since they stay attached.
        if (homepageFragment != null) homepageFragment.FlashPageUI();
        if (channelDelayFragment != null) channelDelayFragment.FlashPageUI();
        if (outputViewPageFragment != null) outputViewPageFragment.FlashPageUI();
        if (eqManageFragment != null) eqManageFragment.FlashPageUI();
        if (input_eqFragment != null) input_eqFragment.FlashPageUI();

        CommonUtil.FillChannelType();

    }




    /**
     * 页面切换事件
     *
     * @param index
     */
    private void selectTab(int index) {
        // Example: tapping the delay tab gives index 2. That highlights icon 2, hides the
        // microphone page, refreshes channelDelayFragment, and shows it with the other four pages
        // hidden.
        flashBgBottom(index);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The microphone page is hidden in its own transaction on every tab tap, so any tab change
        // leaves the view opened by showMicParam, even a tap back to home.
        transaction.hide(input_eqFragment).commit();
        // An index outside 0 to 4 only resets the icons and hides the microphone page.
        switch (index) {
            case 0:
                if (homepageFragment == null)
                    homepageFragment = new homePageFragment();
                // Each case refreshes its page before showing it, so the page shows current shared
                // data when it appears.
                homepageFragment.FlashPageUI();
                getSupportFragmentManager().beginTransaction().show(homepageFragment).hide(channelDelayFragment).hide(outputViewPageFragment).hide(eqManageFragment).hide(playerFragment).commit();
                break;
            case 1:
                if (outputViewPageFragment == null)
                    outputViewPageFragment = new outputViewPageFragment();
                outputViewPageFragment.FlashPageUI();
                getSupportFragmentManager().beginTransaction().show(outputViewPageFragment).hide(homepageFragment).hide(channelDelayFragment).hide(eqManageFragment).hide(playerFragment).commit();
                break;
            case 2:
                if (channelDelayFragment == null)
                    channelDelayFragment = new channelDelayFragment();
                channelDelayFragment.FlashPageUI();
                getSupportFragmentManager().beginTransaction().show(channelDelayFragment).hide(homepageFragment).hide(eqManageFragment).hide(outputViewPageFragment).hide(playerFragment).commit();
                break;
            case 3:
                if (eqManageFragment == null)
                    eqManageFragment = new eqFragment();
                eqManageFragment.FlashPageUI();
                getSupportFragmentManager().beginTransaction().show(eqManageFragment).hide(homepageFragment).hide(channelDelayFragment).hide(outputViewPageFragment).hide(playerFragment).commit();
                break;
            case 4:
                if (playerFragment == null)
                    playerFragment = new playerFragment();
                playerFragment.FlashPageUI();
                getSupportFragmentManager().beginTransaction().show(playerFragment).hide(homepageFragment).hide(channelDelayFragment).hide(outputViewPageFragment).hide(eqManageFragment).commit();
                break;
        }
    }

    /**
     * 切换页面Fragment颜色,和图标变化
     *
     * @param tabIndex
     */
    private void flashBgBottom(int tabIndex) {
        // All icons go back to their normal images and all labels to white first, so only the
        // chosen tab ends up pressed; the selected label stays white as well.
        imageViews[0].setImageResource(R.mipmap.home_normal);
        imageViews[1].setImageResource(R.mipmap.output_norma);
        imageViews[2].setImageResource(R.mipmap.delay_normal);
        imageViews[3].setImageResource(R.mipmap.eq_nomal);
        imageViews[4].setImageResource(R.mipmap.player_normal);
        for (int i = 0; i < imageViews.length; i++) {
            txtViews[i].setTextColor(getResources().getColor(R.color.white));
        }
        // A tabIndex outside 0 to 4 leaves every icon in its normal state.
        switch (tabIndex) {
            case 0:
                imageViews[0].setImageResource(R.mipmap.home_press);
                break;
            case 1:
                imageViews[1].setImageResource(R.mipmap.output_press);
                break;
            case 2:
                imageViews[2].setImageResource(R.mipmap.delay_press);
                break;
            case 3:
                imageViews[3].setImageResource(R.mipmap.eq_press);
                break;
            case 4:
                imageViews[4].setImageResource(R.mipmap.player_press);
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 显示动态低音设置
     */
    private void setDynamicBass() {
        // A new dialog instance is created on every call, unlike the cached dialogs below.
        new set_dynamic_bassDialogfragment().show(getFragmentManager(), "encrypt_dialogFragment");
    }

    /**
     * Factory重置
     */
    private void setFactory() {
        // 0 is passed to the dialog as ST_DataOPT, together with the factory-reset message text.
        Bundle bundle = ValueUtils.bundleInt("ST_DataOPT", 0);
        bundle.putString("ST_SetMessage", getResources().getString(R.string.Factoty));
        if (alertDialogFragment == null)
            alertDialogFragment = new alertDialogFragment();
        // Arguments can only be set before the fragment is added, so both setArguments and show
        // are skipped while it is already on screen. The listener below is still replaced on every
        // call.
        if (!alertDialogFragment.isAdded()) {
            alertDialogFragment.setArguments(bundle);
            alertDialogFragment.show(getFragmentManager(), "alertDialogFragment");
        }
        alertDialogFragment.OnSetOnClickDialogListener(new alertDialogFragment.SetOnClickDialogListener() {
            @Override
            public void onClickDialogListener(int position, boolean confir) {
                // Only a confirmed choice resets anything. After the reset calls, the shared
                // connect flag is cleared on a new thread, which has the main thread set the button
                // to disconnected (views may be touched only there).
                if (confir) {
                    DataProcess.Factoty();
                    DataProcess.Factoty();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SendDataCommon.connect = false;
                            runOnUiThread(() -> setConect(false));
                        }
                    }).start();
                }
            }
        });
    }

    /***
     * 设置输入源音量
     */
    private void setInputSourceVolume() {
        // One cached instance, shown only when not already added; no result listener is attached.
        if (setInputSourceVolumeFragment == null)
            setInputSourceVolumeFragment = new setInputSourceVolumeDialogFragment();
        if (!setInputSourceVolumeFragment.isAdded()) {
            setInputSourceVolumeFragment.show(getFragmentManager(), "alertDialogFragment");
        }
    }

    /***
     * 设置噪音源
     */
    private void setNoise() {

        if (noiseSelectDialogFragment == null)
            noiseSelectDialogFragment = new noiseSelectDialogFragment();
        if (!noiseSelectDialogFragment.isAdded()) {
            noiseSelectDialogFragment.show(getFragmentManager(), "alertDialogFragment");
        }

        // Attached after show on every call, overwriting any earlier listener. The chosen position
        // becomes Data.receive_sys.Noise, whatever confir holds.
        noiseSelectDialogFragment.OnSetOnClickDialogListener(new noiseSelectDialogFragment.SetOnClickDialogListener() {
            @Override
            public void onClickDialogListener(int position, boolean confir) {
                Data.receive_sys.Noise = position;
            }
        });
    }

    /***
     * 设置css
     */
    private void setCss() {
        // A fresh dialog on every tap; its callback refreshes the output page so the new selection
        // shows there.
        csssourceSelectDialogfragment csssourceSelectDialogfragment = new csssourceSelectDialogfragment();
        csssourceSelectDialogfragment.show(getFragmentManager(), "alertDialogFragment");
        csssourceSelectDialogfragment.OnSetOnClickDialogListener(new csssourceSelectDialogfragment.SetOnClickDialogListener() {
            @Override
            public void onClickDialogListener() {
                if (outputViewPageFragment != null) {
                    System.out.println("BUG 进来了");
                    outputViewPageFragment.FlashPageUI();
                }

            }
        });
    }

    /***
     * 设置启动源指令
     */
    private void setBoot() {

        // The current boot source is handed to the dialog as ST_DataOPT, so it can start on the
        // stored choice. The picked position is written back to Data.receive_sys.BootSource.
        Bundle bundle = new Bundle();
        bundle.putInt("ST_DataOPT", Data.receive_sys.BootSource);
        if (boot_inputsourceDialogFragment == null)
            boot_inputsourceDialogFragment = new bootInputsourceDialogFragment();
        if (!boot_inputsourceDialogFragment.isAdded()) {
            boot_inputsourceDialogFragment.setArguments(bundle);
            boot_inputsourceDialogFragment.show(getFragmentManager(), "boot_inputsourceDialogFragment");
        }

        boot_inputsourceDialogFragment.OnSetOnClickDialogListener(new bootInputsourceDialogFragment.SetOnClickDialogListener() {
            @Override
            public void onClickDialogListener(int position, boolean confir) {
                Data.receive_sys.BootSource = position;
            }
        });
    }

    /***
     * 设置自动混音源
     */
    private void setMixerInputSource() {
        // Passes the current Autosource as ST_DataOPT; results go to the shared
        // InputSourceListener.INSTANCE rather than an inline listener.
        Bundle bundle = new Bundle();
        bundle.putInt("ST_DataOPT", Data.receive_sys.Autosource);
        if (mixerinputsourceDialogFragment == null)
            mixerinputsourceDialogFragment = new mixerInputsourceDialogFragment();
        if (!mixerinputsourceDialogFragment.isAdded()) {
            mixerinputsourceDialogFragment.setArguments(bundle);
            mixerinputsourceDialogFragment.show(getFragmentManager(), "type_slectDialogFragment");
        }
        mixerinputsourceDialogFragment.OnSetOnClickDialogListener(InputSourceListener.INSTANCE);
    }

    /***
     * 设置模式切换
     */
    private void setModeChange() {
        // Shown only; no result is read back here.
        if (modechangeDialogFragment == null)
            modechangeDialogFragment = new modechangeDialogFragment();
        if (!modechangeDialogFragment.isAdded()) {
            modechangeDialogFragment.show(getFragmentManager(), "modechangeFragment");
        }
    }

    /***
     * 设置主音源
     */
    private void setSrcLevel() {
        if (setSrcLevelDialogFragment == null)
            setSrcLevelDialogFragment = new setSrcLevelDialogFragment();
        if (!setSrcLevelDialogFragment.isAdded()) {
            setSrcLevelDialogFragment.show(getFragmentManager(), "alertDialogFragment");
        }
        setSrcLevelDialogFragment.OnSrcLevelDialogFragmentChangeListener(new setSrcLevelDialogFragment.OnSrcLevelDialogFragmentChangeListener() {
            @Override
            public void onSrcLevelSelect(int level) {
                Data.receive_sys.attenuation = level;

            }
        });
    }

    /***
     * 设置蓝牙切换
     */
    private void setBle() {
        if (blechangeFragment == null)
            blechangeFragment = new BlechangeFragment();
        if (!blechangeFragment.isAdded()) {
            blechangeFragment.show(getFragmentManager(), "blechangeFragment");
        }
        // Results go to the shared BoolFlagListener.INSTANCE, replaced on every call.
        blechangeFragment.OnSetOnClickDialogListener(BoolFlagListener.INSTANCE);
    }


    /***
     * 设置密码
     */
    private void setEncrypt() {
        // A fresh dialog on every call; both broadcast code 7 and the menu's encrypt item land
        // here.
        encryptDialogFragment encryptDialogFragment = new encryptDialogFragment();
        encryptDialogFragment.show(getFragmentManager(), "encrypt_dialogFragment");
        encryptDialogFragment.onEncryptDialogFragmentClickListener(new encryptDialogFragment.OnEncryptDialogFragmentClickListener() {
            @Override
            public void onEncrypt(int encryptNum, boolean disMiss) {
                // Only disMiss true together with encryptNum 1 chains into the factory-reset
                // dialog, so a reset still needs that dialog's own confirmation.
                if (disMiss && encryptNum == 1) {
                    setFactory();
                }
            }
        });

    }

    /**
     * 菜单栏
     */
    public class OnClickLintener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked menu item's id; an id not listed does nothing except close
            // the popup.
            switch (v.getId()) {
                case R.id.expect_encrypt://离线密码
                    setEncrypt();
                    break;
                case R.id.expect_restory://恢复出厂设置
                    setFactory();
                    break;
                case R.id.expect_dynamic_bass://动态低音
                    setDynamicBass();
                    break;
                case R.id.expect_About://关于
                    aboutDialogFragment aboutDialogFragment = new aboutDialogFragment();
                    aboutDialogFragment.show(getFragmentManager(), "AboutDialogFragment");
                    aboutDialogFragment.OnSetOnClickDialogListener(new aboutDialogFragment.SetOnClickDialogListener() {
                        @Override
                        public void onClickDialogListener(int position, boolean confir) {
                        }
                    });
                    break;
                case R.id.expect_ble_change://ble
                    setBle();
                    break;
                case R.id.expect_save_effect://保存音效为json文件
                    SaveJsonData();
                    break;
                case R.id.expect_exit://退出
                    // Ends the whole process at once, without running the usual activity teardown
                    // callbacks.
                    System.exit(0);
                    break;
                case R.id.expect_inputsource_volume://设置不同输入源音量
                    setInputSourceVolume();
                    break;
                case R.id.expect_css://设置css
                    setCss();
                    break;
                case R.id.expect_notise://设置噪音源
                    setNoise();
                    break;
                case R.id.expect_boot://启动源指令
                    setBoot();

                    break;
                case R.id.expect_mixer_source://自动混音源
                    setMixerInputSource();

                    break;
                case R.id.expect_mode_sel://切换模式
                    setModeChange();

                    break;
                case R.id.expect_main_src://主音源
                    setSrcLevel();

                    break;
            }
            // popWinShare is always set when this listener runs, since both are created together
            // in initClick.
            popWinShare.dismiss();
        }
    }

    /**
     * 按键响应事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                Log.i("BUG 返回", "KeyEvent.KEYCODE_MENU");
                break;
            case KeyEvent.KEYCODE_APP_SWITCH:
                Log.i("BUG 返回", "KeyEvent.KEYCODE_APP_SWITCH");
                break;
            case KeyEvent.KEYCODE_HOME:
                Log.i("BUG 返回", "KeyEvent.KEYCODE_HOME");
                break;
            case KeyEvent.KEYCODE_BACK:
                System.out.println("BUG ZJIDAD...>>>>>");
                // Example: a press at t=10000 ms shows the toast and stores 10000. A press at
                // 11500 (1500 ms later) exits, while one at 12500 shows the toast again and
                // restarts the 2000 ms window.
                if (System.currentTimeMillis() - firstTime < 2000) {
                    Log.i("BUG 真退出", "KeyEvent.KEYCODE_MENU");
                    System.exit(0);
                } else {
                    Toast.makeText(this, mContext.getResources().getString(R.string.press_again),  Toast.LENGTH_SHORT).show();
                    firstTime = System.currentTimeMillis();
                    Log.i("BUG 退出", "KeyEvent.KEYCODE_MENU");
                }
                // Returning true consumes back, so the default handler does not finish the
                // activity.
                return true;

            case KeyEvent.KEYCODE_VOLUME_UP:
                // Raises the shared main volume by one and clamps it. At Common.Max_MAIN_VOL the
                // increment goes one over and is set back to the maximum, and the home page
                // redraws its volume. Like the knob, it holds off the device's reported volume.
                if (++Data.receive_sys.main_vol > Common.Max_MAIN_VOL) {
                    Data.receive_sys.main_vol = Common.Max_MAIN_VOL;
                }
                Common.main_vol_click = true;
                Common.main_vol_count = 0;
                if (homepageFragment != null) {
                    homepageFragment.flashMainVol();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Lowers the volume by one, clamped at 0: from 0 it reaches -1 and is set back to
                // 0. Both volume keys then fall through to super, so the default key handling also
                // runs.
                if (--Data.receive_sys.main_vol < 0) {
                    Data.receive_sys.main_vol = 0;
                }
                Common.main_vol_click = true;
                Common.main_vol_count = 0;
                if (homepageFragment != null) {
                    homepageFragment.flashMainVol();
                }
                break;


        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to super, so the result of the BT_ON enable request triggers nothing
        // further here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存为json文件
     */
    private void SaveJsonData() {
        // Builds the export from fixed header strings plus the shared system and output settings.
        // It serializes them with Gson and writes the same text twice under fileUtils.APP_DIR,
        // named JSONTEXT and JSONTEXTTemp.
        Gson gson = new Gson();
        JsonData jsondata = new JsonData();
        jsondata.info.DeviceName = "T12Max";
        jsondata.info.McuVersion = "T12Max";
        jsondata.info.FileType = "Single";
        // The shared objects are assigned, not copied, so the JSON holds their values at the
        // moment toJson runs.
        jsondata.system = Data.receive_sys;
        jsondata.outPuts = Data.receive_ouput;
        String json = gson.toJson(jsondata);
        fileUtils.writeString2File(fileUtils.APP_DIR, "JSONTEXT", json);
        JsonData jsonData1 = gson.fromJson(json, JsonData.class);
        fileUtils.writeString2File(fileUtils.APP_DIR, "JSONTEXTTemp", json);
    }

    /**
     * 申请蓝牙权限
     */
    private void setPermission() {
        // The storage permissions are requested on every API level, for the settings file written
        // by SaveJsonData.
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // API level 31 and up use the runtime BLUETOOTH_CONNECT, BLUETOOTH_ADVERTISE and
        // BLUETOOTH_SCAN permissions. Older levels use BLUETOOTH and BLUETOOTH_ADMIN plus
        // location, which device scanning needs there.
        if (Build.VERSION.SDK_INT >= 31) {
            permissions.add(android.Manifest.permission.BLUETOOTH_CONNECT);
            permissions.add(android.Manifest.permission.BLUETOOTH_ADVERTISE);
            permissions.add(android.Manifest.permission.BLUETOOTH_SCAN);
        } else {
            permissions.add(android.Manifest.permission.BLUETOOTH_ADMIN);
            permissions.add(android.Manifest.permission.BLUETOOTH);
            permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
        XXPermissions.with(this).constantRequest().permission(permissions).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                // Connect runs on any grant callback without checking all, so a partial grant
                // still proceeds; a denial does nothing.
                Connect();
            }

            @Override
            public void noPermission(List<String> denied, boolean never) {
            }
        });
    }

    /**
     * 连接经典蓝牙
     */
    private void Connect() {
        try {
            // If Bluetooth is off, the system enable prompt starts with BT_ON; otherwise the
            // device-list activity opens. Any exception is printed and swallowed, so a failure
            // leaves the screen unchanged.
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, BT_ON);
            } else {
                Intent newIntent = new Intent(mContext, btlistactivity.class);
                startActivity(newIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setConect(boolean connected) {
        // true shows the pressed background and the connected label; false shows the normal
        // background and the disconnected label.
        if (connected) {
            btn_conected.setBackgroundResource(R.drawable.btn_connect_press);
            btn_conected.setText(getResources().getString(R.string.app_connected));
        } else {
            btn_conected.setBackgroundResource(R.drawable.btn_connect_normal);
            btn_conected.setText(getResources().getString(R.string.app_disconnected));
        }
    }

    /**
     * 弹窗显示
     */
    private void showLoadingDialog() {
        // Created once and shown only when not already added, so repeated code 0 broadcasts do not
        // stack dialogs.
        if (mLoadingDialogFragment == null) {
            mLoadingDialogFragment = new loadingDialogFragment();
        }
        if (!mLoadingDialogFragment.isAdded()) {
            mLoadingDialogFragment.show(getFragmentManager(), "mLoadingDialogFragment");
        }
    }

    /**
     * 切换麦克风参数页与主页
     * true显示麦克风参数，false显示主页
     */
    public void showMicParam(boolean status) {
        // Creates both pages if missing, then refreshes the microphone page. true shows it over
        // home and false shows home; the other tab pages are left as they are.
        if (input_eqFragment == null) {
            input_eqFragment = new input_eqFragment();
        }
        if (homepageFragment == null) {
            homepageFragment = new homePageFragment();
        }
        if (input_eqFragment != null) input_eqFragment.FlashPageUI();
        if (!status) {
            getSupportFragmentManager().beginTransaction().show(homepageFragment).hide(input_eqFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(input_eqFragment).hide(homepageFragment).commit();
        }
    }
}
