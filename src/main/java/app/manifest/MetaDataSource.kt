package app.manifest

import kotlin.time.Duration

/**
 * The settings the manifest may carry; null means the key is absent.
 */
interface MetaDataSource {
    /**
     * Each reader returns null on its own when its key is missing.
     */
    fun readBoolean(): Boolean?

    fun readDuration(): Duration?

    fun readDouble(): Double?
}
