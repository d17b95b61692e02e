/*
 * Shows vimeo.com in a WebView and, when the page shown is a numeric video page, fetches that
 * video's player config to build download links by quality for the host activity.
 * createContentView inflates the layout; loadData then takes the activity, sets up the WebView and
 * stores it in the activity's static videoWebView. The WebViewClient's onLoadResource checks the
 * page URL and, using the stage field, calls loadVideoLink for the first video page and again for
 * each different one after it. loadVideoLink fetches and parses the config in the background and
 * passes the links, or null, to setUpDownloadButton on the UI thread.
 */
package app.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.network.HttpServiceClient;
import app.network.JsonDataParser;
import app.store.StoreLinks;
import app.ui.fragment2.LazyFragment;
import app.video.list.QualityItem;

import com.global.video.downloader.hd.downloaderglobal.DMWebVideoView;
import com.global.video.downloader.hd.downloaderglobal.vimglobal.SsStartActivityglobal;
import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**

 *

 * browse internet for user on browser

 *

 */

public class VimeoSearchFragment extends LazyFragment implements StoreLinks {

	private String configUrl;

	private String configJson;

	private JSONObject configObject;


	private String videoId;

	/**
	 * Static, so the latest parsed result is shared by every instance of this fragment.
	 */
	private static ArrayList<HashMap<String, String>> resultList;

	private JsonDataParser configParser;

	private String currentUrl;

	private String videoPageUrl;

	public ArrayList<QualityItem> links;


	private DMWebVideoView webView;

	private WebSettings webSettings;

	private SsStartActivityglobal activity;

	private View contentView;

	/**
	 * 1 until the first video page is found, then 2; later video pages are handled only in stage
	 * 2.
	 */
	private int stage = 1;



	public void setUpWebViewClient() {

		Log.i("FB_SEARCH_FRAG", "setUpWebView: getIdVideo ");

		webView.setWebViewClient(new WebViewClient() {

			public void onLoadResource(WebView view, String url) {

				if (view.getUrl() != null) {

					Log.i("FB_SEARCH_FRAG", "setUpWebView: onLoadResource "

							+ view.getUrl());

					if (view.getUrl().matches("https://vimeo.com/([0-9]+)")) {

						currentUrl = view.getUrl();

						// onLoadResource fires for every resource of a page, and these checks keep
						// one page from starting more than one fetch.
						if (videoPageUrl == null && stage == 1) {

							videoPageUrl = currentUrl;

							int pos = videoPageUrl.lastIndexOf("/");

							if (pos != -1) {

								videoId = videoPageUrl.substring(pos + 1);

								Log.i("FB_SEARCH_FRAG",

										"setUpWebView: onLoadResource if(pos != -1) "

												+ videoId + " " + videoPageUrl);

								loadVideoLink();

								stage++;

							}
						} else if (!(videoPageUrl.equals(currentUrl))
								&& stage == 2) {

							// Refetches only when the page differs from the last video handled, so
							// the same video page is not fetched twice in a row.
							Log.i("FB_SEARCH_FRAG",

									"setUpWebView: onLoadResource else if "

											+ currentUrl);

							videoPageUrl = currentUrl;

							int pos = videoPageUrl.lastIndexOf("/");

							if (pos != -1) {

								videoId = videoPageUrl.substring(pos + 1);

								loadVideoLink();

							}

						}

					}

				}

				super.onLoadResource(view, url);

			}

			public void onPageFinished(WebView view, String url) {

				activity.dismissProgress();
				super.onPageFinished(view, url);

			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				activity.showLoading();
				super.onPageStarted(view, url, favicon);

			}

			// Every link is loaded again in this same WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				view.loadUrl(url);

				return false;

			}

		});

	}

/**
 * 查询视频的link
 */
	public void loadVideoLink() {

		Log.i("FB_SEARCH_FRAG", "setUpWebView: getLinkVideo ");

		(new AsyncTask<Void, Void, ArrayList<QualityItem>>() {

			protected ArrayList<QualityItem> doInBackground(Void... params) {

				configUrl = "https://player.vimeo.com/video/" + videoId

						+ "/config";

				HttpServiceClient client = new HttpServiceClient();

				// A failed fetch leaves no links, so an earlier video's links are not offered.
				links = null;

				// Making a request to url and getting response

				configJson = client.makeServiceCall(configUrl, 1);

				if (configJson != null) {

					try {

						configObject = new JSONObject(configJson);

						JsonDataParser.prepare(configObject);

						configParser = JsonDataParser.getInstance();

						resultList = configParser.getProgressiveFiles();

						// A missing list is thrown as a JSONException so it takes the same path as
						// a parse error and leaves links null.
						if (resultList == null) throw new JSONException("No progressive files");

						links = new ArrayList<QualityItem>();

						for (int i = 0; i < resultList.size(); i++) {

							String width = resultList.get(i).get("width");

							// Height comes before width, e.g. height 720 and width 1280 give
							// "720x1280".
							String quality = resultList.get(i).get("height")

									+ "x" + width;

							String url = resultList.get(i).get("url");

							links.add(new QualityItem(quality, url, videoId));

						}

					} catch (JSONException | IllegalAccessError e) {

						e.printStackTrace();

					}

				}

				// If the request or parsing fails, links is null.
				return links;

			}

			protected void onPostExecute(ArrayList<QualityItem> result) {


				// Called even when links is null, so the activity also gets told when no links
				// were found.
				activity.setUpDownloadButton(links);

				if (links != null) Toast.makeText(activity.getApplicationContext(),

						"Link captured please press download button to download file.",

						Toast.LENGTH_SHORT).show();

				super.onPostExecute(result);

			}

		}).execute(null, null, null);

	}


	public void initWebView() {
		webView = (DMWebVideoView) contentView.findViewById(R.id.webvideoview);
		webSettings = webView.getSettings();
		webView.setWebChromeClient(new WebChromeClient());
		webSettings.setJavaScriptEnabled(true);
		// vimeo.com is requested before the custom WebViewClient is set at the end of this method.
		webView.loadUrl("https://vimeo.com/");
		Log.i("FB_SEARCH_FRAG", "setUpWebView: default_url https://vimeo.com/");
		setUpWebViewClient();
	}

	@Override
	public void loadData() {
		activity = (SsStartActivityglobal) getActivity();



		initWebView();



		// Published in a static field of the activity, where any code of the app can reach this
		// WebView.
		SsStartActivityglobal.videoWebView=webView;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_activity_webviewglobal, container, false);



		return contentView;
	}

	
	 public void searchVideos(String query) {

           // Uri.encode makes the query safe for the URL, e.g. "cats dogs" becomes "cats%20dogs".
           webView.loadUrl("https://vimeo.com/search/page:1/sort:relevance?q="+Uri.encode(query));
           Log.i("FB_SEARCH_FRAG", "setUpWebView: query "+query +" url_vimeo_search: https://vimeo.com/search/page:1/sort:relevance?q=");
	            // Sets a new WebViewClient; stage and videoPageUrl are fragment fields, so the new
	            // client keeps the current stage rather than starting again at 1.
	            setUpWebViewClient();
	            activity.hideSearchKeyboard();

	  }

}
