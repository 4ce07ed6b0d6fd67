/*
 * Gathers app-wide static values: hours of the day, day-label layout sizes, wind speed thresholds
 * and their colours, cloud, qpf and temperature thresholds, message texts, pager indices, drawable
 * IDs for weather condition icons, and pixel positions of city markers on a map image. The icon
 * constants come in four parallel sets (small and big, daytime and night) that share one list of
 * suffixes. A caller picks a set by size and time of day, then the suffix by condition. The only
 * values built by a call are the two Color.argb colours.
 */
package com.apps.util;

import android.graphics.Color;

import com.seltevex.brazilweather.R;

/**
 * Every member is public static final, so the class is read only through its fields and never
 * needs an instance.
 */
public class Parameters
{
	/**
	 * Hour-of-day values on a 0 to 23 clock that rise from morning to evening. NIGHT_HOUR is 0,
	 * midnight, so numerically it comes before MORNING_HOUR rather than after EVENING_HOUR.
	 */
	public static final int MORNING_HOUR = 10;
	public static final int NOON_HOUR = 15;
	public static final int EVENING_HOUR = 20;
	public static final int NIGHT_HOUR = 0;

	// /////////////////////////////////
	// Day day name size and padding
	public static final int DAY_NAME_PADDING_TOP = 6;
	public static final int DAY_NAME_PADDING_LEFT = 20;
	/**
	 * Text size 13 goes with the top padding of 6 and left padding of 20 above; the units are set
	 * by whatever applies these numbers.
	 */
	public static final int DAY_NAME_TEXT_SIZE = 13;

	// /////////////////////////////////
	// Wind speed color and threshold
	public static final int WIND_SPEED_LOW_COLOR = Color.argb(255, 81, 219, 35); 
	/**
	 * An alpha of 255 makes this orange fully opaque, like the green low-speed colour above it.
	 * The high-speed colour uses the platform's predefined red.
	 */
	public static final int WIND_SPEED_MEDUIM_COLOR = Color.argb(255, 255,128,0);
	public static final int WIND_SPEED_HIGH_COLOR = Color.RED;

	/**
	 * The cut points rise LOW 20, MEDUIM 60, HIGH 90, so a speed such as 75 lies above MEDUIM but
	 * below HIGH. Keep this order if a value changes, since the three colours above carry the same
	 * level names.
	 */
	public static final int WIND_SPEED_HIGH = 90;
	public static final int WIND_SPEED_MEDUIM = 60;
	public static final int WIND_SPEED_LOW = 20;

	// /////////////////////////////////
	// Climate threshold
	public static final int CLOUDY_COVERAGE = 90;
	/**
	 * PARTLY_CLOUDY_COVERAGE of 20 sits below CLOUDY_COVERAGE of 90, which leaves a band between
	 * them; both are ints like the record's cloudCoverage.
	 */
	public static final int PARTLY_CLOUDY_COVERAGE = 20;

	// QPF Threshold
	public static final int QPF_LIGHT_RAIN = 2;
	/**
	 * HEAVY_RAIN 5 is above LIGHT_RAIN 2. Both are ints while the record's qpf is a float, so
	 * comparing them widens the int; for example, a qpf of 3.5 is above 2 but not above 5.
	 */
	public static final int QPF_HEAVY_RAIN = 5;

	// Temperature threshold for the alert
	public static final int LOW_TEMPERATURE_ALERT = 0;
	/**
	 * The low bound of 0 and the high bound of 39 are ints, matching the int temp in the weather
	 * record, whose comment gives Celsius.
	 */
	public static final int HIGH_TEMPERATURE_ALERT = 39;

	// error message
	public static final String DATA_NOT_UP_TO_DATE_ERROR = "Data not up to date" ;
	/**
	 * These message texts are literal English strings in code rather than Android string
	 * resources, so they are not translated per locale.
	 */
	public static final String API_WRONG_VERSION_ERROR = "Wrong API version" ;
	



	// Offset X,Y where the background for the weather marker temperature will
	// start drawing
	public static final int WEATHER_MARKER_TEMPERATURE_BULLET_OFFSET_X = 0;
	/**
	 * Both offsets are 0, so the background behind the marker temperature starts at the marker's
	 * own origin.
	 */
	public static final int WEATHER_MARKER_TEMPERATURE_BULLET_OFFSET_Y = 0;

