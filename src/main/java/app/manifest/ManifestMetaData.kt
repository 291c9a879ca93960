/*
 * Reads three optional settings from the application's manifest meta-data, each under a key
 * produced by StringDecoder. The bundle is fetched once at construction and replaced by an empty
 * one when the manifest has none, so each read returns null when its key is absent.
 */
package app.manifest

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import strings.StringDecoder

class ManifestMetaData(context: Context) : MetaDataSource {
    private val metaData = with(context) {
        packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
    }.metaData ?: Bundle.EMPTY

    override fun readBoolean(): Boolean? {
        val key = StringDecoder.decode(17544)
        return if (metaData.containsKey(key))
            metaData.getBoolean(key)
        else null
    }

    override fun readDuration(): Duration? {
        val key = StringDecoder.decode(17545)
        return if (metaData.containsKey(key))
            // The stored integer counts seconds, so 30 becomes a 30-second Duration.
            metaData.getInt(key).toDuration(DurationUnit.SECONDS)
        else null
    }

    override fun readDouble(): Double? {
        val key = StringDecoder.decode(17546)
        // Manifest numbers arrive as Float or Integer, never Double.
        return (metaData.get(key) as? Number)?.toDouble()
    }

    private companion object
}
