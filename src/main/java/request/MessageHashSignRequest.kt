package request

import signing.Badge

/**
 * Built only through Builder; the memo is shown beside the item in the wallet app.
 */
class MessageHashSignRequest private constructor(
    val hash: String,
    val memo: Badge?,
) {
    class Builder(private val hash: String) {
        private var memo: Badge? = null

        /**
         * Calling again replaces the memo; without a call the memo is null.
         */
        fun setMemo(memo: Badge): Builder = apply { this.memo = memo }

        fun build(): MessageHashSignRequest = MessageHashSignRequest(hash, memo)
    }
}
