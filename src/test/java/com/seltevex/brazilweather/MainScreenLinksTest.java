/*
 * Each test serves data and starts the app through AppHost, taps a control, reads the intent
 * MainActivity started from its shadow, and builds the target activity from that intent when its
 * content must be checked. The 360x640 dp configuration fixes the screen size at which page widths
 * and thumbnails are compared.
 */
package com.seltevex.brazilweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The screens the main screen opens: share, preferences and about from the action bar, the alert
 * screen from the alert buttons, and the day grid that scrolls the day pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainScreenLinksTest {

	/**
	 * The alert buttons of the seven day pages, in day order.
	 */
	private static final int[] ALERT_BUTTONS = { R.id.alertbutton1, R.id.alertbutton2, R.id.alertbutton3,
			R.id.alertbutton4, R.id.alertbutton5, R.id.alertbutton6, R.id.alertbutton7 };

	private static final int[] DAY_LAYOUTS = { R.id.day1Layout, R.id.day2Layout, R.id.day3Layout, R.id.day4Layout,
			R.id.day5Layout, R.id.day6Layout, R.id.day7Layout };

	@Test
	public void actionBarSharesOpensPreferencesAndAboutWhoseDialogClosesItsActivity() throws Exception {
		AppHost.serve(AppHost.SAMPLE_DATA);
		MainActivity main = AppHost.startMain();
		// The first child of the action bar holds its buttons in order: share, preferences, about.
		ViewGroup actions = (ViewGroup) ((ViewGroup) main.findViewById(R.id.actionbar)).getChildAt(0);

		actions.getChildAt(0).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the share intent, so the text is read from its EXTRA_INTENT extra.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Découvrez la nouvelle application Météo du Maroc sur Google Play.",
				share.getStringExtra(Intent.EXTRA_TEXT));

		actions.getChildAt(1).performClick();
		assertEquals(MesPreferences.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		actions.getChildAt(2).performClick();
		Intent about = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(main.getString(R.string.cpyrights_string),
				((TextView) dialog.findViewById(R.id.TextView01)).getText().toString());
		// Cancelling the dialog and running the looper must finish AboutActivity.
		dialog.cancel();
		ShadowLooper.idleMainLooper();
		assertTrue(aboutActivity.isFinishing());
	}

	@Test
	public void alertTextShowsAlertButtonsThatOpenTheTextAndAnEmptyAlertShowsNone() throws Exception {
		AppHost.serve(AppHost.SAMPLE_DATA);
		MainActivity main = AppHost.startMain();
		// With the sample alert text, every day's alert button is visible.
		for (int id : ALERT_BUTTONS) {
			assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
		}
		main.findViewById(R.id.alertbutton3).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AlertActivity.class.getName(), intent.getComponent().getClassName());
		AlertActivity alert = Robolectric.buildActivity(AlertActivity.class, intent).setup().get();
		// The WebView's last loadDataWithBaseURL data must be the alert text from the sample file.
		assertEquals("Fortes pluies attendues sur le littoral du Ceará",
				shadowOf((WebView) alert.findViewById(R.id.alertwebview)).getLastLoadDataWithBaseURL().data);

		// Serving again resets the singletons; an empty alert header line must hide all seven
		// buttons after a new start.
		AppHost.serve(AppHost.sampleWith("alert", ""));
		main = AppHost.startMain();
		for (int id : ALERT_BUTTONS) {
			assertEquals(View.GONE, main.findViewById(id).getVisibility());
		}
	}

	@Test
	public void dayGridShowsThumbnailsOfTheSevenPagesAndATapScrollsToThatPage() throws Exception {
		AppHost.serve(AppHost.SAMPLE_DATA);
		MainActivity main = AppHost.startMain();
		// HomeActivity is built while the laid-out MainActivity is alive; each thumbnail bitmap's
		// width must equal its day page's width.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		assertEquals(7, grid.getAdapter().getCount());
		for (int i = 0; i < 7; i++) {
			View page = main.findViewById(DAY_LAYOUTS[i]);
			// A laid-out page is required, or the width comparison below would pass at zero.
			assertTrue(page.getWidth() > 0);
			ImageView thumbnail = (ImageView) grid.getAdapter().getView(i, null, grid);
			assertEquals(page.getWidth(), ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
		}

		// A tap on the sixth cell, position 5, must scroll the swipe view to page 5, finish
		// HomeActivity and leave the pages visible.
		grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 0);
		assertEquals(5, main.getWeatherforcastSwipeView().getCurrentPage());
		assertTrue(home.isFinishing());
		assertEquals(View.VISIBLE, main.getWeatherforcastSwipeView().getVisibility());
	}
}
