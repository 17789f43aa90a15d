// Stand-in for the Scoreloop SDK: callback that receives the result of a manager call.
package com.scoreloop.client.android.core.model;

public interface Continuation<T> {
	void withValue(T value, Exception error);
}
