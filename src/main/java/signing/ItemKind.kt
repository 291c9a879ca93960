package signing

/**
 * The item type sent in a sign request's types claim.
 */
enum class ItemKind(val value: Int) {
    /**
     * Claim values are set explicitly, so reordering the constants leaves them unchanged.
     */
    MESSAGE(1),
    TRANSACTION(2),
}
