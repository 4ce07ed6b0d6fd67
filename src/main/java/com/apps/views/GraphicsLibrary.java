/*
 * Caches decoded drawable bitmaps by resource id, so each resource is decoded once and later calls
 * get the same Bitmap object. The one-argument form decodes through the application context from
 * MeteoMaroc.
 */
package com.apps.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.seltevex.brazilweather.MeteoMaroc;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Decodes each drawable once, at its own pixel size, and keeps the bitmap for later draws.
 */
public class GraphicsLibrary {

	private static Map<Integer, Bitmap> bitmaps = Collections.synchronizedMap(new HashMap<Integer, Bitmap>());

	public static Bitmap getBitMap(int resource) {
		return getBitMap(resource, MeteoMaroc.getAppContext());
	}

	public static Bitmap getBitMap(int resource, Context context) {
		Bitmap bitmap = bitmaps.get(resource);
		if (bitmap == null) {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// Default target density with scaling off means no density scaling, so the bitmap
			// keeps the resource's own pixel size.
			o.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
			o.inScaled = false;
			bitmap = BitmapFactory.decodeResource(context.getResources(), resource, o);
			bitmaps.put(resource, bitmap);
		}
		return bitmap;
	}
}
