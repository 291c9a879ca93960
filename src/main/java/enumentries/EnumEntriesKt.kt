package enumentries

/**
 * Returns a new read-only [List] containing all the `entries` of given enum type [E].
 */
public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
