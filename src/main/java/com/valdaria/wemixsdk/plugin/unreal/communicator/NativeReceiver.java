/*
 * Decodes JSON requests from the native side into RecvMessage and routes each one, by its scheme
 * string, to a static method on WemixUnrealPlugin, WemixConnectUnrealPlugin or
 * WemixPlayUnrealPlugin. recvMessageAsync handles actions and returns nothing, passing the
 * transaction id and payload onward. recvMessageSync handles queries and returns the chosen plugin
 * method's string result. Both parse with a fresh Gson instance per call and keep no state between
 * calls, so they can be invoked in any order.
 */
package com.valdaria.wemixsdk.plugin.unreal.communicator;

import com.google.gson.Gson;
import com.valdaria.wemixsdk.plugin.unreal.WemixConnectUnrealPlugin;
import com.valdaria.wemixsdk.plugin.unreal.WemixPlayUnrealPlugin;
import com.valdaria.wemixsdk.plugin.unreal.WemixUnrealPlugin;

import sdk.wallet.AuthException;
import sdk.wallet.NotConnectedException;
import sdk.wallet.WalletException;

import decoder.StringDecoder;

/**
 * Both entry points are static, so callers use the class directly without creating an instance.
 */
public class NativeReceiver {
    private static final String WEMIX_API_INITIALIZE = null;
    private static final String WEMIX_API_SDK_INFO = null;
    private static final String WEMIX_API_IS_WALLET_INSTALLED = null;
    private static final String WEMIX_API_IS_INITIALIZED = null;
    private static final String WEMIX_API_SET_LANGUAGE = null;
    private static final String WEMIX_API_IS_CONNECTED = null;
    private static final String WEMIX_API_ADDRESS = null;
    private static final String WEMIX_API_CONNECT = null;
    private static final String WEMIX_API_FORCED_CONNECT = null;
    private static final String WEMIX_API_DISCONNECT = null;
    private static final String WEMIX_API_CONNECTED_WALLET = null;
    private static final String WEMIX_API_CHAIN_ID = null;
    private static final String WEMIX_API_SWITCH_CHAIN = null;
    private static final String WEMIX_API_IS_ALWAYS_FINISH_ACTIVITIES_ENABLED = null;
    private static final String WEMIX_API_SIGN_MESSAGE = null;
    private static final String WEMIX_API_SIGN_TRANSACTION = null;
    private static final String WEMIX_API_PLAY_SIGN = null;

    private static final String WEMIX_CONNECT_API_IS_INITIALIZED = null;
    private static final String WEMIX_CONNECT_API_IS_CONNECTED = null;
    private static final String WEMIX_CONNECT_API_CONNECTED_WALLET = null;
    private static final String WEMIX_CONNECT_API_ADDRESS = null;
    private static final String WEMIX_CONNECT_API_CONNECT = null;
    private static final String WEMIX_CONNECT_API_FORCED_CONNECT = null;
    private static final String WEMIX_CONNECT_API_DISCONNECT = null;
    private static final String WEMIX_CONNECT_API_CHAIN_ID = null;
    private static final String WEMIX_CONNECT_API_SWITCH_CHAIN = null;
    private static final String WEMIX_CONNECT_API_SIGN_MESSAGE = null;
    private static final String WEMIX_CONNECT_API_SIGN_TRANSACTION = null;

    private static final String WEMIX_PLAY_API_IS_INITIALIZED = null;
    private static final String WEMIX_PLAY_API_ADDRESS = null;
    private static final String WEMIX_PLAY_API_IS_CONNECTED = null;
    private static final String WEMIX_PLAY_API_CONNECT = null;
    private static final String WEMIX_PLAY_API_DISCONNECT = null;
    private static final String WEMIX_PLAY_API_USER_ID = null;
    private static final String WEMIX_PLAY_API_SIGN_MESSAGE = null;
    private static final String WEMIX_PLAY_API_SIGN_MESSAGES = null;
    private static final String WEMIX_PLAY_API_SIGN_MESSAGE_HASH = null;
    private static final String WEMIX_PLAY_API_SIGN_MESSAGE_HASHES = null;
    private static final String WEMIX_PLAY_API_SIGN_TRANSACTION = null;
    private static final String WEMIX_PLAY_API_SIGN_TRANSACTIONS = null;

