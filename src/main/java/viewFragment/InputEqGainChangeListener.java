/*
 * Applies gain results from the value dialog to the band in Common.EQ_Num for the fragment it
 * holds. Only the gain callback acts.
 */
package viewFragment;

import DataStructure.Data;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.setEQDialogFragment;

public class InputEqGainChangeListener implements setEQDialogFragment.DataChangeInterface {
	public final input_eqFragment fragment;

	public InputEqGainChangeListener(final input_eqFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void FreqSeekbarListener(final int freq) {
	}

	/**
	 * gain is in slider units, so 250 stores level 650. It updates the label and slider, sends
	 * with InputDataLink(17), and redraws the curve and reset icons. It leaves the band's GainBuf
	 * slot untouched.
	 */
	@Override
	public void GainSeekBarListener(final int gain) {
		Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level = gain + Common.EQ_LEVEL_MIN;
		input_eqFragment.getEqItems(this.fragment)[Common.EQ_Num].B_Gain
				.setText(ManageUtil.getEQGainLabel(Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level - Common.EQ_LEVEL_MIN));
		input_eqFragment.getEqItems(this.fragment)[Common.EQ_Num].eq_SeekBar
				.setProgress(Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].level - Common.EQ_LEVEL_MIN);
		ManageUtil.InputDataLink(17);
		input_eqFragment.refreshEQPic(this.fragment);
		input_eqFragment.refreshEQLevelViews(this.fragment);
	}

	@Override
	public void BWSeekBarListener(final int bw) {
	}
}
