/*
 * Serialized form of the entries list: keeps only the enum class and rebuilds the list from its
 * constants when read back.
 */
package enumentries

import java.io.Serializable

class EnumEntriesSerialized<E : Enum<E>>(entries: Array<E>) : Serializable {

    private val enumClass: Class<E> = entries.javaClass.componentType!! as Class<E>

    private fun readResolve(): Any {
        return enumEntries(enumClass.enumConstants)
    }

    companion object {
        private val serialVersionUID: Long = 0
    }
}
