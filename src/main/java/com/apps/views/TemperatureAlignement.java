package com.apps.views;

/**
 * the temperature alignment, i.e, the angle of the text displayed of the edge
 * 
 */
public enum TemperatureAlignement {

	/** the top left */
	TOP_LEFT,
	/** the top right */
	TOP_RIGHT,
	/** the bottom left */
	BOTTOM_LEFT,
	/** the bottom right */
	BOTTOM_RIGHT
}
