/*
 * Pairs two strings that default to one decoded text; toString joins decoded labels and both
 * values.
 */
package config.model

import proxy.launcher.StringDecoder

data class LabelPair(val first: String = StringDecoder.decode(1313), val second: String = StringDecoder.decode(1313)) {
    override fun toString(): String =
        StringDecoder.decode(1314) + first + StringDecoder.decode(1315) + second + ")"
}
