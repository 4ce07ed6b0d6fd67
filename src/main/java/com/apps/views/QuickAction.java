/*
 * Builds a popup menu from a LinearLayout of TextView rows inside a PopupWindow with a dark gray
 * background. Each addActionItem call appends both the ActionItem and its row, fixing the row's
 * position at that moment, so positions follow the order of the adds. Listeners may be set at any
 * time, because the click and dismiss handlers read the fields only when they fire.
 */
package com.apps.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Popup menu shown under an anchor view, its items in a row (HORIZONTAL) or a column (VERTICAL).
 * Tapping an item tells the listener its position and action id, then closes the popup.
 */
public class QuickAction {

	public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
	public static final int VERTICAL = LinearLayout.VERTICAL;

	private Context context;
	private PopupWindow window;
	private LinearLayout tracks;
	private ArrayList<ActionItem> actionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener itemClickListener;
	private OnDismissListener dismissListener;

	public QuickAction(Context context, int orientation) {
		this.context = context;
		tracks = new LinearLayout(context);
		tracks.setOrientation(orientation);
		window = new PopupWindow(tracks, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
		// Forwards every dismissal of the window, from an item tap or otherwise, to the dismiss
		// listener set at that time, if any.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});
	}

	public void addActionItem(ActionItem action) {
		// Taken before the add, so the first item gets position 0 and the third gets position 2.
		final int pos = actionItems.size();
		final int actionId = action.getActionId();
		actionItems.add(action);

		TextView item = new TextView(context);
		item.setText(action.getTitle());
		item.setTextColor(Color.WHITE);
		item.setPadding(10, 10, 10, 10);
		item.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
		item.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(QuickAction.this, pos, actionId);
				}
				// The dismiss comes after the listener call and runs even when no listener is set,
				// so every tap closes the popup.
				window.dismiss();
			}
		});
		tracks.addView(item);
	}

	public ActionItem getActionItem(int index) {
		return actionItems.get(index);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		dismissListener = listener;
	}

	public void show(View anchor) {
		window.showAsDropDown(anchor);
	}

	public interface OnActionItemClickListener {
		public void onItemClick(QuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		public void onDismiss();
	}
}
