// Stand-in for the Google AdMob SDK: the mediation request handed to custom events, carrying nothing.
package com.google.ads.mediation;

public class MediationAdRequest {
}
