/*
 * Same shape as a text message but of kind TRANSACTION; its builder starts with a default badge
 * that setBadge can replace before build.
 */
package signing

class TransactionItem private constructor(
    val kind: ItemKind,
    val text: String,
    val badge: Badge
) {
    class Builder(private val text: String) {
        private val kind = ItemKind.TRANSACTION
        private var badge = Badge()

        fun setBadge(badge: Badge): Builder {
            this.badge = badge
            return this
        }

        fun build(): TransactionItem {
            return TransactionItem(kind, text, badge)
        }
    }
}
