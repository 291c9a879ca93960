/*
 * Keeps one process-wide wallet session and runs every wallet operation through a single
 * WebViewController. Each public request installs a listener object for that operation on the
 * controller, then opens a URL built from baseUrl and the stored session. The listener classes
 * close the page, map the integer codes the page reports onto SdkError values, and pass the
 * outcome to the caller's lambda. A successful connect writes the session to PreferenceStore,
 * initialize reads it back, and resetState clears both copies. initialize must run first: until
 * then connector is null, the ?. calls do nothing, and requests that rely on them neither open a
 * page nor call back.
 */
package app.wallet

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.valdaria.wemixsdk.connect.webview.SignMessageDto
import app.security.Logger
import app.security.LoggerFactory
import app.security.PreferenceStore
import com.valdaria.wemixsdk.data.TransactionData
import common.ClientInfo
import common.DeviceInfo
import decoder.StringDecoder
import model.ConnectResult
import sdk.wallet.SdkError
import sdk.wallet.WalletUtils
import model.WalletType
import wallet.webview.ConnectListener
import wallet.webview.WebViewController
import wallet.webview.WebViewLauncher

object WalletConnectManager {
    val logger: Logger = LoggerFactory.createLogger(WalletConnectManager::class.java)
    /**
     * Set only at the end of initialize. Nothing in this object reads it, so it only tells callers
     * whether initialize has finished.
     */
    var initialized = false
        private set

    /**
     * Root for all four URL builders. Each builder replaces the path with .path() and then appends
     * query parameters, so any path already on baseUrl is not kept.
     */
    private var baseUrl: String = StringDecoder.decode(14214)

    var testMode = false
        private set
    /**
     * connected, walletType, account and chainId form the session and change together. They are
     * set on a successful connect or restored in initialize, and cleared in resetState.
     * requestChainSwitch is the only code that changes chainId alone.
     */
    var connected = false
        private set
    var walletType: WalletType = WalletType.NONE
        private set
    var account: String = StringDecoder.decode(14214)
        private set
    var chainId = 0
        private set
    /**
     * Wallet types offered by the connect and session pages. Each URL maps them to their value
     * strings and joins them into one query parameter.
     */
    private val walletTypes = mutableListOf<WalletType>()

    /**
     * The single shared page. Every request replaces its listener, so only the most recent request
     * receives callbacks. It is null until initialize.
     */
    private var connector: WebViewController? = null

    ///////////////////////////////
    // Initialize
    ///////////////////////////////

    fun initialize(baseUrl: String, walletTypes: List<WalletType>, testMode: Boolean) {
        // Each call replaces the configuration and creates a new WebViewController. Any listener
        // set on the earlier controller is no longer reachable from this object.
        this.baseUrl = baseUrl
        // The list is replaced, so calling initialize again leaves no duplicate wallet types in the
        // connect and sign URLs.
        this.walletTypes.clear()
        this.walletTypes.addAll(walletTypes)
        this.testMode = testMode
        this.connector = WebViewController(StringDecoder.decode(14291), StringDecoder.decode(14292))

        // Reads back the three keys that ConnectCallback and SessionConnectCallback write on
        // success and that resetState removes.
        val savedKey = PreferenceStore.getString(StringDecoder.decode(14293))
        val savedAddress = PreferenceStore.getString(StringDecoder.decode(14294))
        val savedChain = PreferenceStore.getInt(StringDecoder.decode(14295))
        // All three values must be non-empty, and the chain must be non-zero, the value resetState
        // stores for no session. Otherwise the in-memory fields keep whatever they held.
        if (savedKey.isNotEmpty() && savedAddress.isNotEmpty() && savedChain != 0) {
            walletType = resolveWalletType(savedKey)
            account = savedAddress
            chainId = savedChain
            connected = true
        }
        // Set after the restore, so a true value means any saved session has already been loaded.
        initialized = true
    }

    /**
     * Clears the in-memory session and the saved preferences without opening the page.
     */
    fun reset() {
        resetState()
    }

