/*
 * Integer codes for three mediation slots: banner, launch interstitials and screen-transition
 * interstitials.
 */
package com.zenrarel.library.mediation;

public class AdMobMediationConstants
{

    public final static int MEDIATION_BANNER = 0;

    public final static int MEDIATION_LAUNCH_INTERSTITIALS = 1;

    public final static int MEDIATION_SCREEN_TRANSITION_INTERSTITIALS = 2;


}
