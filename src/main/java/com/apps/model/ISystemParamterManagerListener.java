/*
 * Callback interface with one no-argument method, fired when system parameters change.
 */
package com.apps.model;

public interface ISystemParamterManagerListener {
	
	public void systemParameterUpdated();

}
