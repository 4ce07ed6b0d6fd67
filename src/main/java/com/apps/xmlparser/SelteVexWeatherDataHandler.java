/*
 * Turns a feed of city elements, each followed by data elements, into a list of WeatherSet
 * objects, one per city. Each set holds one forecast condition per data element. Callers fetch the
 * list with getWeatherSet after the parse.
 */
package com.apps.xmlparser;

import java.util.ArrayList;

import org.anddev.android.weatherforecast.weather.WeatherForecastCondition;
import org.anddev.android.weatherforecast.weather.WeatherSet;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SelteVexWeatherDataHandler extends DefaultHandler {

	/**
	 * Null until startDocument runs, and each new document replaces it with an empty list.
	 */
	private ArrayList<WeatherSet> myWeatherSets = null;

	public ArrayList<WeatherSet> getWeatherSet() {
		return this.myWeatherSets;
	}

	public SelteVexWeatherDataHandler() {

	}

	@Override
	public void startDocument() throws SAXException {
		myWeatherSets = new ArrayList<WeatherSet>();
	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		if (localName.equals("city")) {
			WeatherSet myNewSet = new WeatherSet();
			myNewSet.setCityName(atts.getValue("name"));
			// Later data elements attach to the last set added here, so a data element before any
			// city calls get(-1) and throws IndexOutOfBoundsException. Their tmpMax and tmpMin
			// values must parse as integers.
			myWeatherSets.add(myNewSet);
		} else if (localName.equals("data")) {
			(myWeatherSets.get(myWeatherSets.size() - 1))
					.getWeatherForecastConditions().add(
							new WeatherForecastCondition());
			(myWeatherSets.get(myWeatherSets.size() - 1))
					.getLastWeatherForecastCondition().setCondition(
							atts.getValue("condition"));
			(myWeatherSets.get(myWeatherSets.size() - 1))
					.getLastWeatherForecastCondition().setDayofWeek(
							atts.getValue("day"));
			(myWeatherSets.get(myWeatherSets.size() - 1))
					.getLastWeatherForecastCondition().setTempMaxCelsius(
							Integer.parseInt(atts.getValue("tmpMax")));
			(myWeatherSets.get(myWeatherSets.size() - 1))
					.getLastWeatherForecastCondition().setTempMinCelsius(
							Integer.parseInt(atts.getValue("tmpMin")));
			(myWeatherSets.get(myWeatherSets.size() - 1))
					.getLastWeatherForecastCondition().setWindCondition(
							atts.getValue("wind"));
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
