// Stand-in for the legacy AdMob Ads SDK (com.google.ads): an ad request, which carries nothing here.
package com.google.ads;

/**
 * Holds no keywords or test settings, unlike the SDK's request.
 */
public class AdRequest {

	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}
}
