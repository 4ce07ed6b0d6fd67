/*
 * Static lookup and conversion helpers for the weather screens. They turn raw feed text (condition
 * codes, wind strings, tide strings, sunrise and sunset times, compressed payloads) into enums and
 * numbers, and turn those values into icon asset paths, drawable resource ids, labels and colors.
 * The private init methods build the lookup tables once, into static final fields, when the class
 * is initialised, and the helpers afterwards only read them. Parse results feed the pickers: a
 * WeatherCondition from getWeatherConditionFromString selects a drawable through
 * getWeatherConditionResource, and a speed from extractWindSpeed becomes a WIND_LEVEL through
 * getWindLevel. Date helpers build their labels from the current clock plus whole-day millisecond
 * offsets.
 */
package com.apps.util;

import android.content.res.Resources;
import android.graphics.Color;

import com.apps.model.MoonPhase;
import com.apps.model.Period;
import com.apps.model.TIDE_TYPE;
import com.apps.model.WeatherCondition;
import com.apps.model.WeatherDataDay;
import com.apps.model.WindDirection;
import com.apps.views.WIND_LEVEL;
import com.seltevex.brazilweather.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

/**
 * The class is declared abstract so it is not instantiated, and its helpers are called as statics
 * through the class name. The static tables below are initialised once, in declaration order, when
 * the class is first used.
 */
public abstract class Helper {
	
	public static String DEFAULT_LANGUAGE = "fr";
	
	/**
	 * Accent-folding table read by sansAccent. Index i holds the ASCII replacement for the
	 * character whose code is 0xC0 + i.
	 */
	private static final Vector map = initMap();
	private static final HashMap<String,String> citiesvalue = initCitiesNames();
	/**
	 * Maps wind text to directions. extractWindDirection reads it after stripping spaces from its
	 * input.
	 */
	private static final HashMap<String,WindDirection> windDirections = initWindDirection();
	/**
	 * Per-level direction tables, one of which getWindConditionResource picks according to the
	 * WIND_LEVEL it receives.
	 */
	private static final HashMap<WindDirection,Integer> lowWindDirectionToResourceId = initLowWindResources();
	private static final HashMap<WindDirection,Integer> meduimWindDirectionToResourceId = initMediumWindResources();
	private static final HashMap<WindDirection,Integer> highWindDirectionToResourceId = initHighWindResources();
	/**
	 * Four condition-to-drawable tables: small and big icons, each with a day and a night variant.
	 * getDayTimeWeatherConditionResource and getNightTimeWeatherConditionResource choose among
	 * them.
	 */
	private static final HashMap<WeatherCondition,Integer> dayTimeWeatherconditionToResourceId = initDayTimeWeatherConditionResources();
	private static final HashMap<WeatherCondition,Integer> nighttimeweatherconditionToResourceId = initNightTimeWeatherConditionResources();
	private static final HashMap<WeatherCondition,Integer> dayTimeBigWeatherconditionToResourceId = initDayTimeBigWeatherConditionResources();
	private static final HashMap<WeatherCondition,Integer> nighttimeBigweatherconditionToResourceId = initNightTimeBigWeatherConditionResources();
	/**
	 * Bounds of the character range that sansAccent folds. Subtracting MIN from a character in
	 * range gives its index into map.
	 */
	private static final int MIN = 0xC0, MAX = 0xFF;
	
	/**
	 * Entries are added in code-point order, so position is the key. Inserting or removing one
	 * entry shifts every later replacement, and 0xE9 - 0xC0 = 41 must still land on "e". An entry
	 * can have two characters ("AE", "ae"), so a folded string can be longer than its input.
	 */
	private static Vector initMap() {
		Vector Result = new Vector();
		String car;
		car = new String("A"); Result.add(car);  //0xC0
		car = new String("A"); Result.add(car);  //0xC1
		car = new String("A"); Result.add(car);  //0xC2
		car = new String("A"); Result.add(car);  //0xC3
		car = new String("A"); Result.add(car);  //0xC4
		car = new String("A"); Result.add(car);  //0xC5
		car = new String("AE"); Result.add(car);  //0xC6
		car = new String("C"); Result.add(car);  //0xC7
		car = new String("E"); Result.add(car);  //0xC8
		car = new String("E"); Result.add(car);  //0xC9
		car = new String("E"); Result.add(car);  //0xCA
		car = new String("E"); Result.add(car);  //0xCB
		car = new String("I"); Result.add(car);  //0xCC
		car = new String("I"); Result.add(car);  //0xCD
		car = new String("I"); Result.add(car);  //0xCE
		car = new String("I"); Result.add(car);  //0xCF
		car = new String("D"); Result.add(car);  //0xD0
		car = new String("N"); Result.add(car);  //0xD1
		car = new String("O"); Result.add(car);  //0xD2
		car = new String("O"); Result.add(car);  //0xD3
		car = new String("O"); Result.add(car);  //0xD4
		car = new String("O"); Result.add(car);  //0xD5
		car = new String("O"); Result.add(car);  //0xD6
		car = new String("*"); Result.add(car);  //0xD7
		car = new String("0"); Result.add(car);  //0xD8
		car = new String("U"); Result.add(car);  //0xD9
		car = new String("U"); Result.add(car);  //0xDA
		car = new String("U"); Result.add(car);  //0xDB
		car = new String("U"); Result.add(car);  //0xDC
		car = new String("Y"); Result.add(car);  //0xDD
		car = new String("?"); Result.add(car);  //0xDE
		car = new String("B"); Result.add(car);  //0xDF
		car = new String("a"); Result.add(car);  //0xE0
		car = new String("a"); Result.add(car);  //0xE1
		car = new String("a"); Result.add(car);  //0xE2
		car = new String("a"); Result.add(car);  //0xE3
		car = new String("a"); Result.add(car);  //0xE4
		car = new String("a"); Result.add(car);  //0xE5
		car = new String("ae"); Result.add(car);  //0xE6
		car = new String("c"); Result.add(car);  //0xE7
		car = new String("e"); Result.add(car);  //0xE8
		car = new String("e"); Result.add(car);  //0xE9
		car = new String("e"); Result.add(car);  //0xEA
		car = new String("e"); Result.add(car);  //0xEB
		car = new String("i"); Result.add(car);  //0xEC
		car = new String("i"); Result.add(car);  //0xED
		car = new String("i"); Result.add(car);  //0xEE
		car = new String("i"); Result.add(car);  //0xEF
		car = new String("d"); Result.add(car);  //0xF0
		car = new String("n"); Result.add(car);  //0xF1
		car = new String("o"); Result.add(car);  //0xF2
		car = new String("o"); Result.add(car);  //0xF3
		car = new String("o"); Result.add(car);  //0xF4
		car = new String("o"); Result.add(car);  //0xF5
		car = new String("o"); Result.add(car);  //0xF6
		car = new String("/"); Result.add(car);  //0xF7
		car = new String("0"); Result.add(car);  //0xF8
		car = new String("u"); Result.add(car);  //0xF9
		car = new String("u"); Result.add(car);  //0xFA
		car = new String("u"); Result.add(car);  //0xFB
		car = new String("u"); Result.add(car);  //0xFC
		car = new String("y"); Result.add(car);  //0xFD
		car = new String("?"); Result.add(car);  //0xFE
		car = new String("y"); Result.add(car);  //0xFF
		car = new String("y"); Result.add(car);
		return (Result);
		}

