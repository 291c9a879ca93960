/*
 * Builds a JSON object of environment values from names copied out of a string table, then
 * replaces one nested object, under a decoded key, with the result of joining its list values.
 */
package com.ironsource.environment.c

import com.ironsource.environment.EnvironmentValues
import org.json.JSONException
import org.json.JSONObject
import proxy.launcher.StringDecoder

class EnvironmentJsonBuilder {

    private val names = ArrayList(com.ironsource.environment.strings.StringTable().values)
    private val environmentValues = EnvironmentValues()

    @Throws(JSONException::class)
    fun build(): JSONObject =
        EnvironmentValues.toJson(names).run {
            val key = StringDecoder.decode(23713)
            // The key is written back only when joinListValues returns non-null; otherwise the
            // original entry stays.
            com.ironsource.environment.cache.JsonUtils.joinListValues(optJSONObject(key))
                ?.let { put(key, it) }
            this
        }
}
