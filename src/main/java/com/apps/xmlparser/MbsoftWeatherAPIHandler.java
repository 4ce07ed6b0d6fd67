/*
 * Fills the shared weather model from a multi-day forecast feed read by SAX. The weatherdata root
 * element checks the API version, then writes ad settings, alert text and seven days of moon,
 * tide-coefficient and fishing values into the system parameter and global data managers from
 * SingletonRegistry. Each city element registers a new model under its name, each data element
 * adds one day to the latest city, and each d element builds a forecast record for one time of day
 * in the latest day. The handler relies on that nesting order, because lastCityName and lastday
 * link the later elements to the earlier ones.
 */
package com.apps.xmlparser;

import com.apps.model.DayWeatherData;
import com.apps.model.GlobalDataManager;
import com.apps.model.ISystemParameterManager;
import com.apps.model.IWeatherDataModel;
import com.apps.model.MoonPhase;
import com.apps.model.Period;
import com.apps.model.SystemParameterManager;
import com.apps.model.TideData;
import com.apps.model.WeatherDataDay;
import com.apps.model.WeatherDataModel;
import com.apps.model.WeatherDataModelManager;
import com.apps.model.WeatherDataRecord;
import com.apps.util.Helper;
import com.apps.util.SingletonRegistry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MbsoftWeatherAPIHandler extends DefaultHandler {

	/**
	 * Set from SingletonRegistry on city and data elements and reused by d elements, which do not
	 * look it up themselves.
	 */
	private WeatherDataModelManager weatherDataModelManager;
	/**
	 * Name from the latest city element; data and d elements use it to find the model to update.
	 */
	private String lastCityName = "";
	/**
	 * Day attribute from the latest data element; it is the key for that day's record and is
	 * copied into each d record.
	 */
	private String lastday = "";
	/**
	 * The only version value the root check accepts.
	 */
	private String API_SELTEVEX_WEATHER_VERSION="2.0";

	public MbsoftWeatherAPIHandler() {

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
		if (localName.equals("weatherdata")) {
			String date = atts.getValue("date");
			String apiversion = atts.getValue("version");
			Date today = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

			// String.equals with null is false, so a root without a version attribute also throws
			// here.
			if (!API_SELTEVEX_WEATHER_VERSION.equals(apiversion))
				throw new SAXException("Wrong API version");

			String ad = atts.getValue("ad");
			SingletonRegistry registry = SingletonRegistry.REGISTRY;
			ISystemParameterManager systemParameterManager = (ISystemParameterManager) SingletonRegistry
					.getInstance(SystemParameterManager.class.getName());

			// A missing ad attribute or "no" hides ads with duration 3600000, and "infinite" shows
			// them with that same duration. Any other value is read as a whole number, multiplied
			// by 1000 and used as the duration, e.g. ad="30" gives 30000. A non-numeric value
			// throws NumberFormatException.
			if (ad != null && ad.equals("no")==false) {
				if (ad != null && ad.equals("infinite")) {
					systemParameterManager.setAdVisibility(true);
					systemParameterManager.setAdDisplayDuration(3600000L);
				} else if (ad != null) {
					systemParameterManager.setAdVisibility(true);
					systemParameterManager.setAdDisplayDuration(Integer
							.parseInt(ad) * 1000);
				}
			} else {
				systemParameterManager.setAdVisibility(false);
				systemParameterManager.setAdDisplayDuration(3600000L);
			}

			// Only the exact string "1" enables the small ad slot, and an absent or other value
			// disables it; adbig below follows the same rule.
			String adsmall = atts.getValue("adsmall");
			if("1".equals(adsmall))
				systemParameterManager.setAdSmallEnabled(true);
			else
				systemParameterManager.setAdSmallEnabled(false);
			
			String adbig = atts.getValue("adbig");
			if("1".equals(adbig))
				systemParameterManager.setAdBigEnabled(true);
			else
				systemParameterManager.setAdBigEnabled(false);
			
			

			SingletonRegistry registry1 = SingletonRegistry.REGISTRY;
			GlobalDataManager globalDataManager = (GlobalDataManager) SingletonRegistry
					.getInstance(GlobalDataManager.class.getName());

			// The alert attribute is passed on as is, so a missing attribute stores null.
			String alert = atts.getValue("alert");
			systemParameterManager.setAlertText(alert);

			// Attributes suffixed 1 to 7 map to DAY_ONE through DAY_SEVEN. A missing one skips the
			// setter for that day, but a present non-numeric one throws NumberFormatException.
			String moonday = atts.getValue("moonillumination1");
			if (moonday != null)
				globalDataManager.setMoonIllumination(WeatherDataDay.DAY_ONE,
						Integer.parseInt(moonday));
			moonday = atts.getValue("moonillumination2");
			if (moonday != null)
				globalDataManager.setMoonIllumination(WeatherDataDay.DAY_TWO,
						Integer.parseInt(moonday));
			moonday = atts.getValue("moonillumination3");
			if (moonday != null)
				globalDataManager.setMoonIllumination(
						WeatherDataDay.DAY_THREE, Integer.parseInt(moonday));
			moonday = atts.getValue("moonillumination4");
			if (moonday != null)
				globalDataManager.setMoonIllumination(WeatherDataDay.DAY_FOUR,
						Integer.parseInt(moonday));
			moonday = atts.getValue("moonillumination5");
			if (moonday != null)
				globalDataManager.setMoonIllumination(WeatherDataDay.DAY_FIVE,
						Integer.parseInt(moonday));
			moonday = atts.getValue("moonillumination6");
			if (moonday != null)
				globalDataManager.setMoonIllumination(WeatherDataDay.DAY_SIX,
						Integer.parseInt(moonday));
			moonday = atts.getValue("moonillumination7");
			if (moonday != null)
				globalDataManager.setMoonIllumination(
						WeatherDataDay.DAY_SEVEN, Integer.parseInt(moonday));

			// Phase names must match a MoonPhase constant exactly, because Enum.valueOf throws
			// IllegalArgumentException otherwise.
			String moonphase = atts.getValue("moonphase1");
			if (moonphase != null)
				globalDataManager.setMoonPhase(WeatherDataDay.DAY_ONE,
						MoonPhase.valueOf(moonphase));
			moonphase = atts.getValue("moonphase2");
			if (moonphase != null)
				globalDataManager.setMoonPhase(WeatherDataDay.DAY_TWO,
						MoonPhase.valueOf(moonphase));
			moonphase = atts.getValue("moonphase3");
			if (moonphase != null)
				globalDataManager.setMoonPhase(WeatherDataDay.DAY_THREE,
						MoonPhase.valueOf(moonphase));
			moonphase = atts.getValue("moonphase4");
			if (moonphase != null)
				globalDataManager.setMoonPhase(WeatherDataDay.DAY_FOUR,
						MoonPhase.valueOf(moonphase));
			moonphase = atts.getValue("moonphase5");
			if (moonphase != null)
				globalDataManager.setMoonPhase(WeatherDataDay.DAY_FIVE,
						MoonPhase.valueOf(moonphase));
			moonphase = atts.getValue("moonphase6");
			if (moonphase != null)
				globalDataManager.setMoonPhase(WeatherDataDay.DAY_SIX,
						MoonPhase.valueOf(moonphase));
			moonphase = atts.getValue("moonphase7");
			if (moonphase != null)
				globalDataManager.setMoonPhase(WeatherDataDay.DAY_SEVEN,
						MoonPhase.valueOf(moonphase));

			// Tide coefficients and, below, fishing indexes follow the same seven-day pattern and
			// skip absent days.
			String tideCoef = atts.getValue("coef1");
			if (tideCoef != null)
				globalDataManager.setTideCoefficient(WeatherDataDay.DAY_ONE,
						Integer.parseInt(tideCoef));
			tideCoef = atts.getValue("coef2");
			if (tideCoef != null)
				globalDataManager.setTideCoefficient(WeatherDataDay.DAY_TWO,
						Integer.parseInt(tideCoef));
			tideCoef = atts.getValue("coef3");
			if (tideCoef != null)
				globalDataManager.setTideCoefficient(WeatherDataDay.DAY_THREE,
						Integer.parseInt(tideCoef));
			tideCoef = atts.getValue("coef4");
			if (tideCoef != null)
				globalDataManager.setTideCoefficient(WeatherDataDay.DAY_FOUR,
						Integer.parseInt(tideCoef));
			tideCoef = atts.getValue("coef5");
			if (tideCoef != null)
				globalDataManager.setTideCoefficient(WeatherDataDay.DAY_FIVE,
						Integer.parseInt(tideCoef));
			tideCoef = atts.getValue("coef6");
			if (tideCoef != null)
				globalDataManager.setTideCoefficient(WeatherDataDay.DAY_SIX,
						Integer.parseInt(tideCoef));
			tideCoef = atts.getValue("coef7");
			if (tideCoef != null)
				globalDataManager.setTideCoefficient(WeatherDataDay.DAY_SEVEN,
						Integer.parseInt(tideCoef));

			String fishingindex = atts.getValue("fishing1");
			if (fishingindex != null)
				globalDataManager.setFishingIndex(WeatherDataDay.DAY_ONE,
						Integer.parseInt(fishingindex));
			fishingindex = atts.getValue("fishing2");
			if (fishingindex != null)
				globalDataManager.setFishingIndex(WeatherDataDay.DAY_TWO,
						Integer.parseInt(fishingindex));
			fishingindex = atts.getValue("fishing3");
			if (fishingindex != null)
				globalDataManager.setFishingIndex(WeatherDataDay.DAY_THREE,
						Integer.parseInt(fishingindex));
			fishingindex = atts.getValue("fishing4");
			if (fishingindex != null)
				globalDataManager.setFishingIndex(WeatherDataDay.DAY_FOUR,
						Integer.parseInt(fishingindex));
			fishingindex = atts.getValue("fishing5");
			if (fishingindex != null)
				globalDataManager.setFishingIndex(WeatherDataDay.DAY_FIVE,
						Integer.parseInt(fishingindex));
			fishingindex = atts.getValue("fishing6");
			if (fishingindex != null)
				globalDataManager.setFishingIndex(WeatherDataDay.DAY_SIX,
						Integer.parseInt(fishingindex));
			fishingindex = atts.getValue("fishing7");
			if (fishingindex != null)
				globalDataManager.setFishingIndex(WeatherDataDay.DAY_SEVEN,
						Integer.parseInt(fishingindex));

		} else if (localName.equals("city")) {
			// Each city element starts a fresh WeatherDataModel registered under its name, and
			// lastCityName ties the following data and d elements to it.
			IWeatherDataModel weatherDataModel = new WeatherDataModel();
			lastCityName = atts.getValue("name");
			weatherDataModel.setCityName(atts.getValue("name"));
			SingletonRegistry registry = SingletonRegistry.REGISTRY;
			weatherDataModelManager = (WeatherDataModelManager) SingletonRegistry
					.getInstance(WeatherDataModelManager.class.getName());
			weatherDataModelManager.addWeatherDataModel(
					weatherDataModel.getCityName(), weatherDataModel);
		} else if (localName.equals("data")) {
			// The day record is attached to the current city under its day key before its fields
			// are filled.
			DayWeatherData dayWeatherData = new DayWeatherData();
			lastday = atts.getValue("day");
			SingletonRegistry registry = SingletonRegistry.REGISTRY;
			weatherDataModelManager = (WeatherDataModelManager) SingletonRegistry
					.getInstance(WeatherDataModelManager.class.getName());
			weatherDataModelManager.getWeatherDataModel(lastCityName)
					.addWeatherData(lastday, dayWeatherData);

			dayWeatherData.setSunRise(atts.getValue("sunrise"));
			dayWeatherData.setSunSet(atts.getValue("sunset"));

			// Up to four tide entries, td1 to td4, are read. Each raw value is stored along with
			// the tide type Helper.getTideType derives from it, and absent entries are skipped.
			if (atts.getValue("td1") != null) {
				dayWeatherData.setTide1(new TideData(atts.getValue("td1"),
						Helper.getTideType(atts.getValue("td1"))));
			}
			if (atts.getValue("td2") != null) {
				dayWeatherData.setTide2(new TideData(atts.getValue("td2"),
						Helper.getTideType(atts.getValue("td2"))));
			}
			if (atts.getValue("td3") != null) {
				dayWeatherData.setTide3(new TideData(atts.getValue("td3"),
						Helper.getTideType(atts.getValue("td3"))));
			}
			if (atts.getValue("td4") != null) {
				dayWeatherData.setTide4(new TideData(atts.getValue("td4"),
						Helper.getTideType(atts.getValue("td4"))));
			}
		} else if (localName.equals("d")) {

			// Each d element is one forecast record for the current day. tp, hm, sp and p are
			// parsed as integers and qpf as a float, so any missing or malformed one throws and
			// stops the parse.
			WeatherDataRecord weatherdataRecord = new WeatherDataRecord();

			weatherdataRecord.setCondition(Helper
					.getWeatherConditionFromString(atts.getValue("cd")));
			weatherdataRecord.setTemp(Integer.parseInt(atts.getValue("tp")));
			weatherdataRecord.setDay(lastday);
			weatherdataRecord
					.setHumidity(Integer.parseInt(atts.getValue("hm")));
			weatherdataRecord
					.setWindSpeed(Integer.parseInt(atts.getValue("sp")));
			weatherdataRecord.setWindDirection(Helper
					.extractWindDirection(atts.getValue("dir")));
			weatherdataRecord.setRiskOfPrecipitation(Integer.parseInt(atts
					.getValue("p")));
			weatherdataRecord.setQpf(Float.parseFloat(atts.getValue("qpf")));

			// Raise alert flags in the datarecord
			String alert = atts.getValue("alrt");
			// Alerts are matched by substring, so alrt="wind,flood" sets both flags and an unknown
			// word sets neither.
			if (alert != null) {
				if (alert.contains("wind"))
					weatherdataRecord.setWindAlert(true);
				if (alert.contains("flood"))
					weatherdataRecord.setFloodAlert(true);
			}

			// Uses the manager field set by an earlier city or data element and the day record
			// stored for lastday, so a d element must come inside a data element of a city.
			DayWeatherData dayWeatherData = weatherDataModelManager
					.getWeatherDataModel(lastCityName).getDayWeatherData(
							lastday);

			// hr selects the period: "00" is NIGHT, "06" MORNING, "12" NOON and "18" EVENING. Any
			// other hour builds the record but stores it nowhere, and a missing hr throws
			// NullPointerException.
			String value = atts.getValue("hr");
			if (value.equalsIgnoreCase("06")) {
				weatherdataRecord.setPeriod(Period.MORNING);
				dayWeatherData.setDataRecordForPeriod(Period.MORNING,
						weatherdataRecord);
			} else if (value.equalsIgnoreCase("00")) {
				weatherdataRecord.setPeriod(Period.NIGHT);
				dayWeatherData.setDataRecordForPeriod(Period.NIGHT,
						weatherdataRecord);
			} else if (value.equalsIgnoreCase("18")) {
				weatherdataRecord.setPeriod(Period.EVENING);
				dayWeatherData.setDataRecordForPeriod(Period.EVENING,
						weatherdataRecord);
			} else if (value.equalsIgnoreCase("12")) {
				weatherdataRecord.setPeriod(Period.NOON);
				dayWeatherData.setDataRecordForPeriod(Period.NOON,
						weatherdataRecord);
			}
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
