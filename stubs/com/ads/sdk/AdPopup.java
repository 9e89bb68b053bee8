// Stand-in for the ad SDK's popup, not the SDK itself: it shows the ad HTML that its caller hands
// in, in a WebView inside a PopupWindow, and leaves the dismissal to DismissListener.
package com.ads.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.PopupWindow;

public class AdPopup {

	public interface DismissCallback {
		void onDismissed();
	}

	// Called once, when the next popup is dismissed.
	public static DismissCallback dismissCallback;
	public static Context context;
	public WebView webView;
	public boolean reportStats;
	public Handler handler = new Handler(Looper.getMainLooper());

	public AdPopup(Context context, boolean reportStats) {
		AdPopup.context = context;
		this.reportStats = reportStats;
		webView = new WebView(context);
	}

	public void show(View parent, String html) {
		webView.loadData(html, "text/html", null);
		PopupWindow popup = new PopupWindow(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popup.setOnDismissListener(new DismissListener(this));
		AdSession.showing = true;
		AdSession.startTime = System.currentTimeMillis();
		popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
}
