/*
 * Crossover page of the output tab. It edits Data.receive_ouput[Common.OutputChannel]: a button per
 * output channel picks the channel, the HP and LP buttons open the frequency dialog (results come
 * back through OutputHpFreqChangeListener and OutputLpFreqChangeListener), a slider sets the
 * channel gain, the link button opens a popup of link choices, and further buttons open the
 * polarity/all-pass dialog and the reset dialog.
 */
package viewFragment;

import DataStructure.Data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.listener.OutputChannelClickListener;
import app.ui.listener.OutputFreqTouchListener;
import app.ui.listener.OutputHpFreqClickListener;
import app.ui.listener.OutputLinkTypeClickListener;
import app.ui.listener.OutputLpFreqClickListener;
import app.ui.listener.OutputPolarDialogClickListener;
import app.ui.listener.ResetDialogClickListener;

import com.dsp.hy.R;

import comon.Common;
import comon.ScalpInfo;

import dataGeneral.ManageUtil;

import tool.HorizontalProgressSeekBar;

/**
 * No channel data is copied here. Every read and write goes through
 * Data.receive_ouput[Common.OutputChannel], so once Common.OutputChannel changes, a FlashPageUI
 * call moves the whole page to the new channel.
 */
public class ouputFreqFragment extends Fragment {

    /**
     * The channel buttons are built in code, one per ScalpInfo.OUT_CH_MAX_USE channel, rather than
     * taken from the layout.
     */
    private Button btn_ch[] = new Button[ScalpInfo.OUT_CH_MAX_USE];
    private Button btn_hp, btn_lp, btn_link, btn_polar, btn_reset;
    private HorizontalProgressSeekBar gainSeekBar;
    private TextView txt_gain;
    /**
     * Set in onCreateView before initView, because initView and the popup build buttons with it.
     */
    private Context mcontext;

    private void initView(View view) {
        LinearLayout row1 = (LinearLayout) view.findViewById(R.id.id_ly_out_ch_row1);
        LinearLayout row2 = (LinearLayout) view.findViewById(R.id.id_ly_out_ch_row2);
        // Each button's tag holds its channel index. Width 0 with weight 1 splits a row evenly.
        // The first (n+1)/2 buttons go to row1 and the rest to row2. With 12 channels that gives 6
        // and 6; with 5, it gives 3 and 2.
        for (int i = 0; i < btn_ch.length; i++) {
            btn_ch[i] = new Button(mcontext);
            btn_ch[i].setTag(i);
            btn_ch[i].setAllCaps(false);
            btn_ch[i].setTextColor(getResources().getColor(R.color.white));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(2, 2, 2, 2);
            (i < (btn_ch.length + 1) / 2 ? row1 : row2).addView(btn_ch[i], params);
        }
        btn_hp = (Button) view.findViewById(R.id.id_btn_out_hp);
        btn_lp = (Button) view.findViewById(R.id.id_btn_out_lp);
        btn_link = (Button) view.findViewById(R.id.id_btn_out_link);
        btn_polar = (Button) view.findViewById(R.id.id_btn_out_polar);
        btn_reset = (Button) view.findViewById(R.id.id_btn_out_reset);
        txt_gain = (TextView) view.findViewById(R.id.id_txt_out_gain);
        gainSeekBar = (HorizontalProgressSeekBar) view.findViewById(R.id.id_hor_out_gain);
        // The slider's range is 0 to Common.MAX_OutPut_VOL.
        gainSeekBar.setProgressMax(Common.MAX_OutPut_VOL);
    }

    private void initClick() {
        // One listener object serves every channel button, which tells the buttons apart by their
        // tags.
        OutputChannelClickListener channelClickListener = new OutputChannelClickListener(this);
        for (int i = 0; i < btn_ch.length; i++) {
            btn_ch[i].setOnClickListener(channelClickListener);
        }
        btn_hp.setOnClickListener(new OutputHpFreqClickListener(this));
        btn_lp.setOnClickListener(new OutputLpFreqClickListener(this));
        btn_link.setOnClickListener(new OutputLinkTypeClickListener(this));
        btn_polar.setOnClickListener(new OutputPolarDialogClickListener(this));
        btn_reset.setOnClickListener(new ResetDialogClickListener(this));
        // All gain sliders share one touch listener instance.
        gainSeekBar.setOnTouchListener(OutputFreqTouchListener.instance);
        gainSeekBar.setOnSeekBarChangeListener((progress_view, progress) -> {
            // The gain is written into the current channel's record before OutputDataLink is
            // called with LINK_OUT_GAIN, so that call sees the new value. The number beside the
            // slider is updated here directly, without a full redraw.
            Data.receive_ouput[Common.OutputChannel].gain = progress;
            ManageUtil.OutputDataLink(ManageUtil.LINK_OUT_GAIN);
            txt_gain.setText(String.valueOf(progress));
        });
    }

