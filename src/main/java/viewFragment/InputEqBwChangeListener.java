/*
 * Applies bandwidth results from the value dialog to the band in Common.EQ_Num. The frequency and
 * gain callbacks do nothing.
 */
package viewFragment;

import DataStructure.Data;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.setEQDialogFragment;

public class InputEqBwChangeListener implements setEQDialogFragment.DataChangeInterface {
	public final input_eqFragment fragment;

	public InputEqBwChangeListener(final input_eqFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void FreqSeekbarListener(final int freq) {
	}

	@Override
	public void GainSeekBarListener(final int gain) {
	}

	/**
	 * Stores bw unchanged, relabels it, redraws the curve and sends with InputDataLink(15). The
	 * reset icons stay as they are because the levels do not change.
	 */
	@Override
	public void BWSeekBarListener(final int bw) {
		Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].bw = bw;
		input_eqFragment.getEqItems(this.fragment)[Common.EQ_Num].B_BW
				.setText(ManageUtil.getEQBWLabel(Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].bw));
		input_eqFragment.refreshEQPic(this.fragment);
		ManageUtil.InputDataLink(15);
	}
}