	/**
	 * The hint is a literal French string kept in code rather than in a string resource.
	 */
	public static final String SEARCH_LAYOUT_CITY_NAME_HINT = "Entrer le nom de la ville";
	public static final String APP_NAME = "BrazilWeather";
	public static final String GOOGLE_WEATHERAPPS_ANALYTICS_ID = "UA-XXXXXXXX-X";

	/**
	 * The drawable of the map background that the city marker offsets further down are measured
	 * in.
	 */
	public static final int MOROCO_BACKGROUND_MAP = R.drawable.maroc_not_selected;
	public static final int FAVORIS_MARKER_RESOURCE_ID = R.drawable.favoris20;

	/**
	 * Pager positions run from 0 to 3 without gaps: the current situation first, then three
	 * following days. A new page needs the next free index, 4, and every index must stay unique.
	 */
	public static final int CURRENT_SITUATION_PAGER_INDEX = 0;
	public static final int DAY1_SITUATION_PAGER_INDEX = 1;
	public static final int DAY2_SITUATION_PAGER_INDEX = 2;
	public static final int DAY3_SITUATION_PAGER_INDEX = 3;

	// ///////////////Navigator Guiding and bullet's resource id
	public static final int NIGHTTIME_BULLET_RESOURCE_ID = R.drawable.bulletblue;
	// ////////////////////////////////////////////////////////////////////////////////
	// Weather conditions' resource id day time small Images                           //
	// ////////////////////////////////////////////////////////////////////////////////
	
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_Flurries = R.drawable.daytimeflurries;
	/**
	 * Several conditions share one drawable; for example, CLEAR and SUNNY both use daytimeclear,
	 * so replacing that image changes both icons.
	 */
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_CLEAR = R.drawable.daytimeclear;
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_PARTLY_CLOUDY = R.drawable.daytimepartlycloudy;
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_MOSTLY_CLOUDY = R.drawable.daytimemostlycloudy;
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_CHANCE_OF_RAIN = R.drawable.daytimechanceofrain;
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_CHANCE_OF_SNOW = R.drawable.daytimechanceofsnow;
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_CLOUDY = R.drawable.daytimecloudy;
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_FOG = R.drawable.daytimefog;
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_HAZY = R.drawable.daytimehazzy;
	/**
	 * MOSTLY_SUNNY reuses the partly cloudy image and PARTLY_SUNNY reuses the mostly cloudy one,
	 * crossing over the names.
	 */
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_MOSTLY_SUNNY = R.drawable.daytimepartlycloudy;
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_PARTLY_SUNNY = R.drawable.daytimemostlycloudy;
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_RAIN = R.drawable.daytimerain;
	/**
	 * SHOWERS shares the chance-of-rain image, SLEET shares the snow image, and STORM and
	 * THUNDERSTORM share one storm image.
	 */
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_SHOWERS = R.drawable.daytimechanceofrain;
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_SLEET = R.drawable.daytimesnow;
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_SNOW = R.drawable.daytimesnow;
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_STORM = R.drawable.daytimestormswithrain;
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_SUNNY = R.drawable.daytimeclear;
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_THUNDERSTORM = R.drawable.daytimestormswithrain;
	/**
	 * The lower-case suffixes follow the same scheme: chanceflurries reuses the flurries image and
	 * chancesleet reuses the chance-of-snow image, while chancetstorms has a drawable of its own.
	 */
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_chanceflurries = R.drawable.daytimeflurries;
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_chancesleet = R.drawable.daytimechanceofsnow;
	public static final int DAYTIME_WEATHER_WEATHER_CONDITION_RESOURCE_ID_chancetstorms = R.drawable.daytimechanceofstorm;

