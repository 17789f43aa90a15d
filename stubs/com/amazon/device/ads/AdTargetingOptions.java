// Stand-in for the Amazon Mobile Ads SDK: targeting options, carrying nothing.
package com.amazon.device.ads;

public class AdTargetingOptions {
}
