// Stand-in for the legacy AdMob Ads SDK (com.google.ads): the ad type handed to AdListener.
package com.google.ads;

public interface Ad {
}
