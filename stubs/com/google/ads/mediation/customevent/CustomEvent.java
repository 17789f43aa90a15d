// Stand-in for the Google AdMob SDK: a custom event that can be destroyed.
package com.google.ads.mediation.customevent;

public interface CustomEvent {
	void destroy();
}