	private static HashMap<WindDirection,Integer> initLowWindResources() {
		return new HashMap<WindDirection,Integer>();
	}
	
	/**
	 * Several conditions share one drawable; for example, SHOWERS, CHANCE_OF_RAIN, FEW_SHOWERS and
	 * SOME_RAIN all map to daytimechanceofrain. Any condition that can reach the small daytime
	 * path needs an entry here, because the lookup result is unboxed into an int.
	 */
	private static HashMap<WeatherCondition,Integer> initDayTimeWeatherConditionResources() {
		HashMap<WeatherCondition,Integer> resources = new HashMap<WeatherCondition,Integer>();
		resources.put(WeatherCondition.SUNNY, R.drawable.daytimeclear);
		resources.put(WeatherCondition.MOSTLY_SUNNY, R.drawable.daytimepartlycloudy);
		resources.put(WeatherCondition.PARTLY_CLOUDY, R.drawable.daytimepartlycloudy);
		resources.put(WeatherCondition.PARTLY_SUNNY, R.drawable.daytimemostlycloudy);
		resources.put(WeatherCondition.MOSTLY_CLOUDY, R.drawable.daytimemostlycloudy);
		resources.put(WeatherCondition.CLOUDY, R.drawable.daytimecloudy);
		resources.put(WeatherCondition.SHOWERS, R.drawable.daytimechanceofrain);
		resources.put(WeatherCondition.RAIN, R.drawable.daytimerain);
		resources.put(WeatherCondition.CHANCE_OF_RAIN, R.drawable.daytimechanceofrain);
		resources.put(WeatherCondition.STORM, R.drawable.daytimestormswithrain);
		resources.put(WeatherCondition.THUNDERSTORM, R.drawable.daytimestormswithrain);
		resources.put(WeatherCondition.CHANCE_OF_SNOW, R.drawable.daytimechanceofsnow);
		resources.put(WeatherCondition.SNOW, R.drawable.daytimesnow);
		resources.put(WeatherCondition.SLEET, R.drawable.daytimesnow);
		resources.put(WeatherCondition.FOG, R.drawable.daytimefog);
		resources.put(WeatherCondition.HAZY, R.drawable.daytimehazzy);
		resources.put(WeatherCondition.Flurries, R.drawable.daytimeflurries);
		resources.put(WeatherCondition.CLEAR, R.drawable.daytimeclear);
		resources.put(WeatherCondition.chancetstorms, R.drawable.daytimechanceofstorm);
		resources.put(WeatherCondition.chancesleet, R.drawable.daytimechanceofsnow);
		resources.put(WeatherCondition.chanceflurries, R.drawable.daytimeflurries);
		resources.put(WeatherCondition.FEW_SHOWERS, R.drawable.daytimechanceofrain);
		resources.put(WeatherCondition.SOME_RAIN, R.drawable.daytimechanceofrain);
		resources.put(WeatherCondition.HEAVY_RAIN, R.drawable.daytimerain);
		resources.put(WeatherCondition.SNOW_SHOWERS, R.drawable.daytimesnow);
		
		
		return (resources);
	}

	/**
	 * Picks a humidity asset by band. Above 60 gives pot75, 41 to 60 gives pot50, 16 to 40 gives
	 * pot25, and 15 or less (negatives included) gives pot10. Exactly 60 therefore falls in the
	 * pot50 band.
	 */
	public static String getHumidityIcon(int humidity) {
		String result = "";
		if (humidity > 60)
			result = "icons/pot75.png";
		else if (humidity <= 60 && humidity > 40)
			result = "icons/pot50.png";
		else if (humidity <= 40 && humidity > 15)
			result = "icons/pot25.png";
		else
			result = "icons/pot10.png";
		return result;
	}
	/**
	 * Retourne l'icône de la condition
	 * */
	public static String getConditionIcon(WeatherCondition condition,boolean day) {
		String s;
		// Returns an asset path under icons/. Only clear, partly and mostly cloudy, chance of
		// rain, the storm cases, few showers and snow showers have separate day and night images.
		// Any condition without a case, such as SUNNY, HAZY or SLEET, falls back to the partly
		// cloudy image for the same time of day. A null condition throws NullPointerException at
		// the switch.
		switch (condition) {
		case PARTLY_CLOUDY:
			s = day ? "icons/day_partlycloudy.png" : "icons/night_partlycloudy.png";
			break;
		case MOSTLY_CLOUDY:
			s = day ? "icons/day_mostlycloudy.png" : "icons/night_mostlycloudy.png";
			break;
		case CLOUDY:
			s = "icons/cloudy.png";
			break;
		case RAIN:
			s = "icons/rain.png";
			break;
		case CHANCE_OF_RAIN:
			s = day ? "icons/day_chancerain.png" : "icons/night_chancerain.png";
			break;
		case STORM:
			s = day ? "icons/day_chancestorm.png" : "icons/night_chancestorm.png";
			break;
		case THUNDERSTORM:
			s = day ? "icons/day_chancestorm.png" : "icons/night_chancestorm.png";
			break;
		case CHANCE_OF_SNOW:
			s = "icons/snow.png";
			break;
		case SNOW:
			s = "icons/snow.png";
			break;
		case FOG:
			s = "icons/fog.png";
			break;
		case CLEAR:
			s = day ? "icons/day_clear.png" : "icons/night_clear.png";
			break;
		case chancetstorms:
			s = day ? "icons/day_chancestorm.png" : "icons/night_chancestorm.png";
			break;
		case FEW_SHOWERS:
			s = day ? "icons/rareaverses.png" : "icons/night_fewshwoers.png";
			break;
		case SOME_RAIN:
			s = "icons/pluieeparse.png";
			break;
		case HEAVY_RAIN:
			s = "icons/heavyrain.png";
			break;
		case SNOW_SHOWERS:
			s = day ? "icons/day_somesnow.png" : "icons/night_somesnow.png";
			break;
		default:
			s = day ? "icons/day_partlycloudy.png" : "icons/night_partlycloudy.png";
		}
		return (s);
	}
	
