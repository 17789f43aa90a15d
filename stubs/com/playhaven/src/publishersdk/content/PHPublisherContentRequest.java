// Stand-in for the PlayHaven SDK: send only logs, and tells the delegate "displayed" on the main looper.
package com.playhaven.src.publishersdk.content;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.playhaven.src.common.PHAPIRequest;

import org.json.JSONObject;

public class PHPublisherContentRequest {
	public interface ContentDelegate {
		void requestSucceeded(PHAPIRequest request, JSONObject responseData);

		void requestFailed(PHAPIRequest request, Exception e);

		void willGetContent(PHPublisherContentRequest request);

		void willDisplayContent(PHPublisherContentRequest request, PHContent content);

		void didDisplayContent(PHPublisherContentRequest request, PHContent content);

		void didDismissContent(PHPublisherContentRequest request, PHDismissType type);
	}

	public enum PHDismissType {
	}

	private final String placement;
	private ContentDelegate delegate;

	public PHPublisherContentRequest(Activity activity, String placement) {
		this.placement = placement;
	}

	public void setOnContentListener(ContentDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * No request is sent, and the delegate hears only didDisplayContent with an empty PHContent,
	 * unlike PlayHaven, which fetches content first.
	 */
	public void send() {
		Log.d("PHPublisherContentRequest", "send " + placement);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (delegate != null)
				delegate.didDisplayContent(this, new PHContent());
		});
	}
}
