package enumentries

/**
 * A list of all the entries of an enum type [E], in ordinal order.
 */
public interface EnumEntries<E : Enum<E>> : List<E>
