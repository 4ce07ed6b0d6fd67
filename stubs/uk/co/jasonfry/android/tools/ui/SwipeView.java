// Stand-in for Jason Fry's android-tools SwipeView (uk.co.jasonfry.android.tools.ui): a horizontal
// scroll view that shows its XML children side by side, one page per width, and snaps to pages.
package uk.co.jasonfry.android.tools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SwipeView extends HorizontalScrollView {

	private LinearLayout pages;
	private int currentPage = 0;
	private PageControl pageControl;
	private OnPageChangedListener onPageChangedListener;

	public SwipeView(Context context) {
		this(context, null);
	}

	public SwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		pages = new LinearLayout(context);
		pages.setOrientation(LinearLayout.HORIZONTAL);
		super.addView(pages, -1, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void addView(View child) {
		addView(child, -1, null);
	}

	@Override
	public void addView(View child, int index) {
		addView(child, index, null);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		addView(child, -1, params);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		pages.addView(child, index, new LinearLayout.LayoutParams(getWidth(), LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		for (int i = 0; i < pages.getChildCount(); i++) {
			pages.getChildAt(i).getLayoutParams().width = width;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			scrollTo(currentPage * getWidth(), 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getWidth() > 0) {
			int page = (getScrollX() + getWidth() / 2) / getWidth();
			page = Math.max(0, Math.min(page, pages.getChildCount() - 1));
			smoothScrollTo(page * getWidth(), 0);
			setCurrentPage(page);
		}
		return handled;
	}

	public void scrollToPage(int page) {
		setCurrentPage(page);
		scrollTo(page * getWidth(), 0);
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setPageControl(PageControl pageControl) {
		this.pageControl = pageControl;
		pageControl.setPageCount(pages.getChildCount());
		pageControl.setCurrentPage(currentPage);
	}

	public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
		this.onPageChangedListener = onPageChangedListener;
	}

	private void setCurrentPage(int page) {
		int oldPage = currentPage;
		if (page == oldPage) {
			return;
		}
		currentPage = page;
		if (pageControl != null) {
			pageControl.setCurrentPage(page);
		}
		if (onPageChangedListener != null) {
			onPageChangedListener.onPageChanged(oldPage, page);
		}
	}

	public interface OnPageChangedListener {
		void onPageChanged(int oldPage, int newPage);
	}
}
