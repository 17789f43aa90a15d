// Stand-in for the Facebook SDK: error type passed to DialogListener.onError (never raised here).
package com.facebook.android;

public class DialogError extends Throwable {
}
