package com.ironsource.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import com.ironsource.environment.EnvironmentUtils;
import com.ironsource.mediationsdk.logger.IronSourceError;

import strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides information about request status (success/failure) and additional information about
 * failure with {@link IronSourceError}, plus static helpers about the device network.
 */
public class NetworkInfo {

    /** By default successful after creation (other side effects will change it) */
    private boolean success = true;

    /** By default null means no error, not null means success is false */
    private IronSourceError error = null;

    /**
     * Whether the currently active network has the Wi-Fi transport.
     *
     * @param context The application context.
     * @return True on Wi-Fi, false otherwise or when nothing can be read.
     */
    @SuppressLint("MissingPermission")
    public static boolean isWifi(Context context) {
        Network network = getActiveNetwork(context);
        if (network == null) return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                StringDecoder.decode(4380)
        );
        if (connectivityManager == null) return false;
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * Get connection type of current active network.
     *
     * @param context The application context.
     * @return The connection type name.
     */
    public static String getConnectionType(Context context) {
        return getConnectionTypeFor(getActiveNetwork(
                context
        ), context);
    }

    /**
     * Safely get currently active network if possible.
     *
     * @param context The Application context.
     * @return The active {@link Network} or null.
     */
    @SuppressLint("MissingPermission")
    public static Network getActiveNetwork(Context context) {

        // A null context gives null rather than throwing.
        if (context == null) {
            return null;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                StringDecoder.decode(4388)
        );
        if (connectivityManager == null) {
            return null;
        }

        // Any exception from the system service, such as a missing permission, is printed and
        // gives null.
        try {
            return connectivityManager.getActiveNetwork();
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }


    }

    /**
     * Get transport type of the given network. The transports are checked in this order and the
     * first match wins: Wi-Fi, cellular, VPN, ethernet, Wi-Fi Aware, LoWPAN, Bluetooth.
     *
     * @param context Context of the device
     * @param network The network to check.
     * @return The name of the transport type of the network, or the default value when nothing
     * matches or on any error.
     */
    private static String getTransportType(Context context, Network network) {
        // This value is returned whenever nothing can be read or no checked transport matches.
        String transportType = StringDecoder.decode(4389);

        if (network == null || context == null) return transportType;

        try {

            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(
                            StringDecoder.decode(4390)
                    );

            if (connectivityManager == null) return transportType;


            NetworkCapabilities capabilities =
                    connectivityManager.getNetworkCapabilities(
                            network);

            if (capabilities == null) return transportType;

            // The order matters for networks with several transports: a Wi-Fi VPN is reported as
            // Wi-Fi, not VPN.
            if (capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI)) {
                return StringDecoder.decode(4391);
            }
            if (capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return StringDecoder.decode(4392);
            }
            if (capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_VPN)) {
                return StringDecoder.decode(4393);
            }
            if (capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return StringDecoder.decode(4394);
            }
            if (capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                return StringDecoder.decode(4395);
            }
            if (capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_LOWPAN)) {
                return StringDecoder.decode(4396);
            }
            if (capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                return StringDecoder.decode(4397);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return transportType;
    }

    /**
     * Fallback in order to get the connection type name from the environment helper.
     *
     * @param context The application context.
     * @return The connection type name or the default value in case it is empty.
     */
    private static String getFallbackNetworkType(Context context) {
        // An empty or null name from the environment helper becomes the default value.
        String connectionType = EnvironmentUtils.getConnectionTypeName(context);
        return TextUtils.isEmpty(connectionType) ? StringDecoder.decode(4399) : connectionType;
    }

    /**
     * Whether the transport type of the currently active network equals the expected value.
     *
     * @param context The application context.
     * @return True if the transport type matches.
     */
    public static boolean isExpectedTransport(Context context) {
        // Compares with equals on a value that is never null, since getTransportType always
        // returns a string.
        return getTransportType(
                context,
                getActiveNetwork(
                        context
                )
        ).equals(StringDecoder.decode(4398));
    }

    @Override
    public String toString() {
        // The error is added only on failure, which setError is the only way to cause.
        if (isSuccess()) {
            return StringDecoder.decode(4400) + success ;
        } else {
            return StringDecoder.decode(4400) + success  + StringDecoder.decode(4401) + error;
        }
    }

    /**
     * Get the connection type of the given network. Wi-Fi and cellular are recognized directly,
     * other transports use the fallback.
     *
     * @param network The network to check.
     * @param context The application context.
     * @return The connection type name or the default value on failure.
     */
    @SuppressLint("MissingPermission")
    public static String getConnectionTypeFor(Network network, Context context) {
        String connectionType = StringDecoder.decode(4379);
        // Without a context, or without a network or service below, the default value is returned
        // and no fallback is tried.
        if (context == null) {
            return connectionType;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                StringDecoder.decode(4380)
        );
        if (network != null && connectivityManager != null) {
            try {
                NetworkCapabilities capabilities =
                        connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return StringDecoder.decode(4381);
                    }
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return StringDecoder.decode(4382);
                    }
                }
                // Reached for other transports and when capabilities are null, so those cases use
                // the environment helper.
                return getFallbackNetworkType(context);
            } catch (Exception exception) {
                exception.printStackTrace();
                return connectionType;
            }
        }
        return connectionType;
    }

    /**
     * Gather network details about network in use.
     *
     * @param context The application context.
     * @param network The network in use.
     * @return The capabilities and bandwidth details as {@link JSONObject}.
     */
    @SuppressLint("MissingPermission")
    public static JSONObject getNetworkDetails(Context context, Network network) {

        // Every early return gives an empty object instead of null.
        if (context == null) return new JSONObject();
        JSONObject json = new JSONObject();
        if (network == null) return json;

        try {

            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(
                            StringDecoder.decode(4383)
                    );

            if (connectivityManager == null) return json;

            NetworkCapabilities capabilities =
                    connectivityManager.getNetworkCapabilities(
                            network);
            if (capabilities == null) return json;

            json.put(StringDecoder.decode(4384),
                    capabilities.toString()
            );
            json.put(StringDecoder.decode(4385),
                    capabilities.getLinkDownstreamBandwidthKbps()
            );
            json.put(StringDecoder.decode(4386),
                    capabilities.getLinkUpstreamBandwidthKbps()
            );
            json.put(StringDecoder.decode(4387),
                    getTransportType(context, network).equals(StringDecoder.decode(4398))
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Set the error field to a new {@link IronSourceError} object.
     *
     * @param error A new {@link IronSourceError}.
     */
    public void setError(IronSourceError error) {
        // Setting an error always marks the request failed; there is no way back to success.
        this.success = false;
        this.error = error;
    }

    /**
     * Get an {@link IronSourceError} object if error occurred, otherwise null.
     *
     * @return The error that occurred or null.
     */
    public IronSourceError getError() {
        return this.error;
    }

    /**
     * Get the status of request success.
     *
     * @return True if success, otherwise false.
     */
    public boolean isSuccess() {
        return this.success;
    }
}