    ///////////////////////////////
    // Connect WebView Callback
    ///////////////////////////////

    class ConnectCallback(
        private val activity: Activity,
        private val callback: (ConnectResult, SdkError?) -> Unit
    ) : ConnectListener {

        /**
         * Work is posted to the activity's UI thread. One of three outcomes is chosen from the
         * address and the resolved type.
         */
        override fun onConnectResult(type: String, address: String, chainId: Int) {
            activity.runOnUiThread {
                connector?.close(activity)

                val resolvedType = resolveWalletType(type)

                // A full result needs a non-empty address and a type other than NONE. The
                // preferences are written before the fields, so the stored copy and the in-memory
                // session already match when callback runs.
                if (address.isNotEmpty() && resolvedType != WalletType.NONE) {
                    PreferenceStore.putString(StringDecoder.decode(14293), resolvedType.value)
                    PreferenceStore.putString(StringDecoder.decode(14294), address)
                    PreferenceStore.putInt(StringDecoder.decode(14295), chainId)

                    val result = ConnectResult(address, resolvedType, chainId)

                    walletType = resolvedType
                    account = address
                    // Qualified because the parameter chainId shadows the object's field here.
                    WalletConnectManager.chainId = chainId
                    connected = true

                    callback(result, null)
                } else if (resolvedType == WalletType.PLAY_WALLET) {
                    val result = ConnectResult(StringDecoder.decode(28863), resolvedType, 0)
                    callback(result, null)
                } else {
                    // Any other outcome, such as an empty address with another type or a type that
                    // resolves to NONE, also clears a previously saved session before
                    // WC_CONNECT_ERROR is reported.
                    resetState()
                    callback(ConnectResult(), SdkError.WC_CONNECT_ERROR)
                }
            }
        }

        override fun onConnectError(errorCode: Int, errorMessage: String) {
            activity.runOnUiThread {
                connector?.close(activity)
                val result = ConnectResult()

                // Codes -5, -203, -1 and -2 map to fixed errors. Any other code becomes
                // WC_CONNECT_ERROR carrying the page's message. No branch here clears the stored
                // session.
                val error: SdkError = when (errorCode) {
                    -5 -> SdkError.WC_WALLET_NOT_SUPPORTED
                    -203 -> SdkError.WC_CANNOT_CONNECT_TO_OTHER_WALLET
                    -1 -> SdkError.UNKNOWN
                    -2 -> SdkError.USER_CANCELED
                    else -> {
                        val err = SdkError.WC_CONNECT_ERROR
                        err.setMessage(errorMessage)
                        err
                    }
                }
                callback(result, error)
            }
        }

        /**
         * Closing the page without a result reaches the caller as USER_CANCELED with a default
         * ConnectResult.
         */
        override fun onCloseWebView() {
            activity.runOnUiThread {
                connector?.close(activity)
                callback(ConnectResult(), SdkError.USER_CANCELED)
            }
        }

        override fun onActivityNotFound() {
            // Logged on the calling thread before the switch to the UI thread. The session is left
            // unchanged.
            logger.logDebug(StringDecoder.decode(28865))
            activity.runOnUiThread {
                connector?.close(activity)
                callback(ConnectResult(), SdkError.WALLET_NOT_INSTALLED)
            }
        }
    }

    ///////////////////////////////
    // Transaction WebView Callback
    ///////////////////////////////

