/*
 * Draws up to five adapter rows stacked around currentItem and turns vertical touches into index
 * changes. The centre row is drawn opaque between two lines and the others are faded.
 * setCurrentItem is where touches and setViewAdapter change the index; it ignores bad indices,
 * tells each listener about a real change and redraws. A drag adds its travel into moved and steps
 * the index one item height at a time once past the touch slop. A release without a drag jumps by
 * how far the touch landed from the centre.
 */
package com.prinovia.healthinquiry.jsk.xunze.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.prinovia.healthinquiry.jsk.xunze.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 转轮: shows the items of a WheelViewAdapter with the current one in the middle; dragging moves
 * the current item an item's height at a time, a tap makes the tapped item current.
 */
public class WheelView extends View {
	/**
	 * Five gives one centre row with two rows on each side, and the measured height is five item
	 * heights.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private int itemHeight;
	private float lastY, moved;
	private boolean scrolling;
	private final Paint linePaint = new Paint();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This is 40 dp in pixels. At density 3 it is 120 px, which makes the wheel 600 px tall.
		itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
		linePaint.setColor(Color.parseColor("#376a99"));
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// The old index is kept if the new adapter has it, and otherwise the wheel moves to the
		// adapter's last item. An empty adapter gives -1, which setCurrentItem ignores, so
		// currentItem stays as it was.
		setCurrentItem(Math.min(currentItem, viewAdapter.getItemsCount() - 1));
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// An index outside 0..count-1, or a call made before an adapter is set, is dropped without
		// a redraw or a notification.
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		// Listeners get the old and the new index, and only when they differ.
		if (old != index) {
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				itemHeight * VISIBLE_ITEMS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (viewAdapter == null) {
			return;
		}
		// This is the top of the centre row. With a height of 600 and an item height of 120,
		// middle is 300 - 60 = 240.
		int middle = getHeight() / 2 - itemHeight / 2;
		// Integer division makes i run from -2 to 2, which is five rows at most; indices past
		// either end are skipped.
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= viewAdapter.getItemsCount()) {
				continue;
			}
			// A new view is requested each frame with nothing recycled. It is measured and laid
			// out at the wheel's width and one item height before it is drawn onto the canvas.
			View item = viewAdapter.getItem(index, null, null);
			item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			item.layout(0, 0, getWidth(), itemHeight);
			item.setAlpha(i == 0 ? 1f : 0.4f);
			canvas.save();
			canvas.translate(0, middle + i * itemHeight);
			item.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, middle, getWidth(), middle, linePaint);
		canvas.drawLine(0, middle + itemHeight, getWidth(), middle + itemHeight, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			moved = 0;
			scrolling = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			moved += event.getY() - lastY;
			lastY = event.getY();
			// Scrolling starts only once the total travel since the touch began passes the touch
			// slop, so small jitters still count as a tap.
			if (Math.abs(moved) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				scrolling = true;
			}
			if (scrolling) {
				// A drag down brings the earlier items into the middle.
				int steps = (int) (moved / itemHeight);
				if (steps != 0) {
					moved -= steps * itemHeight;
					// The result is clamped to 0..count-1, so a long drag stops at the first or
					// last item.
					setCurrentItem(Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, currentItem - steps)));
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!scrolling && viewAdapter != null) {
				// A tap 130 px below the centre with an item height of 120 rounds to +1 and
				// selects the next item. A result past either end is ignored by setCurrentItem.
				setCurrentItem(currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight));
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
