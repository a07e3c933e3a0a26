/*
 * Draws an interactive equalizer graph for one output channel: a grid with a log-frequency axis
 * from 20 Hz to 20 kHz and a ±20 dB level axis. On it are the summed magnitude response of 31
 * peaking bands plus a high-pass and a low-pass stage, numbered band handles, and Hi/Lo cutoff
 * handles. SetManualEQData copies settings into output_data, and UpdateEQFilter then computes each
 * stage's dB response at the 241 frequencies of EQflag.FREQ241 into hpfResponse, lpfResponse and
 * bandResponses. onDraw adds those arrays point by point and plots the curve. onMeasure must run
 * first, because it sets the frame geometry that drawing and touch mapping read; drags are only
 * turned into values and handed to the listener.
 */
package tool;

import DataStructure.Data;
import DataStructure.Output_Data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dsp.hy.R;

import comon.Common;
import comon.EQflag;
import comon.ScalpInfo;

import dataGeneral.ManageUtil;

/**
 * Suppresses the clickable-view lint warning because onTouchEvent consumes every event itself and
 * never calls performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class Manual_EQ extends View {
    /**
     * Sample rate for every digital angle: a table frequency f becomes 2π·f/FS radians per sample,
     * and the constant 6.544985e-05 used for cutoff angles equals 2π/96000.
     */
    private static final double FS = 96000.0f;
    /**
     * Level value that switches the high-pass and low-pass stages off; UpDataHPF and UpDataLPF
     * test h_level and l_level against it.
     */
    private static final int HL_OFF = 8;
    /**
     * Filter-type code compared with h_filter and l_filter, together with Bessel and ButtWorth
     * below.
     */
    private static final int L_R = 0;
    /**
     * Slope codes used as switch labels for h_level and l_level; the even codes 0, 2, 4 and 6 make
     * UpDataHPF and the non-Bessel low-pass rewrite section 0 as a first-order stage.
     */
    private static final int Oct_12dB = 1;
    private static final int Oct_18dB = 2;
    private static final int Oct_24dB = 3;
    private static final int Oct_30dB = 4;
    private static final int Oct_36dB = 5;
    private static final int Oct_42dB = 6;
    private static final int Oct_48dB = 7;
    private static final int Oct_6dB = 0;
    private static final int Bessel = 1;
    private static final int ButtWorth = 2;
    private static final double pi = 3.1415926;

    /**
     * Vertical centre of the plot, set in onMeasure as marginTop plus half the plot height.
     */
    private float MidY;
    /**
     * Horizontal gaps in pixels between successive vertical grid lines within one decade;
     * onMeasure derives them from decadeWidth and onDraw accumulates them from each decade's left
     * edge.
     */
    public float gridGap1, gridGap2, gridGap3, gridGap4, gridGap5, gridGap6, gridGap7, gridGap8, gridGap9;
    private float EQLineWith = 2.0f;
    private float FrameBottom;
    private float FrameHeight = 10.0f;
    private float FrameRight;
    private float FrameWidth = 10.0f;
    private Paint RectFPaint = null;
    private float frameInsideWith = 2.0f;
    private float frameOutsideWith = 4.0f;
    private float frameTextSize = 2.0f;
    /**
     * Left-axis labels for the nine horizontal grid rows from top to bottom; blank entries leave a
     * row unlabelled.
     */
    private String[] TV_DB1 = {"20", "", "10", "", "0", "", "-10", "", "-20"};
    /**
     * Labels for the nine grid lines of each decade, placed at the same accumulated offsets as the
     * vertical lines; TV_Freq0 is the first decade, TV_Freq1 and TV_Freq2 the next two.
     */
    private String[] TV_Freq0 = {"", "", "50", "", "", "", "", "100", "200"};
    private String[] TV_Freq1 = {"", "", "500", "", "", "", "", "1K", "2K"};
    private String[] TV_Freq2 = {"", "", "5K", "", "", "", "", "10K", "20K"};
    private String TV_Freq00;
    private RectF frameRect;
    private Paint P_EQLine;
    private Paint P_EQText;
    private Paint P_EQText_Press;
    private Paint P_EQTextBg;
    private Paint P_EQTextBg_Press;
    private Paint P_FrameInside;
    private Paint P_FrameMidLine;
    private Paint P_FrameOutSide;
    private Paint P_FrameText;
    /**
     * decadeLeft is the left edge of the decade being drawn; decadeWidth is the width of one
     * decade, a third of the frame width.
     */
    public float decadeLeft, decadeWidth;
    private float LineTextWidth;
    private float MidLineWidth;
    private float marginBottom;
    private float marginLeft;
    private float marginRight;
    private float marginTop;
    /**
     * Frame width divided by 241 and truncated to an int, computed in onMeasure.
     */
    private int stepWidth;

    /**
     * When true, onDraw skips the grid, labels and first frame pass and leaves curve points
     * unclamped; it starts false.
     */
    private boolean bool_HideBg;
    private int colorEQLine;
    private int colorFrameInside;
    private int colorFrameOutside;
    private int colorFrameText;
    private int colorMidLine;
    private int LineTextColor;
    private int LineTextBGColor;
    private int Wind_Width;
    /**
     * Working copy of the channel settings that every response calculation and handle position
     * reads; SetManualEQData fills it field by field.
     */
    public Output_Data output_data;
    /**
     * Summed response in dB at each of the 241 table frequencies, rebuilt on every onDraw from the
     * stage arrays below.
     */
    public double[] combinedResponse;
    /**
     * dB response of the high-pass stage per table frequency, all zeros while the stage is off.
     */
    public double[] hpfResponse;
    public double[] lpfResponse;
    /**
     * Per-band dB responses, 31 rows of 241 values; the rows are allocated in init.
     */
    public double[][] bandResponses;
    public int[][] bandRanges;
    /**
     * Screen coordinates of the combined curve, one pair per table frequency, filled in onDraw.
     */
    public double[] pixelY;
    public double[] pixelX;
    /**
     * Range of table indices joined by the curve; with the constructor values 0 and 240 every
     * segment between neighbouring points is drawn.
     */
    private int line_start;
    private int line_end;
    private Context mContext;
    private OnManualEQDrawChangeListener mOnManualEQDrawChangeListener;
    /**
     * Set on ACTION_DOWN when the touch lands close to the active handle and cleared on up or
     * cancel; ACTION_MOVE reports values only while it is true, for band handles as well as Hi/Lo.
     */
    private boolean isDragging;
    /**
     * Chooses what a touch edits: 1 the Hi handle, 2 the Lo handle, any other value the level and
     * frequency of band Common.EQ_Num.
     */
    private int ScrollType;


    /**
     * Reads attributes from the manualeq styleable by position, falling back to the given
     * defaults, and builds every Paint from them. It needs mContext already assigned, since the
     * pressed paints resolve colours through it. It also needs the outer bandResponses and
     * bandRanges arrays already created, since their rows are allocated here.
     */
    private void init(AttributeSet attributeSet, int defStyleAttr) {
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.manualeq, defStyleAttr, 0);
        this.frameOutsideWith = obtainStyledAttributes.getDimension(10, 4.0f);
        this.frameInsideWith = obtainStyledAttributes.getDimension(9, 2.0f);
        this.MidLineWidth = obtainStyledAttributes.getDimension(16, 10.0f);
        this.frameTextSize = obtainStyledAttributes.getDimension(11, 10.0f);
        // -16777216 is 0xFF000000, opaque black, the fallback for every colour attribute.
        this.colorFrameOutside = obtainStyledAttributes.getColor(1, -16777216);
        this.colorFrameInside = obtainStyledAttributes.getColor(0, -16777216);
        this.colorMidLine = obtainStyledAttributes.getColor(3, -16777216);
        this.colorFrameText = obtainStyledAttributes.getColor(2, -16777216);
        this.colorEQLine = obtainStyledAttributes.getColor(4, -16777216);
        this.LineTextWidth = obtainStyledAttributes.getDimension(7, 10.0f);
        this.LineTextColor = obtainStyledAttributes.getColor(6, -16777216);
        this.LineTextBGColor = obtainStyledAttributes.getColor(5, -16777216);
        this.EQLineWith = obtainStyledAttributes.getDimension(8, 10.0f);
        this.marginLeft = obtainStyledAttributes.getDimension(13, 30.0f);
        this.marginTop = obtainStyledAttributes.getDimension(15, 10.0f);
        this.marginRight = obtainStyledAttributes.getDimension(14, 10.0f);
        this.marginBottom = obtainStyledAttributes.getDimension(12, 10.0f);
        this.P_FrameOutSide = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.P_FrameOutSide.setColor(this.colorFrameOutside);
        this.P_FrameOutSide.setStrokeWidth(this.frameOutsideWith);
        this.P_FrameInside = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.P_FrameInside.setColor(this.colorFrameInside);
        this.P_FrameInside.setStrokeWidth(this.frameInsideWith);
        this.P_FrameMidLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.P_FrameMidLine.setColor(this.colorMidLine);
        this.P_FrameMidLine.setStrokeWidth(this.frameInsideWith);
        this.P_FrameText = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.P_FrameText.setColor(this.colorFrameText);
        this.P_FrameText.setStrokeWidth(this.frameInsideWith);
        this.P_FrameText.setTextSize(this.frameTextSize);
        this.P_EQLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.P_EQLine.setColor(this.colorEQLine);
        this.P_EQLine.setStrokeWidth(this.EQLineWith);
        this.P_EQText = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.P_EQText.setColor(this.LineTextColor);
        this.P_EQText.setStrokeWidth(this.LineTextWidth);
        // LineTextWidth serves as the handle text size, as the padding used to clamp band handles
        // in DrawSegmentEQ, and as the per-character width estimate in DrawHiAndLowFreq.
        this.P_EQText.setTextSize(this.LineTextWidth);

        // Pressed-state paints are drawn over the normal ones for the selected handle and take
        // fixed resource colours rather than attributes.
        this.P_EQText_Press = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.P_EQText_Press.setColor(mContext.getColor(R.color.white));
        this.P_EQText_Press.setStrokeWidth(this.LineTextWidth);
        this.P_EQText_Press.setTextSize(this.LineTextWidth);


        this.P_EQTextBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.P_EQTextBg.setColor(this.LineTextBGColor);
        this.P_EQTextBg.setStrokeWidth(this.LineTextWidth);
        this.P_EQTextBg.setTextSize(this.LineTextWidth);

        this.P_EQTextBg_Press = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.P_EQTextBg_Press.setColor(mContext.getColor(R.color.color_e4ea00));
        this.P_EQTextBg_Press.setStrokeWidth(this.LineTextWidth);
        this.P_EQTextBg_Press.setTextSize(this.LineTextWidth);


        // Each band row holds one dB value per table frequency; 241 must match the indexing of
        // combinedResponse and EQflag.FREQ241 in onDraw.
        for (int i = 0; i < ScalpInfo.MAX_OUT_EQ; i++) {
            this.bandResponses[i] = new double[241];
            this.bandRanges[i] = new int[2];
        }
        // recycle releases the TypedArray, so no attribute may be read after this point.
        obtainStyledAttributes.recycle();
        this.frameRect = new RectF(this.marginLeft, this.marginTop, this.FrameRight, this.FrameBottom);
        this.RectFPaint = new Paint();
        this.RectFPaint.setColor(this.colorFrameOutside);
        this.RectFPaint.setStrokeWidth(this.frameOutsideWith);
        this.RectFPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Paints the grid, then the summed curve, then the frame again, then the Hi/Lo and band
     * handles. Canvas drawing order is stacking order, so the frame border lies over the curve
     * ends and the handles lie on top of everything.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!bool_HideBg) {
            // Row pitch: the plot height split into eight gaps gives nine label rows, each pushed
            // down half a text size to centre on its line. Example: height 500 with top and bottom
            // margins of 10 gives 60 px per row.
            float rowPitch = (this.Wind_Height - this.marginTop - marginBottom) / 8.0f;
            for (int i = 0; i < this.TV_DB1.length; i++) {
                canvas.drawText(this.TV_DB1[i], 8.0f, (i * rowPitch) + (this.marginTop + (this.frameTextSize / 2.0f)), this.P_FrameText);
            }

            // All frequency labels share one baseline half a text size above the view's bottom
            // edge, below the frame.
            float labelBaseline = this.Wind_Height - (this.frameTextSize / 2.0f);
            float firstLabelX = this.marginLeft - (this.frameTextSize / 2.0f);
            canvas.drawText(TV_Freq00, firstLabelX, labelBaseline, this.P_FrameText);
            // One pass per decade; each label is moved left by half a text size to centre it under
            // its grid line, and the decade-end labels move further so their wider text stays
            // centred.
            for (int decade = 0; decade <= 2; decade++) {
                decadeLeft = this.marginLeft + (decade * decadeWidth);
                float left1 = gridGap1 + decadeLeft;
                float left2 = gridGap2 + left1;
                float left3 = gridGap3 + left2;
                float left4 = gridGap4 + left3;
                float left5 = gridGap5 + left4;
                float left6 = gridGap6 + left5;
                float left7 = gridGap7 + left6;
                float left8 = gridGap8 + left7;
                float left9 = gridGap9 + left8;

                if (decade == 0) {
                    canvas.drawText(this.TV_Freq0[0], left1 - (this.frameTextSize / 2), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq0[1], left2 - (this.frameTextSize / 2.0f), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq0[2], left3 - (this.frameTextSize / 2.0f), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq0[3], left4 - (this.frameTextSize / 2.0f), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq0[4], left5 - (this.frameTextSize / 2.0f), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq0[5], left6 - (this.frameTextSize / 2.0f), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq0[6], left7 - (this.frameTextSize / 2.0f), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq0[7], left8 - (this.frameTextSize / 2.0f), labelBaseline, this.P_FrameText);
                    // Moved by a full text size because the decade-end label has three characters.
                    canvas.drawText(this.TV_Freq0[8], left9 - this.frameTextSize, labelBaseline, this.P_FrameText);
                } else if (decade == 1) {
                    canvas.drawText(this.TV_Freq1[0], left1 - (this.frameTextSize / 2), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq1[1], left2 - (this.frameTextSize / 2.0f), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq1[2], left3 - (this.frameTextSize / 2.0f), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq1[3], left4 - (this.frameTextSize / 2.0f), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq1[4], left5 - (this.frameTextSize / 2.0f), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq1[5], left6 - (this.frameTextSize / 2.0f), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq1[6], left7 - (this.frameTextSize / 2.0f), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq1[7], left8 - (this.frameTextSize / 2), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq1[8], left9 - (this.frameTextSize / 2), labelBaseline, this.P_FrameText);
                } else if (decade == 2) {
                    canvas.drawText(this.TV_Freq2[0], left1 - (this.frameTextSize / 2.0f), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq2[1], left2 - (this.frameTextSize / 2.0f), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq2[2], left3 - (this.frameTextSize / 2.0f), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq2[3], left4 - (this.frameTextSize / 2.0f), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq2[4], left5 - (this.frameTextSize / 2.0f), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq2[5], left6 - (this.frameTextSize / 2.0f), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq2[6], left7 - (this.frameTextSize / 2.0f), labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq2[7], left8 - this.frameTextSize, labelBaseline, this.P_FrameText);
                    canvas.drawText(this.TV_Freq2[8], left9 - ((this.frameTextSize * 3.0f) / 2.0f), labelBaseline, this.P_FrameText);
                }
            }

            float dashHoriInterval = (this.Wind_Height - this.marginTop - marginBottom) / 8.0f;
            for (int i = 1; i <= 7; i++) {
                float dashHoriStart = this.marginLeft + this.frameInsideWith;
                float dashHoriEnd = (this.FrameRight - this.frameInsideWith);
                float dashHoriY = (i * dashHoriInterval) + this.marginTop;
                canvas.drawLine(dashHoriStart, dashHoriY, dashHoriEnd, dashHoriY, i == 4 ? this.P_FrameMidLine : this.P_FrameInside);
            }

            // Vertical grid lines use the same accumulated offsets as the labels, nine per decade,
            // inset by the inner stroke width at top and bottom.
            for (int i = 0; i <= 2; i++) {
                float decadeOffset = i * decadeWidth;

                float gridLeft = decadeOffset + this.marginLeft;
                float line1 = gridLeft + gridGap1;
                float line2 = line1 + gridGap2;
                float line3 = line2 + gridGap3;
                float line4 = line3 + gridGap4;

                float line5 = line4 + gridGap5;
                float line6 = line5 + gridGap6;
                float line7 = line6 + gridGap7;
                float line8 = line7 + gridGap8;
                float line9 = line8 + gridGap9;


                canvas.drawLine(line1, this.marginTop + this.frameInsideWith, line1, FrameBottom - this.frameInsideWith, this.P_FrameInside);
                canvas.drawLine(line2, this.marginTop + this.frameInsideWith, line2, (FrameBottom - this.frameInsideWith), this.P_FrameInside);
                canvas.drawLine(line3, this.marginTop + this.frameInsideWith, line3, (FrameBottom - this.frameInsideWith), this.P_FrameInside);
                canvas.drawLine(line4, this.marginTop + this.frameInsideWith, line4, (FrameBottom - this.frameInsideWith), this.P_FrameInside);
                canvas.drawLine(line5, this.marginTop + this.frameInsideWith, line5, (FrameBottom - this.frameInsideWith), this.P_FrameInside);

                canvas.drawLine(line6, this.marginTop + this.frameInsideWith, line6, (FrameBottom - this.frameInsideWith), this.P_FrameInside);
                canvas.drawLine(line7, this.marginTop + this.frameInsideWith, line7, (FrameBottom - this.frameInsideWith), this.P_FrameInside);
                canvas.drawLine(line8, this.marginTop + this.frameInsideWith, line8, (FrameBottom - this.frameInsideWith), this.P_FrameInside);
                canvas.drawLine(line9, this.marginTop + this.frameInsideWith, line9, (FrameBottom - this.frameInsideWith), this.P_FrameInside);

            }
            // Outer frame; the horizontal edges extend by the inner stroke width on each side so
            // the corners close.
            canvas.drawLine(this.marginLeft - this.frameInsideWith, this.marginTop, this.FrameRight + this.frameInsideWith, (this.marginTop), this.P_FrameOutSide);
            canvas.drawLine(this.marginLeft - this.frameInsideWith, this.FrameBottom, this.FrameRight + this.frameInsideWith, this.FrameBottom, this.P_FrameOutSide);
            canvas.drawLine(this.marginLeft, this.marginTop, this.marginLeft, this.FrameBottom, this.P_FrameOutSide);
            canvas.drawLine(this.FrameRight, this.marginTop, this.FrameRight, this.FrameBottom, this.P_FrameOutSide);
        }
        // Adding dB values multiplies magnitudes, so the sum is the response of all stages in
        // cascade. Example: a band at +6 dB and the high-pass at −3 dB at the same point give +3
        // dB.
        for (int i = 0; i < 241; i++) {
            this.combinedResponse[i] = 0.0d;
            for (int band = 0; band < ScalpInfo.MAX_OUT_EQ; band++) {
                this.combinedResponse[i] += this.bandResponses[band][i];
            }
            this.combinedResponse[i] += this.hpfResponse[i];
            this.combinedResponse[i] += this.lpfResponse[i];
        }

        for (int i = 0; i < 241; i++) {
            // Example with FrameHeight 400: 0 dB maps to marginTop + 200, +20 dB to marginTop, −20
            // dB to marginTop + 400.
            this.pixelY[i] = DbToY(this.combinedResponse[i], FrameHeight);
            this.pixelX[i] = FreqToX(EQflag.FREQ241[i], FrameWidth);
            if (!bool_HideBg) {
                // Points are clamped to the frame only while the grid is shown; with the
                // background hidden they may fall outside it.
                if (this.pixelY[i] > this.Wind_Height - marginBottom) {
                    this.pixelY[i] = this.Wind_Height - marginBottom;
                } else if (this.pixelY[i] < this.marginTop) {
                    this.pixelY[i] = this.marginTop;
                }
            }
        }

        // Joins neighbouring points with straight segments; x is indexed relative to line_start
        // and y absolutely, which coincide while line_start is 0.
        for (int i = this.line_start; i < this.line_end; i++) {

            int xIndex = i - this.line_start;
            canvas.drawLine((float) this.pixelX[xIndex], (float) this.pixelY[i], (float) this.pixelX[xIndex + 1], (float) this.pixelY[i + 1], this.P_EQLine);
        }
        // Drawn a second time so the border covers the ends of the curve.
        canvas.drawLine(this.marginLeft - this.frameInsideWith, this.marginTop, this.FrameRight + this.frameInsideWith, this.marginTop, this.P_FrameOutSide);
        canvas.drawLine(this.marginLeft - this.frameInsideWith, this.FrameBottom, this.FrameRight + this.frameInsideWith, this.FrameBottom, this.P_FrameOutSide);
        canvas.drawLine(this.marginLeft, this.marginTop, this.marginLeft, this.FrameBottom, this.P_FrameOutSide);
        canvas.drawLine(this.FrameRight, this.marginTop, this.FrameRight, this.FrameBottom, this.P_FrameOutSide);

        // Handles are drawn last so they sit above the curve.
        DrawHiAndLowFreq(canvas);
        DrawSegmentEQ(canvas);
        DrawSegmentEQ(canvas);
    }

    /**
     * All three constructors set the same defaults and must assign mContext before init, which
     * reads colours through it.
     */
    public Manual_EQ(Context context) {
        super(context);
        this.MidY = 10.0f;
        this.output_data = new Output_Data();
        this.combinedResponse = new double[241];
        this.hpfResponse = new double[241];
        this.lpfResponse = new double[241];
        // Only the outer arrays are created here; init allocates their 241-value rows.
        this.bandResponses = new double[ScalpInfo.MAX_OUT_EQ][];
        this.bandRanges = new int[ScalpInfo.MAX_OUT_EQ][];
        this.pixelY = new double[241];
        this.pixelX = new double[241];
        this.bool_HideBg = false;
        this.line_start = 0;
        this.line_end = 240;
        this.TV_Freq00 = "20";
        this.mOnManualEQDrawChangeListener = null;
        this.mContext = null;
        this.isDragging = false;
        mContext = context;
        init(null, 0);
    }

    /**
     * Inflation constructor: attributes from the layout reach init.
     */
    public Manual_EQ(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.MidY = 10.0f;
        this.output_data = new Output_Data();
        this.combinedResponse = new double[241];
        this.hpfResponse = new double[241];
        this.lpfResponse = new double[241];
        this.bandResponses = new double[ScalpInfo.MAX_OUT_EQ][];
        this.bandRanges = new int[ScalpInfo.MAX_OUT_EQ][];
        this.pixelY = new double[241];
        this.pixelX = new double[241];
        this.bool_HideBg = false;
        this.line_start = 0;
        this.line_end = 240;
        this.TV_Freq00 = "20";
        this.mOnManualEQDrawChangeListener = null;
        this.mContext = null;
        this.isDragging = false;
        mContext = context;
        init(attributeSet, 0);
    }

    /**
     * defStyle is passed on to obtainStyledAttributes as the default style attribute.
     */
    public Manual_EQ(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.MidY = 10.0f;
        this.output_data = new Output_Data();
        this.combinedResponse = new double[241];
        this.hpfResponse = new double[241];
        this.lpfResponse = new double[241];
        this.bandResponses = new double[ScalpInfo.MAX_OUT_EQ][];
        this.bandRanges = new int[ScalpInfo.MAX_OUT_EQ][];
        this.pixelY = new double[241];
        this.pixelX = new double[241];
        this.bool_HideBg = false;
        this.line_start = 0;
        this.line_end = 240;
        this.TV_Freq00 = "20";
        this.mOnManualEQDrawChangeListener = null;
        this.mContext = null;
        this.isDragging = false;
        mContext = context;
        init(attributeSet, defStyle);
    }

    /**
     * Converts a stored bandwidth step into the factor used by UpDataPEQ: 0 gives 0.05, 100 gives
     * 1.05, and with the cap of 291 applied there the largest value is 2.96.
     */
    private double GetBW(int val) {
        return (val * 0.01d) + 0.05d;
    }

    /**
     * Builds up to four cascaded biquad sections for the high-pass stage from h_freq, h_filter and
     * h_level. It then evaluates their combined magnitude at each table frequency and stores the
     * result in hpfResponse. A section whose coefficient l_a is zero becomes an identity section
     * and adds 0 dB, so an unknown filter type yields a flat stage.
     */
    private void UpDataHPF() {
        int l_type;
        double[] l_A0 = new double[4];
        double[] l_A1 = new double[4];
        double[] l_A2 = new double[4];
        double[] l_B0 = new double[4];
        double[] l_B1 = new double[4];
        double[] l_B2 = new double[4];
        double c1;
        double s;
        double alpha;
        int i;
        int k;

        double l_wc = this.output_data.h_freq;
        int filter_type = this.output_data.h_filter;
        int select_type = this.output_data.h_level;
        // For Bessel only, slope codes 4 and 6 swap, as do 5 and 7, before the coefficients are
        // chosen; other types use h_level unchanged.
        if (filter_type == Bessel) {
            switch (select_type) {
                case Oct_30dB:
                    l_type = Oct_42dB;
                    break;
                case Oct_36dB:
                    l_type = Oct_48dB;
                    break;
                case Oct_42dB:
                    l_type = Oct_30dB;
                    break;
                case Oct_48dB:
                    l_type = Oct_36dB;
                    break;
                default:
                    l_type = select_type;
                    break;
            }
        } else {
            l_type = select_type;
        }

        double[] l_a = new double[4];

        switch (l_type) {
            // Oct_6dB has no break and takes the Oct_12dB coefficients; the first-order rewrite
            // further down then turns its first section into a single pole.
            case Oct_6dB/*0*/:


            case Oct_12dB/*1*/:
                if (filter_type == L_R) {
                    l_a[0] = 1.0d;
                    l_a[1] = 0.0d;
                    l_a[2] = 0.0d;
                    l_a[3] = 0.0d;
                }
                if (filter_type == ButtWorth) {
                    l_a[0] = 0.70422535d;
                    l_a[1] = 0.0d;
                    l_a[2] = 0.0d;
                    l_a[3] = 0.0d;
                }
                if (filter_type == Bessel) {
                    l_a[0] = 0.70422535d;
                    l_a[1] = 0.0d;
                    l_a[2] = 0.0d;
                    l_a[3] = 0.0d;
                    // Bessel sections use the cutoff divided by a per-slope factor; the other
                    // types use h_freq as given.
                    l_wc /= 1.2683112435d;
                    break;
                }
                break;
            case Oct_18dB/*2*/:
                if (filter_type == L_R) {
                    l_a[0] = 1.0d;
                    l_a[1] = 0.70422535211d;
                    l_a[2] = 0.0d;
                    l_a[3] = 0.0d;
                }
                if (filter_type == ButtWorth) {
                    l_a[0] = 1.0d;
                    l_a[1] = 0.5d;
                    l_a[2] = 0.0d;
                    l_a[3] = 0.0d;
                }
                if (filter_type == Bessel) {
                    l_a[0] = 0.756d;
                    l_a[1] = 0.72463768d;
                    l_a[2] = 0.0d;
                    l_a[3] = 0.0d;
                    l_wc /= 1.2854981442d;
                    break;
                }
                break;
            case Oct_24dB/*3*/:
                if (filter_type == L_R) {
                    l_a[0] = 0.70422535211d;
                    l_a[1] = 0.70422535211d;
                    l_a[2] = 0.0d;
                    l_a[3] = 0.0d;
                }
                if (filter_type == ButtWorth) {
                    l_a[0] = 0.92592593d;
                    l_a[1] = 0.38167939d;
                    l_a[2] = 0.0d;
                    l_a[3] = 0.0d;
                }
                if (filter_type == Bessel) {
                    l_a[0] = 0.96153846d;
                    l_a[1] = 0.61728395d;
                    l_a[2] = 0.0d;
                    l_a[3] = 0.0d;
                    l_wc /= 1.5006420029d;
                    break;
                }
                break;
            case Oct_30dB/*4*/:
                if (filter_type == L_R) {
                    l_a[0] = 1.0d;
                    l_a[1] = 0.62d;
                    l_a[2] = 0.62d;
                    l_a[3] = 0.0d;
                }
                if (filter_type == ButtWorth) {
                    l_a[0] = 1.0d;
                    l_a[1] = 0.8064616129d;
                    l_a[2] = 0.3086417953d;
                    l_a[3] = 0.0d;
                }
                if (filter_type == Bessel) {
                    l_a[0] = 0.6656d;
                    l_a[1] = 0.8928571428d;
                    l_a[2] = 0.54347826d;
                    l_a[3] = 0.0d;
                    l_wc /= 1.3854981442d;
                    break;
                }
                break;
            case Oct_36dB/*5*/:
                if (filter_type == L_R) {
                    l_a[0] = 1.0d;
                    l_a[1] = 0.5d;
                    l_a[2] = 0.5d;
                    l_a[3] = 0.0d;
                }
                if (filter_type == ButtWorth) {
                    l_a[0] = 0.96153846d;
                    l_a[1] = 0.70422535211d;
                    l_a[2] = 0.2590673575d;
                    l_a[3] = 0.0d;
                }
                if (filter_type == Bessel) {
                    l_a[0] = 0.980392156d;
                    l_a[1] = 0.819672131d;
                    l_a[2] = 0.490196d;
                    l_a[3] = 0.0d;
                    l_wc /= 1.5554981442d;
                    break;
                }
                break;
            case Oct_42dB/*6*/:
                if (filter_type == L_R) {
                    l_a[0] = 1.0d;
                    l_a[1] = 0.453134315d;
                    l_a[2] = 0.92592592593d;
                    l_a[3] = 0.453134315d;
                }
                if (filter_type == ButtWorth) {
                    l_a[0] = 1.0d;
                    l_a[1] = 0.90909090909d;
                    l_a[2] = 0.625d;
                    l_a[3] = 0.2222222222d;
                }
                if (filter_type == Bessel) {
                    l_a[0] = 0.5937d;
                    l_a[1] = 0.943396226415d;
                    l_a[2] = 0.757575757576d;
                    l_a[3] = 0.4424778761d;
                    l_wc /= 1.5554981442d;
                    break;
                }
                break;
            case Oct_48dB/*7*/:
                if (filter_type == L_R) {
                    l_a[0] = 0.92592592593d;
                    l_a[1] = 0.373134315d;
                    l_a[2] = 0.92592592593d;
                    l_a[3] = 0.373134315d;
                }
                if (filter_type == ButtWorth) {
                    l_a[0] = 0.98039126d;
                    l_a[1] = 0.83333333d;
                    l_a[2] = 0.55555556d;
                    l_a[3] = 0.1953125d;
                }
                if (filter_type == Bessel) {
                    l_a[0] = 0.98039216d;
                    l_a[1] = 0.89285714d;
                    l_a[2] = 0.70422535d;
                    l_a[3] = 0.40650406d;
                    l_wc /= 1.679120141d;
                    break;
                }
                break;
        }


        // cost is the cutoff angle in radians per sample; c1 and s feed the second-order sections,
        // and alpha, the tangent of half the angle, feeds the first-order one. Example: 1 kHz
        // gives about 0.0654 rad.
        double cost = 6.544985e-05 * l_wc;
        c1 = Math.cos(cost);
        s = Math.sin(cost);
        alpha = Math.tan(cost * 0.5f);

        for (i = 0; i < 4; i++) {
            // Second-order high-pass section: denominator 1 + a·sin w, −2cos w, 1 − a·sin w over
            // numerator (1+cos w)/2, −(1+cos w), (1+cos w)/2. Its gain is zero at 0 Hz and one at
            // FS/2.
            double bb = l_a[i] * s;
            if (l_a[i] == 0.0d) {
                l_A0[i] = 1.0d;
                l_A1[i] = 0.0d;
                l_A2[i] = 0.0d;
                l_B0[i] = 1.0d;
                l_B1[i] = 0.0d;
                l_B2[i] = 0.0d;
            } else {
                l_A0[i] = bb + 1.0d;
                // Keeps the later division by A0 finite.
                if (l_A0[i] == 0.0d) {
                    l_A0[i] = 1.0E-10d;
                }
                l_A1[i] = c1 * -2.0d;
                l_A2[i] = 1.0d - bb;
                l_B0[i] = (c1 + 1.0d) * 0.5d;
                l_B1[i] = l_B0[i] * -2.0d;
                l_B2[i] = l_B0[i];
            }
        }
        // odd orders: the first section becomes a first-order stage
        if (l_type == Oct_18dB || l_type == Oct_30dB || l_type == Oct_42dB || l_type == Oct_6dB) {
            // Bilinear first-order high-pass: numerator 1, −1 puts a zero at 0 Hz, over 1 +
            // a·tan(w/2) and a·tan(w/2) − 1.
            l_A0[0] = (l_a[0] * alpha) + 1.0d;
            if (l_A0[0] == 0.0d) {
                l_A0[0] = 1.0E-10d;
            }
            l_A1[0] = (l_a[0] * alpha) - 1.0d;
            l_A2[0] = 0.0d;
            l_B0[0] = 1.0d;
            l_B1[0] = -1.0d;
            l_B2[0] = 0.0d;
        }


        // sum of the sections' magnitude responses in dB
        for (k = 0; k < 241; k++) {
            // For each section normalized by A0, the magnitude at angle w is |b0·e^{jw} + b1 +
            // b2·e^{−jw}| divided by |e^{jw} + a1 + a2·e^{−jw}|. That ratio is converted to dB as
            // 20·log10 and summed over all four sections.
            double l_W = EQflag.FREQ241[k] * 6.2831852 / FS;
            double val_a1 = 0.0d;
            double val_a2 = 0.0d;
            double val_b0 = 0.0d;
            double val_b1 = 0.0d;
            double val_b2 = 0.0d;
            double eq = 0.0d;

            for (int sec = 0; sec < 4; sec++) {
                val_a1 = l_A1[sec] / l_A0[sec];
                val_a2 = l_A2[sec] / l_A0[sec];
                val_b0 = l_B0[sec] / l_A0[sec];
                val_b1 = l_B1[sec] / l_A0[sec];
                val_b2 = l_B2[sec] / l_A0[sec];
                eq = (20.0d * Math.log10(Math.sqrt((((val_b0 * Math.cos(l_W)) + val_b1 + (val_b2 * Math.cos(l_W))) * ((val_b0 * Math.cos(l_W)) + val_b1 + (val_b2 * Math.cos(l_W))) + ((Math.sin(l_W) * val_b0) - (Math.sin(l_W) * val_b2)) * ((Math.sin(l_W) * val_b0) - (Math.sin(l_W) * val_b2))) / ((Math.cos(l_W) + val_a1 + (val_a2 * Math.cos(l_W))) * (Math.cos(l_W) + val_a1 + (val_a2 * Math.cos(l_W))) + ((Math.sin(l_W) - (Math.sin(l_W) * val_a2)) * (Math.sin(l_W) - (Math.sin(l_W) * val_a2))))))) + eq;
            }
            if (this.output_data.h_freq != 20) {
                this.hpfResponse[k] = eq;
            }
        }

        // h_freq 20 or h_level 8 turns the stage off, and the array is cleared to 0 dB so it adds
        // nothing to the sum.
        if (this.output_data.h_freq == 20 || this.output_data.h_level == HL_OFF) {
            for (k = 0; k < 241; k++) {
                this.hpfResponse[k] = 0.0d;
            }
        }
    }

    /**
     * Low-pass counterpart of UpDataHPF driven by l_freq, l_filter and l_level and written to
     * lpfResponse. Bessel with a nonzero slope uses a separate two-coefficient section form. All
     * other cases use the same one-coefficient biquads as the high-pass, with low-pass numerators.
     */
    private void UpDataLPF() {
        double[] l_a = new double[4];
        double[] l_b = new double[4];
        double[] l_A0 = new double[4];
        double[] l_A1 = new double[4];
        double[] l_A2 = new double[4];
        double[] l_B0 = new double[4];
        double[] l_B1 = new double[4];
        double[] l_B2 = new double[4];
        double[] l_AA = new double[4];
        double c1;
        double s;
        double alpha;
        int i;
        int k;

        double l_wc = this.output_data.l_freq;
        int filter_type = this.output_data.l_filter;
        int select_type = this.output_data.l_level;
        double cost;

        // The Bessel low-pass remap differs from the high-pass one: 4→7, 5→6, 6→4, 7→5.
        if (filter_type == Bessel && select_type != 0) {
            int l_type;
            switch (select_type) {
                case Oct_30dB:
                    l_type = Oct_48dB;
                    break;
                case Oct_36dB:
                    l_type = Oct_42dB;
                    break;
                case Oct_42dB:
                    l_type = Oct_30dB;
                    break;
                case Oct_48dB:
                    l_type = Oct_36dB;
                    break;
                default:
                    l_type = select_type;
                    break;
            }
            // Each Bessel case divides the cutoff by its own factor and fills l_a and l_b per
            // section; cases dividing by 1.0 keep the cutoff unchanged.
            switch (l_type) {
                case Oct_6dB/*0*/:
                    l_wc /= 1.0616541287d;
                    l_a[0] = 1.0d;
                    l_b[0] = 0.3333333333d;
                    l_a[1] = 0.0d;
                    l_b[1] = 0.0d;
                    l_a[2] = 0.0d;
                    l_b[2] = 0.0d;
                    l_a[3] = 0.0d;
                    l_b[3] = 0.0d;
                    break;
                case Oct_12dB/*1*/:
                    l_wc /= 1.3616541287d;
                    l_a[0] = 1.0d;
                    l_b[0] = 0.3333333333d;
                    l_a[1] = 0.0d;
                    l_b[1] = 0.0d;
                    l_a[2] = 0.0d;
                    l_b[2] = 0.0d;
                    l_a[3] = 0.0d;
                    l_b[3] = 0.0d;
                    break;
                case Oct_18dB/*2*/:
                    l_wc /= 1.75567236868d;
                    l_a[0] = 0.5693712514d;
                    l_b[0] = 0.154812441d;
                    l_a[1] = 0.430628846d;
                    l_b[1] = 0.0d;
                    l_a[2] = 0.0d;
                    l_b[2] = 0.0d;
                    l_a[3] = 0.0d;
                    l_b[3] = 0.0d;
                    break;
                case Oct_24dB/*3*/:
                    l_wc /= 2.1139176749d;
                    l_a[0] = 0.369d;
                    l_b[0] = 0.087858766d;
                    l_a[1] = 0.6278294896d;
                    l_b[1] = 0.109408d;
                    l_a[2] = 0.0d;
                    l_b[2] = 0.0d;
                    l_a[3] = 0.0d;
                    l_b[3] = 0.0d;
                    break;
                case Oct_30dB/*4*/:
                    l_wc /= 1.0d;
                    l_a[0] = 0.6656d;
                    l_b[0] = 0.0d;
                    l_a[1] = 1.1402d;
                    l_b[1] = 0.4128d;
                    l_a[2] = 0.6216d;
                    l_b[2] = 0.3245d;
                    l_a[3] = 0.0d;
                    l_b[3] = 0.0d;
                    break;
                case Oct_36dB/*5*/:
                    l_wc /= 1.0d;
                    l_a[0] = 1.2217d;
                    l_b[0] = 0.3887d;
                    l_a[1] = 0.9686d;
                    l_b[1] = 0.3505d;
                    l_a[2] = 0.5131d;
                    l_b[2] = 0.2756d;
                    l_a[3] = 0.0d;
                    l_b[3] = 0.0d;
                    break;
                case Oct_42dB/*6*/:
                    l_wc /= 1.0d;
                    l_a[0] = 0.5937d;
                    l_b[0] = 0.0d;
                    l_a[1] = 1.0944d;
                    l_b[1] = 0.3395d;
                    l_a[2] = 0.8304d;
                    l_b[2] = 0.3011d;
                    l_a[3] = 0.4332d;
                    l_b[3] = 0.2381d;
                    break;
                case Oct_48dB/*7*/:
                    l_wc /= 3.17961723751d;
                    l_a[0] = 0.117235677d;
                    l_b[0] = 0.02064747d;
                    l_a[1] = 0.226516664d;
                    l_b[1] = 0.0259273886d;
                    l_a[2] = 0.3067559d;
                    l_b[2] = 0.0294683265d;
                    l_a[3] = 0.3494916166d;
                    l_b[3] = 0.031272257d;
                    break;
                default:
                    break;
            }
            // With t = tan(w/2), each active section gets denominator t² + a·t + b, 2t² − 2b, t² −
            // a·t + b over numerator t², 2t², t². Its gain is one at 0 Hz and zero at FS/2.
            alpha = Math.tan(l_wc * 6.544985e-05 * 0.5);
            double alpha2 = alpha * alpha;
            for (i = 0; i < 4; i++) {
                if (l_a[i] == 0.0d) {
                    l_A0[i] = 1.0d;
                    l_A1[i] = 0.0d;
                    l_A2[i] = 0.0d;
                    l_B0[i] = 1.0d;
                    l_B1[i] = 0.0d;
                    l_B2[i] = 0.0d;
                } else {
                    double aa = l_a[i] * alpha;
                    l_A0[i] = alpha2 + aa + l_b[i];
                    l_A1[i] = (alpha2 * 2.0d) - (l_b[i] * 2.0d);
                    l_A2[i] = alpha2 - aa + l_b[i];
                    l_B0[i] = alpha2;
                    l_B1[i] = alpha2 * 2.0d;
                    l_B2[i] = alpha2;
                }
            }
        } else {
            // Non-Bessel slopes, and Bessel at slope 0, index the table by l_level directly;
            // Oct_6dB sets a single coefficient of 1 whatever the filter type.
            switch (select_type) {
                case Oct_6dB/*0*/:
                    l_AA[0] = 1.0d;
                    l_AA[1] = 0.0d;
                    l_AA[2] = 0.0d;
                    l_AA[3] = 0.0d;
                    break;
                case Oct_12dB/*1*/:
                    if (filter_type == L_R) {
                        l_AA[0] = 1.0d;
                        l_AA[1] = 0.0d;
                        l_AA[2] = 0.0d;
                        l_AA[3] = 0.0d;
                    }
                    if (filter_type == ButtWorth) {
                        l_AA[0] = 0.70422535d;
                        l_AA[1] = 0.0d;
                        l_AA[2] = 0.0d;
                        l_AA[3] = 0.0d;
                    }
                    break;
                case Oct_18dB/*2*/:
                    if (filter_type == L_R) {
                        l_AA[0] = 1.0d;
                        l_AA[1] = 0.70422535211d;
                        l_AA[2] = 0.0d;
                        l_AA[3] = 0.0d;
                    }
                    if (filter_type == ButtWorth) {
                        l_AA[0] = 1.0d;
                        l_AA[1] = 0.5d;
                        l_AA[2] = 0.0d;
                        l_AA[3] = 0.0d;
                    }
                    break;
                case Oct_24dB/*3*/:
                    if (filter_type == L_R) {
                        l_AA[0] = 0.70422535211d;
                        l_AA[1] = 0.70422535211d;
                        l_AA[2] = 0.0d;
                        l_AA[3] = 0.0d;
                    }
                    if (filter_type == ButtWorth) {
                        l_AA[0] = 0.92592593d;
                        l_AA[1] = 0.38167939d;
                        l_AA[2] = 0.0d;
                        l_AA[3] = 0.0d;
                    }
                    break;
                case Oct_30dB/*4*/:
                    if (filter_type == L_R) {
                        l_AA[0] = 1.0d;
                        l_AA[1] = 0.62d;
                        l_AA[2] = 0.62d;
                        l_AA[3] = 0.0d;
                    }
                    if (filter_type == ButtWorth) {
                        l_AA[0] = 1.0d;
                        l_AA[1] = 0.8064616129d;
                        l_AA[2] = 0.3086417953d;
                        l_AA[3] = 0.0d;
                    }
                    break;
                case Oct_36dB/*5*/:
                    if (filter_type == L_R) {
                        l_AA[0] = 1.0d;
                        l_AA[1] = 0.5d;
                        l_AA[2] = 0.5d;
                        l_AA[3] = 0.0d;
                    }
                    if (filter_type == ButtWorth) {
                        l_AA[0] = 0.96153846d;
                        l_AA[1] = 0.70422535211d;
                        l_AA[2] = 0.2590673575d;
                        l_AA[3] = 0.0d;
                    }
                    break;
                case Oct_42dB/*6*/:
                    if (filter_type == L_R) {
                        l_AA[0] = 1.0d;
                        l_AA[1] = 0.453134315d;
                        l_AA[2] = 0.92592592593d;
                        l_AA[3] = 0.453134315d;
                    }
                    if (filter_type == ButtWorth) {
                        l_AA[0] = 1.0d;
                        l_AA[1] = 0.90909090909d;
                        l_AA[2] = 0.625d;
                        l_AA[3] = 0.2222222222d;
                    }
                    break;
                case Oct_48dB/*7*/:
                    if (filter_type == L_R) {
                        l_AA[0] = 0.92592592593d;
                        l_AA[1] = 0.373134315d;
                        l_AA[2] = 0.92592592593d;
                        l_AA[3] = 0.373134315d;
                    }
                    if (filter_type == ButtWorth) {
                        l_AA[0] = 0.98039216d;
                        l_AA[1] = 0.83333333d;
                        l_AA[2] = 0.55555556d;
                        l_AA[3] = 0.1953125d;
                    }
                    break;
                default:
                    break;
            }
            // Same cutoff angle as the high-pass, with no Bessel divisor.
            cost = l_wc * 6.544985e-05;
            c1 = Math.cos(cost);
            s = Math.sin(cost);
            alpha = Math.tan(cost * 0.5);
            for (i = 0; i < 4; i++) {
                double bb = l_AA[i] * s;
                if (l_AA[i] == 0.0d) {
                    l_A0[i] = 1.0d;
                    l_A1[i] = 0.0d;
                    l_A2[i] = 0.0d;
                    l_B0[i] = 1.0d;
                    l_B1[i] = 0.0d;
                    l_B2[i] = 0.0d;
                } else {
                    l_A0[i] = bb + 1.0d;
                    if (l_A0[i] == 0.0d) {
                        l_A0[i] = 1.0E-10d;
                    }
                    l_A1[i] = -2.0d * c1;
                    l_A2[i] = 1.0d - bb;
                    // Low-pass numerator (1−cos w)/2, 1−cos w, (1−cos w)/2 gives gain one at 0 Hz
                    // and zero at FS/2.
                    l_B0[i] = (1.0d - c1) * 0.5d;
                    l_B1[i] = l_B0[i] * 2.0d;
                    l_B2[i] = l_B0[i];
                }
            }
            // odd orders: the first section becomes a first-order stage
            if (select_type == Oct_18dB || select_type == Oct_30dB || select_type == Oct_42dB || select_type == Oct_6dB) {
                // Bilinear first-order low-pass: tan(w/2)·(1 + z⁻¹) over (a + tan(w/2)) +
                // (tan(w/2) − a)·z⁻¹, with unity gain at 0 Hz.
                l_A0[0] = l_AA[0] + alpha;
                if (l_A0[0] == 0.0d) {
                    l_A0[0] = 1.0E-10d;
                }
                l_A1[0] = alpha - l_AA[0];
                l_A2[0] = 0.0d;
                l_B0[0] = alpha;
                l_B1[0] = alpha;
                l_B2[0] = 0.0d;
            }
        }


        // sum of the sections' magnitude responses in dB
        for (k = 0; k < 241; k++) {
            double val_a1;
            double val_a2;
            double val_b0;
            double val_b1;
            double val_b2;
            double eq;
            double l_W = EQflag.FREQ241[k] * 6.2831852 / FS;
            eq = 0.0d;
            // Same per-section magnitude formula as in UpDataHPF.
            for (int sec = 0; sec < 4; sec++) {
                val_a1 = l_A1[sec] / l_A0[sec];
                val_a2 = l_A2[sec] / l_A0[sec];
                val_b0 = l_B0[sec] / l_A0[sec];
                val_b1 = l_B1[sec] / l_A0[sec];
                val_b2 = l_B2[sec] / l_A0[sec];
                eq = (20.0d * Math.log10(Math.sqrt((((val_b0 * Math.cos(l_W)) + val_b1 + (val_b2 * Math.cos(l_W))) * ((val_b0 * Math.cos(l_W)) + val_b1 + (val_b2 * Math.cos(l_W))) + ((Math.sin(l_W) * val_b0) - (Math.sin(l_W) * val_b2)) * ((Math.sin(l_W) * val_b0) - (Math.sin(l_W) * val_b2))) / ((Math.cos(l_W) + val_a1 + (val_a2 * Math.cos(l_W))) * (Math.cos(l_W) + val_a1 + (val_a2 * Math.cos(l_W))) + ((Math.sin(l_W) - (Math.sin(l_W) * val_a2)) * (Math.sin(l_W) - (Math.sin(l_W) * val_a2))))))) + eq;
            }
            // l_freq 20000 or l_level 8 disables the low-pass, as 20 Hz does the high-pass.
            if (this.output_data.l_freq != 20000) {
                this.lpfResponse[k] = eq;
            }
        }

        if (this.output_data.l_freq == 20000 || this.output_data.l_level == HL_OFF) {
            for (k = 0; k < 241; k++) {
                this.lpfResponse[k] = 0.0d;
            }
        }
    }

    /**
     * Fills bandResponses[band] with the dB response of that band's peaking filter at every table
     * frequency, reading only freq, level and bw. The centre is snapped to the nearest table entry
     * and the gain is (level − 600)/10 dB. So 600 is flat, 650 is +5 dB and 400 is −20 dB.
     */
    private void UpDataPEQ(int band) {
        // The clamp writes back into output_data, so the stored bw stays capped at 291 from here
        // on.
        if (this.output_data.EQ[band].bw > Common.EQ_BW_MAX) {
            this.output_data.EQ[band].bw = Common.EQ_BW_MAX;
        }
        int peakIndex = findFreqIndex(this.output_data.EQ[band].freq);
        double wc = EQflag.FREQ241[peakIndex];
        double db = (this.output_data.EQ[band].level - Common.EQ_LEVEL_ZERO) / 10.0d;
        double bw = GetBW(this.output_data.EQ[band].bw);
        for (int k = 0; k < 241; k++) {
            double l_W = EQflag.FREQ241[k] * 6.2831852 / FS;
            double wz = 6.544985e-05 * wc;
            // a is the amplitude ratio 10^(dB/40) and 0.34657359 is ln(2)/2; alpha grows with bw
            // and widens the peak around wz.
            double a = Math.pow(10.0d, db / 40.0d);
            double sn = Math.sin(wz);
            double alpha = sn * Math.sinh(((bw * 0.34657359) * wz) / sn);
            // Peaking section: numerator 1 + alpha·a, −2cos wz, 1 − alpha·a over 1 + alpha/a,
            // −2cos wz, 1 − alpha/a. At the centre the gain is a², the full dB value, and at 0 Hz
            // the sums match for 0 dB.
            double A0 = (alpha / a) + 1.0d;
            double A1 = Math.cos(wz) * -2.0d;
            double A2 = 1.0d - (alpha / a);
            double B0 = (alpha * a) + 1.0d;
            double B1 = Math.cos(wz) * -2.0d;
            double B2 = 1.0d - (alpha * a);
            double l_a1 = (1.0d / A0) * A1;
            double l_a2 = (1.0d / A0) * A2;
            double l_b0 = (1.0d / A0) * B0;
            double l_b1 = (1.0d / A0) * B1;
            double l_b2 = (1.0d / A0) * B2;
            // Same magnitude formula as the pass stages, split into the squares numRe² and numIm²
            // over denRe² and denImSq.
            double numRe = (l_b0 * Math.cos(l_W)) + l_b1 + (l_b2 * Math.cos(l_W));
            double denRe = Math.cos(l_W) + l_a1 + (l_a2 * Math.cos(l_W));
            double numIm = (l_b0 * Math.sin(l_W)) - (l_b2 * Math.sin(l_W));
            double denImSq = (Math.sin(l_W) - (l_a2 * Math.sin(l_W))) * (Math.sin(l_W) - (Math.sin(l_W) * l_a2));
            this.bandResponses[band][k] = (Math.log10(Math.sqrt(((numRe * numRe) + (numIm * numIm)) / (denRe * denRe + denImSq))) * 20.0d);
        }

    }

    /**
     * Recomputes all 33 stage responses from output_data and schedules a redraw; onDraw does the
     * summing, so invalidate comes last once every array is current.
     */
    private void UpdateEQFilter() {
        UpDataHPF();
        UpDataLPF();
        for (int i = 0; i < ScalpInfo.MAX_OUT_EQ; i++) {
            UpDataPEQ(i);
        }
        invalidate();
    }

    /**
     * Maps dB to y on a linear scale: +20 dB sits at marginTop and each dB takes len/40 pixels, so
     * −20 dB lands at marginTop + len and values beyond ±20 dB fall outside.
     */
    public Double DbToY(double doc, double len) {
        return this.marginTop + (((20.0d - doc) * (len / 40.0d)));
    }

    /**
     * Maps a frequency to x on a three-decade log scale of len pixels from marginLeft. Example
     * with len 960: 20 Hz gives marginLeft, 200 Hz gives marginLeft + 320 and 20 kHz gives
     * marginLeft + 960. Frequencies below 20 Hz land left of the frame.
     */
    public Double FreqToX(float freq, double len) {
        return this.marginLeft + (Math.log10(freq / 20.0) * (len / 3.0d));
    }

    /**
     * Places the Hi label at the high-pass cutoff and the Lo label at the low-pass cutoff, both
     * snapped to the nearest table frequency. The axis length is shortened by half the label width
     * so the text stays inside. Each circle is centred 15 px right of the text start and 10 px
     * above its baseline.
     */
    public void DrawHiAndLowFreq(Canvas canvas) {
        float halfLabelWidth;
        int HighIndex = findFreqIndex(this.output_data.h_freq);
        int LowIndex = findFreqIndex(this.output_data.l_freq);
        // Label width is estimated as character count times LineTextWidth, and half of that is
        // taken off the axis length.
        halfLabelWidth = ("Hi".length() * this.LineTextWidth) / 2.0f;
        double hi = FreqToX(EQflag.FREQ241[HighIndex], FrameWidth - halfLabelWidth);
        halfLabelWidth = ("Lo".length() * this.LineTextWidth) / 2.0f;
        double lo = FreqToX(EQflag.FREQ241[LowIndex], FrameWidth - halfLabelWidth);

        // Hi rides at FrameHeight − 100 and Lo at FrameHeight − 30, the same heights onTouchEvent
        // tests against. The pressed circle and text are drawn over the normal ones when
        // Common.EQ_Num is 31 for Hi or 32 for Lo.
        canvas.drawCircle((float) hi + 15, FrameHeight - 100.0f - 10, 20, P_EQTextBg);
        if ((Common.EQ_Num == 31)) {
            canvas.drawCircle((float) hi + 15, FrameHeight - 100.0f - 10, 20, P_EQTextBg_Press);

        }
        canvas.drawCircle((float) lo + 15, FrameHeight - 30.0f - 10, 20, P_EQTextBg);
        if ((Common.EQ_Num == 32)) {
            canvas.drawCircle((float) lo + 15, FrameHeight - 30.0f - 10, 20, P_EQTextBg_Press);
        }


        canvas.drawText("Hi", (float) hi, FrameHeight - 100.0f, P_EQText);
        if ((Common.EQ_Num == 31)) {
            canvas.drawText("Hi", (float) hi, FrameHeight - 100.0f, P_EQText_Press);
        }
        canvas.drawText("Lo", (float) lo, FrameHeight - 30.0f, P_EQText);
        if ((Common.EQ_Num == 32)) {
            canvas.drawText("Lo", (float) lo, FrameHeight - 30.0f, P_EQText_Press);
        }
    }

    /**
     * Draws a numbered circle for each of the 31 bands at its level and frequency and highlights
     * band Common.EQ_Num. The positions are kept in bandX and bandY, apart from the curve's pixel
     * arrays. Unlike the curve, x here is linear in table index, not log frequency, and y is
     * measured from the top of the view, not from marginTop.
     */
    public void DrawSegmentEQ(Canvas canvas) {
        int i;
        double bandY[] = new double[ScalpInfo.MAX_OUT_EQ];
        double bandX[] = new double[ScalpInfo.MAX_OUT_EQ];

        // The 240 intervals between the 241 table entries set per_w, and the 400 level steps set
        // per_h.
        double f_left = this.marginLeft + this.frameInsideWith;
        double y_start = this.marginTop;      //高
        double x_end = this.FrameRight - this.frameInsideWith;
        double y_end = FrameBottom;
        double f_height = y_end - y_start;        //频率线高
        double per_h = f_height / 400.0d;

        double f_width = x_end - f_left;        //频率线宽
        double per_w = f_width / 240.0d;


        for (i = 0; i < ScalpInfo.MAX_OUT_EQ; i++) {

            // Level 400 sits at f_height and each step rises f_height/400 px; example: f_height
            // 400 and level 600 give y 200. The result is clamped so the label stays half a text
            // width inside.
            bandY[i] = f_height - (this.output_data.EQ[i].level - Common.EQ_LEVEL_MIN) * per_h;
            if (bandY[i] <= LineTextWidth / 2) {
                bandY[i] = LineTextWidth / 2;
            } else if (bandY[i] > f_height - (LineTextWidth / 2)) {
                bandY[i] = f_height - (LineTextWidth / 2);
            }

            // Table index times per_w gives x, moved 15 px left so the circle, offset back to the
            // right below, centres on the index; clamped to the frame less half a text width.
            bandX[i] = this.marginLeft + (per_w * this.findFreqIndex(this.output_data.EQ[i].freq)) - 15;
            if (bandX[i] <= this.marginLeft - this.LineTextWidth / 2) {
                bandX[i] = this.marginLeft - this.LineTextWidth / 2;
            } else if (bandX[i] >= this.marginLeft + f_width - this.LineTextWidth / 2) {
                bandX[i] = this.marginLeft + f_width - this.LineTextWidth / 2;
            }


            // Single-digit labels for bands 1–9 use a 10 px circle offset, two-digit labels 16 px,
            // to centre the circle over the text.
            if (i + 1 < 10) {
                canvas.drawCircle((float) bandX[i] + 10, (float) (bandY[i] + LineTextWidth - 10), 20, P_EQTextBg);
                if ((i == Common.EQ_Num)) {
                    canvas.drawCircle((float) bandX[i] + 10, (float) (bandY[i] + LineTextWidth - 10), 20, P_EQTextBg_Press);
                }
            } else {
                canvas.drawCircle((float) bandX[i] + 16, (float) (bandY[i] + LineTextWidth - 10), 20, P_EQTextBg);
                if ((i == Common.EQ_Num)) {
                    canvas.drawCircle((float) bandX[i] + 16, (float) (bandY[i] + LineTextWidth - 10), 20, P_EQTextBg_Press);
                }
            }
            canvas.drawText(String.valueOf(i + 1), (float) bandX[i], (float) bandY[i] + LineTextWidth, P_EQText);
            if ((i == Common.EQ_Num)) {
                canvas.drawText(String.valueOf(i + 1), (float) bandX[i], (float) bandY[i] + LineTextWidth, P_EQText_Press);
            }
        }
    }


    /**
     * Copies every band's freq, level, bw, shf_db and type plus the Hi/Lo settings into
     * output_data, then recomputes and redraws. Both objects must hold at least 31 EQ entries.
     * type becomes ScrollType, which selects what touches edit.
     */
    public void SetManualEQData(Output_Data eq_output_data, int type) {
        for (int i = 0; i < ScalpInfo.MAX_OUT_EQ; i++) {
            this.output_data.EQ[i].freq = eq_output_data.EQ[i].freq;
            this.output_data.EQ[i].level = eq_output_data.EQ[i].level;
            this.output_data.EQ[i].bw = eq_output_data.EQ[i].bw;
            this.output_data.EQ[i].shf_db = eq_output_data.EQ[i].shf_db;
            this.output_data.EQ[i].type = eq_output_data.EQ[i].type;
        }
        ScrollType = type;
        this.output_data.h_freq = eq_output_data.h_freq;
        this.output_data.h_filter = eq_output_data.h_filter;
        this.output_data.h_level = eq_output_data.h_level;
        this.output_data.l_freq = eq_output_data.l_freq;
        this.output_data.l_filter = eq_output_data.l_filter;
        this.output_data.l_level = eq_output_data.l_level;
        UpdateEQFilter();
    }

    /**
     * Returns the index of the table entry nearest to val, treating EQflag.FREQ241 as ascending.
     * It finds the first entry ≥ val and steps back one when the previous entry is strictly
     * closer, so ties go to the higher entry. Values above the last entry give 240. Example:
     * entries 100 and 105 with val 102 give the 100 entry.
     */
    public int findFreqIndex(double val) {
        for (int i = 0; i < 241; i++) {
            if (EQflag.FREQ241[i] >= val) {
                if (i > 0 && val - EQflag.FREQ241[i - 1] < EQflag.FREQ241[i] - val) {
                    return i - 1;
                }
                return i;
            } else if (i == 240) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Measured view height, 0 until onMeasure runs.
     */
    private int Wind_Height = 0;

    /**
     * Takes the size from the measure specs and derives the frame: it spans marginLeft to
     * Wind_Width − marginRight and marginTop to Wind_Height − marginBottom. Example: width 1000
     * with left and right margins 30 and 10 gives FrameWidth 960, FrameRight 990 and decadeWidth
     * 320.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY and the suggested minimum
        // for UNSPECIFIED.
        this.Wind_Height = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        this.Wind_Width = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(this.Wind_Width, this.Wind_Height);
        this.MidY = (this.Wind_Height - this.marginTop - this.marginBottom) / 2.0f + this.marginTop;
        this.FrameWidth = ((this.Wind_Width - this.marginLeft) - this.marginRight);
        this.FrameHeight = this.Wind_Height - this.marginTop - marginBottom;
        this.FrameRight = this.Wind_Width - this.marginRight;
        this.FrameBottom = this.Wind_Height - marginBottom;
        this.stepWidth = (int) (this.FrameWidth / 241.0f);

        System.out.println("BUG bwsTap?>>>" + stepWidth);
        this.decadeLeft = this.marginLeft;

        // Each of the three decades gets an equal third of the frame width.
        decadeWidth = (this.Wind_Width - decadeLeft - marginRight) / 3.0f;


        // gaps between the log-spaced grid lines inside one decade
        gridGap1 = decadeWidth * 3.0f / 10.0f * 3.0f / 5.0f;
        // Accumulated, the offsets reach 0.18, 0.30, 0.40, 0.48, 0.547, 0.604, 0.654, 0.698 and
        // 0.998 of a decade. These lie close to log10(f/20) for 30, 40, 50, 60, 70, 80, 90, 100
        // and 200 Hz, so the 50, 100 and 200 labels fall on the third, eighth and ninth lines.
        gridGap2 = decadeWidth * 3.0f / 10.0f * 2.0f / 5.0f;

        gridGap3 = decadeWidth * 4.0f / 10.0f * 1.0f / 4.0f;
        gridGap4 = decadeWidth * 4.0f / 10.0f * 1.0f / 5.0f;
        gridGap5 = decadeWidth * 4.0f / 10.0f * 1.0f / 6.0f;
        gridGap6 = decadeWidth * 4.0f / 10.0f * 1.0f / 7.0f;
        gridGap7 = decadeWidth * 4.0f / 10.0f * 1.0f / 8.0f;
        gridGap8 = decadeWidth * 4.0f / 10.0f * 1.0f / 9.0f;
        gridGap9 = decadeWidth * 3.0f / 10.0f;


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Always returns true so the view keeps receiving the move and up events of a gesture. A drag
     * starts only if ACTION_DOWN lands near the current handle; afterwards every move is converted
     * and sent to the listener with fromUser true. Reference values come from Data.receive_ouput
     * for Common.OutputChannel, not from output_data.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                if (ScrollType == 1 || ScrollType == 2) {
                    // touchIndex is the table index under the finger, limited against the
                    // opposite cutoff; handleIndex holds the stored index of the handle
                    // ScrollType selects, h_freq for 1 and l_freq for 2.
                    int touchIndex = xToCutoffIndex(event.getX(), ScrollType);
                    int handleIndex = ManageUtil.GetFreqIndex((ScrollType == 1 ? Data.receive_ouput[Common.OutputChannel].h_freq : Data.receive_ouput[Common.OutputChannel].l_freq));
                    System.out.println("debug >>> bw/hiFreqIndex/val <<< " + touchIndex + "===" + handleIndex + "===" + Math.abs(touchIndex - handleIndex) + "===" + event.getY());
                    // Accepts the touch within 8 table steps of the handle and within 30 px of its
                    // text baseline, FrameHeight − 100 for Hi and FrameHeight − 30 for Lo,
                    // matching DrawHiAndLowFreq.
                    if ((Math.abs(touchIndex - handleIndex) < 8) && (Math.abs(event.getY() - (ScrollType == 1 ? FrameHeight - 100 : FrameHeight - 30)) < 30)) {
                        //判断当前点击的位置是否能判定为触发Hi Lo
                        isDragging = true;
                    }
                } else {
                    // Band mode: touchToLevelAndIndex returns the touch as a 0–400 level and a
                    // table index, compared with the stored level and frequency index of band
                    // Common.EQ_Num.
                    int levelAndIndex[] = touchToLevelAndIndex(event.getY(), event.getX());
                    int storedLevel = Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level;
                    int freqIndex = ManageUtil.GetFreqIndex(Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].freq);
                    System.out.println("debug >>> EQ[0]/level/val <<< " + levelAndIndex[0] + "===" + storedLevel + "===" + (levelAndIndex[0] - storedLevel));
                    // The drag starts when the touch is at most 8 table steps from the band's
                    // frequency (a band at 20 Hz is drawn clamped, its circle up to 9 px to the
                    // right) and the level difference is strictly between 380 and 420, 20 steps
                    // either side of the 400 a touch on the circle's centre gives. Example: stored
                    // level 600 and touch level 190 give 410, accepted; touch level 300 gives 300,
                    // refused.
                    if ((Math.abs(levelAndIndex[1] - freqIndex) <= 8) && (Math.abs(levelAndIndex[0] - storedLevel) > 380) && (Math.abs(levelAndIndex[0] - storedLevel) < 420)) {
                        isDragging = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    if (ScrollType == 1 || ScrollType == 2) {
                        // xToCutoffIndex keeps Hi at or below the Lo index and Lo at or above the
                        // Hi index; the second listener argument is 0 in this mode.
                        int cutoffIndex = xToCutoffIndex(event.getX(), ScrollType);
                        if (null != mOnManualEQDrawChangeListener) {
                            //拖动时传入cutoffIndex，即频率在FREQ241中的index；最后的布尔值表示由拖动触发，故为true
                            mOnManualEQDrawChangeListener.onProgressChanged(this, cutoffIndex, 0, true);
                        }
                    } else {
                        int levelAndIndex[] = touchToLevelAndIndex(event.getY(), event.getX());
                        if (null != mOnManualEQDrawChangeListener) {
                            // Band mode reports the 0–400 level as progress and the table index as
                            // the second value.
                            mOnManualEQDrawChangeListener.onProgressChanged(this, levelAndIndex[0], levelAndIndex[1], true);
                        }
                    }
                }
                // Redraws on every move, dragging or not; onDraw uses the responses last computed
                // by UpdateEQFilter, so the curve changes only once new data arrives through
                // SetManualEQData.
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag, so later moves report nothing until a new ACTION_DOWN lands near
                // a handle.
                isDragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Changes the touch mode without recomputing any response; SetManualEQData sets the same
     * field.
     */
    public void setScrollType(int ScrollType) {
        this.ScrollType = ScrollType;
    }

    /**
     * 设置监听事件. 这里没有默认值.需要使用者自己实例化一个OnManualEQDrawChangeListener.
     *
     * @param l 监听器
     * @see OnManualEQDrawChangeListener
     */
    public void setEQDrawChangeListener(OnManualEQDrawChangeListener l) {
        mOnManualEQDrawChangeListener = l;
    }

    /**
     * The interface for the callback functions of Manual_EQ. Implement this interface, and use
     * {@link #setEQDrawChangeListener(OnManualEQDrawChangeListener)} to register your listener.
     */
    public interface OnManualEQDrawChangeListener {
        /**
         * Notification that the progress level has changed.
         */
        void onProgressChanged(Manual_EQ manualEQ, int progress, int freqIndex, boolean fromUser);
    }


    /**
     * Turns an x position into a table index linearly over the span DrawHiAndLowFreq draws the
     * Hi/Lo circles' centres on, 15 px right of an axis shortened by the label width: from
     * marginLeft + 15 to marginLeft + 15 + FrameWidth − LineTextWidth. It then limits the index
     * against the opposite cutoff. Type 2 keeps it at or above the h_freq index, type 1 at or
     * below the l_freq index, and other types are unrestricted. Example: marginLeft 30,
     * FrameWidth 974, LineTextWidth 14 and x 525 are half the span, giving index 120.
     */
    public int xToCutoffIndex(float x, int type) {
        //  最小频率处的横坐标
        float leftX;
        //  最大频率处的横坐标
        float rightX;
        //  频率轴宽度
        float span;
        int index;
        int limitIndex;
        leftX = marginLeft + 15;
        rightX = leftX + FrameWidth - LineTextWidth;
        span = (rightX - leftX);
        x = x < leftX ? leftX : x;
        x = x > rightX ? rightX : x;
        x = x - leftX;
        double ratio = (double) x / span;

        // round(x)=floor(x+0.5)
        index = (int) Math.round(ratio * (EQflag.FREQ241.length - 1));
        // Keeps the index within the table even for an out-of-range ratio; a zero-width span gives
        // NaN, which Math.round turns into 0.
        if (index < 0) {
            index = 0;
        }
        if (index > EQflag.FREQ241.length - 1) {
            index = EQflag.FREQ241.length - 1;
        }

        switch (type) {
            case 2:
                limitIndex = findFreqIndex(output_data.h_freq);
                return index < limitIndex ? limitIndex : index;
            case 1:
                limitIndex = findFreqIndex(output_data.l_freq);
                return index > limitIndex ? limitIndex : index;
        }
        return index;
    }

    /**
     * Converts a touch into {level, table index}. Level runs from 0 to 400 over the plot height at
     * FrameHeight/400 px per step, measured from the view's top edge and lifted by the
     * LineTextWidth − 10 px that DrawSegmentEQ draws a band's circle below its level, so a touch
     * on the circle's centre gives the band's level. The table index runs linearly from 0 at
     * marginLeft to 240 at marginLeft + FrameWidth, rounded to the nearest entry.
     */
    public int[] touchToLevelAndIndex(float y, float x) {
        int[] levelAndIndex = new int[2];
        float levelPx;
        float pxPerLevel = FrameHeight / 400.0f;
        // 最小频率处的横坐标
        float leftFreq = marginLeft;
        // 最大频率处的横坐标
        float rightFreq = marginLeft + FrameWidth;
        double ratio;

        //  加"-"号 是为了使操作满足向上滑动能往拉大分贝的数字方向走
        levelPx = FrameHeight - y + LineTextWidth - 10.0f;
        levelPx = levelPx > FrameHeight ? FrameHeight : levelPx;
        levelPx = levelPx < 0 ? 0 : levelPx;
        // Example: FrameHeight 400, LineTextWidth 14 and y 204 give levelPx 200 and level 200; y 0
        // gives 404, clamped to 400.
        levelAndIndex[0] = (int) (levelPx / pxPerLevel);
        levelAndIndex[0] = levelAndIndex[0] > 400 ? 400 : levelAndIndex[0];
        levelAndIndex[0] = levelAndIndex[0] < 0 ? 0 : levelAndIndex[0];


        float span = rightFreq - leftFreq;
        x = x < leftFreq ? leftFreq : x;
        x = x > rightFreq ? rightFreq : x;
        x = x - leftFreq;
        ratio = (double) x / span;
        // Linear in table index, as DrawSegmentEQ places the bands; the table's low entries step by
        // whole hertz, so a log reading would land up to 4 entries lower there. The resulting index
        // is clamped to 0–240.
        levelAndIndex[1] = (int) Math.round(ratio * (EQflag.FREQ241.length - 1));
        levelAndIndex[1] = levelAndIndex[1] < 0 ? 0 : levelAndIndex[1];
        levelAndIndex[1] = levelAndIndex[1] > EQflag.FREQ241.length - 1 ? EQflag.FREQ241.length - 1 : levelAndIndex[1];
        return levelAndIndex;
    }

}
