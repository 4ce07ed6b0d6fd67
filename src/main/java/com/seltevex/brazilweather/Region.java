/*
 * Map regions; NONE is the value that the touch and click handlers check before they act.
 */
package com.seltevex.brazilweather;

public enum Region {
		EAST,CENTER,WEST,SOUTH,NONE
}
