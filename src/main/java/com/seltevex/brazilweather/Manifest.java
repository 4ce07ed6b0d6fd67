package com.seltevex.brazilweather;

/** Automatically generated file. DO NOT MODIFY */
 
public final class Manifest {
	public static final class permission {
		/**
		 * Permission name that scopes C2D messages to this package.
		 */
		public static final String C2D_MESSAGE= "com.seltevex.brazilweather.permission.C2D_MESSAGE";
	}
}
