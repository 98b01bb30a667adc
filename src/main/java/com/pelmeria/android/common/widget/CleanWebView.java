package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * <p>A WebView that can be properly removed from the current activity view hierarchy and then
 * properly destroyed in order to prevent the cryptic {...leaked IntentReceiver...} error.
 * Example usage:
 * <pre>
 * mWebView.stopLoading();
 * mWebView.removeAndDestroy(); // or use mWebView.destroy() directly - but most likely the error will arise later in the application lifecycle.
 * </pre>
 * </p>
 */
public class CleanWebView extends WebView
{
	public CleanWebView(Context context, AttributeSet attrs, int defStyle) 
	{
		// Built on the application context so the web view does not hold on to the activity.
		super(context.getApplicationContext(), attrs, defStyle);
	}

	public CleanWebView(Context context, AttributeSet attrs) 
	{
		super(context.getApplicationContext(), attrs);
	}

	public CleanWebView(Context context) 
	{
		super(context.getApplicationContext());
	}

	/**
	 * Remove the webview view from the view hierarchy and then properly destroy the webview object.
	 */
	public void removeAndDestroy()
	{
		// A check is made here to ensure that the web view has been removed from any parent view
		// group - this is to prevent the cryptic {...leaked IntentReceiver...} error.
		ViewParent parent = getParent();
		// Removal from the parent has to happen before destroy.
		if (parent != null && parent instanceof ViewGroup)
			((ViewGroup)parent).removeView(this);

		// Nullify its web view client just to be safe. 
		this.setWebViewClient(null);
		this.destroy();
	}

}
