/*
 * Groups several text messages under one badge as a single item of kind MESSAGE; the builder fixes
 * the kind and keeps a default badge until setBadge replaces it.
 */
package signing

class BatchMessage private constructor(
    val kind: ItemKind,
    val items: List<TextMessage>,
    val badge: Badge
) {
    data class Builder(private val items: List<TextMessage>) {
        private val kind = ItemKind.MESSAGE
        private var badge = Badge()

        fun setBadge(badge: Badge): Builder {
            this.badge = badge
            return this
        }

        fun build(): BatchMessage {
            return BatchMessage(kind, items, badge)
        }
    }
}
