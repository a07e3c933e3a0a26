/*
 * A two-state switch drawn with Canvas: a rounded track, yellow when on and grey when off, with a
 * white knob at the right or left end. setToggleOn/setToggleOff only show a state; a tap
 * (performClick) flips it and tells the OnToggleChanged listener the new state.
 */
package tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dsp.hy.R;

public class SwitchButton extends View {
    private boolean toggleOn = false;
    private Paint onPaint, offPaint, knobPaint;
    private RectF rect = new RectF();
    private OnToggleChanged mOnToggleChanged;

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public SwitchButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        onPaint.setColor(context.getResources().getColor(R.color.color_e4ea00));
        offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        offPaint.setColor(0xFF777777);
        knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        knobPaint.setColor(context.getResources().getColor(R.color.white));
        setClickable(true);
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged l) {
        mOnToggleChanged = l;
    }

    @Override
    public boolean performClick() {
        toggleOn = !toggleOn;
        invalidate();
        if (mOnToggleChanged != null) {
            mOnToggleChanged.onToggle(toggleOn);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight(), w = getWidth(), r = h / 2.0f;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, toggleOn ? onPaint : offPaint);
        canvas.drawCircle(toggleOn ? w - r : r, r, r * 0.8f, knobPaint);
    }
}