	public static String getPopIcon(int pop) {
		String result = "icons/umberllaempty.png";
		// Thresholds are checked from the highest down, so each pop lands in exactly one band: 90
		// and up is full, 60 to 89 is two thirds, 50 to 59 is half, and 20 to 49 is one third.
		// Below 20, the empty umbrella set as the default stays. A pop of 55 gives the half icon.
		if (pop >= 90)
			result = "icons/umberllafull.png";
		else if (pop >= 60)
			result = "icons/umberlla2out3.png";
		else if (pop >= 50)
			result = "icons/umberllahalf.png";
		else if (pop >= 20)
			result = "icons/umberlla1out3.png";
		return result;
	}
	
	/**
	 * Retourne l'icône correspondant à la direction du vent
	 * @param windDirection La direction du vent
	 * @return L'url de l'icône
	 */
	public static String getWindIcon(WindDirection windDirection) {
		String icon = "icons/arrow_north.png";
		// Each of the eight compass points has its own arrow. VARIABLE and any other value keep
		// the north arrow preset above the switch. A null direction throws NullPointerException at
		// the switch.
		switch (windDirection) {
		case NORTH:
			icon = "icons/arrow_north.png";
			break;
		case EAST:
			icon = "icons/arrow_east.png";
			break;
		case WEST:
			icon = "icons/arrow_west.png";
			break;
		case SOUTH:
			icon = "icons/arrow_south.png";
			break;
		case NORTH_WEST:
			icon = "icons/arrow_north_west.png";
			break;
		case NORTH_EAST:
			icon = "icons/arrow_north_east.png";
			break;
		case SOUTH_WEST:
			icon = "icons/arrow_south_west.png";
			break;
		case SOUTH_EAST:
			icon = "icons/arrow_south_east.png";
			break;
		}
		
		return icon;
	}

	public static String getWindBulletIcon(int wind) {
		// Values above 20 become orange and 50 or more become red, so 20 itself stays yellow.
		String result = "icons/bullet_yellow.png";
		if (wind >= 50)
			result = "icons/bullet_red.png";
		else if (wind > 20)
			result = "icons/bullet_orrange.png";
		return result;
	}

	public static String getPopBulletIcon(int pop) {
		// Red is the result for 1 to 9 and for negative values. The zero test runs after the chain
		// and overrides it, so a pop of exactly 0 returns an empty path.
		String result = "icons/bullet_red.png";
		if (pop >= 90)
			result = "icons/bullet_blue_dark.png";
		else if (pop >= 60)
			result = "icons/bullet_blue_light.png";
		else if (pop >= 30)
			result = "icons/bullet_yellow.png";
		else if (pop >= 10)
			result = "icons/bullet_orrange.png";
		if (pop == 0)
			result = "";
		return result;
	}
	
	public static String getTemperatureBulletIcon(int temp) {
		// Bands: 0 or below is dark blue, 1 to 8 light blue, 9 to 15 yellow and 16 to 25 orange.
		// 26 and above keeps the red default.
		String result = "icons/bullet_red.png";
		if (temp >= 16 && temp <= 25)
			result = "icons/bullet_orrange.png";
		else if (temp >= 9 && temp <= 15)
			result = "icons/bullet_yellow.png";
		else if (temp >= 1 && temp <= 8)
			result = "icons/bullet_blue_light.png";
		else if (temp <= 0)
			result = "icons/bullet_blue_dark.png";
		return result;
	}
	
	
	/**
	 * Night drawables exist only for the clear, partly and mostly cloudy, showers and
	 * chance-of-rain entries, plus CHANCE_OF_SNOW, chancetstorms, chancesleet, FEW_SHOWERS and
	 * SOME_RAIN. CLOUDY, RAIN, the storms, snow, fog, haze and both flurries keys reuse daytime
	 * images, so changing one of those daytime drawables also changes the night look.
	 */
	private static HashMap<WeatherCondition,Integer> initNightTimeWeatherConditionResources() {
		HashMap<WeatherCondition,Integer> resources = new HashMap<WeatherCondition,Integer>();
		resources.put(WeatherCondition.SUNNY, R.drawable.nightclear);
		resources.put(WeatherCondition.MOSTLY_SUNNY,R.drawable.nightpartlycloudy);
		resources.put(WeatherCondition.PARTLY_CLOUDY, R.drawable.nightpartlycloudy);
		resources.put(WeatherCondition.PARTLY_SUNNY, R.drawable.nightmostlycloudy);
		resources.put(WeatherCondition.MOSTLY_CLOUDY, R.drawable.nightmostlycloudy);
		resources.put(WeatherCondition.CLOUDY, R.drawable.daytimecloudy);
		resources.put(WeatherCondition.SHOWERS, R.drawable.nightchanceofrain);
		resources.put(WeatherCondition.RAIN, R.drawable.daytimerain);
		resources.put(WeatherCondition.CHANCE_OF_RAIN, R.drawable.nightchanceofrain);
		resources.put(WeatherCondition.STORM, R.drawable.daytimestormswithrain);
		resources.put(WeatherCondition.THUNDERSTORM, R.drawable.daytimestormswithrain);
		resources.put(WeatherCondition.CHANCE_OF_SNOW, R.drawable.nightchanceofsnow);
		resources.put(WeatherCondition.SNOW, R.drawable.daytimesnow);
		resources.put(WeatherCondition.SLEET, R.drawable.daytimesnow);
		resources.put(WeatherCondition.FOG, R.drawable.daytimefog);
		resources.put(WeatherCondition.HAZY, R.drawable.daytimehazzy);
		resources.put(WeatherCondition.Flurries, R.drawable.daytimeflurries);
		resources.put(WeatherCondition.CLEAR, R.drawable.nightclear);
		resources.put(WeatherCondition.chancetstorms, R.drawable.nightchanceofstorm);
		resources.put(WeatherCondition.chancesleet, R.drawable.nightchanceofsnow);
		resources.put(WeatherCondition.chanceflurries, R.drawable.daytimeflurries);
		resources.put(WeatherCondition.FEW_SHOWERS, R.drawable.nightchanceofrain);
		resources.put(WeatherCondition.SOME_RAIN, R.drawable.nightchanceofrain);
		resources.put(WeatherCondition.HEAVY_RAIN, R.drawable.daytimerain);
		resources.put(WeatherCondition.SNOW_SHOWERS, R.drawable.daytimesnow);
		
		return (resources);
	}

