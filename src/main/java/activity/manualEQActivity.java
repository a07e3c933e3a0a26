/*
 * Manual EQ editor for one output channel. A tool.Manual_EQ draws Data.receive_ouput of
 * Common.OutputChannel; the channel buttons (tag = channel index) switch it through
 * ManualEqChannelClickListener, and the close button finishes through ManualEqCloseListener. The
 * band buttons pick what a drag on the curve moves: Common.EQ_Num 0..30 a band's level and
 * frequency, 31 the Hi edge (h_freq) and 32 the Lo edge (l_freq), handed to the view with
 * setScrollType (1 Hi, 2 Lo, 0 a band). Manual_EQ reports drags as a 0..400 level and an index
 * into EQflag.FREQ241 (Hi/Lo: the index only); they are stored in the channel record, which the
 * send loop writes to the amplifier, and the page is redrawn.
 */
package activity;

import DataStructure.Data;
import DataStructure.Output_Data;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dsp.hy.R;

import comon.Common;
import comon.EQflag;
import comon.ScalpInfo;

import dataGeneral.ManageUtil;

import listeners.ManualEqChannelClickListener;
import listeners.ManualEqCloseListener;

import tool.Manual_EQ;

public class manualEQActivity extends Activity {

    /**
     * Common.EQ_Num values of the two crossover edges, after the 31 bands.
     */
    public static final int EQ_NUM_HI = ScalpInfo.MAX_OUT_EQ;
    public static final int EQ_NUM_LO = ScalpInfo.MAX_OUT_EQ + 1;

    private Manual_EQ manual_eq;
    private Button btn_channel[] = new Button[ScalpInfo.OUT_CH_MAX_USE];
    private Button btn_close, btn_band_prev, btn_band_next;
    private TextView tv_band, tv_freq, tv_gain, tv_bw;
    private LinearLayout ly_channel;

    private void initView() {
        manual_eq = (Manual_EQ) findViewById(R.id.id_manual_eq);
        btn_close = (Button) findViewById(R.id.id_b_manual_close);
        btn_band_prev = (Button) findViewById(R.id.id_b_band_prev);
        btn_band_next = (Button) findViewById(R.id.id_b_band_next);
        tv_band = (TextView) findViewById(R.id.id_tv_band);
        tv_freq = (TextView) findViewById(R.id.id_tv_band_freq);
        tv_gain = (TextView) findViewById(R.id.id_tv_band_gain);
        tv_bw = (TextView) findViewById(R.id.id_tv_band_bw);
        ly_channel = (LinearLayout) findViewById(R.id.id_ly_manual_channel);
        for (int i = 0; i < btn_channel.length; i++) {
            btn_channel[i] = new Button(this);
            btn_channel[i].setTextColor(getResources().getColor(R.color.white));
            btn_channel[i].setText(Common.outputName[i]);
            btn_channel[i].setTag(i);
            ly_channel.addView(btn_channel[i], new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void initClick() {
        ManualEqChannelClickListener channelListener = new ManualEqChannelClickListener(this);
        for (int i = 0; i < btn_channel.length; i++) {
            btn_channel[i].setOnClickListener(channelListener);
        }
        btn_close.setOnClickListener(new ManualEqCloseListener(this));
        btn_band_prev.setOnClickListener(v -> selectBand(Common.EQ_Num > 0 ? Common.EQ_Num - 1 : EQ_NUM_LO));
        btn_band_next.setOnClickListener(v -> selectBand(Common.EQ_Num < EQ_NUM_LO ? Common.EQ_Num + 1 : 0));
        manual_eq.setEQDrawChangeListener((view, progress, freqIndex, fromUser) -> {
            Output_Data output = Data.receive_ouput[Common.OutputChannel];
            if (Common.EQ_Num == EQ_NUM_HI) {
                output.h_freq = EQflag.FREQ241[progress];
                ManageUtil.OutputDataLink(ManageUtil.LINK_OUT_CROSSOVER);
            } else if (Common.EQ_Num == EQ_NUM_LO) {
                output.l_freq = EQflag.FREQ241[progress];
                ManageUtil.OutputDataLink(ManageUtil.LINK_OUT_CROSSOVER);
            } else {
                output.EQ[Common.EQ_Num].level = progress + Common.EQ_LEVEL_MIN;
                output.EQ[Common.EQ_Num].freq = EQflag.FREQ241[freqIndex];
                ManageUtil.OutputDataLink(ManageUtil.LINK_OUT_EQ);
            }
            FlashPageUI();
        });
    }

    private void selectBand(int num) {
        Common.EQ_Num = num;
        manual_eq.setScrollType(getScrollType());
        FlashPageUI();
    }

    private int getScrollType() {
        if (Common.EQ_Num == EQ_NUM_HI) return 1;
        if (Common.EQ_Num == EQ_NUM_LO) return 2;
        return 0;
    }

    public void FlashPageUI() {
        Output_Data output = Data.receive_ouput[Common.OutputChannel];
        for (int i = 0; i < btn_channel.length; i++) {
            btn_channel[i].setBackgroundResource(i == Common.OutputChannel ? R.drawable.btn_press : R.drawable.btn_normal);
        }
        // The bar shows only a few of the channel buttons: once laid out, it scrolls the current
        // one into view.
        Button current = btn_channel[Common.OutputChannel];
        current.post(() -> current.requestRectangleOnScreen(new Rect(0, 0, current.getWidth(), current.getHeight()), true));
        manual_eq.SetManualEQData(output, getScrollType());
        if (Common.EQ_Num == EQ_NUM_HI) {
            tv_band.setText(R.string.manual_eq_hi);
            tv_freq.setText(output.h_freq + "Hz");
            tv_gain.setText("");
            tv_bw.setText("");
        } else if (Common.EQ_Num == EQ_NUM_LO) {
            tv_band.setText(R.string.manual_eq_lo);
            tv_freq.setText(output.l_freq + "Hz");
            tv_gain.setText("");
            tv_bw.setText("");
        } else {
            tv_band.setText(getString(R.string.manual_eq_band, Common.EQ_Num + 1));
            tv_freq.setText(output.EQ[Common.EQ_Num].freq + "Hz");
            tv_gain.setText(ManageUtil.getEQGainLabel(output.EQ[Common.EQ_Num].level - Common.EQ_LEVEL_MIN));
            tv_bw.setText(ManageUtil.getEQBWLabel(output.EQ[Common.EQ_Num].bw));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.clb_activity_manual_eq);
        initView();
        initClick();
        FlashPageUI();
    }
}
