package com.ironsource.environment;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class EnvironmentUtils {

    /**
     * Reads the stream to its end as UTF-8 text.
     */
    public static String readStream(InputStream in) throws IOException {
        // All bytes are gathered before decoding, so a multibyte character split across reads
        // still decodes correctly. The stream is left open for the caller to close.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The type name of the active network (for example "WIFI" or "MOBILE"), or null when there is
     * none.
     */
    @SuppressWarnings("deprecation")
    public static String getConnectionTypeName(Context context) {
        // Any failure, such as a missing network-state permission, gives null, the same as having
        // no network.
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info == null ? null : info.getTypeName();
        } catch (Exception exception) {
            return null;
        }
    }
}
