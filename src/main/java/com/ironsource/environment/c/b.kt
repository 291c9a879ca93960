package com.ironsource.environment.c

import com.ironsource.environment.i_2
import org.json.JSONException
import org.json.JSONObject
import proxy.launcher.StringDecoder

class b {

    private val a = ArrayList(com.ironsource.environment.strings.StringTable().values)
    private val b_3 = i_2()

    @Throws(JSONException::class)
    fun a(): JSONObject =
        i_2.a(a).run {
            val key = StringDecoder.decode(23713)
            // The object under the decoded key is replaced only when the call returns non-null;
            // otherwise it stays unchanged.
            com.ironsource.environment.cache.JsonUtils.joinListValues(optJSONObject(key))
                ?.let { put(key, it) }
            this
        }
}
