/*
 * Pairs a tide string with a HIGH or LOW type. DayWeatherData reads the type to pick the vector
 * that receives the tide.
 */
package com.apps.model;

public class TideData {
	private String tide = "";

	/**
	 * Defaults to LOW, although the only constructor always sets the type explicitly.
	 */
	private TIDE_TYPE type = TIDE_TYPE.LOW;

	public String getTide() {
		return tide;
	}

	public void setTide(String tide) {
		this.tide = tide;
	}

	public TIDE_TYPE getType() {
		return type;
	}

	public void setType(TIDE_TYPE type) {
		this.type = type;
	}
	public TideData(String tide, TIDE_TYPE type){
		this.tide = tide;
		this.type = type;
	}
}
