package requests

import auth.api.RequestType
import sdk.wallet.SdkError

/**
 * A request waiting for the wallet app: the server's request id (the nonce, polled for the result)
 * and the payload the wallet gets in its launch link.
 */
class PendingRequest(
    private val type: RequestType,
    private val nonce: String,
    val socKey: Int,
    private val payload: String,
    private val callback: (String, SdkError?) -> Unit,
) {
    fun type(): RequestType = type

    /**
     * Answers the nonce, the server's request id.
     */
    fun data(): String = nonce

    /**
     * Answers the payload for the wallet's launch link.
     */
    fun token(): String = payload

    fun callback(): (String, SdkError?) -> Unit = callback
}