    class TransactionCallback(
        private val activity: Activity,
        private val data: TransactionData,
        private val callback: (String, String, SdkError?) -> Unit
    ) : ConnectListener {
        override fun onSignDataRequested() {
            // Sends the transaction as data.toString(), not as Gson JSON like the message signers.
            // The script runs on the thread that delivered the request.
            connector?.executeScript(activity, StringDecoder.decode(29263), data.toString())
        }

        override fun onSignResult(signature: String, walletType: String) {
            activity.runOnUiThread {
                connector?.close(activity)
                // The wallet type string is passed on as the page reported it, without
                // resolveWalletType.
                callback(signature, walletType, null)
            }
        }

        override fun onSignError(errorCode: Int, errorMessage: String) {
            activity.runOnUiThread {
                // -204 is the one code that ends the session. State and saved keys are cleared
                // before WC_NO_SESSION is returned, so later calls see connected as false.
                // Unlisted codes become WC_SIGN_ERROR with the page's message.
                val error = when (errorCode) {
                    -2 -> SdkError.USER_CANCELED
                    -1 -> SdkError.UNKNOWN
                    -204 -> {
                        resetState()
                        SdkError.WC_NO_SESSION
                    }
                    else -> {
                        val err = SdkError.WC_SIGN_ERROR
                        err.setMessage(errorMessage)
                        err
                    }
                }
                // The page is closed only after the error is chosen. Both string arguments to the
                // callback carry the same decoded value.
                connector?.close(activity)
                val s = StringDecoder.decode(29258)
                callback(s, s, error)
            }
        }

        override fun onActivityNotFound() {
            activity.runOnUiThread {
                // A missing wallet app is reported as WALLET_NOT_INSTALLED, and the session is
                // kept.
                connector?.close(activity)
                val s = StringDecoder.decode(29251)
                callback(s, s, SdkError.WALLET_NOT_INSTALLED)
            }
        }

        override fun onCloseWebView() {
            activity.runOnUiThread {
                // Closing the page is reported as USER_CANCELED, and the session is kept.
                connector?.close(activity)
                val s = StringDecoder.decode(29254)
                callback(s, s, SdkError.USER_CANCELED)
            }
        }
    }

    ///////////////////////////////
    // Sign Message Callback
    ///////////////////////////////

    class SignMessageCallback(
        private val activity: Activity,
        private val message: String,
        private val callback: (String, SdkError?) -> Unit
    ) : ConnectListener {
        override fun onSignDataRequested() {
            // Unlike the transaction and hash callbacks, the script is posted to the UI thread.
            // The message is wrapped in a SignMessageDto and serialized with Gson before it is
            // passed in.
            activity.runOnUiThread {
                val signMessageDto = SignMessageDto(message)
                val signMessageJson = Gson().toJson(signMessageDto)
                connector?.executeScript(activity, StringDecoder.decode(29238), signMessageJson)
            }
        }

        override fun onSignResult(signature: String, walletType: String) {
            activity.runOnUiThread {
                connector?.close(activity)
                // Only the signature reaches the caller. The wallet type reported by the page is
                // dropped.
                callback(signature, null)
            }
        }

        override fun onSignError(errorCode: Int, errorMessage: String) {
            activity.runOnUiThread {
                // Same code mapping as the transaction callback: only -204 clears the session.
                val error = when (errorCode) {
                    -2 -> SdkError.USER_CANCELED
                    -1 -> SdkError.UNKNOWN
                    -204 -> {
                        resetState()
                        SdkError.WC_NO_SESSION
                    }
                    else -> {
                        val err = SdkError.WC_SIGN_ERROR
                        err.setMessage(errorMessage)
                        err
                    }
                }
                connector?.close(activity)
                val s = StringDecoder.decode(29242)
                callback(s, error)
            }
        }

        override fun onActivityNotFound() {
            activity.runOnUiThread {
                // Reported as WALLET_NOT_INSTALLED with a decoded string in the signature slot.
                connector?.close(activity)
                callback(StringDecoder.decode(29231), SdkError.WALLET_NOT_INSTALLED)
            }
        }

        override fun onCloseWebView() {
            activity.runOnUiThread {
                connector?.close(activity)
                callback(StringDecoder.decode(29234), SdkError.USER_CANCELED)
            }
        }
    }

    //////////////////////////////
    // SignHash For MM
    ///////////////////////////////

