/*
 * ScrollView subclass whose three constructors pass their arguments straight to ScrollView. It
 * adds no scrolling behaviour of its own and only allocates a DisplayMetrics field.
 */
package com.gallarel.powerwatch.main.dashboard.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
