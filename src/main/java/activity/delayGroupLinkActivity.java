/*
 * Delay link group screen. One check box per output channel sets its membership of the group and
 * one more switches the link on or off. The group is row 0 of Common.ChannelLinkBuf: its first
 * Common.ChannelLinkCnt entries are the member channels in channel order. While
 * Common.bool_OutChLink is on, a delay set on a member lands on every member
 * (viewFragment.ChannelDelayChangeListener). Closes through DelayGroupLinkCloseListener.
 */
package activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dsp.hy.R;

import comon.Common;
import comon.ScalpInfo;

import listeners.DelayGroupLinkCloseListener;

public class delayGroupLinkActivity extends Activity {

    private CheckBox cb_channel[] = new CheckBox[ScalpInfo.OUT_CH_MAX_USE];
    private CheckBox cb_link;
    private Button btn_close;
    private LinearLayout ly_link_channel;

    private void initView() {
        cb_link = (CheckBox) findViewById(R.id.id_cb_delay_link);
        btn_close = (Button) findViewById(R.id.id_b_link_close);
        ly_link_channel = (LinearLayout) findViewById(R.id.id_ly_link_channel);
        for (int i = 0; i < cb_channel.length; i++) {
            cb_channel[i] = new CheckBox(this);
            cb_channel[i].setTextColor(getResources().getColor(R.color.white));
            cb_channel[i].setText(Common.outputName[i]);
            ly_link_channel.addView(cb_channel[i], new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void initClick() {
        btn_close.setOnClickListener(new DelayGroupLinkCloseListener(this));
        cb_link.setOnCheckedChangeListener((view, isChecked) -> Common.bool_OutChLink = isChecked);
        for (int i = 0; i < cb_channel.length; i++) {
            cb_channel[i].setOnCheckedChangeListener((view, isChecked) -> saveGroup());
        }
    }

    /**
     * Rewrites the member list from the check boxes.
     */
    private void saveGroup() {
        int cnt = 0;
        for (int i = 0; i < cb_channel.length; i++) {
            if (cb_channel[i].isChecked()) {
                Common.ChannelLinkBuf[0][cnt++] = i;
            }
        }
        Common.ChannelLinkCnt = cnt;
    }

    private void FlashPageUI() {
        boolean member[] = new boolean[cb_channel.length];
        for (int i = 0; i < Common.ChannelLinkCnt; i++) {
            member[Common.ChannelLinkBuf[0][i]] = true;
        }
        for (int i = 0; i < cb_channel.length; i++) {
            cb_channel[i].setChecked(member[i]);
        }
        cb_link.setChecked(Common.bool_OutChLink);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.clb_activity_delay_group_link);
        initView();
        // The boxes are filled before their listeners exist, so filling them rewrites nothing.
        FlashPageUI();
        initClick();
    }
}