    class SignHashCallback(
        private val data: TransactionData,
        private val activity: Activity,
        private val callback: (String, String, SdkError?) -> Unit
    ) : ConnectListener {
        override fun onSignDataRequested() {
            // Signs data.hash rather than the whole transaction, using the same SignMessageDto
            // JSON shape as a text message.
            val signMessageDto = SignMessageDto(data.hash)
            val signMessageJson = Gson().toJson(signMessageDto)
            connector?.executeScript(activity, StringDecoder.decode(29289), signMessageJson)
        }

        override fun onSignResult(signature: String, walletType: String) {
            activity.runOnUiThread {
                // The signature passes through unmaskValue before the page closes. For example,
                // one ending in "1c" reaches the caller ending in "01". The wallet type is passed
                // on unchanged.
                val sig = unmaskValue(signature)
                connector?.close(activity)
                callback(sig, walletType, null)
            }
        }

        override fun onSignError(errorCode: Int, errorMessage: String) {
            activity.runOnUiThread {
                // Same code mapping as the other sign callbacks, with -204 clearing state and
                // saved keys.
                val error = when (errorCode) {
                    -2 -> SdkError.USER_CANCELED
                    -1 -> SdkError.UNKNOWN
                    -204 -> {
                        resetState()
                        SdkError.WC_NO_SESSION
                    }
                    else -> {
                        val err = SdkError.WC_SIGN_ERROR
                        err.setMessage(errorMessage)
                        err
                    }
                }
                connector?.close(activity)
                val s = StringDecoder.decode(29283)
                callback(s, s, error)
            }
        }

        override fun onActivityNotFound() {
            activity.runOnUiThread {
                // Reported as WALLET_NOT_INSTALLED with the same decoded string in both slots.
                connector?.close(activity)
                val s = StringDecoder.decode(29276)
                callback(s, s, SdkError.WALLET_NOT_INSTALLED)
            }
        }

        override fun onCloseWebView() {
            activity.runOnUiThread {
                // Reported as USER_CANCELED, and the session is kept.
                connector?.close(activity)
                val s = StringDecoder.decode(29279)
                callback(s, s, SdkError.USER_CANCELED)
            }
        }
    }

    ///////////////////////////////
    // Disconnect WebView Callback
    ///////////////////////////////

    class DisconnectCallback(
        private val activity: Activity,
        private val callback: (SdkError?) -> Unit
    ) : ConnectListener {

        override fun onDisconnect() {
            // A confirmed disconnect is the only path in this callback that clears the session.
            // Closing the page instead leaves it in place.
            activity.runOnUiThread {
                connector?.close(activity)
                resetState()
                callback(null)
            }

        }

        override fun onCloseWebView() {
            activity.runOnUiThread {
                // The session stays stored, so initialize would still restore it.
                connector?.close(activity)
                callback(SdkError.USER_CANCELED)
            }
        }
    }

    ///////////////////////////////
    // Session Connect Callback
    ///////////////////////////////