    static {
        // Runs once when the class loads, registering it with StringDecoder before any decode
        // lookup in the methods below executes.
        StringDecoder.register(NativeReceiver.class, 1);
    }

    /**
     * Takes one JSON object with txId, scheme and data fields and triggers the matching action;
     * checked exceptions from the plugin calls are not caught here and reach the caller.
     */
    public static void recvMessageAsync(String json) throws WalletException, AuthException, NotConnectedException {
        // Logs a decoded prefix followed by the full raw request, payload included, to standard
        // output.
        System.out.println(StringDecoder.decode(4752) + json);
        Gson gson = new Gson();
        // Gson maps only the txId, scheme and data fields; other JSON keys are ignored and absent
        // ones stay null.
        RecvMessage message = gson.fromJson(json, RecvMessage.class);

        // Gson yields null for empty input, so an empty request is dropped with no action taken.
        if (message == null) {
            return;
        }

        // scheme must be present: a null scheme makes the first equals call throw
        // NullPointerException.
        String scheme = message.scheme;
        // Schemes are compared in order and the first equal one wins; a scheme matching none of
        // them falls through with no call and no error.
        if (scheme.equals(StringDecoder.decode(4763))) {
            WemixUnrealPlugin.initialize(message.txId, message.data);
        } else if (scheme.equals(StringDecoder.decode(4772))) {
            WemixUnrealPlugin.setLanguage(message.txId, message.data);
        } else if (scheme.equals(StringDecoder.decode(4758))) {
            WemixUnrealPlugin.connect(message.txId, message.data);
        } else if (scheme.equals(StringDecoder.decode(4761))) {
            WemixUnrealPlugin.forcedConnect(message.txId, message.data);
        } else if (scheme.equals(StringDecoder.decode(4753))) {
            WemixUnrealPlugin.signMessage(message.txId, message.data);
        } else if (scheme.equals(StringDecoder.decode(4755))) {
            WemixUnrealPlugin.signTransaction(message.txId, message.data);
        } else if (scheme.equals(StringDecoder.decode(4760))) {
            WemixUnrealPlugin.playSign(message.txId, message.data);
        } else if (scheme.equals(StringDecoder.decode(4764))) {
            // Disconnect passes only the transaction id; any data in the request is ignored.
            WemixUnrealPlugin.disconnect(message.txId);
        } else if (scheme.equals(StringDecoder.decode(4770))) {
            // From here the same kinds of action target WemixConnectUnrealPlugin, each under its
            // own scheme string.
            WemixConnectUnrealPlugin.connect(message.txId, message.data);
        } else if (scheme.equals(StringDecoder.decode(4756))) {
            WemixConnectUnrealPlugin.forcedConnect(message.txId, message.data);
        } else if (scheme.equals(StringDecoder.decode(4762))) {
            WemixConnectUnrealPlugin.signMessage(message.txId, message.data);
        } else if (scheme.equals(StringDecoder.decode(4757))) {
            WemixConnectUnrealPlugin.signTransaction(message.txId, message.data);
        } else if (scheme.equals(StringDecoder.decode(4754))) {
            WemixConnectUnrealPlugin.disconnect(message.txId);
        } else if (scheme.equals(StringDecoder.decode(4768))) {
            // WemixPlayUnrealPlugin adds batch variants (signMessages, signMessageHashes,
            // signTransactions) that take the same txId and data pair as the single ones.
            WemixPlayUnrealPlugin.connect(message.txId, message.data);
        } else if (scheme.equals(StringDecoder.decode(4771))) {
            WemixPlayUnrealPlugin.signMessage(message.txId, message.data);
        } else if (scheme.equals(StringDecoder.decode(4773))) {
            WemixPlayUnrealPlugin.signMessages(message.txId, message.data);
        } else if (scheme.equals(StringDecoder.decode(4759))) {
            WemixPlayUnrealPlugin.signMessageHash(message.txId, message.data);
        } else if (scheme.equals(StringDecoder.decode(4766))) {
            WemixPlayUnrealPlugin.signMessageHashes(message.txId, message.data);
        } else if (scheme.equals(StringDecoder.decode(4765))) {
            WemixPlayUnrealPlugin.signTransaction(message.txId, message.data);
        } else if (scheme.equals(StringDecoder.decode(4769))) {
            WemixPlayUnrealPlugin.signTransactions(message.txId, message.data);
        } else if (scheme.equals(StringDecoder.decode(4767))) {
            // Unlike the other two disconnects, this call receives neither the transaction id nor
            // the data.
            WemixPlayUnrealPlugin.disconnect();
        }
    }


