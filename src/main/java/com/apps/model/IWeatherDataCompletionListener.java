package com.apps.model;

/**
 * 
 * This interface should be implemented by all classes who needs to be called when data has been totally fetched
 *
 */
public interface IWeatherDataCompletionListener {
	
	/**
	 * Method to be implemented by classes.
	 * The contract is to make them call this method when data has been completed
	 */
	public void datacompleted();

}