    class SessionConnectCallback(
        private val activity: Activity,
        private val callback: (ConnectResult, SdkError?) -> Unit
    ) : ConnectListener {

        /**
         * Same three outcomes as ConnectCallback.onConnectResult, including the save-before-fields
         * order. Here the work runs on whichever thread invoked the listener, not inside
         * runOnUiThread.
         */
        override fun onConnectResult(type: String, address: String, chainId: Int) {
            connector?.close(activity)

            val resolvedType = resolveWalletType(type)

            if (address.isNotEmpty() && resolvedType != WalletType.NONE) {
                PreferenceStore.putString(StringDecoder.decode(14293), resolvedType.value)
                PreferenceStore.putString(StringDecoder.decode(14294), address)
                PreferenceStore.putInt(StringDecoder.decode(14295), chainId)

                val result = ConnectResult(address, resolvedType, chainId)

                walletType = resolvedType
                account = address
                WalletConnectManager.chainId = chainId
                connected = true

                callback(result, null)
            } else if (resolvedType == WalletType.PLAY_WALLET) {

                val result = ConnectResult(StringDecoder.decode(29225), resolvedType, 0)
                callback(result, null)
            } else {
                resetState()
                callback(ConnectResult(), SdkError.WC_CONNECT_ERROR)
            }
        }


        /**
         * Same code-to-error mapping as ConnectCallback.onConnectError, posted to the UI thread.
         */
        override fun onConnectError(errorCode: Int, errorMessage: String) {
            activity.runOnUiThread {
                connector?.close(activity)

                val error = when (errorCode) {
                    -5 -> SdkError.WC_WALLET_NOT_SUPPORTED
                    -1 -> SdkError.UNKNOWN
                    -2 -> SdkError.USER_CANCELED
                    -203 -> SdkError.WC_CANNOT_CONNECT_TO_OTHER_WALLET
                    else -> {
                        val err = SdkError.WC_CONNECT_ERROR
                        err.setMessage(errorMessage)
                        err
                    }
                }
                callback(ConnectResult(), error)
            }
        }

        /**
         * Clears state and saved keys without closing the page or calling back.
         */
        override fun onForcedDisconnect() {
            resetState()
        }

        /**
         * Reported as USER_CANCELED with a default ConnectResult.
         */
        override fun onCloseWebView() {
            activity.runOnUiThread {
                connector?.close(activity)
                callback(ConnectResult(), SdkError.USER_CANCELED)
            }
        }
    }

    /**
     * Adds the client id, device id, requested chain, joined wallet types and SDK version, and
     * appends the test parameter last only when testMode is set. The chainId argument is the
     * requested chain, not the stored one.
     */
    private fun buildConnectUrl(chainId: Int, walletTypes: List<WalletType>): String {
        val types = walletTypes.map { type -> type.value }
        val builder = Uri.parse(baseUrl).buildUpon().path(StringDecoder.decode(14224))
            .appendQueryParameter(StringDecoder.decode(14225), ClientInfo.clientId())
            .appendQueryParameter(StringDecoder.decode(14226), StringDecoder.decode(14227))
            .appendQueryParameter(StringDecoder.decode(14228), DeviceInfo.deviceId())
            .appendQueryParameter(StringDecoder.decode(14229), chainId.toString())
            .appendQueryParameter(StringDecoder.decode(14231), types.joinToString(StringDecoder.decode(14230)))
            .appendQueryParameter(StringDecoder.decode(14232), WalletUtils.walletVersion)
            .appendQueryParameter(StringDecoder.decode(14233), StringDecoder.decode(14234))
        if (testMode) {
            builder.appendQueryParameter(StringDecoder.decode(14235), StringDecoder.decode(14236))
        }
        return builder.build().toString()
    }

    /**
     * Carries the same set of parameters as buildConnectUrl under its own path and keys.
     * requestSession uses it.
     */
    private fun buildSignUrl(chainId: Int, walletTypes: List<WalletType>): String {
        val types = walletTypes.map { type -> type.value }
        val builder = Uri.parse(baseUrl).buildUpon().path(StringDecoder.decode(14245))
            .appendQueryParameter(StringDecoder.decode(14246), ClientInfo.clientId())
            .appendQueryParameter(StringDecoder.decode(14247), StringDecoder.decode(14248))
            .appendQueryParameter(StringDecoder.decode(14249), DeviceInfo.deviceId())
            .appendQueryParameter(StringDecoder.decode(14250), chainId.toString())
            .appendQueryParameter(StringDecoder.decode(14252), types.joinToString(StringDecoder.decode(14251)))
            .appendQueryParameter(StringDecoder.decode(14253), WalletUtils.walletVersion)
            .appendQueryParameter(StringDecoder.decode(14254), StringDecoder.decode(14255))
        if (testMode) {
            builder.appendQueryParameter(StringDecoder.decode(14256), StringDecoder.decode(14255))
        }
        return builder.build().toString()
    }

