/*
 * Draws the EQ curve of one input channel: a frame with a ±20 dB level axis and a three-decade log
 * frequency axis from 20 Hz to 20 kHz (the 241 steps of EQflag.FREQ241). SetEQLineData computes,
 * at each of those 241 frequencies, the dB sum of the channel's seven peaking bands and its
 * high-pass and low-pass edges into combinedResponse; onDraw plots that array. A band's gain is
 * (level - 600)/10 dB and its bandwidth in octaves bw*0.01+0.05 (capped at 291), as in
 * tool.Manual_EQ. The input record carries no filter slope, so both edges are drawn as 12 dB/oct
 * Butterworth stages.
 */
package tool;

import DataStructure.Input_Data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dsp.hy.R;

import comon.Common;
import comon.EQflag;

public class InputEQLine extends View {
    private static final double FS = 96000.0;
    private static final String[] TV_DB = {"20", "10", "0", "-10", "-20"};
    private static final String[] TV_Freq = {"20", "200", "2K", "20K"};

    /**
     * Summed response in dB at each frequency of EQflag.FREQ241.
     */
    public double[] combinedResponse = new double[241];

    private Paint P_Frame, P_Grid, P_Text, P_EQLine;
    private float marginLeft, marginTop, marginRight, marginBottom;

    public InputEQLine(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        float d = context.getResources().getDisplayMetrics().density;
        marginLeft = 28 * d;
        marginTop = 8 * d;
        marginRight = 8 * d;
        marginBottom = 16 * d;
        P_Frame = new Paint(Paint.ANTI_ALIAS_FLAG);
        P_Frame.setColor(0xFF9E9E9E);
        P_Frame.setStyle(Paint.Style.STROKE);
        P_Frame.setStrokeWidth(2 * d);
        P_Grid = new Paint(Paint.ANTI_ALIAS_FLAG);
        P_Grid.setColor(0xFF5A5A5A);
        P_Grid.setStrokeWidth(1 * d);
        P_Text = new Paint(Paint.ANTI_ALIAS_FLAG);
        P_Text.setColor(context.getResources().getColor(R.color.white));
        P_Text.setTextSize(10 * d);
        P_EQLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        P_EQLine.setColor(context.getResources().getColor(R.color.color_e4ea00));
        P_EQLine.setStrokeWidth(2 * d);
    }

    /**
     * Recomputes combinedResponse from the channel's seven bands and its h_freq/l_freq edges and
     * schedules a redraw.
     */
    public void SetEQLineData(Input_Data data) {
        for (int k = 0; k < 241; k++) {
            double f = EQflag.FREQ241[k];
            double sum = 0;
            for (int i = 0; i < data.EQ.length; i++) {
                sum += peakDb(f, data.EQ[i].freq, (data.EQ[i].level - Common.EQ_LEVEL_ZERO) / 10.0d, Math.min(data.EQ[i].bw, Common.EQ_BW_MAX) * 0.01d + 0.05d);
            }
            if (data.h_freq > 0) {
                double x = Math.pow(f / data.h_freq, 4);
                sum += 10.0d * Math.log10(x / (1.0d + x));
            }
            if (data.l_freq > 0) {
                sum -= 10.0d * Math.log10(1.0d + Math.pow(f / data.l_freq, 4));
            }
            combinedResponse[k] = sum;
        }
        invalidate();
    }

    /**
     * dB magnitude at f of a peaking biquad (centre fc, gain db, bandwidth bw octaves) at FS.
     */
    private static double peakDb(double f, double fc, double db, double bw) {
        if (db == 0 || fc <= 0) {
            return 0;
        }
        double a = Math.pow(10.0d, db / 40.0d);
        double wz = 2 * Math.PI * fc / FS;
        double sn = Math.sin(wz);
        double alpha = sn * Math.sinh(Math.log(2) / 2 * bw * wz / sn);
        double b0 = 1 + alpha * a, b1 = -2 * Math.cos(wz), b2 = 1 - alpha * a;
        double a0 = 1 + alpha / a, a1 = -2 * Math.cos(wz), a2 = 1 - alpha / a;
        double w = 2 * Math.PI * f / FS;
        // |B(e^jw)|^2 / |A(e^jw)|^2 with e^-jw and e^-2jw expanded into cos and sin.
        double nr = b0 + b1 * Math.cos(w) + b2 * Math.cos(2 * w), ni = b1 * Math.sin(w) + b2 * Math.sin(2 * w);
        double dr = a0 + a1 * Math.cos(w) + a2 * Math.cos(2 * w), di = a1 * Math.sin(w) + a2 * Math.sin(2 * w);
        return 10.0d * Math.log10((nr * nr + ni * ni) / (dr * dr + di * di));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float right = getWidth() - marginRight, bottom = getHeight() - marginBottom;
        float width = right - marginLeft, height = bottom - marginTop;
        if (width <= 0 || height <= 0) {
            return;
        }
        for (int i = 0; i < TV_DB.length; i++) {
            float y = marginTop + height * i / (TV_DB.length - 1);
            canvas.drawLine(marginLeft, y, right, y, P_Grid);
            canvas.drawText(TV_DB[i], 2, y + P_Text.getTextSize() / 2, P_Text);
        }
        for (int i = 0; i < TV_Freq.length; i++) {
            float x = marginLeft + width * i / (TV_Freq.length - 1);
            canvas.drawLine(x, marginTop, x, bottom, P_Grid);
            canvas.drawText(TV_Freq[i], x - P_Text.getTextSize() / 2, getHeight() - 2, P_Text);
        }
        canvas.drawRect(marginLeft, marginTop, right, bottom, P_Frame);
        float lastX = 0, lastY = 0;
        for (int k = 0; k < 241; k++) {
            // x on the log axis: 20 Hz at the left edge, 20 kHz at the right; y: +20 dB at the
            // top, -20 dB at the bottom, clamped to the frame.
            float x = marginLeft + (float) (Math.log10(EQflag.FREQ241[k] / 20.0d) / 3.0d) * width;
            double db = Math.max(-20.0d, Math.min(20.0d, combinedResponse[k]));
            float y = marginTop + (float) ((20.0d - db) / 40.0d) * height;
            if (k > 0) {
                canvas.drawLine(lastX, lastY, x, y, P_EQLine);
            }
            lastX = x;
            lastY = y;
        }
    }
}
