/*
 * Draws a dashed ring gauge whose filled arc shows the model's value as a share of its maximum,
 * and lets a drag around the ring step that value. Steps from ItemTouchListener arrive as
 * incrementOnScroll or decrementOnScroll and go through setValue, which checks the range on
 * DashedItemModel, recomputes the arc angle and reports the formatted value to the UpdateListener.
 * onMeasure sizes the view and builds the paints and the bounding square that both drawing and
 * touch hit-testing read. A model must be set before any value call.
 */
package com.gallarel.powerwatch.appcore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DashedItem extends View {

	/**
	 * Colour of the progress arc; it is read only when the paints are built in onMeasure, so
	 * setColor and setBaseColor take effect at the next measure.
	 */
	int color = Color.argb(255, 255, 136, 0);
	int baseColor = Color.GRAY;
	/**
	 * Sweep of the progress arc in degrees, recomputed by updateAngle.
	 */
	private float plusAngle = 0.f;
	/**
	 * Canvas angles run clockwise from three o'clock, so 270 starts both arcs at the top.
	 */
	private float startAngle = 270;
	private float maxAngle = 359.8f;
	
	private int strokeWidth = 32;
	private Paint progressPaint;
	private Paint basicPaint;
	RectF basicCircle;
	int centerX;
	int centerY;
	int radius;
	int topLeftX;
	int topLeftY;
	int bottomRightX;
	int bottomRightY;
	/**
	 * Number of steps a drag needs to cross the whole range: with min 0 and max 200 each step
	 * moves the value by 1.
	 */
	public static final int UPDATE_DIVIDER = 200;
	private boolean editable = true;
	private ItemTouchListener listener;
	protected UpdateListener updateListener;

	protected DashedItemModel dashedItemModel;

	public interface UpdateListener {
		public void onUnitsChanged(float updateInMetricUnit,
				MetricsConstants.Unit currentUnit);

		public void onUpdate(String value);
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		// Enabling reuses an existing listener; disabling drops it, so the next enable builds a
		// fresh one with no remembered touch position.
		if(editable){
			setListener();
		} else {
			listener = null;
			this.setOnTouchListener(null);
		}
	}

	public void setListener() {
		if (listener == null) {
			listener = new ItemTouchListener(this);
			this.setOnTouchListener(listener);
		}
	}

	public void incrementOnScroll() {
		float increment = (dashedItemModel.getMaxValue() - dashedItemModel
				.getMinValue()) / UPDATE_DIVIDER;
		float newValue = dashedItemModel.getValue() + increment;
		setValue(newValue);
	}

	public void decrementOnScroll() {
		float decrement = (dashedItemModel.getMaxValue() - dashedItemModel
				.getMinValue()) / UPDATE_DIVIDER;
		float newValue = dashedItemModel.getValue() - decrement;
		setValue(newValue);
	}

	public DashedItemModel getDashedItemModel() {
		return dashedItemModel;
	}

	public void setDashedItemModel(DashedItemModel dashedItemModel) {
		// A null model is ignored and the previous one is kept.
		if (dashedItemModel == null) {
			return;
		}
		this.dashedItemModel = dashedItemModel;
		updateAngle();
	}

	public void setColor(int color) {
		this.color = color;
	}
	
	public void setUpdateListener(UpdateListener updateListener) {
		this.updateListener = updateListener;
	}

	public DashedItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DashedItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawArc(basicCircle, startAngle, maxAngle, false, basicPaint);
		canvas.drawArc(basicCircle, startAngle, plusAngle, false, progressPaint);
		invalidate();
	}

	protected void updateAngle() {
		// Uses the ratio of value to maxValue: a value of 50 with max 200 gives 359.8 * 0.25 =
		// 89.95 degrees.
		plusAngle = maxAngle * dashedItemModel.getValue()
				/ dashedItemModel.getMaxValue();
	}

	public void setValue(float newValue) {
		// Out-of-range values, including steps past either end, are dropped silently with no
		// listener call.
		if (!dashedItemModel.isNewValueValid(newValue)) {
			return;
		}
		dashedItemModel.setValue(newValue);
		updateAngle();
		notifyListener();
	}

	public float getValue() {
		return dashedItemModel.getValue();
	}

	protected void notifyListener() {
		if (updateListener != null) {
			updateListener.onUpdate(dashedItemModel.getValueToRepresent());
		}
	}

	Rect rect = new Rect();

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int my_width = getMeasuredWidth();
		// With a measured width of 320 the stroke is 20, the radius 150 and the height 320, so the
		// ring fills a square and half a stroke fits inside each edge.
		strokeWidth = my_width / 16;
		radius = (my_width / 2) - (strokeWidth / 2);
		getDrawingRect(rect);
		int left_edge = rect.left;
		// centerX averages the drawing rect's left edge with the width.
		centerX = (left_edge + my_width) / 2;
		centerY = rect.top + radius + strokeWidth / 2;
		topLeftX = centerX - radius;
		topLeftY = centerY - radius;
		bottomRightX = centerX + radius;
		bottomRightY = centerY + radius;

		setMeasuredDimension(my_width, radius * 2 + strokeWidth);

		// Paints and basicCircle are rebuilt on every measure from the current colours and
		// geometry.
		initInternalCirclePainter();
	}

	private void initInternalCirclePainter() {
		progressPaint = createPaint(color);
		basicPaint = createPaint(baseColor);

		basicCircle = new RectF();

		basicCircle.set(topLeftX, topLeftY, bottomRightX, bottomRightY);

	}

	private Paint createPaint(int base_color) {
		Paint result = new Paint();
		result.setAntiAlias(true);
		result.setStrokeWidth(strokeWidth);
		result.setColor(base_color);
		result.setStyle(Paint.Style.STROKE);
		// Strokes are broken into 5-pixel dashes with 8-pixel gaps, starting 8 pixels into the
		// pattern.
		result.setPathEffect(new DashPathEffect(new float[] { 5, 8 }, 8));
		return result;
	}

	public void setBaseColor(int baseColor) {
		this.baseColor = baseColor;
	}
}
