/*
 * Custom text view that sets its typeface from a font name given in XML. The static map links the
 * two accepted names to asset paths. The constructors that take attributes read the styled array
 * and pass it to init, which looks up the name and loads the font file. Views built from a Context
 * alone keep the default typeface.
 */
package com.gallarel.powerwatch.main.dashboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;

import com.gallarel.powerwatch.R;

import java.util.HashMap;

public class CustomTextView extends AppCompatTextView {

    /**
     * Shared by every instance; only the keys "heavy" and "regular" select a font, and any other
     * name is ignored.
     */
    private static HashMap<String, String> fontToPathMap = new HashMap<>();
    static {
        fontToPathMap.put("heavy", "fonts/Heavy_0");
        fontToPathMap.put("regular", "fonts/Regular_0");
    }

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, context.obtainStyledAttributes(attrs, R.styleable.CustomTextView));
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, context.obtainStyledAttributes(attrs, R.styleable.CustomTextView));
    }

    private void init(Context context, TypedArray attrsArray) {
        if(attrsArray != null) {
            // Index 0 is the first attribute of the CustomTextView styleable; it is null when the
            // layout does not set it.
            String fontName = attrsArray.getString(0);
            // Log rejects a null message, and the font attribute may be absent
            Log.d("my_custom_font", String.valueOf(fontName));
            if(fontName != null) {
                if(fontToPathMap.get(fontName) != null) {
                    // The path gets ".otf" appended, so "heavy" loads the asset
                    // "fonts/Heavy_0.otf".
                    this.setTypeface(Typeface.createFromAsset(context.getAssets(), fontToPathMap.get(fontName) + ".otf"));
                }
            }
            // The array goes back to the framework pool, so it must not be read after this line.
            attrsArray.recycle();
        }
    }
}