    /**
     * Parses the request the same way as recvMessageAsync but returns the selected plugin method's
     * string result directly to the caller.
     */
    public static String recvMessageSync(String json) throws NotConnectedException {
        System.out.println(StringDecoder.decode(4774) + json);
        Gson gson = new Gson();
        RecvMessage message = gson.fromJson(json, RecvMessage.class);
        // Default reply, returned when the request is empty or its scheme matches no branch; each
        // matched branch overwrites it.
        String response = StringDecoder.decode(4775);

        if (message == null) {
            return response;
        }

        String scheme = message.scheme;
        if (scheme.equals(StringDecoder.decode(4786))) {
            // Apart from switchChain, this is the only query that receives the request payload;
            // the other getters take no arguments.
            response = WemixUnrealPlugin.getIsWalletInstalled(message.data);
        } else if (scheme.equals(StringDecoder.decode(4779))) {
            response = WemixUnrealPlugin.getIsInitialized();
        } else if (scheme.equals(StringDecoder.decode(4791))) {
            response = WemixUnrealPlugin.getIsConnected();
        } else if (scheme.equals(StringDecoder.decode(4782))) {
            response = WemixUnrealPlugin.getConnectedWallet();
        } else if (scheme.equals(StringDecoder.decode(4790))) {
            response = WemixUnrealPlugin.getAddress();
        } else if (scheme.equals(StringDecoder.decode(4785))) {
            response = WemixUnrealPlugin.getChainId();
        } else if (scheme.equals(StringDecoder.decode(4788))) {
            // switchChain is routed through the synchronous path yet still takes the transaction
            // id and payload, and its result comes back as this method's return value.
            response = WemixUnrealPlugin.switchChain(message.txId, message.data);
        } else if (scheme.equals(StringDecoder.decode(4787))) {
            response = WemixUnrealPlugin.getIsAlwaysFinishActivitiesEnabled();
        } else if (scheme.equals(StringDecoder.decode(4776))) {
            response = WemixUnrealPlugin.getSDKInfoJson();
        } else if (scheme.equals(StringDecoder.decode(4777))) {
            // Connect and Play queries follow, mirroring the WemixUnrealPlugin getters for their
            // own plugin classes.
            response = WemixConnectUnrealPlugin.getIsInitialized();
        } else if (scheme.equals(StringDecoder.decode(4781))) {
            response = WemixConnectUnrealPlugin.getIsConnected();
        } else if (scheme.equals(StringDecoder.decode(4783))) {
            response = WemixConnectUnrealPlugin.getConnectedWallet();
        } else if (scheme.equals(StringDecoder.decode(4784))) {
            response = WemixConnectUnrealPlugin.getAddress();
        } else if (scheme.equals(StringDecoder.decode(4792))) {
            response = WemixConnectUnrealPlugin.getChainId();
        } else if (scheme.equals(StringDecoder.decode(4794))) {
            response = WemixConnectUnrealPlugin.switchChain(message.txId, message.data);
        } else if (scheme.equals(StringDecoder.decode(4778))) {
            // Play queries also include getUserId, which the other two plugins are not asked for
            // here.
            response = WemixPlayUnrealPlugin.getIsInitialized();
        } else if (scheme.equals(StringDecoder.decode(4789))) {
            response = WemixPlayUnrealPlugin.getIsConnected();
        } else if (scheme.equals(StringDecoder.decode(4793))) {
            response = WemixPlayUnrealPlugin.getUserId();
        } else if (scheme.equals(StringDecoder.decode(4780))) {
            response = WemixPlayUnrealPlugin.getAddress();
        }

        // Returned as is; no wrapping is added here around the plugin's string.
        return response;
    }
}
