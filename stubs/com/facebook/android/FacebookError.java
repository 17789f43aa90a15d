// Stand-in for the Facebook SDK: error type passed to DialogListener.onFacebookError (never raised here).
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
