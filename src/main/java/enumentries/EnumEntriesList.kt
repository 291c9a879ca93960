/*
 * Presents an enum's entries array as a read-only list whose lookups use each element's ordinal as
 * its index instead of scanning, and which serializes as the enum class alone.
 */
package enumentries

import java.io.Serializable

internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) :
    AbstractList<E>(), EnumEntries<E>, Serializable {
    private fun writeReplace(): Any = EnumEntriesSerialized<E>(entries)

    override val size: Int
        get() = entries.size

    override fun contains(element: E): Boolean {
        return containsEntry(element)
    }

    fun containsEntry(element: E): Boolean {
        val ordinal = element.ordinal
        // Identity check at the ordinal slot; an ordinal past the end, e.g. 5 with 3 entries,
        // gives null and so false.
        return entries.getOrNull(ordinal) === element
    }

    override fun get(index: Int): E {
        if (index < 0 || index >= entries.size) throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        return indexOfEntry(element)
    }

    fun indexOfEntry(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    fun lastIndexOfEntry(element: E): Int {
        // Entries are distinct, so first and last index agree.
        return indexOf(element)
    }

    override fun lastIndexOf(element: E): Int {
        return lastIndexOfEntry(element)
    }
}
