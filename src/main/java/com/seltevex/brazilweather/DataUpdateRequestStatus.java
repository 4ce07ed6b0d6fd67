/*
 * Outcomes of a data update request: success, or one of three kinds of failure.
 */
package com.seltevex.brazilweather;

public enum DataUpdateRequestStatus {
	SUCCESS,
	FAILED_API_VERSION_OLD,
	FAILED_DATA_NOT_UP_TO_DATE,
	FAILED,
}
