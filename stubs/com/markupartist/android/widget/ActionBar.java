// Stand-in for the android-actionbar library's ActionBar widget (com.markupartist.android.widget):
// a bar whose actions are image buttons on its right.
package com.markupartist.android.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ActionBar extends RelativeLayout {

	private LinearLayout actions;

	/**
	 * Builds only an action row in code, with no title or home view, unlike the library's bar,
	 * which inflates a layout that holds them.
	 */
	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMinimumHeight(dp(48));
		setBackgroundColor(Color.rgb(34, 34, 34));
		actions = new LinearLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(actions, params);
	}

	public void addAction(final Action action) {
		ImageButton button = new ImageButton(getContext());
		button.setImageResource(action.getDrawable());
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				action.performAction(view);
			}
		});
		actions.addView(button, new LinearLayout.LayoutParams(dp(48), dp(48)));
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	public interface Action {
		int getDrawable();

		void performAction(View view);
	}

	public static class IntentAction implements Action {

		private Context context;
		private Intent intent;
		private int drawable;

		public IntentAction(Context context, Intent intent, int drawable) {
			this.context = context;
			this.intent = intent;
			this.drawable = drawable;
		}

		public int getDrawable() {
			return drawable;
		}

		public void performAction(View view) {
			context.startActivity(intent);
		}
	}
}
