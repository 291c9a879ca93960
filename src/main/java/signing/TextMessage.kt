/*
 * A single text item of kind MESSAGE; its builder fixes the kind, and setBadge returns the builder
 * so calls chain before build.
 */
package signing

class TextMessage private constructor(
    val kind: ItemKind,
    val text: String,
    val badge: Badge
) {
    data class Builder(private val text: String) {
        private val kind = ItemKind.MESSAGE
        private var badge = Badge()

        fun setBadge(badge: Badge): Builder {
            this.badge = badge
            return this
        }

        fun build(): TextMessage {
            return TextMessage(kind, text, badge)
        }
    }
}
