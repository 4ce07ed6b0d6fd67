/*
 * Builds a list of City objects from the attributes of each city element in a SAX stream. When the
 * document ends, it hands that list to the system parameter manager from SingletonRegistry as the
 * cities lookup.
 */
package com.apps.xmlparser;

import com.apps.model.City;
import com.apps.model.ISystemParameterManager;
import com.apps.model.SystemParameterManager;
import com.apps.util.SingletonRegistry;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CitiesDataAPIHandler extends DefaultHandler {

	/**
	 * Created on the first city element, so it stays null if the document has none, and null is
	 * then what endDocument passes on.
	 */
	private ArrayList<City> cities;

	public CitiesDataAPIHandler() {

	}

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {
		SingletonRegistry registry = SingletonRegistry.REGISTRY;
		ISystemParameterManager systemParameterManager = (ISystemParameterManager) SingletonRegistry
				.getInstance(SystemParameterManager.class.getName());

		systemParameterManager.setCitiesLookup(cities);
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {

		if (localName.equals("city")) {
			if (cities == null) {
				cities = new ArrayList<City>();
			}
			City city = new City();

			// Each city element maps its name, nearby and code_postal attributes, and a missing
			// attribute gives null.
			city.setName(atts.getValue("name"));
			city.setNearbyCity(atts.getValue("nearby"));
			city.setZip_code(atts.getValue("code_postal"));

			cities.add(city);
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
