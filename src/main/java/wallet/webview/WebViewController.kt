/*
 * Shows a full-screen WebView over the given activity, loads the wallet page with JavaScript and
 * DOM storage on, and exposes a Bridge under bridgeName whose methods forward the page's calls to
 * the current listener. Navigation to http or https stays inside the view. Any other scheme is
 * started as an ACTION_VIEW intent, and a missing handler is reported through onActivityNotFound.
 * open, close and executeScript all run their work on the UI thread, and the webView field holds
 * only the latest view, since open first removes and destroys the previous one.
 */
package wallet.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Opens the wallet page in a WebView over the activity. The page calls the bridge object, named
 * bridgeName, which forwards to the listener; links to other apps (the wallets) are started as
 * intents. The page gets the bridge name under the global named globalName.
 */
class WebViewController(
    private val bridgeName: String,
    private val globalName: String,
) : WebViewLauncher {
    /**
     * Read when each event arrives, so a listener set after open still gets later events. With no
     * listener set, events are dropped.
     */
    private var listener: ConnectListener? = null
    private var webView: WebView? = null

    override fun setListener(listener: ConnectListener) {
        this.listener = listener
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun open(activity: Activity, url: String, testMode: Boolean) {
        activity.runOnUiThread {
            closeView()
            // WebView content debugging is a process-wide switch, and it follows testMode on every
            // open.
            WebView.setWebContentsDebuggingEnabled(testMode)
            val view = WebView(activity)
            view.settings.javaScriptEnabled = true
            view.settings.domStorageEnabled = true
            view.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val scheme = request.url.scheme
                    // Returning false lets the WebView load web links itself. Returning true below
                    // marks the URL as handled outside the view.
                    if (scheme == "http" || scheme == "https") return false
                    try {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, request.url))
                    } catch (e: ActivityNotFoundException) {
                        listener?.onActivityNotFound()
                    }
                    return true
                }
            }
            // Registered before loadUrl, so the bridge exists when the page starts running.
            view.addJavascriptInterface(Bridge(), bridgeName)
            activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            view.loadUrl(url)
            webView = view
        }
    }

    override fun close(activity: Activity) {
        activity.runOnUiThread { closeView() }
    }

    override fun executeScript(activity: Activity, function: String, json: String) {
        activity.runOnUiThread {
            // The call is plain string concatenation: function "f" with json {"a":1} runs
            // globalName.f({"a":1}), so json must already be a valid script expression. Nothing
            // runs when no view is open.
            webView?.evaluateJavascript("$globalName.$function($json)", null)
        }
    }

    private fun closeView() {
        // The view is detached from its parent before destroy, and the field is cleared even when
        // no view existed.
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        webView = null
    }

    /**
     * The calls the wallet page makes.
     */
    inner class Bridge {
        /**
         * JavascriptInterface methods run on a WebView background thread, not the UI thread, so
         * listeners that touch views must switch threads themselves.
         */
        @JavascriptInterface
        fun onConnectResult(type: String, address: String, chainId: Int) {
            listener?.onConnectResult(type, address, chainId)
        }

        @JavascriptInterface
        fun onConnectError(errorCode: Int, errorMessage: String) {
            listener?.onConnectError(errorCode, errorMessage)
        }

        @JavascriptInterface
        fun onCloseWebView() {
            listener?.onCloseWebView()
        }

        @JavascriptInterface
        fun onSignDataRequested() {
            listener?.onSignDataRequested()
        }

        @JavascriptInterface
        fun onSignResult(signature: String, walletType: String) {
            listener?.onSignResult(signature, walletType)
        }

        @JavascriptInterface
        fun onSignError(errorCode: Int, errorMessage: String) {
            listener?.onSignError(errorCode, errorMessage)
        }

        @JavascriptInterface
        fun onDisconnect() {
            listener?.onDisconnect()
        }

        @JavascriptInterface
        fun onForcedDisconnect() {
            listener?.onForcedDisconnect()
        }
    }
}
