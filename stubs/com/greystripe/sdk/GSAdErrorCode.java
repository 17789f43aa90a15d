// Stand-in for the Greystripe SDK: the reason of a failed fetch (the stand-in never fails).
package com.greystripe.sdk;

public enum GSAdErrorCode {
}
