// Stand-in for Jason Fry's android-tools PageControl (uk.co.jasonfry.android.tools.ui): a row of
// page dots, the current page's dot drawn with the active drawable.
package uk.co.jasonfry.android.tools.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PageControl extends LinearLayout {

	private int indicatorSize = 7;
	private Drawable activeDrawable;
	private Drawable inactiveDrawable;
	private int pageCount = 0;
	private int currentPage = 0;

	public PageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public void setIndicatorSize(int indicatorSize) {
		this.indicatorSize = indicatorSize;
		updateIndicators();
	}

	public void setActiveDrawable(Drawable activeDrawable) {
		this.activeDrawable = activeDrawable;
		updateIndicators();
	}

	public void setInactiveDrawable(Drawable inactiveDrawable) {
		this.inactiveDrawable = inactiveDrawable;
		updateIndicators();
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
		updateIndicators();
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
		updateIndicators();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	private void updateIndicators() {
		removeAllViews();
		for (int i = 0; i < pageCount; i++) {
			ImageView indicator = new ImageView(getContext());
			indicator.setBackgroundDrawable(i == currentPage ? activeDrawable : inactiveDrawable);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
			params.setMargins(indicatorSize / 2, 0, indicatorSize / 2, 0);
			addView(indicator, params);
		}
	}
}