	// ////////////////////////////////////////////////////////////////////////////////
	// Weather conditions' resource id night time small Images
	// ////////////////////////////////////////////////////////////////////////////////
	
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_Flurries = R.drawable.daytimeflurries;
	/**
	 * In the night set, CLEAR, SUNNY, the cloudy and sunny variants, SHOWERS and the chance-of
	 * entries other than chanceflurries use night drawables. Flurries above, CLOUDY, FOG, HAZY,
	 * RAIN, SLEET, SNOW, STORM, THUNDERSTORM and chanceflurries point at the same drawables as the
	 * daytime set.
	 */
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_CLEAR = R.drawable.nightclear;
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_PARTLY_CLOUDY = R.drawable.nightpartlycloudy;
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_MOSTLY_CLOUDY = R.drawable.nightmostlycloudy;
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_CHANCE_OF_RAIN = R.drawable.nightchanceofrain;
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_CHANCE_OF_SNOW = R.drawable.nightchanceofsnow;
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_CLOUDY = R.drawable.daytimecloudy;
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_FOG = R.drawable.daytimefog;
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_HAZY = R.drawable.daytimehazzy;
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_MOSTLY_SUNNY = R.drawable.nightpartlycloudy;
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_PARTLY_SUNNY = R.drawable.nightmostlycloudy;
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_RAIN = R.drawable.daytimerain;
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_SHOWERS = R.drawable.nightchanceofrain;
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_SLEET = R.drawable.daytimesnow;
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_SNOW = R.drawable.daytimesnow;
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_STORM = R.drawable.daytimestormswithrain;
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_SUNNY = R.drawable.nightclear;
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_THUNDERSTORM = R.drawable.daytimestormswithrain;
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_chanceflurries = R.drawable.daytimeflurries;
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_chancesleet = R.drawable.nightchanceofsnow;
	public static final int NIGHT_WEATHER_WEATHER_CONDITION_RESOURCE_ID_chancetstorms = R.drawable.nightchanceofstorm;
	// ////////////////////////////////////////////////////////////////////////////////
	// Weather conditions' resource id day time BIG MarkerImages
	// ////////////////////////////////////////////////////////////////////////////////

	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_Flurries = R.drawable.bigdaytimeflurries;
	/**
	 * Big daytime icons mirror the small daytime set entry for entry, with the big prefix on each
	 * drawable, so the same sharing holds; for example, SHOWERS and CHANCE_OF_RAIN both use
	 * bigdaytimechanceofrain.
	 */
	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_CLEAR = R.drawable.bigdaytimeclear;
	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_PARTLY_CLOUDY = R.drawable.bigdaytimepartlycloudy;
	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_MOSTLY_CLOUDY = R.drawable.bigdaytimemostlycloudy;
	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_CHANCE_OF_RAIN = R.drawable.bigdaytimechanceofrain;
	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_CHANCE_OF_SNOW = R.drawable.bigdaytimechanceofsnow;
	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_CLOUDY = R.drawable.bigdaytimecloudy;
	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_FOG = R.drawable.bigdaytimefog;
	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_HAZY = R.drawable.bigdaytimehazzy;
	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_MOSTLY_SUNNY = R.drawable.bigdaytimepartlycloudy;
	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_PARTLY_SUNNY = R.drawable.bigdaytimemostlycloudy;
	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_RAIN = R.drawable.bigdaytimerain;
	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_SHOWERS = R.drawable.bigdaytimechanceofrain;
	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_SLEET = R.drawable.bigdaytimesnow;
	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_SNOW = R.drawable.bigdaytimesnow;
	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_STORM = R.drawable.bigdaytimestormswithrain;
	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_SUNNY = R.drawable.bigdaytimeclear;
	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_THUNDERSTORM = R.drawable.bigdaytimestormswithrain;
	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_chanceflurries = R.drawable.bigdaytimeflurries;
	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_chancesleet = R.drawable.bigdaytimechanceofsnow;
	public static final int DAYTIME_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_chancetstorms = R.drawable.bigdaytimechanceofstorm;

	// ////////////////////////////////////////////////////////////////////////////////
	// Weather conditions' resource id night time BIG MarkerImages
	// ////////////////////////////////////////////////////////////////////////////////
	
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_Flurries = R.drawable.bigdaytimeflurries;
	/**
	 * Big night icons follow the small night set in the same way: wherever the small night entry
	 * reuses a daytime image, the big one reuses the matching big daytime image.
	 */
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_CLEAR = R.drawable.bignightclear;
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_PARTLY_CLOUDY = R.drawable.bignightpartlycloudy;
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_MOSTLY_CLOUDY = R.drawable.bignightmostlycloudy;
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_CHANCE_OF_RAIN = R.drawable.bignightchanceofrain;
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_CHANCE_OF_SNOW = R.drawable.bignightchanceofsnow;
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_CLOUDY = R.drawable.bigdaytimecloudy;
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_FOG = R.drawable.bigdaytimefog;
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_HAZY = R.drawable.bigdaytimehazzy;
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_MOSTLY_SUNNY = R.drawable.bignightpartlycloudy;
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_PARTLY_SUNNY = R.drawable.bignightmostlycloudy;
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_RAIN = R.drawable.bigdaytimerain;
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_SHOWERS = R.drawable.bignightchanceofrain;
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_SLEET = R.drawable.bigdaytimesnow;
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_SNOW = R.drawable.bigdaytimesnow;
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_STORM = R.drawable.bigdaytimestormswithrain;
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_SUNNY = R.drawable.bignightclear;
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_THUNDERSTORM = R.drawable.bigdaytimestormswithrain;
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_chanceflurries = R.drawable.bigdaytimeflurries;
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_chancesleet = R.drawable.bignightchanceofsnow;
	public static final int NIGHT_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_chancetstorms = R.drawable.bignightchanceofstorm;
	
