// Stand-in for the Google AdMob SDK: the ad a listener is told about.
package com.google.ads;

public interface Ad {
}
