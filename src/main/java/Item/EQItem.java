/*
 * One input-EQ band row (layout clb_item_input_eq): the band number B_ID, the frequency, gain and
 * bandwidth buttons, the level slider eq_SeekBar and the per-band reset LY_ResetEQ with its icon
 * img_ResetEQ. The row only holds the views; input_eqFragment fills and wires them.
 */
package Item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dsp.hy.R;

import tool.HorizontalProgressSeekBar;

public class EQItem extends LinearLayout {
    public Button B_ID, B_Gain, B_Freq, B_BW;
    public ImageView img_ResetEQ;
    public LinearLayout LY_ResetEQ;
    public HorizontalProgressSeekBar eq_SeekBar;

    public EQItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.clb_item_input_eq, this, true);
        B_ID = (Button) findViewById(R.id.id_eq_item_id);
        B_Freq = (Button) findViewById(R.id.id_eq_item_freq);
        eq_SeekBar = (HorizontalProgressSeekBar) findViewById(R.id.id_eq_item_seekbar);
        B_Gain = (Button) findViewById(R.id.id_eq_item_gain);
        B_BW = (Button) findViewById(R.id.id_eq_item_bw);
        LY_ResetEQ = (LinearLayout) findViewById(R.id.id_eq_item_ly_reset);
        img_ResetEQ = (ImageView) findViewById(R.id.id_eq_item_img_reset);
    }
}
