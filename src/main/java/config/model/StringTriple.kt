/*
 * Holds three strings, the last two defaulting to the same decoded text; toString joins decoded
 * labels, the values and ')'.
 */
package config.model

import proxy.launcher.StringDecoder

data class StringTriple(
    val first: String,
    val second: String = StringDecoder.decode(1330),
    val third: String = StringDecoder.decode(1330)
) {
    override fun toString(): String =
        StringDecoder.decode(1331) + first + StringDecoder.decode(1332) + second + StringDecoder.decode(1333) + third + ")"
}
