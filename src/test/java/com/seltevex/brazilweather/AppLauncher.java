/*
 * A Robolectric test used as a launcher: it serves the sample data, starts the app through the
 * splash screen, prints each loaded city with the number of days that have data, and renders the
 * main window into a PNG under target. Native graphics mode and a fixed 320x480 dp hdpi portrait
 * configuration give real pixels at a known screen size.
 */
package com.seltevex.brazilweather;

import java.io.FileOutputStream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.apps.model.IWeatherDataModel;
import com.apps.model.WeatherDataDay;
import com.apps.model.WeatherDataModelManager;
import com.apps.util.SingletonRegistry;

/**
 * The README's start command: launches the app from the splash screen against the stand-in server
 * with the sample data, prints what it loaded and saves the main screen as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-port-hdpi")
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		AppHost.serve(AppHost.SAMPLE_DATA);
		MainActivity main = AppHost.startMain();

		WeatherDataModelManager models = (WeatherDataModelManager) SingletonRegistry
				.getInstance(WeatherDataModelManager.class.getName());
		System.out.println("Loaded " + models.getWeatherDataModels().size() + " cities:");
		for (IWeatherDataModel model : models.getWeatherDataModels()) {
			int days = 0;
			// A day counts only when the model returns non-null data for it, so a city with gaps
			// prints fewer days.
			for (WeatherDataDay day : WeatherDataDay.values()) {
				if (model.getDayWeatherData(day) != null) {
					days++;
				}
			}
			System.out.println("  " + model.getCityName() + ": " + days + " days");
		}

		DisplayMetrics metrics = main.getResources().getDisplayMetrics();
		View screen = main.getWindow().getDecorView();
		// Measures and lays out the decor view at exactly the display's pixel size, then draws it
		// into a bitmap of that same size.
		screen.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
		Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/main-screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved the main screen as target/main-screen.png");
	}
}
