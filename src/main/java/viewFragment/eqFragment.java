/*
 * EQ page: the current output channel's name and its EQ curve drawn by a tool.Manual_EQ, a button
 * that opens the manual EQ editor (OpenManualEqClickListener), and the preset slot
 * Common.UserGroup (0..Common.MAX_UI_GROUP) with its name from Data.receive_sys.UserGroup and a
 * save button that opens effectSaveDialogFragment to name it.
 */
package viewFragment;

import DataStructure.Data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.listener.OpenManualEqClickListener;

import com.dsp.hy.R;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.effectSaveDialogFragment;

import tool.Manual_EQ;

/**
 * Every handler here reads and writes shared static state in Common and Data, so this page always
 * shows the current output channel and preset slot rather than keeping its own copy.
 */
public class eqFragment extends Fragment {

    private Manual_EQ manual_eq;
    private TextView tv_channel, tv_preset;
    private Button btn_manual_eq, btn_preset_prev, btn_preset_next, btn_preset_save;
    /**
     * Created on the first save tap and reused on later taps.
     */
    private effectSaveDialogFragment effectSaveDialog;

    private void initView(View view) {
        manual_eq = (Manual_EQ) view.findViewById(R.id.id_manual_eq);
        tv_channel = (TextView) view.findViewById(R.id.id_tv_eq_channel);
        tv_preset = (TextView) view.findViewById(R.id.id_tv_preset_name);
        btn_manual_eq = (Button) view.findViewById(R.id.id_b_manual_eq);
        btn_preset_prev = (Button) view.findViewById(R.id.id_b_preset_prev);
        btn_preset_next = (Button) view.findViewById(R.id.id_b_preset_next);
        btn_preset_save = (Button) view.findViewById(R.id.id_b_preset_save);
    }

    private void initClick() {
        btn_manual_eq.setOnClickListener(new OpenManualEqClickListener(this));
        btn_preset_prev.setOnClickListener(v -> {
            // Wraps downward: slot 0 goes to Common.MAX_UI_GROUP, so the range 0..MAX_UI_GROUP is
            // inclusive at both ends.
            Common.UserGroup = Common.UserGroup > 0 ? Common.UserGroup - 1 : Common.MAX_UI_GROUP;
            FlashPageUI();
        });
        btn_preset_next.setOnClickListener(v -> {
            // Wraps upward: Common.MAX_UI_GROUP goes back to 0.
            Common.UserGroup = Common.UserGroup < Common.MAX_UI_GROUP ? Common.UserGroup + 1 : 0;
            FlashPageUI();
        });
        btn_preset_save.setOnClickListener(v -> {
            if (effectSaveDialog == null) {
                effectSaveDialog = new effectSaveDialogFragment();
            }
            // Skips show() while this same instance is already added, so repeated taps do not add
            // it twice.
            if (!effectSaveDialog.isAdded()) {
                effectSaveDialog.show(getActivity().getFragmentManager(), "effectSaveDialogFragment");
            }
            // The listener is set again on every tap; its callback ignores menuType and level and
            // only refreshes, so a newly saved name appears in tv_preset.
            effectSaveDialog.effectOperationDialogFragmentChangeListener((menuType, level) -> FlashPageUI());
        });
    }

    public void FlashPageUI() {
        // Returns early until onCreateView has built the views, and after they are destroyed,
        // because the fields below would not be usable then.
        if (getView() == null) return;
        tv_channel.setText(Common.outputName[Common.OutputChannel]);
        manual_eq.SetManualEQData(Data.receive_ouput[Common.OutputChannel], 0);
        // When the check returns true, the slot's stored bytes are decoded as GBK text; otherwise
        // the label falls back to the Preset string plus the slot number, e.g. slot 3 shows that
        // string followed by 3.
        if (ManageUtil.checkUserGroupByteNull(Data.receive_sys.UserGroup[Common.UserGroup])) {
            tv_preset.setText(ManageUtil.getGBKString(Data.receive_sys.UserGroup[Common.UserGroup]));
        } else {
            tv_preset.setText(getString(R.string.Preset) + Common.UserGroup);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eq, container, false);
        initView(view);
        // Must follow initView, because it attaches listeners to the buttons that initView looks
        // up.
        initClick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume shows edits made while the page was hidden, such as in the manual
        // EQ editor it opens.
        FlashPageUI();
    }
}
