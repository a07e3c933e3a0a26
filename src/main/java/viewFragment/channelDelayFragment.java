/*
 * Delay page: one button per output channel, labelled with the channel's name and its current
 * delay and tagged with ManageUtil.GetDelayId of its speaker type (one per speaker type, see
 * FlashPageUI), so ChannelDelayClickListener
 * can find the channel and open setDelayDialogFragment (its result arrives in
 * ChannelDelayChangeListener). A further button opens delayGroupLinkActivity and shows whether the
 * delay link group is on.
 */
package viewFragment;

import DataStructure.Data;

import activity.delayGroupLinkActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.ui.listener.ChannelDelayClickListener;

import com.dsp.hy.R;

import comon.Common;
import comon.ScalpInfo;

import dataGeneral.ManageUtil;

public class channelDelayFragment extends Fragment {

    private Button btn_delay[] = new Button[ScalpInfo.OUT_CH_MAX_USE];
    private Button btn_link;
    private LinearLayout ly_delay_channel;
    private Context mContext;

    private void initView(View view) {
        ly_delay_channel = (LinearLayout) view.findViewById(R.id.id_ly_delay_channel);
        btn_link = (Button) view.findViewById(R.id.id_b_delay_link);
        for (int i = 0; i < btn_delay.length; i++) {
            btn_delay[i] = new Button(mContext);
            btn_delay[i].setTextColor(mContext.getResources().getColor(R.color.white));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 4;
            ly_delay_channel.addView(btn_delay[i], params);
        }
    }

    private void initClick() {
        ChannelDelayClickListener listener = new ChannelDelayClickListener(this);
        for (int i = 0; i < btn_delay.length; i++) {
            btn_delay[i].setOnClickListener(listener);
        }
        btn_link.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), delayGroupLinkActivity.class);
            getActivity().startActivity(intent);
        });
    }

    /**
     * Refreshes the labels and tags from the shared record; the tags follow Common.ChannelType,
     * which changes when the device's speaker types arrive.
     */
    public void FlashPageUI() {
        if (getView() == null) return;
        for (int i = 0; i < btn_delay.length; i++) {
            btn_delay[i].setTag(ManageUtil.GetDelayId(Common.ChannelType[i]));
            // ChannelDelayClickListener edits the first channel whose speaker type gives the tapped
            // tag, so a channel sharing an earlier channel's type (e.g. several unset outputs) has
            // no control of its own.
            btn_delay[i].setVisibility(View.VISIBLE);
            for (int j = 0; j < i; j++) {
                if (ManageUtil.GetDelayId(Common.ChannelType[j]) == ManageUtil.GetDelayId(Common.ChannelType[i])) {
                    btn_delay[i].setVisibility(View.GONE);
                    break;
                }
            }
            btn_delay[i].setText(Common.outputName[i] + "  " + Data.receive_ouput[i].delay);
            btn_delay[i].setBackgroundResource(i == Common.OutputChannel ? R.drawable.btn_press : R.drawable.btn_normal);
        }
        btn_link.setText(getString(Common.bool_OutChLink ? R.string.delay_link_on : R.string.delay_link_off));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_delay, container, false);
        mContext = getActivity();
        initView(view);
        initClick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FlashPageUI();
    }
}
