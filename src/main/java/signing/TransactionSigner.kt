/*
 * Sends signing requests for transaction and message items: each call flattens the items into a
 * signed JWT, hands it to the request manager as a SIGN request, and parses the JSON reply into a
 * list passed to the caller's callback. buildJwt runs before launch because the token is the
 * request payload, and parseItems runs only when the request returned no error. The three public
 * entry points differ only in the parameter type they accept.
 */
package signing

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.valdaria.wemixsdk.common.app.AppRequestManager
import sdk.wallet.SdkError
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.security.Keys
import app.security.LoggerFactory
import auth.api.RequestType
import strings.StringDecoder

class TransactionSigner(clientId: String) {

    /**
     * The subclass captures the generic List<Any> type so Gson can read it at runtime.
     */
    class ItemListType : com.google.gson.reflect.TypeToken<List<Any>>()

    private val requestManager = AppRequestManager(clientId)
    private val logger = LoggerFactory.createLogger(TransactionSigner::class.java)

    private fun buildJwt(trxId: String, items: Collection<Any>): String {
        /**
         * A new random HS256 key is generated on every call, so no two tokens share a key.
         */
        val key = Keys.secretKeyFor(SignatureAlgorithm.HS256)
        /**
         * Four parallel lists: each recognised item adds exactly one entry to every list, so index
         * i in each describes the same item.
         */
        val types = ArrayList<Int>()
        val texts = ArrayList<Any>()
        val labels = ArrayList<String>()
        val colors = ArrayList<String>()
        val textKey = StringDecoder.decode(32086)
        for (item in items) {
            // Items of any other type fall through the when and are left out of all four lists.
            when (item) {
                is TransactionItem -> {
                    types.add(item.kind.value)
                    texts.add(mapOf(textKey to item.text))
                    labels.add(item.badge.label)
                    colors.add(item.badge.color.value)
                }

                is TextMessage -> {
                    types.add(item.kind.value)
                    texts.add(mapOf(textKey to item.text))
                    labels.add(item.badge.label)
                    colors.add(item.badge.color.value)
                }

                is BatchMessage -> {
                    types.add(item.kind.value)
                    // A batch contributes one entry whose value is a nested list with one text map
                    // per message, e.g. two messages give a list of two maps.
                    texts.add(mapOf(StringDecoder.decode(32087) to item.items.map { mapOf(textKey to it.text) }))
                    labels.add(item.badge.label)
                    colors.add(item.badge.color.value)
                }
            }
        }
        val builder = Jwts.builder()
            .claim(StringDecoder.decode(32088), trxId)
            .claim(StringDecoder.decode(32089), types)
            .claim(StringDecoder.decode(32090), texts)
            .claim(StringDecoder.decode(32091), labels)
            .claim(StringDecoder.decode(32092), colors)
        return builder.signWith(key).compact()
    }

    private fun parseItems(json: String): List<Any>? {
        val type = ItemListType().type
        // A malformed response is logged and gives null, which the callers report as an error.
        return try {
            Gson().fromJson<List<Any>?>(json, type)
        } catch (ex: JsonSyntaxException) {
            logger.logError(StringDecoder.decode(32094) + ex)
            null
        }
    }

    fun signMessages(context: Context, trxId: String, messages: List<Any>, callback: (List<Any>, SdkError?) -> Unit) {
        val jwt = buildJwt(trxId, messages)
        requestManager.launch(context, RequestType.SIGN, jwt) { result, err ->
            if (err == null) {
                val signatures = parseItems(result)
                // Unparseable reply gives an empty list with INTERNAL_SERVER_ERROR; otherwise the
                // parsed list with no error.
                if (signatures == null) callback(listOf(), SdkError.INTERNAL_SERVER_ERROR) else callback(signatures, null)
            } else {
                // A request failure passes its own error through with an empty list.
                callback(listOf(), err)
            }
        }
    }

    fun signTransactions(context: Context, trxId: String, trxItems: List<TransactionItem>, callback: (List<Any>, SdkError?) -> Unit) {
        val jwt = buildJwt(trxId, trxItems)
        requestManager.launch(context, RequestType.SIGN, jwt) { result, err ->
            if (err == null) {
                val signatures = parseItems(result)
                if (signatures == null) callback(listOf(), SdkError.INTERNAL_SERVER_ERROR) else callback(signatures, null)
            } else {
                callback(listOf(), err)
            }
        }
    }

    fun signItems(context: Context, trxId: String, items: List<Any>, callback: (List<Any>, SdkError?) -> Unit) {
        val jwt = buildJwt(trxId, items)
        requestManager.launch(context, RequestType.SIGN, jwt) { result, err ->
            if (err == null) {
                val signatures = parseItems(result)
                if (signatures == null) callback(listOf(), SdkError.INTERNAL_SERVER_ERROR) else callback(signatures, null)
            } else {
                callback(listOf(), err)
            }
        }
    }
}
