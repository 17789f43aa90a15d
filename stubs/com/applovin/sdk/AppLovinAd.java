// Stand-in for the AppLovin SDK: the (empty) ad a load answers with.
package com.applovin.sdk;

public class AppLovinAd {
}