    private fun buildWalletUrl(): String {
        // Carries only the client id and one fixed parameter, plus the test parameter in testMode.
        // It includes no chain, device or account.
        val builder = Uri.parse(baseUrl).buildUpon().path(StringDecoder.decode(14238))
            .appendQueryParameter(StringDecoder.decode(14239), ClientInfo.clientId())
            .appendQueryParameter(StringDecoder.decode(14240), StringDecoder.decode(14241))
        if (testMode) {
            builder.appendQueryParameter(StringDecoder.decode(14242), StringDecoder.decode(14243))
        }
        return builder.build().toString()
    }

    /**
     * Uses the chainId field, not an argument, so a value set by requestChainSwitch goes out on
     * the next request. Every caller passes the current account field. The method argument picks
     * the operation.
     */
    private fun buildRequestUrl(method: String, account: String): String {
        val builder = Uri.parse(baseUrl).buildUpon().path(StringDecoder.decode(14258))
            .appendQueryParameter(StringDecoder.decode(14259), ClientInfo.clientId())
            .appendQueryParameter(StringDecoder.decode(14260), StringDecoder.decode(14261))
            .appendQueryParameter(StringDecoder.decode(14262), chainId.toString())
            .appendQueryParameter(StringDecoder.decode(14263), method)
            .appendQueryParameter(StringDecoder.decode(14264), account)
            .appendQueryParameter(StringDecoder.decode(14265), WalletUtils.walletVersion)
        if (testMode) {
            builder.appendQueryParameter(StringDecoder.decode(14266), StringDecoder.decode(14267))
        }
        return builder.build().toString()
    }

    /**
     * Returns the session to its empty state and removes all three saved keys, so a later
     * initialize finds nothing to restore.
     */
    private fun resetState() {
        connected = false
        walletType = WalletType.NONE
        account = StringDecoder.decode(14215)
        chainId = 0
        PreferenceStore.remove(StringDecoder.decode(14293))
        PreferenceStore.remove(StringDecoder.decode(14294))
        PreferenceStore.remove(StringDecoder.decode(14295))
    }

    /**
     * A string containing the decoded marker maps to UNA_WALLET regardless of the rest. Anything
     * else is lowercased and looked up with WalletType.fromValue.
     */
    private fun resolveWalletType(typeString: String): WalletType {
        return when {
            typeString.contains(StringDecoder.decode(14270)) -> WalletType.UNA_WALLET
            else -> WalletType.fromValue(typeString.lowercase())
        }
    }

    /**
     * signMessage opens its page only for these two types.
     */
    private fun isExtensionWallet(type: WalletType): Boolean =
        type == WalletType.UNA_WALLET || type == WalletType.METAMASK

    /**
     * sendTransaction accepts these four types. METAMASK among them goes to hash signing instead
     * of the transaction page.
     */
    private fun isSupportedWallet(type: WalletType): Boolean =
        type == WalletType.UNA_WALLET || type == WalletType.METAMASK ||
        type == WalletType.WEMIX_WALLET || type == WalletType.WEMIX_PLAY_APP

    // Lowers the hex value after the first 130 characters by 27, keeping its width
    private fun unmaskValue(signature: String): String {
        // Everything from index 130 on is parsed as one base-16 number; a signature with no such
        // tail is passed on unchanged. For example, a tail of "1c" (28) becomes "1" and is padded
        // back to "01".
        if (signature.length <= 130) return signature
        val v = signature.substring(130)
        // A value below 27 is already unmasked and keeps its value.
        val n = Integer.parseInt(v, 16)
        // For example, a tail "1b" is 27, becomes 0 and gives hex "0".
        val hex = Integer.toHexString(if (n < 27) n else n - 27)
        // Padding restores the tail's width, so "0" becomes "00" and the signature keeps its
        // length. A longer hex string is not trimmed.
        val padded = hex.padStart(v.length, '0')
        return signature.replaceRange(130, signature.length, padded)
    }

