/*
 * Keeps per-day moon illumination, moon phase, fishing index and tide coefficient in four maps
 * keyed by WeatherDataDay. A later set for the same day replaces the earlier value.
 */
package com.apps.model;

import java.util.HashMap;

public class GlobalDataManager {
	
	private HashMap<WeatherDataDay, Integer> illumnations = new HashMap<WeatherDataDay, Integer>();
	private HashMap<WeatherDataDay, MoonPhase> phases = new HashMap<WeatherDataDay, MoonPhase>();
	private HashMap<WeatherDataDay, Integer> fishings = new HashMap<WeatherDataDay, Integer>();
	private HashMap<WeatherDataDay, Integer> coefficients = new HashMap<WeatherDataDay, Integer>();

	
	public void setMoonIllumination(WeatherDataDay wd, int moonIllumination){
		illumnations.put(wd, moonIllumination);
	}
	
	/**
	 * The stored Integer is unboxed to int, so asking for a day that was never set throws
	 * NullPointerException. The same holds for the fishing and coefficient getters.
	 */
	public int getMoonIlluminationForDay(WeatherDataDay wd){
		return illumnations.get(wd);
	}
	
	public void setMoonPhase(WeatherDataDay wd, MoonPhase phase){
		phases.put(wd, phase);
	}
	
	/**
	 * Returns null for a day with no phase set.
	 */
	public MoonPhase getMoonPhaseForDay(WeatherDataDay wd){
		return phases.get(wd);
	}
	
	public void setFishingIndex(WeatherDataDay wd, int fishing){
		fishings.put(wd, fishing);
	}
	
	public int getFishingIndexForDay(WeatherDataDay wd){
		return fishings.get(wd);
	}
	
	public void setTideCoefficient(WeatherDataDay wd, int coef){
		coefficients.put(wd, coef);
	}
	
	public int getTideCoefficientForDay(WeatherDataDay wd){
		return coefficients.get(wd);
	}
	
	
}
