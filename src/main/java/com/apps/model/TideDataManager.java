/*
 * Empty class that declares no fields and no methods.
 */
package com.apps.model;

public class TideDataManager {
}
