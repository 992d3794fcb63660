package com.inmobi.androidsdk;

/** Stand-in for the InMobi ad SDK's banner view: no ad is fetched. */
public class IMAdView {
}
