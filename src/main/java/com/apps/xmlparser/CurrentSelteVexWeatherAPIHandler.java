/*
 * Updates existing per-city weather models with current observations read by SAX. A city element
 * looks up that city's model in the WeatherDataModelManager from SingletonRegistry and keeps it in
 * a field. Each following observation element then writes its attributes into that model, so an
 * observation applies to the latest city before it.
 */
package com.apps.xmlparser;

import com.apps.model.IWeatherDataModel;
import com.apps.model.WeatherDataModel;
import com.apps.model.WeatherDataModelManager;
import com.apps.util.Helper;
import com.apps.util.SingletonRegistry;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CurrentSelteVexWeatherAPIHandler extends DefaultHandler {

	/**
	 * Model found for the latest city element; it stays null until a city element is seen, so the
	 * document must place each observation after a city.
	 */
	private IWeatherDataModel model;
	private WeatherDataModelManager weatherDataModelManager;
	private String lastCityName = "";


	public CurrentSelteVexWeatherAPIHandler() {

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
		if (localName.equals("city")) {
			IWeatherDataModel weatherDataModel = new WeatherDataModel();
			lastCityName = atts.getValue("name");
			weatherDataModel.setCityName(atts.getValue("name"));
			SingletonRegistry registry = SingletonRegistry.REGISTRY;

			weatherDataModelManager = (WeatherDataModelManager) SingletonRegistry
					.getInstance(WeatherDataModelManager.class.getName());
			model = weatherDataModelManager.getWeatherDataModel(atts.getValue("name"));
		} else if (localName.equals("observation")) {
			model.setCurrentWeatherCondition(Helper.getWeatherConditionFromString(atts.getValue("cd")));
			// Numeric attributes go through Integer.parseInt, so a missing or non-numeric temp,
			// precipitation, pressure, uv or sp value throws NumberFormatException and stops the
			// parse.
			model.setCurrentTemperature(Integer.parseInt(atts.getValue("temp")));
			// Humidity is stored as display text, e.g. hum="80" gives "Humidité :80%".
			model.setCurrentHumidity("Humidité :"+atts.getValue("hum") + "%");
			model.setCurrentDataTime(atts.getValue("time"));
			model.setCurrentPrecipitation(Integer.parseInt(atts.getValue("precipitation")));
			model.setCurrentConditionText(atts.getValue("cdtext"));
			model.setCurrentPressure(Integer.parseInt(atts.getValue("pressure")));
			model.setCurrentUv(Integer.parseInt(atts.getValue("uv")));
			model.setCurrentWindSpeed(Integer.parseInt(atts.getValue("sp")));
			model.setCurrentWindDirection(Helper.extractWindDirection(atts.getValue("dir")));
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
