/*
 * Parses a JSON string into a hash, an unsigned transaction object and a fee-delegate value, each
 * read under a key from StringDecoder. Parsing runs in the constructor. Any exception during
 * parsing leaves the transaction as an empty object, and isValid then reports false.
 */
package com.valdaria.wemixsdk.data

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import strings.StringDecoder

@Keep
class TransactionData(value: String) {
    internal var hash: String = StringDecoder.decode(18105)
    internal var feeDelegate: String? = null
    internal lateinit var unsignedTx: JsonObject

    init {
        parse(value)
    }

    private fun parse(value: String) {
        try {
            val obj = JsonParser.parseString(value)
            val hashElement = obj.asJsonObject[StringDecoder.decode(18106)]
            if (!hashElement.isJsonNull) {
                hash = hashElement.asString
            }
            val txElement = obj.asJsonObject[StringDecoder.decode(18108)]
            unsignedTx = if (!txElement.isJsonNull) txElement.asJsonObject else JsonObject()
            // When the first key is missing, the second key below is tried instead.
            feeDelegate = obj.asJsonObject[StringDecoder.decode(18110)]?.asString
            if(feeDelegate == null) {
                feeDelegate = obj.asJsonObject[StringDecoder.decode(18111)]?.asString
            }
        } catch (exception: Exception) {
            println(StringDecoder.decode(18112) + exception)
            unsignedTx = JsonObject()
        }
    }

    val isValid: Boolean get() = hash.isNotEmpty() and !unsignedTx.isEmpty and (feeDelegate != null)

    override fun toString(): String {
        return Gson().toJson(this)
    }
}
