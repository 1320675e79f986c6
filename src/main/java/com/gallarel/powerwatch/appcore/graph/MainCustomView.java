/*
 * Draws as a bar whose measured height is the share value/maxValue of the height its parent
 * offers; CustomItemLayout supplies both numbers through setValues.
 */
package com.gallarel.powerwatch.appcore.graph;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MainCustomView extends View {

    float value;
    float maxValue;

    public MainCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = getMeasuredHeight();
        // Width stays as measured; value 50 with maxValue 230 and an offered height of 460 gives a
        // height of 100, and a value of 0 gives 0.
        int h_10 = (int) (1.0f * value / maxValue * h);
        setMeasuredDimension(getMeasuredWidth(), h_10);
    }

    public void setValues(float value, float maxValue) {
        this.value = value;
        this.maxValue = maxValue;
    }
}
