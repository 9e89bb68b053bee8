/*
 * Runs when an ad popup closes: it blanks and clears the popup's web view, fires the pending
 * dismiss callback once, marks the ad session as no longer showing, reports stats when enabled,
 * and cancels any queued message 6 on the popup's handler.
 */
package com.ads.sdk;

import android.widget.PopupWindow;

final class DismissListener implements PopupWindow.OnDismissListener {
		private AdPopup owner;

		DismissListener(AdPopup adPopup) {
			owner = adPopup;
		}

		@Override
		public void onDismiss() {
			owner.webView.loadData("<html><body></body></html>", "text/html", null);
			owner.webView.clearHistory();
			owner.webView.clearView();
			// Setting the callback to null after calling it means one registration is notified at
			// most once.
			if (AdPopup.dismissCallback != null) {
				AdPopup.dismissCallback.onDismissed();
				AdPopup.dismissCallback = null;
			}
			AdSession.showing = false;
			if (owner.reportStats) {
				// The first report is keyed by slot and ad id and carries the milliseconds since
				// the session's start time.
				StatsReporter.report(AdSession.slotId + "=" + AdSession.adId, 
						String.valueOf(System.currentTimeMillis() - AdSession.startTime), AdPopup.context);
				StatsReporter.report(AdSession.adId,
						AdConfig.appKey + "=" + AdConfig.channel + "=" + AdSession.slotId, AdPopup.context);
			}
			owner.handler.removeMessages(6);
		}
	}
