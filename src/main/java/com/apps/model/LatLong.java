/*
 * Latitude and longitude doubles, set once by the constructor, with no setters.
 */
package com.apps.model;

public class LatLong {
	
	private double lattitude ;
	private double longitude;

	public LatLong(double latt, double longit){
		lattitude = latt;
		longitude = longit;
	}

	public double getLattitude() {
		return lattitude;
	}


	public double getLongitude() {
		return longitude;
	}


	
}
