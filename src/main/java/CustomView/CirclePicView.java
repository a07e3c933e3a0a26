/*
 * Rotating knob view. It turns a bitmap through a 242-degree arc with the image matrix and maps
 * that angle to an integer progress from 0 to the maximum. Drag moves pass through
 * WheelTouchListener to updateArc, which finds the angle from the view center, clamps it, rebuilds
 * the matrix in changedMatrix and notifies the listener. onMeasure supplies diameter, which sizes
 * the square image, and onSizeChanged then lets setProgress apply angles at once.
 */
package CustomView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.dsp.hy.R;

/**
 * 表盤/鈕位（的guiView） */
@SuppressLint("AppCompatCustomView")
public class CirclePicView extends ImageView
{

    /**图片宽度 */
    public int bitmapWidth = 0;
    /**图片高度 */

    public int bitmapHeight = 0;

    private Matrix matrix;
    /**表盘半径*/
    private float pic_radius;
    /** 显示图(此为小轮子图)的尺寸，用于设置显示出来图的大小和位置*/
    private int wheelHeight, wheelWidth, diameter = 0;
    /** bounds_matrix，标志matrix是否同bounds一起矩阵设置 */
    private boolean bool_matrix = false;
    //進度條每格之角度
    private float ratio = 0.0f;
    //進度 -> 角度
    private float sweepAngle = 0.0f;
    //顯示之位置
    private float totalDegree;
    private boolean touchable = true;

    //PROG_RATIO =progress和角度的比例
    private static final float PROG_RATIO = 1.0f;
    //MAX_ROTA_ANGLE = 最大角度
    private static final float MAX_ROTA_ANGLE = 242;
    //START_ANGLE = 起始角度
    private static final float START_ANGLE = 121;



