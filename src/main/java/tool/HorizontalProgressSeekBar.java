/*
 * A plain horizontal slider: a track, the filled part up to the progress and a round thumb, drawn
 * with Canvas. Progress runs from 0 to progressMax. A touch or drag maps its x position across the
 * track to a progress value and, when the value changes, tells the listener. setProgress only
 * moves the thumb; it never calls the listener, so a page refresh does not look like a user edit.
 */
package tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dsp.hy.R;

@SuppressLint("ClickableViewAccessibility")
public class HorizontalProgressSeekBar extends View {
    private int progressMax = 100;
    private int progress = 0;
    private Paint trackPaint, fillPaint, thumbPaint;
    private OnSeekBarChangeListener mOnSeekBarChangeListener;

    public interface OnSeekBarChangeListener {
        /**
         * Called while the user drags, with the new progress in 0..progressMax.
         */
        void onProgressChanged(HorizontalProgressSeekBar seekBar, int progress);
    }

    public HorizontalProgressSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(0xFF777777);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(context.getResources().getColor(R.color.color_e4ea00));
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(context.getResources().getColor(R.color.white));
    }

    public void setProgressMax(int max) {
        progressMax = max;
        invalidate();
    }

    public void setProgress(int value) {
        progress = value;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        mOnSeekBarChangeListener = l;
    }

    /**
     * The thumb radius is half the height (at most a quarter of the width), and the track runs
     * between the two thumb centres at the ends, so progress 0 and progressMax both keep the whole
     * thumb inside the view.
     */
    private float thumbRadius() {
        return Math.min(getHeight() / 2.0f, getWidth() / 4.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = thumbRadius();
        float left = r, right = getWidth() - r, midY = getHeight() / 2.0f;
        float track = Math.max(2.0f, getHeight() / 6.0f);
        int shown = Math.max(0, Math.min(progress, progressMax));
        float x = progressMax > 0 ? left + (right - left) * shown / progressMax : left;
        canvas.drawRect(left, midY - track / 2, right, midY + track / 2, trackPaint);
        canvas.drawRect(left, midY - track / 2, x, midY + track / 2, fillPaint);
        canvas.drawCircle(x, midY, r * 0.8f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                trackTouch(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                trackTouch(event.getX());
                performClick();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Maps x to the nearest progress step on the track, clamped to 0..progressMax, and reports it
     * when it differs from the current progress.
     */
    private void trackTouch(float x) {
        float r = thumbRadius();
        float span = getWidth() - 2 * r;
        int value = span > 0 ? Math.round((x - r) / span * progressMax) : 0;
        value = Math.max(0, Math.min(value, progressMax));
        if (value != progress) {
            progress = value;
            invalidate();
            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onProgressChanged(this, progress);
            }
        }
    }
}
