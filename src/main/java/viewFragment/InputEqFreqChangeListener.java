/*
 * Applies frequency results from the value dialog to the band in Common.EQ_Num for the fragment it
 * holds. Only the frequency callback acts.
 */
package viewFragment;

import DataStructure.Data;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.setEQDialogFragment;

public class InputEqFreqChangeListener implements setEQDialogFragment.DataChangeInterface {
	public final input_eqFragment fragment;

	public InputEqFreqChangeListener(final input_eqFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Stores freq in Hz, relabels it ("1000Hz"), redraws the curve and sends with
	 * InputDataLink(16).
	 */
	@Override
	public void FreqSeekbarListener(final int freq) {
		Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].freq = freq;
		input_eqFragment.getEqItems(this.fragment)[Common.EQ_Num].B_Freq
				.setText(String.valueOf(Data.receive_input[Common.InputChannel].EQ[Common.EQ_Num].freq) + "Hz");
		input_eqFragment.refreshEQPic(this.fragment);
		ManageUtil.InputDataLink(16);
	}

	@Override
	public void GainSeekBarListener(final int gain) {
	}

	@Override
	public void BWSeekBarListener(final int bw) {
	}
}
