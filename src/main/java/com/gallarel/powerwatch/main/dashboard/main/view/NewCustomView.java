/*
 * A LinearLayout with no behavior of its own; each of its three constructors only forwards to the
 * matching parent constructor, so it lays out like a plain LinearLayout.
 */
package com.gallarel.powerwatch.main.dashboard.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NewCustomView extends LinearLayout{
    public NewCustomView(Context context) {
        super(context);
    }

    public NewCustomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewCustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
