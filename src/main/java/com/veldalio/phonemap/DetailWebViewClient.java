/*
 * Keeps link navigation inside the detail WebView: each requested URL is loaded into the same
 * view, and returning true marks the load as handled.
 */
package com.veldalio.phonemap;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient
{
	final SearchDetailActivity activity;

	DetailWebViewClient(SearchDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