	// ////////////////////////////////////////////////////////////////////////////////
	// Offset X,Y in the map background image where we  put the maker  of the weather icon
	// ////////////////////////////////////////////////////////////////////////////////

	public static final int RABAT_NATIONAL_WEAHTER_MARKER_LEFT = 180 ;
	public static final int RABAT_NATIONAL_WEAHTER_MARKER_TOP = 35;

	/**
	 * Tanger's TOP of 15 is the smallest of all the cities, which puts its marker highest on the
	 * map.
	 */
	public static final int TANGER_NATIONAL_WEAHTER_MARKER_LEFT = 210 ;
	public static final int TANGER_NATIONAL_WEAHTER_MARKER_TOP = 15;

	/**
	 * Oujda and Bouarfa share a LEFT of 275, so their markers sit in one column, at TOP 23 and 60,
	 * 37 pixels apart.
	 */
	public static final int OUJDA_NATIONAL_WEAHTER_MARKER_LEFT = 275 ;
	public static final int OUJDA_NATIONAL_WEAHTER_MARKER_TOP = 23;
	
	public static final int BOUARFA_NATIONAL_WEAHTER_MARKER_LEFT = 275 ;
	public static final int BOUARFA_NATIONAL_WEAHTER_MARKER_TOP = 60;
	
	public static final int FES_NATIONAL_WEAHTER_MARKER_LEFT = 220 ;
	public static final int FES_NATIONAL_WEAHTER_MARKER_TOP = 45;
	
	/**
	 * Safi shares a TOP of 60 with Bouarfa but sits at LEFT 155 against 275, so the two markers
	 * are on one row, far apart.
	 */
	public static final int SAFI_NATIONAL_WEAHTER_MARKER_LEFT = 155 ;
	public static final int SAFI_NATIONAL_WEAHTER_MARKER_TOP = 60;
	
	/**
	 * Errachidia's LEFT of 240 falls between Fes at 220 and Bouarfa at 275.
	 */
	public static final int ERRACHDIA_NATIONAL_WEAHTER_MARKER_LEFT = 240 ;
	public static final int ERRACHDIA_NATIONAL_WEAHTER_MARKER_TOP = 80;
	
	public static final int MARAKECH_NATIONAL_WEAHTER_MARKER_LEFT = 170 ;
	public static final int MARAKECH_NATIONAL_WEAHTER_MARKER_TOP = 90 ;
	
	public static final int LAAYOUNE_NATIONAL_WEAHTER_MARKER_LEFT = 80 ;
	/**
	 * Laayoune's TOP of 165 is the largest, which puts its marker lowest, and its LEFT of 80 is
	 * the smallest.
	 */
	public static final int LAAYOUNE_NATIONAL_WEAHTER_MARKER_TOP = 165 ;
	
	/**
	 * Between Marrakech and Laayoune, placed by Agadir's latitude and longitude relative to theirs.
	 */
	public static final int AGADIR_NATIONAL_WEAHTER_MARKER_LEFT = 140 ;
	/**
	 * Both values lie inside that span: LEFT 140 falls between 80 and 170, and TOP 110 between 90
	 * and 165.
	 */
	public static final int AGADIR_NATIONAL_WEAHTER_MARKER_TOP = 110 ;
	

	/**
	 * The only big icon constant outside the four condition sets; despite its SUNNY suffix, it
	 * points at the errorbig drawable instead of a weather image.
	 */
	public static final int NODATA_BIG_WEATHER_WEATHER_CONDITION_RESOURCE_ID_SUNNY = R.drawable.errorbig;
}
