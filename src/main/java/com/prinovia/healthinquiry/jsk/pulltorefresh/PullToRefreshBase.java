/*
 * Detects pull gestures by watching every touch in dispatchTouchEvent and then passing it on
 * unchanged, so the wrapped view keeps scrolling normally. Each touch arms at most one direction.
 * The first downward move while the subclass reports the top sets pulling to 1; in BOTH mode, the
 * first upward move at the bottom sets it to -1. After that, the distance pulled in that direction
 * adds up, and the header or footer switches between its pull and release labels at a 60dp
 * threshold. Lifting past the threshold with a listener set enters refreshing, which ignores
 * further pulls until the caller calls onRefreshComplete. Subclasses supply the scrolling view and
 * must place header and footer inside it.
 */
package com.prinovia.healthinquiry.jsk.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载: wraps a scrolling view; a pull down while it is at its top, or (Mode.BOTH) a
 * pull up while it is at its bottom, past a threshold calls the listener, and the labels of the
 * header or footer row tell the state until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	public enum Mode {
		PULL_FROM_START, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 头部、尾部的提示文字 */
	public interface ILoadingLayout {
		void setPullLabel(CharSequence label);

		void setRefreshingLabel(CharSequence label);

		void setReleaseLabel(CharSequence label);

		void setLastUpdatedLabel(CharSequence label);
	}

	protected final T refreshableView;
	protected final LoadingLayout header, footer;
	/**
	 * Pull-down only by default; the footer exists but never arms until setMode(BOTH).
	 */
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	/**
	 * 60dp in pixels: on a density-2 screen, a pull must travel more than 120px.
	 */
	private final float threshold;
	/**
	 * lastY is the previous event's y, so each move adds only its own step; distance is the pull
	 * so far and never goes below 0.
	 */
	private float lastY, distance;
	/** 1 下拉中, -1 上拉中, 0 没有 */
	private int pulling;
	/**
	 * True from a release that triggered the listener until onRefreshComplete; meanwhile, moves
	 * only update lastY.
	 */
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = 60 * context.getResources().getDisplayMetrics().density;
		header = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
		footer = new LoadingLayout(context, "上拉加载", "松开加载", "正在加载...");
		// Called from this constructor before the subclass's own field initializers have run;
		// header and footer are already built and can be used.
		refreshableView = createRefreshableView(context);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/** 建立内部的滚动视图，并把header、footer放进去 */
	protected abstract T createRefreshableView(Context context);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	/**
	 * With includeEnd false the header alone is returned, even when includeStart is also false;
	 * otherwise includeStart false returns the footer, and both true give a proxy that writes each
	 * label to both rows.
	 */
	public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		if (!includeEnd) {
			return header;
		}
		if (!includeStart) {
			return footer;
		}
		return new ILoadingLayout() {
			public void setPullLabel(CharSequence label) {
				header.setPullLabel(label);
				footer.setPullLabel(label);
			}

			public void setRefreshingLabel(CharSequence label) {
				header.setRefreshingLabel(label);
				footer.setRefreshingLabel(label);
			}

			public void setReleaseLabel(CharSequence label) {
				header.setReleaseLabel(label);
				footer.setReleaseLabel(label);
			}

			public void setLastUpdatedLabel(CharSequence label) {
				header.setLastUpdatedLabel(label);
				footer.setLastUpdatedLabel(label);
			}
		};
	}

	/** 刷新完毕，头尾回到提示状态 */
	public void onRefreshComplete() {
		refreshing = false;
		header.setState(LoadingLayout.PULL);
		footer.setState(LoadingLayout.PULL);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch clears the pull state but leaves a running refresh alone.
			lastY = ev.getY();
			pulling = 0;
			distance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// dy is positive when the finger moves down.
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			if (refreshing) {
				break;
			}
			// The direction is fixed at the first move that fits, and later moves the other way
			// shrink distance rather than switching rows.
			if (pulling == 0 && dy > 0 && isReadyForPullStart()) {
				pulling = 1;
			} else if (pulling == 0 && dy < 0 && mode == Mode.BOTH && isReadyForPullEnd()) {
				pulling = -1;
			}
			if (pulling != 0) {
				// Multiplying by pulling makes movement toward the pull positive in both
				// directions. E.g. with pulling -1, dy = -30 adds 30, and a later dy = +50 gives
				// max(0, -20) = 0.
				distance = Math.max(0, distance + dy * pulling);
				(pulling == 1 ? header : footer).setState(distance > threshold ? LoadingLayout.RELEASE : LoadingLayout.PULL);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Without a listener, a pull past the threshold starts nothing and the row keeps its
			// release label.
			if (pulling != 0 && distance > threshold && listener != null) {
				refreshing = true;
				if (pulling == 1) {
					header.setState(LoadingLayout.REFRESHING);
					listener.onPullDownToRefresh(this);
				} else {
					footer.setState(LoadingLayout.REFRESHING);
					listener.onPullUpToRefresh(this);
				}
			}
			pulling = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture resets both rows to their pull labels unless a refresh is
			// running.
			if (!refreshing) {
				onRefreshComplete();
			}
			pulling = 0;
			break;
		default:
			break;
		}
		// Every event still reaches the children; this class never consumes touches itself, so
		// taps and scrolling inside still work.
		return super.dispatchTouchEvent(ev);
	}

	/** 头部或尾部的一行：按状态显示提示文字，下面是上次更新时间 */
	protected static class LoadingLayout extends TextView implements ILoadingLayout {
		/**
		 * These values index labels, so PULL, RELEASE and REFRESHING must stay 0, 1 and 2.
		 */
		static final int PULL = 0, RELEASE = 1, REFRESHING = 2;
		private final CharSequence[] labels;
		private CharSequence lastUpdated;
		private int state;

		LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
			super(context);
			labels = new CharSequence[] { pull, release, refreshing };
			// 12dp padding, which is 24px on a density-2 screen.
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			setPadding(padding, padding, padding, padding);
			setGravity(Gravity.CENTER);
			show();
		}

		public void setPullLabel(CharSequence label) {
			labels[PULL] = label;
			show();
		}

		public void setReleaseLabel(CharSequence label) {
			labels[RELEASE] = label;
			show();
		}

		public void setRefreshingLabel(CharSequence label) {
			labels[REFRESHING] = label;
			show();
		}

		public void setLastUpdatedLabel(CharSequence label) {
			lastUpdated = label;
			show();
		}

		void setState(int state) {
			this.state = state;
			show();
		}

		private void show() {
			// The last-updated line appears under the state label only after one has been set.
			setText(lastUpdated == null ? labels[state] : labels[state] + "\n" + lastUpdated);
		}
	}
}
