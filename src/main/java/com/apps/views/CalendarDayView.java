/*
 * Calendar tile for one forecast day: a vertical stack of a month label, a day number and a period
 * label over a calendar background. A styled layout attribute picks which of seven days the tile
 * shows. The constructor fills the month and day labels once from Helper, then registers with the
 * shared system parameter manager. Later changes reach the tile only through
 * systemParameterUpdated, which rewrites the period label from the period stored for that day.
 */
package com.apps.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.model.ISystemParameterManager;
import com.apps.model.ISystemParamterManagerListener;
import com.apps.model.Period;
import com.apps.model.SystemParameterManager;
import com.apps.model.WeatherDataDay;
import com.apps.util.Helper;
import com.apps.util.SingletonRegistry;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.seltevex.brazilweather.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalendarDayView extends LinearLayout implements
		ISystemParamterManagerListener {
	
	public final static int PERIOD_TEXT_SIZE = 12;
	public final static int TEXT_SIZE = 15;
	public final static int DAY_TEXT_SIZE = 18;
	
	private TextView month;
	private TextView day;
	private TextView period;
	/**
	 * Holds "day1" to "day7", naming which forecast day this tile shows; the constructor replaces
	 * the default with the layout attribute.
	 */
	private String calendarDay = "day1";
	

	private ISystemParameterManager systemParameterManager;

	public CalendarDayView(Context context, AttributeSet ats) {
		super(context, ats);
		
		// Index 0 is the first attribute of the CalendarDayView styleable; the layout must set it,
		// because the comparisons below call equals on the result and an unset attribute gives
		// null.
		TypedArray a = getContext().obtainStyledAttributes(ats, R.styleable.CalendarDayView,0,0);
		this.calendarDay = a.getString(0);
		a.recycle();
		
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		setLayoutParams(linearLayoutParams);
		this.setOrientation(VERTICAL);
		setPadding(1, 4, 1, 5);
		setGravity(Gravity.CENTER);

		// The three labels are built with the parent's attribute set; their sizes, colors and
		// gravity are then set in code, and the texts set here are placeholders for the values
		// computed below.
		month = new TextView(context, ats);
		month.setText("JUN");

		day = new TextView(context, ats);
		day.setText("25");
		day.setTextSize(DAY_TEXT_SIZE);
		day.setTypeface(null, Typeface.BOLD);
		day.setTextColor(Color.BLACK);
		day.setGravity(Gravity.CENTER);

		period = new TextView(context, ats);
		period.setText("JOUR");
		period.setTextSize(PERIOD_TEXT_SIZE);
		period.setTypeface(null, Typeface.BOLD);
		period.setTextColor(Color.BLACK);
		period.setGravity(Gravity.CENTER);

		month.setTextSize(TEXT_SIZE);
		month.setTypeface(null, Typeface.BOLD);
		month.setTextColor(Color.WHITE);
		month.setGravity(Gravity.CENTER);

		setBackgroundResource(R.drawable.calendarempty1001);
		// Views are added in display order, with the period label added last, so the vertical
		// stack reads month, day number, period.
		addView(month);
		addView(day);
		
		String monthDayName		= "";
		String dayName = "";
		
		// Each branch takes the first three characters of Helper's day string, upper-cased, and
		// its first run of digits; a string starting "lun" with "25" in it gives "LUN" and "25".
		// The string must have at least three characters, or substring throws.
		if (calendarDay.equals("day1")) {
			monthDayName = Helper.getDisplayedDay(WeatherDataDay.DAY_ONE).substring(0, 3).toUpperCase();
			dayName = getDayName(Helper.getDisplayedDay(WeatherDataDay.DAY_ONE));
		} else if (calendarDay.equals("day2")) {
			monthDayName = Helper.getDisplayedDay(WeatherDataDay.DAY_TWO).substring(0, 3).toUpperCase();
			dayName = getDayName(Helper.getDisplayedDay(WeatherDataDay.DAY_TWO));
		} else if (calendarDay.equals("day3")) {
			monthDayName = Helper.getDisplayedDay(WeatherDataDay.DAY_THREE).substring(0, 3).toUpperCase();
			dayName = getDayName(Helper.getDisplayedDay(WeatherDataDay.DAY_THREE));
		} else if (calendarDay.equals("day4")) {
			monthDayName = Helper.getDisplayedDay(WeatherDataDay.DAY_FOUR).substring(0, 3).toUpperCase();
			dayName = getDayName(Helper.getDisplayedDay(WeatherDataDay.DAY_FOUR));
		} else if (calendarDay.equals("day5")) {
			monthDayName = Helper.getDisplayedDay(WeatherDataDay.DAY_FIVE).substring(0, 3).toUpperCase();
			dayName = getDayName(Helper.getDisplayedDay(WeatherDataDay.DAY_FIVE));
		} else if (calendarDay.equals("day6")) {
			monthDayName = Helper.getDisplayedDay(WeatherDataDay.DAY_SIX).substring(0, 3).toUpperCase();
			dayName = getDayName(Helper.getDisplayedDay(WeatherDataDay.DAY_SIX));
		} else if (calendarDay.equals("day7")) {
			monthDayName = Helper.getDisplayedDay(WeatherDataDay.DAY_SEVEN).substring(0, 3).toUpperCase();
			dayName = getDayName(Helper.getDisplayedDay(WeatherDataDay.DAY_SEVEN));
		}	
		
		// If calendarDay matches no branch, both values stay empty, so the translation gets "" and
		// the day label is cleared.
		month.setText(Helper.getDayTranslation(monthDayName, getResources()));
		day.setText(dayName);
		
		addView(period);
		systemParameterManager = (ISystemParameterManager) SingletonRegistry.REGISTRY
				.getInstance(SystemParameterManager.class.getName());
		
		// Registration is what makes systemParameterUpdated run; until the manager first notifies,
		// the period label keeps its placeholder text.
		systemParameterManager.addSystemParameterManagerListener(this);
		
		final GoogleAnalyticsTracker tracker = (GoogleAnalyticsTracker) SingletonRegistry.REGISTRY
        .getInstance("GoogleAnalyticsTracker");
		// Clicks on the whole tile go to a listener that only logs an analytics event.
		this.setOnClickListener(new CalendarDayaViewOnClickListener(tracker,this));
	}
	
	
	private String getMonth(String day) {
		String value = "";
		day = day.toLowerCase();
		if (day.contains("jui")) {
			value = "JUI";
		} else if (day.contains("jun")) {
			value = "JUI";
		} else if (day.contains("jui")) {
			value = "JUN";
		} else if (day.contains("a\u00f4u")) {
			value = "AOU";
		} else if (day.contains("sep")) {
			value = "SEP";
		} else if (day.contains("oct")) {
			value = "OCT";
		} else if (day.contains("nov")) {
			value = "NOV";
		} else if (day.contains("dec")) {
			value = "DEC";
		} else if (day.contains("jan")) {
			value = "JAN";
		} else if (day.contains("fev")) {
			value = "FEV";
		} else if (day.contains("mar")) {
			value = "MAR";
		} else if (day.contains("avr")) {
			value = "AVR";
		} else if (day.contains("mai")) {
			value = "MAI";
		}
		return value;
	}

	/**
	 * Returns the first run of digits in the text, so "mardi 25 juin" gives "25"; text with no
	 * digit gives "".
	 */
	private String getDayName(String day) {
		String value = "";
		Pattern pat = Pattern.compile("\\d+");
		Matcher match = pat.matcher(day);
		if (match.find()) {
			value = match.group();
		}
		return value;
	}

	/**
	 * Maps calendarDay to its forecast day; "day1" and any unrecognized value both give DAY_ONE.
	 */
	private WeatherDataDay getDay() {
		WeatherDataDay day = WeatherDataDay.DAY_ONE;

		if (calendarDay.equals("day2")) {
			day = WeatherDataDay.DAY_TWO;
		} else if (calendarDay.equals("day3")) {
			day = WeatherDataDay.DAY_THREE;
		} else if (calendarDay.equals("day4")) {
			day = WeatherDataDay.DAY_FOUR;
		} else if (calendarDay.equals("day5")) {
			day = WeatherDataDay.DAY_FIVE;
		} else if (calendarDay.equals("day6")) {
			day = WeatherDataDay.DAY_SIX;
		} else if (calendarDay.equals("day7")) {
			day = WeatherDataDay.DAY_SEVEN;
		}
		return day;
	}

	/**
	 * Called by the manager on each parameter change; the manager must return a non-null period
	 * for this day, since equals is called on it.
	 */
	public void systemParameterUpdated() {
		
		Period displayedPeriod    = systemParameterManager.getDisplayedPeriod(getDay());
		
        // True only for day1 to day4; the non-short-circuit & gives the same result as && here
        // because the operands have no side effects.
        boolean hasOtherCandidate = (!calendarDay.equals("day5")) &
                                    (!calendarDay.equals("day6")) &
                                    (!calendarDay.equals("day7"));
        
		
		if(hasOtherCandidate){
			// In these three view modes the period label is shown and the background reset; in any
			// other mode visibility and background are left as they were.
			if (systemParameterManager.getWeatherDataViewMode().equals(
					WeatherDataViewMode.WEATHER_CONDITION)
					|| systemParameterManager.getWeatherDataViewMode().equals(
							WeatherDataViewMode.WIND)
							|| systemParameterManager.getWeatherDataViewMode().equals(
									WeatherDataViewMode.HUMIDITY)) {
				period.setVisibility(View.VISIBLE);	
				setBackgroundResource(R.drawable.calendarempty1001);
			} 	
			
			
			// Days one to four can show any of the four periods; a period other than these four
			// leaves the label text unchanged.
			if (displayedPeriod.equals(Period.EVENING)) {
				period.setText(getResources().getString(R.string.evening_string));
			}else if (displayedPeriod.equals(Period.NIGHT)) {
						period.setText(getResources().getString(R.string.night_string));
			}else if (displayedPeriod.equals(Period.MORNING)) {
				period.setText(getResources().getString(R.string.morning_string));
			}else if (displayedPeriod.equals(Period.NOON)) {
				period.setText(getResources().getString(R.string.day_string));
			}	
		}else{
			// Days five to seven only map NOON and NIGHT; for EVENING or MORNING the label keeps
			// its previous text.
			if (displayedPeriod.equals(Period.NOON)) {
					period.setText(getResources().getString(R.string.day_string));
			}else if (displayedPeriod.equals(Period.NIGHT)) {
					period.setText("NUIT");
					period.setText(getResources().getString(R.string.night_string));
			}
		}

	}
}
