/*
 * Web view that lets page JavaScript launch external payment and store apps and pass data to
 * statistics, and that also drives a SwipeRefreshLayout parent. The bridge classes are inner
 * classes, so they share the view's context, pending flag, state and mainHandler. Work that opens
 * activities or dialogs is posted to that handler instead of running on the JavaScript call's
 * thread. handleUrl turns a URL into an activity launch and is used by the bridges. Touch and
 * overscroll handlers switch the parent's refresh gesture off and on, and detaching the view
 * destroys it.
 */
package com.garnotra.ec.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garnotra.ec.exception.ErrorReporter;
import com.garnotra.ec.statistics.Statistics;

import java.net.URISyntaxException;

import res.R2;

public class MyWebView extends WebView {
	public static final int STATE_IDLE = 1;
	public static final int STATE_INSTALLING = 2;
	public static final int STATE_RETRY = 3;
	private int state = STATE_IDLE;
	private Context context;
	private Handler handler = new Handler();
	/**
	 * Read and cleared by consumePending.
	 */
	private boolean pending = false;
	/**
	 * Created together with the view, so posted work runs on the thread that built the view.
	 */
	private final Handler mainHandler = new Handler();

	public class KcpPayAppBridge {
		@JavascriptInterface
		public void launchInstaller(final String p) {
			mainHandler.post(new Runnable() {
				public void run() {
					kr.co.kcp.util.PackageState mv = new kr.co.kcp.util.PackageState((Activity) context);
					String url = p;

					// Send the user to the store when the ISP app is not installed
					if (!url.equals("Install") && !mv.isInstalled("kvp.jjy.MispAndroid")) {
						url = "Install";
					}

					if (url.equals("Install")) {
						url = "market://details?id=kvp.jjy.MispAndroid320";
					}

					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					state = STATE_INSTALLING;
					context.startActivity(intent);
				}
			});
		}
	}

	public class KcpPayPinRetBridge {
		@JavascriptInterface
		public String consumePending() {
			// A set flag yields "true" only once because it is cleared on read; results are
			// strings for the page script.
			if (pending) {
				pending = false;
				return "true";
			} else {
				return "false";
			}
		}
	}

