/*
 * Reads the same forecast feed into public fields that a caller reads after parsing. These hold
 * today's moon values, day one sunrise and sunset, a condition and two temperatures for each of
 * five days, and the current observation. Fields start with fixed defaults, which remain for any
 * value the feed does not supply.
 */
package com.apps.xmlparser;

import com.apps.model.MoonPhase;
import com.apps.model.WeatherCondition;
import com.apps.model.WeatherDataModelManager;
import com.apps.util.Helper;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MbsoftWidgetAPIHandler extends DefaultHandler {

	private WeatherDataModelManager weatherDataModelManager;
	private String lastCityName = "";
	/**
	 * Day attribute of the latest data element, used to tell which day a following d element
	 * belongs to.
	 */
	private String lastday = "";

	public int moonIllumination = 0;
	public MoonPhase mooPhase = MoonPhase.FIRST_QUARTER;
	public String sunRise = "0700";
	public String sunSet = "1800";

	public WeatherCondition day1Condition = WeatherCondition.CLEAR;
	public WeatherCondition day2Condition = WeatherCondition.CLEAR;
	public WeatherCondition day3Condition = WeatherCondition.CLEAR;
	public WeatherCondition day4Condition = WeatherCondition.CLEAR;
	public WeatherCondition day5Condition = WeatherCondition.CLEAR;

	/**
	 * Min temperatures come from the 06 record of each day and max temperatures from the 12
	 * record; e.g. tp="8" at hr 06 in DAY2 sets minTempDay2 to 8.
	 */
	public int minTempDay1 = 10;
	public int minTempDay2 = 10;
	public int minTempDay3 = 10;
	public int minTempDay4 = 10;
	public int minTempDay5 = 10;

	public int maxTempDay1 = 22;
	public int maxTempDay2 = 21;
	public int maxTempDay3 = 21;
	public int maxTempDay4 = 17;
	public int maxTempDay5 = 18;

	public int currentTemperature = 16;
	public WeatherCondition currentCondition = WeatherCondition.CHANCE_OF_RAIN;
	public String currentConditionText = "Temps Pluvieux";

	/**
	 * Stays empty unless an observation element supplies a time.
	 */
	public String observtationTime = "";

	public MbsoftWidgetAPIHandler() {

	}

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {

		// Moon attributes are checked on every element, not only the root, so the last element
		// carrying moonillumination1 or moonphase1 wins.
		String moonday = atts.getValue("moonillumination1");
		if (moonday != null)
			moonIllumination = Integer.parseInt(moonday);

		String moonphase = atts.getValue("moonphase1");
		if (moonphase != null)
			mooPhase = MoonPhase.valueOf(moonphase);

		if (localName.equals("data")) {
			// Sunrise and sunset are taken only from the DAY1 data element, and a data element
			// without a day attribute throws NullPointerException here.
			if (atts.getValue("day").equals("DAY1")) {
				sunRise = atts.getValue("sunrise");
				sunSet = atts.getValue("sunset");
			}
			lastday = atts.getValue("day");

		}

		if (localName.equals("d")) {
			String value = atts.getValue("hr");
			// The noon record sets both the day's condition and its max temperature, and days
			// other than DAY1 to DAY5 are ignored.
			if (value.equalsIgnoreCase("12")) {
				if (lastday.equals("DAY1")) {
					day1Condition = Helper
							.getWeatherConditionFromString(atts.getValue("cd"));
					maxTempDay1 = Integer.parseInt(atts.getValue("tp"));
				} else if (lastday.equals("DAY2")) {
					day2Condition = Helper
							.getWeatherConditionFromString(atts.getValue("cd"));
					maxTempDay2 = Integer.parseInt(atts.getValue("tp"));
				} else if (lastday.equals("DAY3")) {
					day3Condition = Helper
							.getWeatherConditionFromString(atts.getValue("cd"));
					maxTempDay3 = Integer.parseInt(atts.getValue("tp"));
				} else if (lastday.equals("DAY4")) {
					day4Condition = Helper
							.getWeatherConditionFromString(atts.getValue("cd"));
					maxTempDay4 = Integer.parseInt(atts.getValue("tp"));
				} else if (lastday.equals("DAY5")) {
					day5Condition = Helper
							.getWeatherConditionFromString(atts.getValue("cd"));
					maxTempDay5 = Integer.parseInt(atts.getValue("tp"));
				}
			}
			if (value.equalsIgnoreCase("06")) {
				if (lastday.equals("DAY1")) {

					minTempDay1 = Integer.parseInt(atts.getValue("tp"));

				} else if (lastday.equals("DAY2")) {
					minTempDay2 = Integer.parseInt(atts.getValue("tp"));

				} else if (lastday.equals("DAY3")) {
					minTempDay3 = Integer.parseInt(atts.getValue("tp"));

				} else if (lastday.equals("DAY4")) {
					minTempDay4 = Integer.parseInt(atts.getValue("tp"));

				} else if (lastday.equals("DAY5")) {
					minTempDay5 = Integer.parseInt(atts.getValue("tp"));
				}
			}

		}
		// An observation element replaces the current values; temp must parse as an integer or the
		// parse stops with NumberFormatException.
		if (localName.equals("observation")) {
			observtationTime = atts.getValue("time");
			currentCondition = Helper.getWeatherConditionFromString(atts
					.getValue("cd"));
			currentConditionText = atts.getValue("cdtext");
			currentTemperature = Integer.parseInt(atts.getValue("temp"));

		}

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {

	}

	@Override
	public void characters(char[] ch, int start, int length) {

	}

}
