package com.ironsource.environment.c

import com.ironsource.environment.i_2
import org.json.JSONException
import org.json.JSONObject
import proxy.launcher.StringDecoder

class b {

    private val a = ArrayList(a_2().a)
    private val b_3 = i_2()

    @Throws(JSONException::class)
    fun a(): JSONObject =
        i_2.a(a).run {
            val key = StringDecoder.decode(23713)
            // The object under the decoded key is replaced only when the call returns non-null;
            // otherwise it stays unchanged.
            com.ironsource.environment.b.b.a(optJSONObject(key))
                ?.let { put(key, it) }
            this
        }
}
