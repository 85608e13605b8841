/*
 * Stand-in for com.github.mikephil.charting.charts.PieChart of MPAndroidChart v3, which no
 * reachable registry serves. It keeps the data and the centre text and draws the slices in their
 * colours with their values, a white hole and the centre text; it does not animate.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A pie chart with a hole, placed in a layout by its class name.
 */
public class PieChart extends View {

    private PieData mData;
    private CharSequence mCenterText = "";
    private boolean mUsePercentValues;
    private OnChartValueSelectedListener mListener;
    private final ComponentBase mDescription = new ComponentBase();
    private final ComponentBase mLegend      = new ComponentBase();
    private final Paint mPaint     = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect      = new RectF();
    private float mCenterTextSize  = 12f;
    private int mCenterTextColor   = Color.BLACK;

    /** Made by the layout inflater. */
    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The stand-in draws no entry labels. */
    public void setDrawEntryLabels(boolean enabled) { }

    /** The stand-in draws the centre text unwrapped. */
    public void setCenterTextRadiusPercent(float percent) { }

    /** The stand-in draws no entry labels. */
    public void setEntryLabelTextSize(float size) { }

    /** The stand-in keeps no extra offsets. */
    public void setExtraOffsets(float left, float top, float right, float bottom) { }

    /** The stand-in is not turned by touch. */
    public void setRotationEnabled(boolean enabled) { }

    /** Sets the centre text size in dp. */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    /** Sets the centre text colour. */
    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    /** Whether values are drawn as percentages of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /** Returns the description, which the stand-in does not draw. */
    public ComponentBase getDescription() {
        return mDescription;
    }

    /** Returns the legend, which the stand-in does not draw. */
    public ComponentBase getLegend() {
        return mLegend;
    }

    /** Sets the data to draw. */
    public void setData(PieData data) {
        mData = data;
    }

    /** Returns the data (also an observer for tests and the launcher). */
    public PieData getData() {
        return mData;
    }

    /** Sets the text in the hole; lines are split at "\n". */
    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    /** Returns the text in the hole (also an observer for tests and the launcher). */
    public CharSequence getCenterText() {
        return mCenterText;
    }

    /** Sets the listener told of selections. */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mListener = l;
    }

    /** The stand-in does not animate: it redraws at once. */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    /**
     * Selects the entry at the highlight's x and, if asked, tells the listener.
     */
    public void highlightValue(Highlight high, boolean callListener) {
        // A null highlight or no data throws here; the library clears the selection and calls
        // onNothingSelected.
        PieEntry entry = mData.getDataSet().getEntryForIndex((int) high.getX());
        if (callListener && mListener != null) {
            mListener.onValueSelected(entry, high);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this draws nothing; the library writes its no-data text.
        if (mData == null) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getY();
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        mRect.set(cx - r, cy - r, cx + r, cy + r);
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(set.getValueTextColor());
        float angle = 270;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = set.getEntryForIndex(i).getY();
            float sweep = total == 0 ? 0 : value / total * 360;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mRect, angle, sweep, true, mPaint);
            if (set.isDrawValuesEnabled()) {
                double mid = Math.toRadians(angle + sweep / 2);
                String text = set.getValueText(mUsePercentValues ? value / total * 100 : value);
                canvas.drawText(text, cx + (float) (0.75 * r * Math.cos(mid)),
                        cy + (float) (0.75 * r * Math.sin(mid)), mTextPaint);
            }
            angle += sweep;
        }
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r / 2, mPaint);
        mTextPaint.setTextSize(dp(mCenterTextSize));
        mTextPaint.setColor(mCenterTextColor);
        String[] lines = mCenterText.toString().split("\n");
        float y = cy - mTextPaint.getFontSpacing() * (lines.length - 1) / 2;
        for (String line : lines) {
            canvas.drawText(line, cx, y, mTextPaint);
            y += mTextPaint.getFontSpacing();
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