	public class KcpPayPinInfoBridge {
		@JavascriptInterface
		public void requestPaypin(final String p) {
			mainHandler.post(new Runnable() {
				public void run() {
					Log.d(TAG, "[PayDemoActivity] KCPPayPinInfoBridge=[getPaypinInfo]");
					Activity activity = (Activity) context;
					kr.co.kcp.util.PackageState v = new kr.co.kcp.util.PackageState(activity);
					// With no launchable app, a dialog offers the install; otherwise the page's
					// URL goes through handleUrl.
					if (v.isLaunchable("com.skp.android.paypin") == false) {
						showPaypinDialog();
					} else {
						// 페이핀 앱 있음 - intent schema 호출
						handleUrl(null, p);
					}
				}

				private void showPaypinDialog() {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(R2.Strings.paypinDialogTitle);
					builder.setMessage(R2.Strings.paypinDialogMessage);
					builder.setCancelable(false);
					builder.setPositiveButton(R2.Strings.paypinInstallButton, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// handleUrl returns false for a tstore URL only when starting the
							// activity throws, so the second store URL is tried only in that case.
							if (!handleUrl(null, "tstore://PRODUCT_VIEW/0000284061/0")) // T-store 바로 이동
							{
								// T-store 없는경우 구글플레이로 이동
								handleUrl(null,
										"market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ.k");
							}
						}
					});
					builder.setNegativeButton(R2.Strings.paypinCancelButton, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Toast.makeText(context, R2.Strings.paypinCancelToast, Toast.LENGTH_SHORT).show();
							return;
						}
					});
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				}
			});
		}
	}

	public class PlusAppBridge {
		@JavascriptInterface
		public void sendDatasToApp(String p) throws Exception{
			try {
				// Null or empty data, and disabled statistics, are skipped; exceptions from
				// processing are recorded and swallowed, so none reaches the page.
				if (Statistics.isEnabled() && p != null&& !p.isEmpty()) {
					Statistics.getInstance().processData(p);
				}
			}catch (Exception ex){
				ErrorReporter.INSTANCE.recordException(ex, TAG);
			}
			return;
		}
	}

	public MyWebView(Context context) {
		super(context);
		this.context = context;
	}

	public MyWebView(Context context, AttributeSet atts) {
		super(context, atts);
		this.context = context;
	}

	public boolean handleUrl(WebView view, String url) {
		Log.d(TAG, "[PayDemoActivity] called__test - url=[" + url + "]");
		Intent intent;

		// intent scheme URL
		if (url.startsWith("intent")) {
			// If parsing fails, nothing is launched and false is returned.
			try {
				// Build intent from uri
				intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			} catch (URISyntaxException e) {
				Log.d(TAG, "[PayDemoActivity] URISyntaxException=[" + e.getMessage() + "]");
				return false;
			}

			// Let the system resolve the target; never address a specific component from a page
			intent.setComponent(null);
			intent.setSelector(null);

			// Install if necessary
			if (context.getPackageManager().resolveActivity(intent, 0) == null) {
				String packageName = intent.getPackage();
				if (packageName != null) {
					if (!packageName.equals("com.google.ar.core")) {
						context.startActivity(
								new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
						return true;
					}
				} else {
					String fallbackUrl = intent.getStringExtra("browser_fallback_url");
					String fallbackScheme = fallbackUrl != null ? Uri.parse(fallbackUrl).getScheme() : null;
					if ("http".equalsIgnoreCase(fallbackScheme) || "https".equalsIgnoreCase(fallbackScheme)) {
						loadUrl(fallbackUrl);
						return true;
					}
				}
			}

			// An intent that carries data is replaced by a plain view intent on that data alone,
			// which drops its package and extras.
			if (intent.getDataString() != null) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getDataString()));
			}

			// Launch activity
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.d(TAG, "[PayDemoActivity] ActivityNotFoundException=[" + e.getMessage() + "]");
				return false;
			} catch (Exception e) {
				Log.d(TAG, e.getMessage());
				return false;
			}
		} else {

			// For this prefix the card app must be installed; if it is not, a toast is shown and
			// its store page opens in place of the URL.
			if (url.startsWith("mpocket.online.ansimclick")) {
				kr.co.kcp.util.PackageState v = new kr.co.kcp.util.PackageState((Activity) context);
				// 안심클릭(삼성앱카드, (구)MPOCKET) 설치 여부 판단
				if (!v.isInstalled("kr.co.samsungcard.mpocket")) {
					// 설치되어 있지 않으면 설치 유도
					Toast.makeText(context, R2.Strings.samsungCardInstallToast, Toast.LENGTH_LONG).show();
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.co.samsungcard.mpocket"));
					context.startActivity(intent);
					return true;
				}
			}

			try {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				context.startActivity(intent);
			} catch (Exception e) {
				if (url.contains("tstore://") || url.contains("vguardend://")) {
					return false;
				}
			}
		}

		// True is returned even when a launch failed for a URL that matched neither special
		// scheme.
		return true;
	}

	public interface OnScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}
	private OnScrollChangedListener scrollCallback;
	public OnScrollChangedListener getOnScrollChangedCallback() {
		return scrollCallback;
	}
	public void setOnScrollChangedCallback(final OnScrollChangedListener onScrollChangedCallback) {
		this.scrollCallback = onScrollChangedCallback;
	}
	/**
	 * The inner bridge classes log with this tag too.
	 */
	static final String TAG = "MyWebView";
	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		// A clamped scroll has reached an edge, so pulling past it re-enables the refresh gesture
		// that onTouchEvent turned off.
		if (clampedX || clampedY) {
			ViewParent parent = getParent();
			if(parent instanceof SwipeRefreshLayout){
				((SwipeRefreshLayout) parent).setEnabled(true);
			}
		}
	}
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// Forwarded after the base update; with no listener set, nobody is notified.
		if(scrollCallback != null) {
			scrollCallback.onScrollChanged(l, t, oldl, oldt);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// After destroy the view can't be used again, so attaching it a second time is not
		// supported.
		destroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every event goes to the base view first, and the method always returns true, which
		// claims the whole gesture.
		super.onTouchEvent(ev);
		// Disable the parent's pull-to-refresh once the page is touched
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				ViewParent parent = getParent();
				if (parent instanceof SwipeRefreshLayout) {
					((SwipeRefreshLayout) parent).setEnabled(false);
				}
				break;
		}
		return true;
	}
}
