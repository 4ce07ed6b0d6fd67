/*
 * Holds one forecast entry for a day and a period: temperature, wind, humidity, precipitation
 * risk, cloud coverage, qpf, two alert flags and a condition, each set and read through plain
 * accessors. Wind direction is stored as an enum and can also be read as compass degrees, and
 * clone gives a field-by-field copy.
 */
package com.apps.model;

public class WeatherDataRecord implements Cloneable
{
	private Period period;
	private String day;
	private int temp = 0; // temperature in C degree
	/**
	 * Defaults of 15 and NORTH stay in place until a setter runs, so a record that was never
	 * filled in still reports a wind.
	 */
	private int windSpeed = 15; // wind speed in km/h
	private WindDirection windDirection = WindDirection.NORTH;// wind direction

	private int humidity = 0;// Humidity in %

	private int riskOfPrecipitation = 0;// Risk of Precipitation in %

	private boolean isWindAlert = false;
	private boolean isFloodAlert = false;
	private float qpf = 0;
	private int cloudCoverage = 0;

	private WeatherCondition condition;

	public int getCloudCoverage()
	{
		return cloudCoverage;
	}

	public void setCloudCoverage(int cloudCoverage)
	{
		this.cloudCoverage = cloudCoverage;
	}

	public float getQpf()
	{
		return qpf;
	}

	public void setQpf(float qpf)
	{
		this.qpf = qpf;
	}

	/**
	 * @return the period
	 */
	public Period getPeriod()
	{
		return period;
	}

	/**
	 * @param period
	 *            the period to set
	 */
	public void setPeriod(Period period)
	{
		this.period = period;
	}

	/**
	 * @return the day
	 */
	public String getDay()
	{
		return day;
	}

	/**
	 * @param day
	 *            the day to set
	 */
	public void setDay(String day)
	{
		this.day = day;
	}

	public int getTemp()
	{
		return temp;
	}

	public void setTemp(int temp)
	{
		this.temp = temp;
	}

	public int getWindSpeed()
	{
		return windSpeed;
	}

	public void setWindSpeed(int windSpeed)
	{
		this.windSpeed = windSpeed;
	}

	public WindDirection getWindDirection()
	{
		return windDirection;
	}

	/**
	 * Converts the enum to degrees clockwise from north in 45-degree steps; for example,
	 * NORTH_WEST gives 315 and SOUTH_EAST gives 135. VARIABLE has no case, so it keeps the
	 * starting 0, the same as NORTH. A null direction throws NullPointerException at the switch.
	 */
	public int getWindDirectionInt()
	{
		int directionDgrees = 0;
		switch (windDirection)
		{
		case NORTH:
			directionDgrees = 0;
			break;
		case EAST:
			directionDgrees = 90;
			break;
		case WEST:
			directionDgrees = 270;
			break;
		case SOUTH:
			directionDgrees = 180;
			break;
		case NORTH_WEST:
			directionDgrees = 315;
			break;
		case NORTH_EAST:
			directionDgrees = 45;
			break;
		case SOUTH_WEST:
			directionDgrees=225;
			break ;	
		case SOUTH_EAST:
			directionDgrees=135;
			break ;	
		}
		return directionDgrees;
	}

	public void setWindDirection(WindDirection windDirection)
	{
		this.windDirection = windDirection;
	}

	public int getHumidity()
	{
		return humidity;
	}

	public void setHumidity(int humidity)
	{
		this.humidity = humidity;
	}

	public WeatherCondition getCondition()
	{
		return condition;
	}

	public void setCondition(WeatherCondition condition)
	{
		this.condition = condition;
	}

	public int getRiskOfPrecipitation()
	{
		return riskOfPrecipitation;
	}

	public void setRiskOfPrecipitation(int riskOfPrecipitation)
	{
		this.riskOfPrecipitation = riskOfPrecipitation;
	}

	/**
	 * Object.clone copies every field, so the copy shares the Period, the WeatherCondition and the
	 * day String with the original. Because the class implements Cloneable, the catch should not
	 * be reached; if it were, the method would return null.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		Object o = null;
		try
		{
			o = super.clone();

		}
		catch (CloneNotSupportedException cnse)
		{
			cnse.printStackTrace(System.err);
		}
		return o;
	}

	public boolean isWindAlert()
	{
		return isWindAlert;
	}

	public void setWindAlert(boolean isWindAlert)
	{
		this.isWindAlert = isWindAlert;
	}

	public boolean isFloodAlert()
	{
		return isFloodAlert;
	}

	public void setFloodAlert(boolean isFloodAlert)
	{
		this.isFloodAlert = isFloodAlert;
	}

}
