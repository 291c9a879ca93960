package app.wallet

/**
 * What a raw wallet request asks for.
 */
enum class RequestType {
    /**
     * Only two kinds exist, so a when over them needs no else branch.
     */
    Message,
    Transaction,
}
