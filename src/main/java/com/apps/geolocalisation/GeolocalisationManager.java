/*
 * Empty public class that declares no state and no methods.
 */
package com.apps.geolocalisation;

public class GeolocalisationManager {
}