	/**
	 * The big daytime table mirrors the small daytime table key for key, so both must be kept in
	 * step when a condition is added.
	 */
	private static HashMap<WeatherCondition,Integer> initDayTimeBigWeatherConditionResources() {
		HashMap<WeatherCondition,Integer> resources = new HashMap<WeatherCondition,Integer>();
		resources.put(WeatherCondition.SUNNY, R.drawable.bigdaytimeclear);
		resources.put(WeatherCondition.MOSTLY_SUNNY,R.drawable.bigdaytimepartlycloudy);
		resources.put(WeatherCondition.PARTLY_CLOUDY, R.drawable.bigdaytimepartlycloudy);
		resources.put(WeatherCondition.PARTLY_SUNNY, R.drawable.bigdaytimemostlycloudy);
		resources.put(WeatherCondition.MOSTLY_CLOUDY, R.drawable.bigdaytimemostlycloudy);
		resources.put(WeatherCondition.CLOUDY, R.drawable.bigdaytimecloudy);
		resources.put(WeatherCondition.SHOWERS, R.drawable.bigdaytimechanceofrain);
		resources.put(WeatherCondition.RAIN, R.drawable.bigdaytimerain);
		resources.put(WeatherCondition.CHANCE_OF_RAIN, R.drawable.bigdaytimechanceofrain);
		resources.put(WeatherCondition.STORM, R.drawable.bigdaytimestormswithrain);
		resources.put(WeatherCondition.THUNDERSTORM, R.drawable.bigdaytimestormswithrain);
		resources.put(WeatherCondition.CHANCE_OF_SNOW, R.drawable.bigdaytimechanceofsnow);
		resources.put(WeatherCondition.SNOW, R.drawable.bigdaytimesnow);
		resources.put(WeatherCondition.SLEET, R.drawable.bigdaytimesnow);
		resources.put(WeatherCondition.FOG, R.drawable.bigdaytimefog);
		resources.put(WeatherCondition.HAZY, R.drawable.bigdaytimehazzy);
		resources.put(WeatherCondition.Flurries, R.drawable.bigdaytimeflurries);
		resources.put(WeatherCondition.CLEAR, R.drawable.bigdaytimeclear);
		resources.put(WeatherCondition.chancetstorms, R.drawable.bigdaytimechanceofstorm);
		resources.put(WeatherCondition.chancesleet, R.drawable.bigdaytimechanceofsnow);
		resources.put(WeatherCondition.chanceflurries, R.drawable.bigdaytimeflurries);
		resources.put(WeatherCondition.FEW_SHOWERS, R.drawable.bigdaytimechanceofrain);
		resources.put(WeatherCondition.SOME_RAIN, R.drawable.bigdaytimechanceofrain);
		resources.put(WeatherCondition.HEAVY_RAIN, R.drawable.bigdaytimerain);
		resources.put(WeatherCondition.SNOW_SHOWERS, R.drawable.bigdaytimesnow);
		
		return (resources);

		
	}

	/**
	 * As in the small night table, the CLOUDY, RAIN, storm, snow, fog, haze and flurries entries
	 * point at bigdaytime drawables.
	 */
	private static HashMap<WeatherCondition,Integer> initNightTimeBigWeatherConditionResources() {
		HashMap<WeatherCondition,Integer> resources = new HashMap<WeatherCondition,Integer>();
		resources.put(WeatherCondition.SUNNY, R.drawable.bignightclear);
		resources.put(WeatherCondition.MOSTLY_SUNNY,R.drawable.bignightpartlycloudy);
		resources.put(WeatherCondition.PARTLY_CLOUDY, R.drawable.bignightpartlycloudy);
		resources.put(WeatherCondition.PARTLY_SUNNY, R.drawable.bignightmostlycloudy);
		resources.put(WeatherCondition.MOSTLY_CLOUDY, R.drawable.bignightmostlycloudy);
		resources.put(WeatherCondition.CLOUDY, R.drawable.bigdaytimecloudy);
		resources.put(WeatherCondition.SHOWERS, R.drawable.bignightchanceofrain);
		resources.put(WeatherCondition.RAIN, R.drawable.bigdaytimerain);
		resources.put(WeatherCondition.CHANCE_OF_RAIN, R.drawable.bignightchanceofrain);
		resources.put(WeatherCondition.STORM, R.drawable.bigdaytimestormswithrain);
		resources.put(WeatherCondition.THUNDERSTORM, R.drawable.bigdaytimestormswithrain);
		resources.put(WeatherCondition.CHANCE_OF_SNOW, R.drawable.bignightchanceofsnow);
		resources.put(WeatherCondition.SNOW, R.drawable.bigdaytimesnow);
		resources.put(WeatherCondition.SLEET, R.drawable.bigdaytimesnow);
		resources.put(WeatherCondition.FOG, R.drawable.bigdaytimefog);
		resources.put(WeatherCondition.HAZY, R.drawable.bigdaytimehazzy);
		resources.put(WeatherCondition.Flurries, R.drawable.bigdaytimeflurries);
		resources.put(WeatherCondition.CLEAR, R.drawable.bignightclear);
		resources.put(WeatherCondition.chancetstorms, R.drawable.bignightchanceofstorm);
		resources.put(WeatherCondition.chancesleet, R.drawable.bignightchanceofsnow);
		resources.put(WeatherCondition.chanceflurries, R.drawable.bigdaytimeflurries);
		resources.put(WeatherCondition.FEW_SHOWERS, R.drawable.bignightchanceofrain);
		resources.put(WeatherCondition.SOME_RAIN, R.drawable.bignightchanceofrain);
		resources.put(WeatherCondition.HEAVY_RAIN, R.drawable.bigdaytimerain);
		resources.put(WeatherCondition.SNOW_SHOWERS, R.drawable.bigdaytimesnow);
		
		return (resources);
		
	}
	
	private static HashMap<WindDirection,Integer> initHighWindResources() {
		return new HashMap<WindDirection,Integer>();
	}
	private static HashMap<WindDirection,Integer> initMediumWindResources() {
		return new HashMap<WindDirection,Integer>();
	}
	/**
	 * Keys match exactly and case-sensitively after spaces are removed. West appears in both W and
	 * O forms ("W", "O", "NO", "SO"). Sixteen-point keys are folded onto the eight-point enum; for
	 * example, "NNW" gives NORTH, "NNO" gives NORTH_WEST and "SSE" gives SOUTH.
	 */
	private static HashMap<String,WindDirection> initWindDirection() {
		HashMap<String,WindDirection> map = new HashMap<String,WindDirection>();
		map.put("East",WindDirection.EAST);
		map.put("N", WindDirection.NORTH);
		map.put("North", WindDirection.NORTH);
		map.put("NW", WindDirection.NORTH_WEST);
		map.put("NNW", WindDirection.NORTH);
		map.put("NNE", WindDirection.NORTH_EAST);
		map.put("NE", WindDirection.NORTH_EAST);
		map.put("ENE", WindDirection.EAST);
		map.put("NNO", WindDirection.NORTH_WEST);
		map.put("NO", WindDirection.NORTH_WEST);
		map.put("ONO", WindDirection.WEST);
		map.put("S", WindDirection.SOUTH);
		map.put("E", WindDirection.EAST);
		map.put("O", WindDirection.WEST);
		map.put("W", WindDirection.WEST);
		map.put("SW", WindDirection.SOUTH_WEST);
		map.put("SO", WindDirection.SOUTH_WEST);
		map.put("SE",WindDirection.SOUTH_EAST);
		map.put("OSO", WindDirection.WEST);
		map.put("SSO", WindDirection.SOUTH_WEST);
		map.put("SSE",WindDirection.SOUTH);
		map.put("ESE",WindDirection.SOUTH_EAST);
		map.put("South",WindDirection.SOUTH);
		map.put("SSW",WindDirection.SOUTH);
		map.put("Variable",WindDirection.VARIABLE);
		map.put("WNW",WindDirection.WEST);
		map.put("WSW",WindDirection.WEST);
		return (map);
	}

