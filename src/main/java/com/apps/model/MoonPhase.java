/*
 * Eight moon phase constants, declared in cycle order from NEW to WANING_CRESCENT.
 */
package com.apps.model;

public enum MoonPhase {
    NEW,
    WAXING_CRESCENT,
    FIRST_QUARTER,
    WAXING_GIBBOUS,
    FULL,
    WANING_GIBBOUS,
    LAST_QUARTER,
    WANING_CRESCENT,
}
