/*
 * Eight compass points plus VARIABLE, which has no fixed bearing.
 */
package com.apps.model;

public enum WindDirection
{
	NORTH, EAST, WEST, SOUTH, NORTH_WEST, NORTH_EAST, SOUTH_WEST, SOUTH_EAST, VARIABLE
}
