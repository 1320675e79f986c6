/*
 * Turns drags inside a DashedItem's ring square into value steps on that item. On a press it
 * records the position; on each later event other than release it compares the move with the last
 * position and the item's centre. It calls incrementOnScroll for clockwise moves and
 * decrementOnScroll otherwise, then stores the new position.
 */
package com.gallarel.powerwatch.appcore;

import android.view.MotionEvent;
import android.view.View;

public class ItemTouchListener implements View.OnTouchListener {

	private DashedItem dashedItem;
	private float oldEventX = 0.f;
	private float oldEventY = 0.f;

	public ItemTouchListener(DashedItem dashedItem) {
		this.dashedItem = dashedItem;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Events outside the square return false and leave the stored position untouched, so the
		// next move inside is compared with the last point seen inside.
		if (isInCircle(event.getX(), event.getY())) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				oldEventY = event.getY();
				oldEventX = event.getX();

			} else if (event.getAction() != MotionEvent.ACTION_UP) {
				// Any action other than press and release, such as a move, counts as a drag step.
				float newEventY = event.getY();
				float newEventX = event.getX();
				// x changed more than y

				boolean xHasChanged = Math.abs(newEventX - oldEventX) > Math
						.abs(newEventY - oldEventY);
				// Screen y grows downward, so the first flag is a downward move starting right of
				// centre, the second an upward move starting left of centre, the third a leftward
				// move below centre and the fourth a rightward move above centre; each is
				// clockwise.
				boolean rigthQuadAndMovedUp = oldEventY - newEventY < 0
						&& oldEventX > dashedItem.centerX;
				boolean rigthQuadAndMovedDown = oldEventY - newEventY > 0
						&& oldEventX < dashedItem.centerX;
				boolean leftQuadAndMovedToLeft = oldEventX - newEventX > 0
						&& oldEventY > dashedItem.centerY;
				boolean leftQuadAndMovedToRight = oldEventX - newEventX < 0
						&& oldEventY < dashedItem.centerY;

				// && binds tighter than ||, so the vertical flags count only when the move is
				// mostly vertical and the horizontal flags only when it is mostly horizontal. A
				// move with no change on either axis matches neither and decrements.
				boolean increment = (rigthQuadAndMovedUp || rigthQuadAndMovedDown)
						&& !xHasChanged
						|| (leftQuadAndMovedToLeft || leftQuadAndMovedToRight)
						&& xHasChanged;

				if (increment) {
					dashedItem.incrementOnScroll();
				} else {
					dashedItem.decrementOnScroll();
				}

				oldEventY = newEventY;
				oldEventX = newEventX;

			}
			// Consuming the press keeps its follow-up events coming to this listener.
			return true;
		} else {
			return false;
		}

	}

	/**
	 * @return true if is in the clickable area
	 */
	private boolean isInCircle(float eventX, float eventY) {
		return this.dashedItem.basicCircle.contains(eventX, eventY);
	}

}
