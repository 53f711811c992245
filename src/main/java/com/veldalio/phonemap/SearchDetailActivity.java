/*
 * Shows details for a searched place in a WebView. onCreate calls loadDetail, which builds a
 * keyword query URL and runs DetailFetchTask on a new thread, while DetailHandler, created as a
 * field on the main thread, receives its messages. initWebView loads whatever the url field holds,
 * then enables JavaScript, zoom and a wide-viewport single-column layout and installs
 * DetailWebViewClient.
 */
package com.veldalio.phonemap;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

public class SearchDetailActivity extends Activity {
	private WebView webView;
	private TextView backText;
	private TextView titleText;
	String url;
	/**
	 * Counts calls to loadDetail. It starts at 0, so it reads 1 once onCreate has run.
	 */
	int loadCount=0;
	Handler handler = new DetailHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_detail_activity);
		webView=(WebView) findViewById(R.id.wv_detail);
		// This runs before the title and back views are looked up, so loadDetail must not use
		// them.
		loadDetail();
		titleText=(TextView) findViewById(R.id.tv_title);
		titleText.setText("详       情");
		Typeface iconFont = Typeface.createFromAsset(getAssets(),"fonts/iconfont.ttf");
		backText = (TextView) findViewById(R.id.tv_back);
		backText.setText(R.string.ic_back);
		backText.setTypeface(iconFont);
		backText.setOnClickListener(new DetailCloseListener(this));
	}
	/**
	 * Asks for one result (limit=1, page=1) for the "keyword" extra in
	 * MapFragment.defaultCityName. Both values are URL-encoded. The extra must be present,
	 * because String.replace throws on a null replacement.
	 */
	final void loadDetail() {
		loadCount++;
		String poiName=getIntent().getStringExtra("keyword");
		String detailUrl="http://service.map.example/ctripservice/service/query/querykeyword?&city={city}&keyword={keyword}&limit=1&page=1";
		detailUrl=detailUrl.replace("{city}", Uri.encode(MapFragment.defaultCityName));
		detailUrl=detailUrl.replace("{keyword}", Uri.encode(poiName));
		new Thread(new DetailFetchTask(this,detailUrl,poiName)).start();
	}
	final void initWebView() {
		// The page load starts here, before the settings and the WebViewClient below are applied.
		webView.loadUrl(url);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true); 
		webView.getSettings().setBuiltInZoomControls(true); //设置内置的缩放控件。
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true); //调整图片至适合webView的大小
		webView.setWebViewClient(new DetailWebViewClient(this));
	}
    @Override
	protected void onStart() {
		super.onStart();
	}
    @Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
}