	/**
	 * Replaces each character from 0xC0 to 0xFF with its table entry, so "Brasília" becomes
	 * "Brasilia" and "Æ" becomes "AE". All other characters, including everything above 0xFF, pass
	 * through unchanged. A null argument throws from the StringBuffer constructor.
	 */
	public static String sansAccent(String chaine) {
		StringBuffer Result = new StringBuffer(chaine);
		// The loop walks from the end, so a two-character replacement only shifts positions
		// already processed and the indices still to visit in chaine and Result stay aligned.
		// Walking forward would misplace every replacement after an "Æ" or "æ".
		for (int bcl = chaine.length() - 1; bcl >= 0; bcl--) {
			int carVal = chaine.charAt(bcl);
			if ((carVal >= MIN) && (carVal <= MAX)) {
				String newVal = (String) map.get(carVal - MIN);
				Result.replace(bcl, bcl + 1, newVal);
			}
		}
		return (Result.toString());
	}
	
	/**
	 * Reads line by line with the platform default charset and re-appends "\n" to every line. As a
	 * result, "\r\n" endings become "\n", and the output ends with a newline unless the stream is
	 * empty, which yields "". The stream is closed once reading reaches its end.
	 */
	public static String convertStreamToString(InputStream is) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line + "\n");
		}
		is.close();
		return sb.toString();
	}

	/**
	 * Uses the same line handling as convertStreamToString, for a reader whose charset the caller
	 * has already chosen.
	 */
	public static String convertStreamReaderToString(InputStreamReader is)
			throws Exception {
		BufferedReader reader = new BufferedReader(is);
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line + "\n");
		}
		is.close();
		return sb.toString();
	}

	/**
	 * Retourne le libellé affiché pour un jour donné
	 * */
	public static String getDisplayedDay(WeatherDataDay day) {
		String s;
		// CURRENT gets a fixed label. DAY_ONE uses offset 0 and so shows today's date; each later
		// day adds one more day, up to DAY_SEVEN at six days ahead. Any other value yields an
		// empty string.
		switch (day) {
			case CURRENT:
				s = "Maintenant";
				break;
			case DAY_ONE:
				s = getNextDay(0);
				break;
			case DAY_TWO:
				s = getNextDay(1);
				break;
			case DAY_THREE:
				s = getNextDay(2);
				break;
			case DAY_FOUR:
				s = getNextDay(3);
				break;
			case DAY_FIVE:
				s = getNextDay(4);
				break;
			case DAY_SIX:
				s = getNextDay(5);
				break;
			case DAY_SEVEN:
				s = getNextDay(6);
				break;
			default:
				s = "";
			}
		
		return (s);
	}

	/**
	 * Formats now plus dayNumber whole days as "EEE dd MMM" with French date symbols: a weekday
	 * abbreviation, a two-digit day and a short month name. The offset is multiplied in int before
	 * it is added, so dayNumber must stay within ±24; 25 × 86,400,000 exceeds Integer.MAX_VALUE
	 * and wraps.
	 */
	public static String getNextDay(int dayNumber) {
		Locale local_fr = Locale.FRANCE;
		SimpleDateFormat sdf_fr = new SimpleDateFormat("dd/MM/yy HH:mm:ss", local_fr);
		DateFormatSymbols dfs_perso = new DateFormatSymbols();
		String[] jours = { "", "Lundi", "Mardi", "Mercredi", "Jeudi", "Vendredi", "Samedi", "Dimanche" };
		String[] mois = { "", "Jan", "Fév", "Mars", "Avr", "Mai", "Juin", "Juil", "Aout", "Sept", "Oct", "Nov",
				"Déc" };
		dfs_perso.setShortWeekdays(jours);
		dfs_perso.setShortMonths(mois);
		DateFormatSymbols dfs_fr = new DateFormatSymbols(local_fr);
		SimpleDateFormat sdf_dfs = new SimpleDateFormat("EEE dd MMM", dfs_fr);
		int MILLIS_IN_DAY = 1000 * 60 * 60 * 24;
		Date date = new Date();
		
		return sdf_dfs.format(new Date(date.getTime() + (dayNumber * MILLIS_IN_DAY)));
	}

	public static WeatherDataDay getNextDay(WeatherDataDay day) {
		WeatherDataDay day1;
		// Steps one day forward in the sequence CURRENT, DAY_ONE … DAY_SEVEN. DAY_SEVEN and any
		// other value return null, so a caller stepping repeatedly must check for null to stop.
		switch (day) {
		case CURRENT:
			day1 = WeatherDataDay.DAY_ONE;
			break;
		case DAY_ONE:
			day1 = WeatherDataDay.DAY_TWO;
			break;
		case DAY_TWO:
			day1 = WeatherDataDay.DAY_THREE;
			break;
		case DAY_THREE:
			day1 = WeatherDataDay.DAY_FOUR;
			break;
		case DAY_FOUR:
			day1 = WeatherDataDay.DAY_FIVE;
			break;
		case DAY_FIVE:
			day1 = WeatherDataDay.DAY_SIX;
			break;
		case DAY_SIX:
			day1 = WeatherDataDay.DAY_SEVEN;
			break;
		default:
			day1 = null;
		}
		return day1;
	}

	public void getDayName(WeatherDataDay day) {
	}

	/**
	 * Returns dates from tomorrow through four days ahead as "dd/MM" in the default locale. Index
	 * 0 is tomorrow, whereas offset 0 in getNextDay(int) is today.
	 */
	public static String[] getNextFourDays() {
		String[] nextDays = new String[4];
		int MILLIS_IN_DAY = 1000 * 60 * 60 * 24;
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM");
		for (int i = 1; i <= 4; i++)
			nextDays[i - 1] = dateFormat.format(new Date(date.getTime() + (i * MILLIS_IN_DAY)));
		return nextDays;
	}

	/**
	 * Matches "DAY2" to "DAY7" exactly and case-sensitively. "DAY1" and any unrecognised text fall
	 * back to DAY_ONE, and null throws NullPointerException.
	 */
	public static WeatherDataDay getWeatherDataDayforDate(String date) {
		WeatherDataDay day = WeatherDataDay.DAY_ONE;

		if (date.equals("DAY2"))
			day = WeatherDataDay.DAY_TWO;
		else if (date.equals("DAY3"))
			day = WeatherDataDay.DAY_THREE;
		else if (date.equals("DAY4"))
			day = WeatherDataDay.DAY_FOUR;
		else if (date.equals("DAY5"))
			day = WeatherDataDay.DAY_FIVE;
		else if (date.equals("DAY6"))
			day = WeatherDataDay.DAY_SIX;
		else if (date.equals("DAY7"))
			day = WeatherDataDay.DAY_SEVEN;
		return (day);
	}

	/**
	 * Uses the same four offsets as getNextFourDays but formats them as "yyyy-MM-dd", so the
	 * strings sort in date order with tomorrow first.
	 */
	public static String[] getNextFourDaysDate() {
		String[] nextDays = new String[4];
		int MILLIS_IN_DAY = 1000 * 60 * 60 * 24;
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		for (int i = 1; i <= 4; i++)
			nextDays[i - 1] = dateFormat.format(new Date(date.getTime() + (i * MILLIS_IN_DAY)));
		return nextDays;
	}

	/**
	 * Traduction du jour pour les prévisions météo
	 */
	public static String translateDay(String dayInEnglish) {
		// Maps case-sensitive three-letter English abbreviations to French ones. Anything else,
		// including null, returns "", because the literal is the receiver of equals.
		String result = "";
		if ("Sun".equals(dayInEnglish))
			result = "Dim";
		else if ("Sat".equals(dayInEnglish))
			result = "Sam";
		else if ("Mon".equals(dayInEnglish))
			result = "Lun";
		else if ("Tue".equals(dayInEnglish))
			result = "Mar";
		else if ("Wed".equals(dayInEnglish))
			result = "Mer";
		else if ("Thu".equals(dayInEnglish))
			result = "Jeu";
		else if ("Fri".equals(dayInEnglish))
			result = "Ven";
		return result;
	}
	public static String getDayTranslation(String dayInEnglish,Resources resource) {
		String result = "";
		// Expects upper-case French abbreviations, the upper-cased form of translateDay's output,
		// and returns the matching localized string from resources. Unknown input gives "", and
		// null is tolerated for the same reason as in translateDay.
		if ("DIM".equals(dayInEnglish))
			result = resource.getString(R.string.sunday_string);
		else if ("SAM".equals(dayInEnglish))
			result = resource.getString(R.string.saturday_string);
		else if ("LUN".equals(dayInEnglish))
			result = resource.getString(R.string.monday_string);
		else if ("MAR".equals(dayInEnglish))
			result = resource.getString(R.string.tuesday_string);
		else if ("MER".equals(dayInEnglish))
			result = resource.getString(R.string.wesnesday_string);
		else if ("JEU".equals(dayInEnglish))
			result = resource.getString(R.string.thursday_string);
		else if ("VEN".equals(dayInEnglish))
			result = resource.getString(R.string.friday_string);
		return result;
	}
	
	/**
	 * Picks an appropriate day/night weather icon based on the given time period and weather condition.
	 */
	public static int getWeatherConditionResource(final WeatherCondition weatherCondition, Period period,WeatherIconType iconType,int pop) {
		// MORNING and NOON use the daytime tables, and every other period goes to the night
		// tables. A null period throws NullPointerException.
		return period.equals(Period.MORNING) || period.equals(Period.NOON) ? getDayTimeWeatherConditionResource(weatherCondition,  iconType,pop) : getNightTimeWeatherConditionResource(weatherCondition,iconType,pop);
	}
	
	 
	public static int getDayTimeWeatherConditionResource(final WeatherCondition weatherCondition,WeatherIconType iconType,int pop) {
		int result = 0;
		// A null condition yields errorbig only for BIG icons. With SMALL, the null goes on to the
		// table lookup and the equals calls below.
		if ( weatherCondition == null && iconType.equals(WeatherIconType.BIG))
			result = R.drawable.errorbig;
		else {
			if (iconType.equals(WeatherIconType.SMALL)) {
					// A low pop downgrades rain icons. Below 50, CHANCE_OF_RAIN and SHOWERS show
					// mostly cloudy and RAIN shows plain cloudy. For example, RAIN with pop 30
					// gives daytimecloudy, while pop 50 keeps daytimerain.
					result = dayTimeWeatherconditionToResourceId.get(weatherCondition);
					if ( pop < 50 && (weatherCondition.equals(WeatherCondition.CHANCE_OF_RAIN) || weatherCondition.equals(WeatherCondition.SHOWERS)))
						result = R.drawable.daytimemostlycloudy;
					if ( pop < 50 && weatherCondition.equals(WeatherCondition.RAIN))
							result = R.drawable.daytimecloudy;
			}
			else {
					// Applies the same pop rule as the small branch, using the big drawables.
					result = dayTimeBigWeatherconditionToResourceId.get(weatherCondition);
					if ( pop < 50 && (weatherCondition.equals(WeatherCondition.CHANCE_OF_RAIN) || weatherCondition.equals(WeatherCondition.SHOWERS)))
						result = R.drawable.bigdaytimemostlycloudy;
					if ( pop < 50 &&  weatherCondition.equals(WeatherCondition.RAIN))	
						result = R.drawable.bigdaytimecloudy;
			}
		}
		return result;

	}
	
	public static int getNightTimeWeatherConditionResource(final WeatherCondition weatherCondition,WeatherIconType iconType,int pop) {
		int result = 0;
		if ( weatherCondition == null && iconType.equals(WeatherIconType.BIG))
			result = R.drawable.errorbig;
		else {
			// Unlike the daytime version, pop plays no part here; night icons come straight from
			// the tables. Any iconType other than SMALL uses the big table.
			if (iconType.equals(WeatherIconType.SMALL))
				result = nighttimeweatherconditionToResourceId.get(weatherCondition);
			else {
				System.err.println(" NIGHT  = "+ nighttimeBigweatherconditionToResourceId + " "+weatherCondition);
				result = nighttimeBigweatherconditionToResourceId.get(weatherCondition);
			}
		}
		return result;

	}


	/**
	 * Picks an appropriate wind icon based on the given direction and wind level.
	 */
	public static int getWindConditionResource(final WindDirection direction, WIND_LEVEL level) {
		// Picks the table for the level, then looks up the direction. The int result relies on
		// that table holding an entry for the direction.
		int resource = 0;
		switch (level) {
		case HIGH:
			resource = highWindDirectionToResourceId.get(direction);
			break;
		case MEDUIM:
			resource = meduimWindDirectionToResourceId.get(direction);
			break;
		case LOW:
			resource = lowWindDirectionToResourceId.get(direction);
			break;
		}
		return (resource);
	}
	
	public static int extractWindSpeed(String windCondition) {
		// Returns the first run of digits, so "NW 25 km/h" gives 25. A string with no digit makes
		// group() throw IllegalStateException, and a digit run too large for an int throws
		// NumberFormatException.
		Pattern pat = Pattern.compile("\\d+");
		Matcher match = pat.matcher(windCondition);
		match.find();
		return Integer.parseInt(match.group());
		
	}
	public static WindDirection extractWindDirection(String windCondition) {
		WindDirection direction = WindDirection.NORTH;
		// Spaces are removed before the lookup, so "N W" and "NW" both give NORTH_WEST. Any text
		// not in the table, including lower-case forms, falls back to NORTH.
		WindDirection result = windDirections.get(windCondition.replace(" ", ""));
		if ( result == null)
			result = WindDirection.NORTH;
		return result;
		
	}

	public static WIND_LEVEL getWindLevel(int windSpeedValue) {
		// Below 20 is LOW, 20 to 59 is MEDUIM, and 60 and above is HIGH. A speed of exactly 20 is
		// already MEDUIM.
		return windSpeedValue < 20 ? WIND_LEVEL.LOW : (windSpeedValue >=20 && windSpeedValue < 60) ? WIND_LEVEL.MEDUIM : WIND_LEVEL.HIGH;
	}
	
	/**
	 * Matches case-sensitive substrings of a condition code, and text that contains none of the
	 * keys returns SUNNY. Several keys are folded: "chanceflurries" becomes Flurries,
	 * "chancesleet" becomes SLEET and "sunny" becomes CLEAR. A null argument throws
	 * NullPointerException.
	 */
	public static WeatherCondition getWeatherConditionFromString(String weatherCondition) {
		WeatherCondition result = WeatherCondition.SUNNY;
		// Order matters because every test is a substring match. Longer keys such as
		// "chanceflurries", "chancetstorms", "partlycloudy", "mostlycloudy", "mostlysunny" and
		// "partlysunny" and "snowshowers" must be tested before the shorter "flurries", "tstorms",
		// "cloudy", "sunny" and "snow" they contain, or they would be caught by the shorter key.
		if( weatherCondition.contains("chanceflurries"))
			result = WeatherCondition.Flurries;
		else if( weatherCondition.contains("chancerain"))
			result = WeatherCondition.CHANCE_OF_RAIN;
		else if( weatherCondition.contains("chancesleet"))
			result = WeatherCondition.SLEET;
		else if( weatherCondition.contains("chancesnow"))
			result = WeatherCondition.CHANCE_OF_SNOW;
		else if( weatherCondition.contains("chancetstorms"))
			result = WeatherCondition.chancetstorms;
		else if( weatherCondition.contains("clear"))
			result = WeatherCondition.CLEAR;
		else if( weatherCondition.contains("partlycloudy"))
			result = WeatherCondition.PARTLY_CLOUDY;
		else if( weatherCondition.contains("partlysunny"))
			result = WeatherCondition.PARTLY_SUNNY;
		else if( weatherCondition.contains("mostlysunny"))
			result = WeatherCondition.MOSTLY_SUNNY;
		else if( weatherCondition.contains("fog"))
			result = WeatherCondition.FOG;
		else if( weatherCondition.contains("mostlycloudy"))
			result = WeatherCondition.MOSTLY_CLOUDY;
		else if( weatherCondition.contains("hazy"))
			result = WeatherCondition.HAZY;
		else if( weatherCondition.contains("flurries"))
			result = WeatherCondition.Flurries;
		else if( weatherCondition.contains("cloudy"))
			result = WeatherCondition.CLOUDY;
		else if( weatherCondition.contains("tstorms"))
			result = WeatherCondition.THUNDERSTORM;
		else if( weatherCondition.contains("sunny"))
			result = WeatherCondition.CLEAR;
		else if( weatherCondition.contains("snowshowers"))
			result = WeatherCondition.SNOW_SHOWERS;
		else if( weatherCondition.contains("snow"))
			result = WeatherCondition.SNOW;
		else if( weatherCondition.contains("sleet"))
			result = WeatherCondition.SLEET;
		else if( weatherCondition.contains("somerain"))
			result = WeatherCondition.SOME_RAIN;
		else if( weatherCondition.contains("fewshowers"))
			result = WeatherCondition.FEW_SHOWERS;
		else if( weatherCondition.contains("heavyrain"))
			result = WeatherCondition.HEAVY_RAIN;
		else if( weatherCondition.contains("rain"))
			result = WeatherCondition.RAIN;
		// The rain keys follow the same ordering rule: "chancerain" is tested near the top, and
		// "somerain" and "heavyrain" come before plain "rain". So "heavyrain" yields HEAVY_RAIN,
		// not RAIN.
		return result;
	}
	
	/**
	 * Unzip the given zipped text.
	 */
	public static String unzipString(final String zippedText) {
		// Inflates zlib-format data carried in a String. ISO-8859-1 maps each char from 0 to 255
		// to one byte, so the compressed bytes survive the round trip through String. The inflated
		// bytes are decoded with the platform default charset. Malformed input raises
		// ZipException, which is an IOException, so it is printed and null is returned.
		String unzipped = null;

		try {
			final byte[] zbytes = zippedText.getBytes("ISO-8859-1");
			// Copies the bytes into an array one byte longer whose last byte is 0, so the inflater
			// sees one extra zero byte after the compressed data.
			final byte[] input = new byte[zbytes.length + 1];

			System.arraycopy(zbytes, 0, input, 0, zbytes.length);

			input[zbytes.length] = 0;
			final ByteArrayInputStream bin = new ByteArrayInputStream(input);
			final InflaterInputStream in = new InflaterInputStream(bin);

			final ByteArrayOutputStream bout = new ByteArrayOutputStream(512);

			// read bytes from the inflater input stream and write them to the  byte array output stream
			for (;;) {
				// Reads one byte per call until read returns -1 at the end of the inflated data.
				final int b = in.read();
				if (b == -1) {
					break;
				}

				bout.write(b);
			}
			in.close();
			bout.close();
			unzipped = bout.toString();
		}
		catch (IOException io) {
			printIoError(io);
		}

		return unzipped;
	}

	private static void printIoError(final IOException io) {
		System.out.println("IO Exception: " + io.getMessage());
	}
	
	
	/**
	 * Returns degrees clockwise from north in 45° steps; for example, SOUTH_WEST is 225. VARIABLE
	 * and any other unlisted value keep 0, the same as NORTH.
	 */
	public static int getWindDirectionInt(WindDirection windDirection) {
		int directionDgrees = 0;
		switch (windDirection) {
		case NORTH:
			directionDgrees = 0;
			break;
		case EAST:
			directionDgrees = 90;
			break;
		case WEST:
			directionDgrees = 270;
			break;
		case SOUTH:
			directionDgrees = 180;
			break;
		case NORTH_WEST:
			directionDgrees = 315;
			break;
		case NORTH_EAST:
			directionDgrees = 45;
			break;
		case SOUTH_WEST:
			directionDgrees = 225;
			break;
		case SOUTH_EAST:
			directionDgrees = 135;
			break;
		}
		return directionDgrees;
		
	}
	
	/**
	 * Multiplies by 1.8, adds 32, then truncates toward zero. 21 °C gives 69.8, returned as 69,
	 * and -18 °C gives -0.4, returned as 0.
	 */
	public static int celsiustoFahrenheit(int tempinC) {
		return  (int) ((tempinC * 1.8) + 32);
	}
	
	/**
	 * Divides by 1.6 and truncates, so 100 km gives 62.5, returned as 62.
	 */
	public static int kmtomile(int km) {
		return (int)  (km/1.6f);
	}
	
	/**
	 * Reads hours from characters 0–1 and minutes from 3–4, so both times need two-digit fields
	 * laid out as "HH?mm". For "06:45" and "18:20", hours are 12 and minutes are -25, giving 720 -
	 * 25 = 695 minutes; a negative minute difference is absorbed by the hours. Sunset must be on
	 * the same day as sunrise, otherwise the result is negative.
	 */
	public static int getSunLightDuration(String sunrise,String sunset) {
		String surisehour = sunrise.substring(0, 2);
		String sunsethour = sunset.substring(0, 2);
		String suriseminutes = sunrise.substring(3, 5);
		String sunsetminutes = sunset.substring(3, 5);
		int hours = Integer.valueOf(sunsethour) - Integer.valueOf(surisehour);
		int minutes = Integer.valueOf(sunsetminutes) - Integer.valueOf(suriseminutes);
		return (hours * 60) + minutes;
	}
	
	/**
	 * Each phase selects one moon drawable. A value outside the eight cases keeps moon0, the
	 * drawable also used for NEW.
	 */
	public static int getMoonBitMapResource(MoonPhase moonPhase) {
		int result = R.drawable.moon0;
		switch (moonPhase) {
		case NEW:
			result = R.drawable.moon0;
			break;
		case WAXING_CRESCENT:
			result = R.drawable.moon3;
			break;
		case FIRST_QUARTER:
			result = R.drawable.moon7;
			break;
		case WAXING_GIBBOUS:
			result = R.drawable.moon30;
			break;
		case FULL:
			result = R.drawable.moon23;
			break;
		case WANING_GIBBOUS:
			result = R.drawable.moon15;
			break;
		case LAST_QUARTER:
			result = R.drawable.moon13;
			break;
		case WANING_CRESCENT:
			result = R.drawable.moon27;
			break;
		}
		return result;
	}
	
	/**
	 * Bands: 3 to 5 is "Modéré", 6 to 9 is "Fort", and 10 and above reaches "Extreme". Everything
	 * below 3, including negatives, keeps "Faible".
	 */
	public static String getUVString(int uvindex) {
		String result = "Faible";
		if ( uvindex >= 3 && uvindex <= 5)
			result = "Modéré";
		else if ( uvindex >=6 && uvindex <= 9 )
			result = "Fort";
		else if ( uvindex > 8 )
			result = "Extreme";
		return result;
	}
	
	/**
	 * Returns a French label per phase; any other value keeps "Nouvelle lune".
	 */
	public static String getMoonPahseString(MoonPhase moonPhase) {
		String result = "Nouvelle lune";
		switch (moonPhase) {
		case NEW:
			result = "Nouvelle lune";
			break;
		case WAXING_CRESCENT:
			result = "Premier croissant";
			break;
		case FIRST_QUARTER:
			result = "Premier quartier";
			break;
		case WAXING_GIBBOUS:
			result = "Lune gibbeuse croissante";
			break;
		case FULL:
			result = "Pleine lune";
			break;
		case WANING_GIBBOUS:
			result = "Lune gibbeuse décroissante";
			break;
		case LAST_QUARTER:
			result = "Dernier quartier";
			break;
		case WANING_CRESCENT:
			result = "Dernier croissant";
			break;
		}
		return result;
		
	}
	
	/**
	 * Parses the text after the first "/" as a number, so a tail of "2.1" gives HIGH. Values above
	 * 1.6 are HIGH, while exactly 1.6, smaller values and text without a slash give LOW. A
	 * non-numeric tail throws NumberFormatException.
	 */
	public static TIDE_TYPE getTideType(String tidedata)  {
		TIDE_TYPE result = TIDE_TYPE.LOW;
		if ( tidedata.indexOf("/") >= 0) {
			if ( Double.parseDouble(tidedata.substring(tidedata.indexOf("/")+1)) > 1.6) 
				result = TIDE_TYPE.HIGH;
		}
		return result;
	}
	
	public static String formatTideData(String tidedata) {
		// Appends the metre unit only to non-empty data, so an empty value stays empty. Null
		// throws NullPointerException.
		return tidedata.equals("") ? "" : tidedata+"m";
	}
	
	public static String getTideCoefficientText(int coefficient) {
		// Bands: up to 50 is "Bas", 51 to 70 "Moyen", 71 to 90 "Haut" and above 90 "Très Haut".
		// Negative coefficients fall in "Bas".
		return coefficient <= 50 ? "Bas" : 
				coefficient > 50 && coefficient <= 70 ? "Moyen" :
				coefficient > 70 && coefficient <= 90 ? "Haut" : 
				coefficient > 90 ? "Très Haut" : "";
	}
	
	/**
	 * Returns the name unchanged.
	 */
	public static String getCityNameLanguage(String cityName) {
		return cityName;
	}
	
	/**
	 * Builds a one-entry map whose key and value are the same name.
	 */
	private static HashMap<String,String> initCitiesNames() {
		HashMap<String,String> values = new HashMap<String,String>();
		values.put("Brasilia" , "Brasilia");
		return values;
	}
	
	public static int getTideCoefficientColor(int coefficient) {
		// Uses the same bands as getTideCoefficientText, so text and color stay in step. Up to 50
		// is green, and the bands 51 to 70, 71 to 90 and above 90 each get their own fully opaque
		// ARGB color.
		return coefficient <= 50 ? Color.GREEN : 
			coefficient > 50 && coefficient <= 70 ? Color.argb(255, 245, 145, 39) :
			coefficient > 70 && coefficient <= 90 ? Color.argb(255, 196, 106, 10) : 
			coefficient > 90 ? Color.argb(255, 140, 30, 11) : 0;
	}
	

}
