/*
 * Lays out one bar of a chart from the value, maximum, target and date given to setValues, which
 * must run before measuring because onMeasure and onSizeChanged read those fields. Measuring hands
 * the value and the target to the MainCustomView children at indexes 1 and 3 as bar heights, and
 * shows child 6 only when the value reaches the target. A click reports the stored date.
 */
package com.gallarel.powerwatch.appcore.graph;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class CustomItemLayout extends RelativeLayout {

    private float value;
    private float maxValue;
    private float target;
    private String date;
    /**
     * Reused by onSizeChanged, so resizing does not allocate a new Rect.
     */
    private Rect rect = new Rect();

    public CustomItemLayout(Context context) {
        super(context);
    }

    public CustomItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MainCustomView view = (MainCustomView) getChildAt(1);
        // Both bars share the scale maxValue + maxValue / 1.3, so a bar at maxValue stays below
        // the top; with maxValue 130 the scale is 230, and a value of 130 fills about 57% of the
        // height.
        view.setValues(value, (float) (maxValue + maxValue / 1.3));
        MainCustomView targetView = (MainCustomView) getChildAt(3);
        targetView.setValues(target, (float) (maxValue + maxValue / 1.3));
        View targetButton = getChildAt(6);
        // Child 6 shows when the value equals or exceeds the target, e.g. 8000 against 8000;
        // otherwise it is GONE and takes no space.
        targetButton.setVisibility(value >= target ? VISIBLE : GONE);
        int h = getMeasuredHeight();

    }

    @Override
    public void childDrawableStateChanged(View child) {
        super.childDrawableStateChanged(child);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getDrawingRect(rect);
        // Height the value would take at full scale of the drawing rect, truncated to int; value 1
        // with maxValue 500 in a 200-pixel rect gives 0.4, which becomes 0 and hides children 2
        // and 0.
        int h_10 = (int) (1.0f * value / maxValue * (rect.bottom - rect.top));
        if (h_10 == 0) {
            getChildAt(2).setVisibility(GONE);
            getChildAt(0).setVisibility(GONE);
        }
    }

    public void setValues(float value, float maxValue, float target, String date) {
        this.value = value;
        this.maxValue = maxValue;
        this.target = target;
        this.date = date;
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener l) {
        // Clicks are only forwarded to a MyClickListener, together with this item's date
        super.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any other listener, null included, is never invoked, and even a MyClickListener
                // never receives onClick.
                if (l instanceof MyClickListener) {
                    ((MyClickListener) l).onItemClick(date);
                }
            }
        });
    }
}
