/*
 * Adds a thin solid arc inside the dashed ring of DashedItem, drawn from the top with a sweep
 * taken from a separate model through setFullItemValues. The inner arc's bounds are the parent's
 * measured square inset after the parent's onMeasure has computed it, and the arc is drawn over
 * the parent's two arcs.
 */
package com.gallarel.powerwatch.appcore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class DoubleDashedItem extends DashedItem {

	private RectF mFullRect;
	private float mValueAngle = 0.f;
	private float mStartAngle = 270;
	private float mMaxAngle = 359.8f;
	private Paint mCirclePaint;

	public DoubleDashedItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCirclePaint = new Paint();
		mCirclePaint.setAntiAlias(true);
		mCirclePaint.setStrokeWidth(8);
		// The base colour is copied when the view is built, so later setBaseColor calls change
		// only the parent's ring.
		mCirclePaint.setColor(baseColor);
		mCirclePaint.setStyle(Paint.Style.STROKE);

		mFullRect = new RectF();

	}

	public void setFullItemValues(DashedItemModel dashedItemModel) {
		// Only the angle is kept, not the model: a value of 100 with max 400 sweeps 89.95 degrees.
		mValueAngle = mMaxAngle * dashedItemModel.getValue()
				/ dashedItemModel.getMaxValue();
		
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Insets the square by 16 pixels on every side, so it must run after super.onMeasure has
		// set the corner fields.
		mFullRect.set(topLeftX + 16, topLeftY + 16, bottomRightX - 16,
				bottomRightY - 16);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawArc(mFullRect, mStartAngle, mValueAngle, false, mCirclePaint);
		invalidate();
	}

}
