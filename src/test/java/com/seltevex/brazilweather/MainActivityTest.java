/*
 * Builds MainActivity directly, without the splash screen, against freshly served sample data, and
 * checks that the action bar and city panel exist.
 */
package com.seltevex.brazilweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.jasonfry.android.tools.ui.SwipeView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void mainScreenBuildsWithEveryViewAndStandIn() throws Exception {
		AppHost.serve(AppHost.SAMPLE_DATA);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SwipeView pages = (SwipeView) main.findViewById(R.id.real_view_switcher);
		assertNotNull(main.findViewById(R.id.actionbar));
		assertNotNull(main.findViewById(R.id.searchCityAutoCompleteLayout));
		// The swipe view's first child is the container of the day pages and must hold seven.
		assertEquals(7, ((android.view.ViewGroup) pages.getChildAt(0)).getChildCount());
	}
}
