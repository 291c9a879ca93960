/*
 * Wraps a list; toString joins a decoded prefix, the list and ')'.
 */
package config.model

import proxy.launcher.StringDecoder

data class ItemList(val items: List<*>) {
    override fun toString(): String = StringDecoder.decode(792) + items + ")"
}