    public CirclePicView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context)
    {
        setScaleType(ScaleType.MATRIX);
        matrix = new Matrix();
        setOnTouchListener(new WheelTouchListener());
        // The bitmap is decoded only for its pixel size, which changedMatrix needs to pivot and
        // scale the image.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.clb_main_valume_button);
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        // Field initializers run before the constructor body, so mMax is already 100 here, giving
        // 2.42 degrees per progress step.
        ratio = MAX_ROTA_ANGLE / mMax;
    }

    /** 类的对象用于监听触摸事件 */
    public class WheelTouchListener implements OnTouchListener
    {
        private double startAngle;

        private WheelTouchListener()
        {
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Only moves change the angle, but a down event still returns true below, which keeps
            // later moves coming to this listener.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    onTouchArc(CirclePicView.this, event.getX(), event.getY());
                    break;
            }
            disallowParentIntercept(CirclePicView.this);
            return true;
        }
    }


    /**
     * 根据触点更新旋转角度和进度
     * @param x
     * @param y
     */
    private void updateArc(float x, float y) {
        // y grows downward on screen, so this is a clockwise angle from the right of center, in
        // -180..180.
        float angle = (float) Math.toDegrees(Math.atan2(y - getHeight() / 2, x - getWidth() / 2));
        // Puts zero at the knob start and folds into 0..360: left of center gives 59, above gives
        // 149, right gives 239.
        angle = (angle - START_ANGLE + 360) % 360;
        float previousAngle = sweepAngle;
        sweepAngle = angle;
        // 触点跨越起止位置时保持原角度，不让指针跳变
        if (previousAngle > angle + 180 || previousAngle < angle - 180) {
            // A jump over 180 degrees means the finger crossed the gap below the knob. From a low
            // angle (10 to 329) the first test fails, 10 - 180 is negative and the knob snaps to
            // 0. From a high angle (240 to 20) the old 240 is kept, so the pointer stays at its
            // end instead of wrapping.
            sweepAngle = previousAngle < angle + 180 ? previousAngle - 180 : previousAngle;
            if (sweepAngle < 5)
                sweepAngle = 0;
        }
        if (sweepAngle <= 0)
            sweepAngle = 0;
        if (sweepAngle >= MAX_ROTA_ANGLE)
            sweepAngle = MAX_ROTA_ANGLE;
        changedMatrix();
        // Truncated, e.g. 121 degrees / 2.42 = 50 at the default max. Only drags and rotateWheel
        // notify the listener, not setProgress.
        mprogress = (int) (sweepAngle / ratio);
        if (mProListener != null)
            mProListener.onProgressChanged(this, mprogress);



    }


    private void changedMatrix() {
        // setRotate discards any earlier matrix, so rotations added with postRotate last only
        // until the next call. 60.5 is a fixed offset added to every angle.
        matrix.setRotate(sweepAngle + 60.5f, bitmapWidth / 2, bitmapHeight / 2);
        // Integer division: a diameter of 301 gives radius 150 and a 300-pixel image.
        pic_radius = diameter / 2;

        float scale_w = pic_radius * 2 / bitmapWidth;
        float scale_h = pic_radius * 2 / bitmapHeight;
        // Scaling after the rotation, about the origin, moves the bitmap center to (pic_radius,
        // pic_radius), so the knob fills the top-left diameter-sized square.
        matrix.postScale(scale_w, scale_h);
        this.setImageMatrix(matrix);
    }

    public static void onTouchArc(CirclePicView view, float x, float y) {
        view.updateArc(x, y);
    }

    public static void disallowParentIntercept(CirclePicView view) {
        view.requestDisallowInterceptTouchEvent();
    }


    /**
     * 设置旋转图片的角度
     */
    private void setProgressAngle(float degrees) {
        degrees = Math.abs(degrees);
        totalDegree = Math.abs(degrees) % 360;//角度绝对值对360求余
    }

    /** 调用matrix设置显示图片的角度 */
    private void rotateWheel(float awayFromDegrees)
    {
        float adjustedDegrees = awayFromDegrees;
        // Deltas past ±300 count as a wrap across 0, so 350 becomes -10.
        if (awayFromDegrees > 300)
        {
            adjustedDegrees = awayFromDegrees - 360;
        } else if (awayFromDegrees < -300)
        {
            adjustedDegrees = awayFromDegrees + 360;
        }
        float totalDegrees = totalDegree + adjustedDegrees;
        // Moves that would leave the 0..242 arc are dropped, not clamped.
        if (totalDegrees > MAX_ROTA_ANGLE || totalDegrees < 0)
        {
            return;
        }
        matrix.postRotate(awayFromDegrees, wheelWidth / 2, wheelHeight / 2);// 旋转角度
        this.setImageMatrix(matrix);
        totalDegrees %= 360;// 归算0度到360度
        totalDegree = totalDegrees;
        if (totalDegrees < 0)
        {
            totalDegree = totalDegrees + 360;
        }
        sweepAngle =  totalDegree;
        mprogress = (int) (sweepAngle / ratio);
        if (mProListener != null)
            mProListener.onProgressChanged(this, mprogress);
    }

    /** 通过触点的坐标获得滚轮相对图片X中心点的角度 */
    private double getAngle(double xTouch, double yTouch)
    {
        double x = xTouch - (wheelWidth / 2d);
        double y = wheelHeight - yTouch - (wheelHeight / 2d);
        int quadrant = getQuadrant(x, y);
        // asin gives -90..90 and each quadrant maps it into 0..360: straight up gives 90, straight
        // down 270. A touch exactly at the center divides 0 by 0 and yields NaN.
        switch (quadrant)
        {
            case 1:
                return (Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
            case 2:
                return 180 - (Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
            case 3:
                return 180 + (Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI) * (-1);
            case 4:
                return 360 + (Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
            default:
                return 0;
        }
    }

    private double getAngle2(double xTouch, double yTouch)
    {
        double x = xTouch - (wheelWidth / 2d);
        double y = yTouch - (wheelHeight / 2d);
        // atan of the slope covers only -90..90, so opposite points give the same angle.
        return Math.toDegrees(Math.atan(y / x));
    }

    private static int getQuadrant(double x, double y)
    {
        if (x >= 0)
            return y >= 0 ? 1 : 4;
        else
            return y >= 0 ? 2 : 3;
    }

    /** 触点与滚轮图片中心点的距离 */
    private double getTouchRadius(int xTouch, int yTouch)
    {
        return Math.hypot(xTouch - getWidth() / 2, yTouch - getHeight() / 2);
    }

    /** 判断按点坐标是否位于图片内 */
    private boolean isTouchWheel(int xp, int yp)
    {
        // Inside the diameter-wide circle around the view center. A point exactly on the edge
        // counts as outside.
        return getTouchRadius(xp, yp) < diameter / 2;
    }

    /** 通过调用ViewParent的 requestDisallowInterceptTouchEvent方法，防止父视图截获滚轮滑动事件 */
    private void requestDisallowInterceptTouchEvent()
    {
        ViewParent parent = this.getParent();
        if (parent != null)
        {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }


    @Override
    public void onMeasure(int widthmeasureSpec, int heightmeasureSpec)
    {
        super.onMeasure(widthmeasureSpec, heightmeasureSpec);
        /** getDefaultSize()，onMeasure 函数内方法。
         * @param size SuggestedMinimumWidth或SuggestedMinimumHeight.
         * @param measureSpec widthmeasureSpec 或heightmeasureSpec.
         * @return */
        int heightSize = getDefaultSize(getSuggestedMinimumHeight(), heightmeasureSpec);
        diameter = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthmeasureSpec), heightSize);
        pic_radius = diameter / 2 * PROG_RATIO;
        if (bool_matrix == false)
            bool_matrix = true;
    }


    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Rebuilt on every draw, so a new diameter or sweepAngle always shows.
        changedMatrix();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // onMeasure has already set diameter. After this first sizing, later size changes leave the
        // wheel size alone.
        if (wheelHeight == 0 || wheelWidth == 0)// 宽高为零时给宽高初始化并赋值
        {
            wheelHeight = wheelWidth = diameter;
        }
    }

    private int mMax = 100;// 最大进度(默认100)
    private int mprogress = 20;

    public void setMax(int max)
    {
        this.mMax = max;
        // Float division, so a max of 0 gives an infinite ratio. The current angle is not
        // rescaled.
        ratio = MAX_ROTA_ANGLE / max;
    }

    /**
     * 设置进度
     * @param progress
     */
    public void setProgress(int progress)
    {
        mprogress = progress;
        // Not clamped as drags are: 120 of 100 gives 290.4 degrees.
        sweepAngle = ratio * progress;
        // Before layout only the angle is stored, and onDraw applies it later.
        if (wheelHeight == 0 || wheelWidth == 0)// 尺寸未确定时只记录进度
        {
            return;
        }
        changedMatrix();
        invalidate();
    }

    private OnProgressChangeListener mProListener;

    /**
     * 滚轮进度条变化监听接口
     *
     */
    public interface OnProgressChangeListener
    {
        void onProgressChanged(CirclePicView view, int progress);
    }

    public void setProgressChangeListener(OnProgressChangeListener listener)
    {
        this.mProListener = listener;
    }

}
