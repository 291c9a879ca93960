/*
 * Pairs a required string with one defaulting to decoded text; toString joins decoded labels and
 * values.
 */
package config.model

import proxy.launcher.StringDecoder

data class StringPair(val first: String, val second: String = StringDecoder.decode(1296)) {
    override fun toString(): String =
        StringDecoder.decode(1297) + first + StringDecoder.decode(1298) + second + ")"
}
