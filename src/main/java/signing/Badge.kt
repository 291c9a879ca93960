/*
 * Label and colour shown with a signing item; each colour carries a lowercase string value.
 */
package signing

import strings.StringDecoder

data class Badge(
    val label: String = StringDecoder.decode(32120),
    val color: Color = Color.GREEN,
) {
    enum class Color(val value: String) {
        RED("red"),
        YELLOW("yellow"),
        GREEN("green"),
    }
}
