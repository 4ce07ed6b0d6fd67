/*
 * Holds one day of weather: a record for each of the four periods, up to four tide slots, and
 * sunrise and sunset strings. Each tide setter also files the tide into a high-tide or low-tide
 * vector, so those vectors grow with every setter call. Callers read per-period records through
 * the Period-keyed accessors.
 */
package com.apps.model;

import java.util.Vector;

public class DayWeatherData {
	private WeatherDataRecord morningDataRecord; 
	private WeatherDataRecord noonDataRecord; 
	private WeatherDataRecord eveningDataRecord; 
	private WeatherDataRecord nightDataRecord; 
	private TideData tide1;
	private TideData tide2;
	private TideData tide3;
	private TideData tide4;
	private Vector<TideData> highTides = new Vector<TideData>();
	private Vector<TideData> lowTides = new Vector<TideData>();
	
	private String sunRise;
	private String sunSet;
	public String getSunSet() {
		return sunSet;
	}
	public void setSunSet(String sunSet) {
		this.sunSet = sunSet;
	}
	public String getSunRise() {
		return sunRise;
	}
	public void setSunRise(String sunRise) {
		this.sunRise = sunRise;
	}
	
	/**
	 * Each of the four Period values has its own case, so the default branch is reached by none of
	 * them. A null Period throws NullPointerException at the switch.
	 */
	public WeatherDataRecord getDataRecordForPeriod(Period p){
		WeatherDataRecord rec = null;
		
		switch(p){
		case MORNING :
			rec = morningDataRecord;
			break;
		case NOON :
			rec = noonDataRecord;
			break;
		case EVENING :
			rec = eveningDataRecord;
			break;
		case NIGHT :
			rec = nightDataRecord;
			break;
			default :
			rec = noonDataRecord;
		}
		return rec;
	}
	
	/**
	 * A null Period throws at the switch. A null record clears that period's slot.
	 */
	public void setDataRecordForPeriod(Period p, WeatherDataRecord rec){
		switch(p){
		case MORNING :
			morningDataRecord = rec;
			break;
		case NOON :
			noonDataRecord = rec;
			break;
		case EVENING :
			eveningDataRecord = rec;
			break;
		case NIGHT :
			nightDataRecord = rec;
		}
	}
	public TideData getTide1() {
		return tide1;
	}
	public void setTide1(TideData tide1) {
		// The tide must be non-null because its type is read at once. A type other than HIGH goes
		// to lowTides. Calling this setter twice appends both tides, and the first one stays in
		// the vector.
		this.tide1 = tide1;
		if(tide1.getType().equals(TIDE_TYPE.HIGH)){
			highTides.add(tide1);
		}else{
			lowTides.add(tide1);
		}
	}
	public TideData getTide2() {
		return tide2;
	}
	public void setTide2(TideData tide2) {
		this.tide2 = tide2;
		if(tide2.getType().equals(TIDE_TYPE.HIGH)){
			highTides.add(tide2);
		}else{
			lowTides.add(tide2);
		}
	}
	public TideData getTide3() {
		return tide3;
	}
	public void setTide3(TideData tide3) {
		this.tide3 = tide3;
		if(tide3.getType().equals(TIDE_TYPE.HIGH)){
			highTides.add(tide3);
		}else{
			lowTides.add(tide3);
		}
	}
	public TideData getTide4() {
		return tide4;
	}
	public void setTide4(TideData tide4) {
		this.tide4 = tide4;
		if(tide4.getType().equals(TIDE_TYPE.HIGH)){
			highTides.add(tide4);
		}else{
			lowTides.add(tide4);
		}
	}
	/**
	 * Returns the live vector, so callers that modify it change this object's state.
	 */
	public Vector<TideData> getHighTides() {
		return highTides;
	}
	public Vector<TideData> getLowTides() {
		return lowTides;
	}
}