    /**
     * Pops up the link choices under the link button: off (Common.link_ff) and every other output
     * channel. A choice is stored in link_Type of the current channel.
     */
    public void showPopLinkType() {
        LinearLayout list = new LinearLayout(mcontext);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(R.color.color_323031);
        ScrollView scroll = new ScrollView(mcontext);
        scroll.addView(list);
        // The last argument makes the popup focusable.
        PopupWindow popLink = new PopupWindow(scroll, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popLink.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A background drawable, here transparent, together with outside-touchable lets a touch
        // outside the popup close it.
        popLink.setOutsideTouchable(true);
        addLinkChoice(list, popLink, Common.link_ff, getResources().getString(R.string.off));
        // The current channel is left out, so a channel is never offered itself. With 4 names and
        // current channel 2, the choices are off, 0, 1 and 3, in that order.
        for (int i = 0; i < Common.outputName.length; i++) {
            if (i != Common.OutputChannel) {
                addLinkChoice(list, popLink, i, Common.outputName[i]);
            }
        }
        popLink.showAsDropDown(btn_link);
    }

    /**
     * Adds one choice button. Its tag holds the value that a tap writes to link_Type. The choice
     * equal to the current link_Type gets the pressed look. The popup is rebuilt on each opening,
     * so that mark reflects the state at that moment.
     */
    private void addLinkChoice(LinearLayout list, PopupWindow popLink, int linkType, String name) {
        Button choice = new Button(mcontext);
        choice.setText(name);
        choice.setAllCaps(false);
        choice.setTag(linkType);
        choice.setTextColor(getResources().getColor(R.color.white));
        choice.setBackgroundResource(linkType == Data.receive_ouput[Common.OutputChannel].link_Type ? R.drawable.btn_press : R.drawable.button_style);
        choice.setOnClickListener(v -> {
            // The order matters: the value is stored first, then the popup closes, then the page
            // redraws so the link button shows the new choice.
            Data.receive_ouput[Common.OutputChannel].link_Type = (Integer) v.getTag();
            popLink.dismiss();
            FlashPageUI();
        });
        list.addView(choice, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Result of the reset dialog: a confirmed reset puts channel ch's crossover back to its
     * speaker type's default; a cancelled one changes nothing.
     */
    public void onResetDialogResult(int ch, boolean reset) {
        if (reset) {
            // The crossover is reset before the OutputDataLink call, so that call works on the
            // reset values, and the redraw comes last.
            ManageUtil.SetCrossover(ch);
            ManageUtil.OutputDataLink(ManageUtil.LINK_OUT_CROSSOVER);
            FlashPageUI();
        }
    }

    public void FlashPageUI() {
        if (getView() == null) return;
        for (int i = 0; i < btn_ch.length; i++) {
            btn_ch[i].setText(Common.outputName[i]);
            // Only the button of Common.OutputChannel gets the pressed look.
            btn_ch[i].setBackgroundResource(i == Common.OutputChannel ? R.drawable.btn_press : R.drawable.btn_normal);
        }
        btn_hp.setText(Data.receive_ouput[Common.OutputChannel].h_freq + "Hz");
        btn_lp.setText(Data.receive_ouput[Common.OutputChannel].l_freq + "Hz");
        gainSeekBar.setProgress(Data.receive_ouput[Common.OutputChannel].gain);
        txt_gain.setText(String.valueOf(Data.receive_ouput[Common.OutputChannel].gain));
        // Any link_Type other than Common.link_ff indexes Common.outputName, so it must be a valid
        // index there.
        if (Data.receive_ouput[Common.OutputChannel].link_Type == Common.link_ff) {
            btn_link.setText(R.string.output_link_off);
        } else {
            btn_link.setText(getResources().getString(R.string.output_link) + ": "
                    + Common.outputName[Data.receive_ouput[Common.OutputChannel].link_Type]);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_output_freq, container, false);
        // The context must be set before initView builds the channel buttons with it.
        mcontext = this.getActivity();
        initView(view);
        initClick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the page redraws it for whichever channel is current.
        FlashPageUI();
    }
}
