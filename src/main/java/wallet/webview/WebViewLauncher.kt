package wallet.webview

import android.app.Activity

/**
 * Shows the wallet page and passes its events to a listener.
 */
interface WebViewLauncher {
    /**
     * Set this before open; WebViewController drops page events that arrive without a listener.
     */
    fun setListener(listener: ConnectListener)

    /**
     * In WebViewController, testMode turns on web contents debugging.
     */
    fun open(activity: Activity, url: String, testMode: Boolean)

    fun close(activity: Activity)

    fun executeScript(activity: Activity, function: String, json: String)
}
