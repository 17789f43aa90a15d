// Stand-in for the Greystripe SDK: the ad a listener is told about.
package com.greystripe.sdk;

public interface GSAd {
}
