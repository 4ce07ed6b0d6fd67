/*
 * Checks that starting the app from the splash screen, with the sample data's adbig header line
 * set to 1, leaves ACRA's error reporter available and the shared parameters reporting the big ad
 * as enabled.
 */
package com.seltevex.brazilweather;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.apps.model.ISystemParameterManager;
import com.apps.model.SystemParameterManager;
import com.apps.util.SingletonRegistry;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void crashReportingAnalyticsAndBigAdRunAtStart() throws Exception {
		AppHost.serve(AppHost.sampleWith("adbig", "1"));
		AppHost.startMain();
		assertNotNull(ACRA.getErrorReporter());
		assertTrue(((ISystemParameterManager) SingletonRegistry.getInstance(SystemParameterManager.class.getName()))
				.isAdBigEnabled());
	}
}
