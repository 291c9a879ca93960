/*
 * Holds one auth manager and one transaction signer, both built by setup from the client id, and
 * sends every sign call through them with the application context. Message and hash requests
 * become text or batch items and go to signMessages. Transaction requests become transaction items
 * and go to signTransactions. Each call gets a fresh random UUID as its transaction id. Until
 * setup has run, connect and the sign calls answer at once with WALLET_NOT_CONNECTED. The
 * signed-in state is read from SessionStore, while the address and user id come from the auth
 * manager.
 */
package play

import android.content.Context
import app.security.AppInfo
import request.MessageHashSignRequest
import request.MessageSignRequest
import request.TransactionSignRequest
import sdk.wallet.SdkError
import session.AuthManager
import session.SessionStore
import signing.BatchMessage
import signing.TextMessage
import signing.TransactionItem
import signing.TransactionSigner
import java.util.UUID

/**
 * The play wallet's static front: sign-in through the wallet app and signatures of messages,
 * hashes and transactions. A failed call hands a null result with its error.
 */
object PlaySdk {
    /**
     * Both stay null until setup. isInitialized looks only at authManager, and connect and the
     * sign calls fall back to WALLET_NOT_CONNECTED while the object they need is null.
     */
    private var authManager: AuthManager? = null
    private var signer: TransactionSigner? = null

    /**
     * The signed-in account, as the engine gets it.
     */
    class Account(val userId: String, val address: String)

    /**
     * Holds the signer's signature list as Any items, because the signer answers a List<Any>.
     */
    class SignResult(val signatures: List<Any>)

    fun interface ConnectListener {
        fun onConnected(result: Account?, error: SdkError?)
    }

    fun interface SignListener {
        fun onSigned(result: SignResult?, error: SdkError?)
    }

    /**
     * Called by WalletSessionManager.initialize with the app's client id.
     */
    fun setup(clientId: String) {
        authManager = AuthManager(clientId)
        signer = TransactionSigner(clientId)
        // The restore has to come before the isLoggedIn check on the next line, or a saved session
        // would not be seen here.
        SessionStore.restore()
        // When a restored session is signed in, the user info is fetched again, and the callback
        // ignores all three values it receives.
        if (SessionStore.isLoggedIn()) authManager?.fetchUserInfo { _, _, _ -> }
    }

    @JvmStatic
    fun isInitialized(): Boolean = authManager != null

    @JvmStatic
    fun isConnected(): Boolean = SessionStore.isLoggedIn()

    @JvmStatic
    fun getAddress(): String = authManager?.walletAddress ?: ""

    @JvmStatic
    fun getUserId(): String = authManager?.userId ?: ""

    @JvmStatic
    fun connect(listener: ConnectListener) {
        // Without setup, the listener is answered synchronously with WALLET_NOT_CONNECTED and
        // authenticate is never called.
        val auth = authManager ?: return listener.onConnected(null, SdkError.WALLET_NOT_CONNECTED)
        auth.authenticate(context()) { error, userId, address ->
            if (error == null) {
                // The refresh loop is cancelled and restarted only on success, so a failed
                // authentication leaves any existing loop as it was.
                auth.cancelRefresh()
                auth.startRefreshLoop()
                listener.onConnected(Account(userId, address), null)
            } else {
                listener.onConnected(null, error)
            }
        }
    }

    @JvmStatic
    fun disconnect() {
        // Cancels the refresh before the reset. Before setup, both calls are skipped by the null
        // checks.
        authManager?.cancelRefresh()
        authManager?.reset()
    }

    @JvmStatic
    fun signMessage(request: MessageSignRequest, listener: SignListener) = sign(listOf(item(request)), listener)

    @JvmStatic
    fun signMessages(requests: List<MessageSignRequest>, listener: SignListener) = sign(requests.map { item(it) }, listener)

    @JvmStatic
    fun signMessageHash(request: MessageHashSignRequest, listener: SignListener) = sign(listOf(item(request)), listener)

    @JvmStatic
    fun signMessageHashes(requests: List<MessageHashSignRequest>, listener: SignListener) = sign(requests.map { item(it) }, listener)

    @JvmStatic
    fun signTransaction(request: TransactionSignRequest, listener: SignListener) = signTransactions(listOf(request), listener)

    @JvmStatic
    fun signTransactions(requests: List<TransactionSignRequest>, listener: SignListener) {
        val signer = signer ?: return listener.onSigned(null, SdkError.WALLET_NOT_CONNECTED)
        // Each request maps to one TransactionItem built from its hash, and the memo is set as a
        // badge only when present. An empty list is passed on as it is.
        val items = requests.map { request ->
            TransactionItem.Builder(request.hash).also { b -> request.memo?.let { b.setBadge(it) } }.build()
        }
        // On error, answer drops the signatures and the listener gets a null result with the
        // error.
        signer.signTransactions(context(), newTrxId(), items) { signatures, error -> answer(listener, signatures, error) }
    }

    /**
     * Shared path for the four message and hash entry points. The items are TextMessage or
     * BatchMessage objects, which is why the list is List<Any>.
     */
    private fun sign(items: List<Any>, listener: SignListener) {
        val signer = signer ?: return listener.onSigned(null, SdkError.WALLET_NOT_CONNECTED)
        signer.signMessages(context(), newTrxId(), items) { signatures, error -> answer(listener, signatures, error) }
    }

    /**
     * The signatures are wrapped only when error is null; otherwise the result is null.
     */
    private fun answer(listener: SignListener, signatures: List<Any>, error: SdkError?) =
        listener.onSigned(if (error == null) SignResult(signatures) else null, error)

    /**
     * One message is a text item, several are a batch.
     */
    private fun item(request: MessageSignRequest): Any {
        // Example: messages ["a","b"] give two TextMessages, each carrying the memo, and then a
        // batch that is also badged. A single message returns its TextMessage unbatched, and an
        // empty list gives an empty batch.
        val texts = request.messages.map { text(it, request.memo) }
        if (texts.size == 1) return texts[0]
        return BatchMessage.Builder(texts).also { b -> request.memo?.let { b.setBadge(it) } }.build()
    }

    /**
     * A hash is signed as a plain text item whose text is the hash string.
     */
    private fun item(request: MessageHashSignRequest): Any = text(request.hash, request.memo)

    private fun text(text: String, memo: signing.Badge?): TextMessage =
        TextMessage.Builder(text).also { b -> memo?.let { b.setBadge(it) } }.build()

    private fun newTrxId(): String = UUID.randomUUID().toString()

    /**
     * The !! throws NullPointerException while AppInfo.appContext is null.
     * WalletSessionManager.initialize calls AppInfo.initialize before it calls setup.
     */
    private fun context(): Context = AppInfo.appContext!!
}
