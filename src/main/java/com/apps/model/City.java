/*
 * Holds a city's name, zip code, nearby city and localized name as plain mutable strings. toString
 * joins the name and zip code with a dash.
 */
package com.apps.model;

public class City {
	/**
	 * Starts null, so toString yields "null - " followed by the zip code until setName is called.
	 */
	private String Name; 
	private String zip_code = "";
	private String nearbyCity = "";
	
	public String getNearbyCity() {
		return nearbyCity;
	}

	public void setNearbyCity(String nearbyCity) {
		this.nearbyCity = nearbyCity;
	}

	/**
	 * Starts with a fixed non-empty localized value rather than null, until a caller replaces it.
	 */
	private String nameArabic = "الرباط";

	
	public String getZip_code() {
		return zip_code;
	}

	public void setZip_code(String zip_code) {
		this.zip_code = zip_code;
	}

	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	/**
	 * Returns the localized name.
	 */
	public String getNameLaguage() {
		return nameArabic;
	}
	public void setNameLaguage(String nameArabic) {
		this.nameArabic = nameArabic;
	}
	
	@Override
	public String toString() {
		return Name+" - "+zip_code;
	}

}
