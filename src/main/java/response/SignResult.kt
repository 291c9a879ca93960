package response

/**
 * A signature, with the signed data and the raw transaction when a transaction was signed.
 */
class SignResult(
    val signature: String,
    val rawData: String?,
    val rawTx: String?,
) {
    /**
     * Message signatures carry no raw data or raw transaction.
     */
    constructor(signature: String) : this(signature, null, null)
}