    fun signMessage(context: Context, message: String, callback: (String, SdkError?) -> Unit) {
        // The cast throws ClassCastException for a non-Activity context before any check runs.
        val activity = context as Activity
        // Any other wallet type gets WC_METHOD_NOT_SUPPORTED right away, and no page is opened.
        if (isExtensionWallet(walletType)) {
            connector?.setListener(SignMessageCallback(activity, message, callback))
            connector?.open(activity, buildRequestUrl(StringDecoder.decode(14274), account), testMode = testMode)
        } else {
            callback(StringDecoder.decode(14275), SdkError.WC_METHOD_NOT_SUPPORTED)
        }
    }

    fun connectWallet(context: Context, chainId: Int, callback: (ConnectResult, SdkError?) -> Unit) {
        val activity = context as Activity

        // The listener is installed before open, so callbacks from the new page reach this
        // request's lambda.
        connector?.setListener(ConnectCallback(activity, callback))
        // The stored chainId changes only if the connect succeeds.
        connector?.open(activity, buildConnectUrl(chainId, walletTypes), testMode = testMode)
    }

    fun requestSession(context: Context, chainId: Int, callback: (ConnectResult, SdkError?) -> Unit) {
        val activity = context as Activity

        // Results arrive in SessionConnectCallback, which saves the session on success just as a
        // connect does.
        connector?.setListener(SessionConnectCallback(activity, callback))
        connector?.open(activity, buildSignUrl(chainId, walletTypes), testMode = testMode)
    }
    fun disconnect(context: Context, callback: (SdkError?) -> Unit) {
        val activity = context as Activity

        // Only onDisconnect and onCloseWebView are implemented, so the caller hears back through
        // just those two paths.
        connector?.setListener(DisconnectCallback(activity, callback))
        connector?.open(activity, buildWalletUrl(), true)
    }

    fun sendTransaction(context: Context, data: TransactionData, callback: (String, String, SdkError?) -> Unit) {
        val activity = context as Activity
        // For example, WEMIX_WALLET opens the transaction page and METAMASK goes to
        // signHashWithMetamask. NONE returns WC_METHOD_NOT_SUPPORTED at once, with the same
        // decoded string in both slots.
        if (isSupportedWallet(walletType)) {
            if (walletType == WalletType.METAMASK) {
                signHashWithMetamask(context, data, callback)
            } else {
                connector?.setListener(TransactionCallback(activity, data, callback))
                connector?.open(activity, buildRequestUrl(StringDecoder.decode(14279), account), testMode = testMode)
            }
        } else {
            callback(StringDecoder.decode(14280), StringDecoder.decode(14280), SdkError.WC_METHOD_NOT_SUPPORTED)
        }
    }

    /**
     * Called only from sendTransaction for METAMASK. The caller still gets the same signature,
     * walletType and error triple as for the transaction page.
     */
    private fun signHashWithMetamask(context: Context, data: TransactionData, callback: (String, String, SdkError?) -> Unit) {
        println(StringDecoder.decode(14219))
        val activity = context as Activity

        connector?.setListener(SignHashCallback(data, activity, callback))
        connector?.open(activity, buildRequestUrl(StringDecoder.decode(14221), account), testMode = testMode)
    }

    /**
     * Changes the chain locally without opening any page and returns null on success. For example,
     * a session connected with METAMASK gets WC_METHOD_NOT_SUPPORTED, and chainId and the saved
     * preference stay as they were.
     */
    fun requestChainSwitch(newChainId: Int): SdkError? {
        if (!connected) return SdkError.WALLET_NOT_CONNECTED
        if (walletType != WalletType.UNA_WALLET) return SdkError.WC_METHOD_NOT_SUPPORTED
        chainId = newChainId
        PreferenceStore.putInt(StringDecoder.decode(14295), newChainId)
        return null
    }

    /**
     * Exposes the controller as a WebViewLauncher. It is null before initialize.
     */
    fun getConnectorInterface(): WebViewLauncher? = connector

    fun getRequestUrl(): String {
        // Builds a request URL from the current account and chain without opening anything.
        return buildRequestUrl(StringDecoder.decode(14288), account)
    }
}
