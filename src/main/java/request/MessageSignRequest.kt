package request

import signing.Badge

/**
 * Built only through Builder; the memo is shown beside the item in the wallet app.
 */
class MessageSignRequest private constructor(
    val messages: List<String>,
    val memo: Badge?,
) {
    class Builder(private val messages: List<String>) {
        private var memo: Badge? = null

        /**
         * Calling again replaces the memo; without a call the memo is null.
         */
        fun setMemo(memo: Badge): Builder = apply { this.memo = memo }

        fun build(): MessageSignRequest = MessageSignRequest(messages, memo)
    }
}
