/*
 * Tests the main screen after a full start from the splash screen with data served through
 * AppHost. Popup menus are reached by tapping their anchor and taking the application's latest
 * popup window, whose content view holds one child per item in the order added. Map checks look
 * for two fragments in the last script injected into a day page: the icon source of the second
 * child and the number set as the third child's innerHTML.
 */
package com.seltevex.brazilweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.apps.model.ISystemParameterManager;
import com.apps.model.Period;
import com.apps.model.SystemParameterManager;
import com.apps.model.WeatherDataDay;
import com.apps.util.SingletonRegistry;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

/**
 * Day pages, period and mode menus, back key and ad timer of the main screen. The expected map
 * values are those sample-data.txt gives Brasilia, the last city each script sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainScreenTest {

	@Test
	public void dayPagesMoveByScrollAndSwipeWithDotsAndDisplayedDay() throws Exception {
		AppHost.serve(AppHost.SAMPLE_DATA);
		MainActivity main = AppHost.startMain();
		SwipeView pages = main.getWeatherforcastSwipeView();
		PageControl dots = (PageControl) main.findViewById(R.id.page_control);
		assertEquals(7, dots.getChildCount());

		// Pages are zero-based: page 3 is the fourth day, so DAY_FOUR becomes the displayed day,
		// dot 3 takes the highlight color and the others stay white.
		pages.scrollToPage(3);
		assertEquals(3, dots.getCurrentPage());
		assertEquals(Color.rgb(23, 51, 94), dotColor(dots, 3));
		assertEquals(Color.WHITE, dotColor(dots, 0));
		assertEquals(WeatherDataDay.DAY_FOUR, spm().getDisplayedDay());

		int width = pages.getWidth();
		assertTrue(width > 0);
		long t = SystemClock.uptimeMillis();
		// A one-finger drag at y=100 from 90 % to 10 % of the width within 100 ms must move
		// exactly one page forward, from 3 to 4.
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.9f, 100, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, width * 0.5f, 100, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, width * 0.1f, 100, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, width * 0.1f, 100, 0));
		assertEquals(4, pages.getCurrentPage());
		assertEquals(4, dots.getCurrentPage());
		assertEquals(WeatherDataDay.DAY_FIVE, spm().getDisplayedDay());
	}

	@Test
	public void periodMenuOfAShownDaySetsThatDaysPeriodMapAndBackground() throws Exception {
		AppHost.serve(AppHost.SAMPLE_DATA);
		MainActivity main = AppHost.startMain();
		Period dayOne = spm().getDisplayedPeriod(WeatherDataDay.DAY_ONE);
		View background = main.findViewById(R.id.mainbackground);

		// The first day's period menu has four items; from day five on there are two, as checked
		// below.
		assertEquals(4, menu(main.findViewById(R.id.calendarday1)).getChildCount());
		main.getWeatherforcastSwipeView().scrollToPage(2);
		// The background's drawable is identified by the resource id it was created from.
		assertEquals(R.drawable.backclods, shadowOf(background.getBackground()).getCreatedFromResId());

		ViewGroup periods = menu(main.findViewById(R.id.calendarday3));
		assertEquals(4, periods.getChildCount());
		// Item 2 sets EVENING for day 3 only; day one's period must still equal the value read
		// before the tap.
		periods.getChildAt(2).performClick();
		assertEquals(Period.EVENING, spm().getDisplayedPeriod(WeatherDataDay.DAY_THREE));
		assertEquals(dayOne, spm().getDisplayedPeriod(WeatherDataDay.DAY_ONE));
		// day 3 at 18h: clear, 23 + dayshift -1
		assertMap(AppHost.script(main, 3), "icons/night_clear.png", 22);
		assertEquals(R.drawable.backclodsnghit, shadowOf(background.getBackground()).getCreatedFromResId());

		menu(main.findViewById(R.id.calendarday3)).getChildAt(3).performClick();
		// night of day 3 is day 4 at 00h: mostlycloudy, 17 + 0
		assertMap(AppHost.script(main, 3), "icons/night_mostlycloudy.png", 17);
		assertEquals(R.drawable.backclodsnghit, shadowOf(background.getBackground()).getCreatedFromResId());

		menu(main.findViewById(R.id.calendarday3)).getChildAt(1).performClick();
		// day 3 at 12h: chancerain, 27 - 1
		assertMap(AppHost.script(main, 3), "icons/day_chancerain.png", 26);
		assertEquals(R.drawable.backclods, shadowOf(background.getBackground()).getCreatedFromResId());

		main.getWeatherforcastSwipeView().scrollToPage(4);
		ViewGroup lastDays = menu(main.findViewById(R.id.calendarday5));
		assertEquals(2, lastDays.getChildCount());
		lastDays.getChildAt(1).performClick();
		assertEquals(Period.NIGHT, spm().getDisplayedPeriod(WeatherDataDay.DAY_FIVE));
		// night of day 5 is day 6 at 00h: clear, 17 + 1
		assertMap(AppHost.script(main, 5), "icons/night_clear.png", 18);
		assertEquals(R.drawable.backclodsnghit, shadowOf(background.getBackground()).getCreatedFromResId());
	}

	@Test
	public void modeMenuSwitchesMapValuesAndIcons() throws Exception {
		// Rewrites Brasilia's line: the second of the four numbers goes from 75 to 88 and the
		// direction field from E to SE, so the humidity and wind checks depend on the served
		// values.
		AppHost.serve(AppHost.sampleEdited("(?m)^(city=Brasilia\\|.*)\\|65 75 35 45\\|(.*)\\|E\\|", "$1|65 88 35 45|$2|SE|"));
		MainActivity main = AppHost.startMain();
		main.getWeatherforcastSwipeView().scrollToPage(3);
		ViewGroup modes = menu(main.findViewById(R.id.modeviewday4));
		// Five titles in menu order from string resources; the item at index 3 is not tapped
		// below.
		String[] titles = { main.getString(R.string.menu_weather_string), main.getString(R.string.wind_string),
				main.getString(R.string.menu_humidity_string), main.getString(R.string.menu_ephemeris_string),
				main.getString(R.string.menu_pop_string) };
		assertEquals(titles.length, modes.getChildCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) modes.getChildAt(i)).getText().toString());
		}
		// day 4 at 06h: chancerain (50 %), 15 + 0, humidity 88, wind 8 from the south-east
		assertMap(AppHost.script(main, 4), "icons/day_chancerain.png", 15);

		modes.getChildAt(1).performClick();
		// Wind mode shows a direction arrow with the speed, and the script also sets a yellow
		// bullet icon.
		assertMap(AppHost.script(main, 4), "icons/arrow_south_east.png", 8);
		assertTrue(AppHost.script(main, 4).contains("child.src ='icons/bullet_yellow.png'"));

		menu(main.findViewById(R.id.modeviewday4)).getChildAt(2).performClick();
		// Item 2 shows 88, the value the edit put into Brasilia's line.
		assertMap(AppHost.script(main, 4), "icons/pot75.png", 88);

		menu(main.findViewById(R.id.modeviewday4)).getChildAt(4).performClick();
		// Item 4 shows 50, the percentage noted for day 4 above.
		assertMap(AppHost.script(main, 4), "icons/umberllahalf.png", 50);

		menu(main.findViewById(R.id.modeviewday4)).getChildAt(0).performClick();
		// Returning to item 0 must restore the first map's icon and temperature.
		assertMap(AppHost.script(main, 4), "icons/day_chancerain.png", 15);
	}

	@Test
	public void backKeyWarnsOnceThenLeaves() throws Exception {
		AppHost.serve(AppHost.SAMPLE_DATA);
		MainActivity main = AppHost.startMain();
		// The first press only shows the toast and keeps the activity; the second finishes it.
		main.onBackPressed();
		assertEquals(" Appuyez sur la touche Retour encore une fois pour quitter", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void adBannerShowsAndHidesOnTheFeedsTimer() throws Exception {
		// Two edits: the ad and adsmall header lines are both set to 1.
		AppHost.serve(AppHost.sampleEdited("(?m)^ad=.*$", "ad=1", "(?m)^adsmall=.*$", "adsmall=1"));
		MainActivity main = AppHost.startMain();
		View banner = main.findViewById(R.id.adviewLayout);
		assertEquals(View.GONE, banner.getVisibility());
		// The banner starts hidden, then must appear and later hide again, each within the 10 s
		// wait, driven by timer work run on the main looper.
		assertTrue(waitFor(banner, View.VISIBLE));
		assertTrue(waitFor(banner, View.GONE));
	}

	private static ISystemParameterManager spm() {
		return (ISystemParameterManager) SingletonRegistry.getInstance(SystemParameterManager.class.getName());
	}

	/** Taps the view and gives the items of the popup menu it opened. */
	private static ViewGroup menu(View anchor) {
		anchor.performClick();
		// Robolectric records the last popup window the application showed; its content view is
		// the layout of the items.
		return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/**
	 * Both fragments must occur in the script; the value is matched as decimal text, so 22 must
	 * appear as "innerHTML = 22;".
	 */
	private static void assertMap(String script, String icon, int value) {
		assertTrue(script, script.contains("parent.children[1].children[0].src= '" + icon + "';"));
		assertTrue(script, script.contains("parent.children[2].innerHTML = " + value + ";"));
	}

	/**
	 * Reads a dot's color from the paint of its ShapeDrawable background.
	 */
	private static int dotColor(PageControl dots, int page) {
		return ((ShapeDrawable) dots.getChildAt(page).getBackground()).getPaint().getColor();
	}

	/** Polls for up to 10 s, running the main looper's posted work, until the view has that visibility. */
	private static boolean waitFor(View view, int visibility) throws InterruptedException {
		// At most 200 turns of 50 ms; the final check gives false if the visibility was never
		// reached.
		for (int i = 0; i < 200 && view.getVisibility() != visibility; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return view.getVisibility() == visibility;
	}
}
