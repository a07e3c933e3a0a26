/*
 * Starts manualEQActivity from the activity hosting the eqFragment with an explicit Intent; no
 * extras are passed.
 */
package app.ui.listener;

import activity.manualEQActivity;

import android.content.Intent;
import android.view.View;

import viewFragment.eqFragment;

/**
 * eqFragment 点击监听：打开手动 EQ 页面 manualEQActivity。
 */
public final class OpenManualEqClickListener implements View.OnClickListener  {

    private final eqFragment eqFragment;

    public OpenManualEqClickListener(eqFragment eqFragment) {
        this.eqFragment = eqFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(eqFragment.getActivity(),manualEQActivity.class);
        // getActivity() is null once the fragment is detached, so this click must only arrive
        // while the fragment is attached.
        eqFragment.getActivity().startActivity(intent);
    }
}
