/*
 * Bridges Unreal calls to WalletSdk: initialization from a JSON configuration, connect, reconnect,
 * disconnect, signing, the playSign request router and status queries. Asynchronous methods pass
 * the Activity or application context held by WemixUnrealPluginUtility. Their callbacks turn the
 * SDK result into a JSON DTO, or into a fixed fallback string on a null result, and send it with
 * the callbackId and SdkError as a serialized SendMessage through the NativeSender singleton.
 * initialize needs setCurrentApplicationContext to have run first, because it reads the
 * application context from the stored Activity. switchChain goes through AppWallet rather than
 * WalletSdk and returns its result directly.
 */
package com.valdaria.wemixsdk.plugin.unreal;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdaria.wemixsdk.data.TransactionData;
import com.valdaria.wemixsdk.plugin.unreal.communicator.NativeSender;
import com.valdaria.wemixsdk.plugin.unreal.communicator.SendMessage;
import com.valdaria.wemixsdk.plugin.unreal.dto.ConfigurationDto;
import com.valdaria.wemixsdk.plugin.unreal.dto.ConnectResultDto;
import com.valdaria.wemixsdk.plugin.unreal.dto.SignResultDto;

import sdk.wallet.AuthException;
import sdk.wallet.NotConnectedException;
import sdk.wallet.WalletException;
import sdk.WalletSdk;
import sdk.wallet.SdkOptions;
import sdk.wallet.SdkError;

import response.SignResult;

import strings.StringDecoder;

import connect.AppWallet;

import model.SdkInfo;
import model.WalletType;

public class WemixUnrealPlugin {

    /**
     * chainId must be decimal text. It is parsed before WalletSdk is called, so bad input throws
     * to the caller and no reply is sent.
     */
    public static void connect(String callbackId, String chainId) throws NotConnectedException {
        WalletSdk.connectWallet(WemixUnrealPluginUtility.getCurrentActivity(), Integer.parseInt(chainId), (result, sdkError) -> {
            String contents = "";
            if (result != null) {
                ConnectResultDto connectResultDto = new ConnectResultDto();
                connectResultDto.address = result.getAddress();
                connectResultDto.chainId = result.getChainId();
                connectResultDto.wallet = WemixUnrealPluginUtility.convertConnectedWalletType(result.getWalletType());
                contents = new Gson().toJson(connectResultDto);
            } else {
                contents = StringDecoder.get(27174);
            }

            NativeSender.getInstance().sendMessage(new Gson().toJson(new SendMessage(callbackId, contents, sdkError)));

        });

    }

    /**
     * Maps a wallet name to a WalletType by switching on its hashCode and then confirming with
     * equals, because distinct strings can share a hash. A hash match with unequal text breaks out
     * to the fallback, as does any hash not listed. A null wallet throws NullPointerException at
     * hashCode.
     */
    private static WalletType convertWalletType(String wallet) {
        switch (wallet.hashCode()) {
            case -486143152:
                if (wallet.equals(StringDecoder.get(27171))) {
                    return WalletType.UNA_WALLET;
                }
                break;
            case 160137060:
                if (wallet.equals(StringDecoder.get(27170))) {
                    return WalletType.PLAY_WALLET;
                }
                break;
            case 332890737:
                if (wallet.equals(StringDecoder.get(27169))) {
                    return WalletType.METAMASK;
                }
                break;
            case 1856964327:
                {
                    // This value resolves to the same fallback as unmatched input
                    wallet.equals(StringDecoder.get(27168));
                    break;
                }
            case 1872937130:
                if (wallet.equals(StringDecoder.get(27167))) {
                    return WalletType.WEMIX_WALLET;
                }
                break;
            default:
                break;
        }
        // Fallback for every name not matched above.
        return WalletType.WEMIX_PLAY_APP;
    }

    public static void disconnect(String callbackId) {
        WalletSdk.disconnectWallet(WemixUnrealPluginUtility.getCurrentActivity(), sdkError -> {
            NativeSender.getInstance().sendMessage(new Gson().toJson(new SendMessage(callbackId, StringDecoder.get(27172), sdkError)));
        });
    }

    /**
     * Uses WalletSdk.reconnectWallet, with the same DTO building as connect and its own fallback
     * string.
     */
    public static void forcedConnect(String callbackId, String chainId) throws NotConnectedException {

        WalletSdk.reconnectWallet(WemixUnrealPluginUtility.getCurrentActivity(), Integer.parseInt(chainId), (result, sdkError) -> {
            String contents = "";
            if (result != null) {
                ConnectResultDto connectResultDto = new ConnectResultDto();
                connectResultDto.address = result.getAddress();
                connectResultDto.chainId = result.getChainId();
                connectResultDto.wallet = WemixUnrealPluginUtility.convertConnectedWalletType(result.getWalletType());
                contents = new Gson().toJson(connectResultDto);
            } else {
                contents = StringDecoder.get(27166);
            }

            NativeSender.getInstance().sendMessage(new Gson().toJson(new SendMessage(callbackId, contents, sdkError)));
        });
    }

    public static String getAddress() {
        return WalletSdk.getAddress();
    }

    public static String getChainId() {
        return Integer.toString(WalletSdk.getChainId());
    }

    public static String getConnectedWallet() {
        return WemixUnrealPluginUtility.convertConnectedWalletType(WalletSdk.getWalletType());
    }

    /**
     * Like the other boolean getters, it answers with one of two fixed strings.
     */
    public static String getIsAlwaysFinishActivitiesEnabled() {
        return WalletSdk.isAlwaysFinishActivitiesEnabled() ? StringDecoder.get(27175) : StringDecoder.get(27176);
    }

    public static String getIsConnected() {
        return WalletSdk.isConnected() ? StringDecoder.get(27177) : StringDecoder.get(27178);
    }

    public static String getIsInitialized() {
        return WalletSdk.isInitialized() ? StringDecoder.get(27179) : StringDecoder.get(27180);
    }

    /**
     * The wallet name goes through convertStringToWalletType, so an unrecognized name is checked
     * as WalletType.NONE.
     */
    public static String getIsWalletInstalled(String walletType) throws NotConnectedException {

        if (WalletSdk.isWalletInstalled(WemixUnrealPluginUtility.convertStringToWalletType(walletType)))
            return StringDecoder.get(27181);
        else return StringDecoder.get(27182);
    }

    /**
     * Serializes whatever fields SdkInfo holds with Gson, so the shape of the JSON follows that
     * class.
     */
    public static String getSDKInfoJson() {
        SdkInfo sdkInfo = WalletSdk.getSdkInfo();

        return new Gson().toJson(sdkInfo);
    }

    /**
     * configurationDto is JSON for ConfigurationDto. The host, the web base URL and the debug,
     * logging and dark-mode flags go straight into the SdkOptions builder.
     */
    public static void initialize(String callbackId, String configurationDto) throws WalletException, AuthException {

        ConfigurationDto configDto = new Gson().fromJson(configurationDto, ConfigurationDto.class);

        SdkOptions.Builder builder = new SdkOptions.Builder()
                .setHost(configDto.wemixHost)
                .setWebBaseUrl(configDto.webBaseUrl)
                .setDebug(configDto.isDebug)
                .setLogging(configDto.isLogging)
                .setDarkMode(configDto.isDarkMode);

        // Each supportWallet name is converted and then added. An unrecognized name is added as
        // WalletType.NONE, and a missing supportWallet array throws NullPointerException before
        // initialization starts.
        for (String wallet : configDto.supportWallet) {
            builder.addWallet(WemixUnrealPluginUtility.convertStringToWalletType(wallet));
        }

        // Needs the stored Activity, because the application context is taken from it. The reply
        // carries a fixed string and the SdkError.
        WalletSdk.initialize(WemixUnrealPluginUtility.getCurrentApplicationContext(), builder.build(), sdkError -> {
            NativeSender.getInstance().sendMessage(new Gson().toJson(new SendMessage(callbackId, StringDecoder.get(27164), sdkError)));
        });
    }

    /**
     * JSON key names read by playSign, each fetched from StringDecoder on every call.
     */
    private static String keyChainName() {
        return StringDecoder.get(27163);
    }

    private static String keyDataType() {
        return StringDecoder.get(27183);
    }

    private static String keyOriginalData() {
        return StringDecoder.get(27184);
    }

    /**
     * Routes one JSON request: the data-type field chooses between WalletSdk.sendMessage and
     * WalletSdk.sendTransaction. Both use the same listener, which copies signature, rawData and
     * rawTx into a SignResultDto and replies under txId.
     */
    public static void playSign(String txId, String walletRequestModel) {

        WalletSdk.CompletionListener listener = new WalletSdk.CompletionListener() {
            @Override
            public void onCompleted(@Nullable SignResult result, @Nullable SdkError sdkError) {
                String contents = "";
                if (result != null) {
                    SignResultDto resultDto = new SignResultDto();
                    resultDto.signature = result.getSignature();
                    resultDto.rawData = result.getRawData();
                    resultDto.rawTx = result.getRawTx();
                    contents = new Gson().toJson(resultDto);
                } else {
                    contents = StringDecoder.get(5244);
                }

                NativeSender.getInstance().sendMessage(new Gson().toJson(new SendMessage(txId, contents, sdkError)));
            }
        };

        // walletRequestModel must parse to a JSON object in which the chain-name and data-type
        // keys are present. The chain name is read before the type check, so it is needed even for
        // message requests.
        JsonObject jsonObject = JsonParser.parseString(walletRequestModel).getAsJsonObject();
        // originalData is later passed on as its JSON text through toString, not as a parsed
        // value.
        JsonElement originalData = jsonObject.get(keyOriginalData());
        String chainName = jsonObject.get(keyChainName()).getAsString();

        // A data type that matches neither value sends nothing, so no reply is produced for txId.
        if (jsonObject.get(keyDataType()).getAsString().equals(valueMessageType())) {
            WalletSdk.sendMessage(
                    WemixUnrealPluginUtility.getCurrentActivity(),
                    originalData.toString(),
                    listener);
        } else if (jsonObject.get(keyDataType()).getAsString().equals(valueTxType())) {
            WalletSdk.sendTransaction(
                    WemixUnrealPluginUtility.getCurrentActivity(),
                    originalData.toString(),
                    chainName,
                    listener);
        }

    }

    /**
     * Sets the SDK language synchronously; no reply goes out through NativeSender.
     */
    public static void setLanguage(String callbackId, String language) throws NotConnectedException {
        WalletSdk.setLanguage(language);
    }

    /**
     * The unsigned data JSON is passed to WalletSdk.signMessage as text. The reply includes
     * rawData as well as signature and rawTx.
     */
    public static void signMessage(String callbackId, String unSignedDataJson) {

        WalletSdk.signMessage(WemixUnrealPluginUtility.getCurrentActivity(),
                unSignedDataJson,
                (result, sdkError) -> {
                    String contents = "";
                    if (result != null) {
                        SignResultDto resultDto = new SignResultDto();
                        resultDto.signature = result.getSignature();
                        resultDto.rawData = result.getRawData();
                        resultDto.rawTx = result.getRawTx();
                        contents = new Gson().toJson(resultDto);
                    } else {
                        contents = StringDecoder.get(27165);
                    }

                    NativeSender.getInstance().sendMessage(new Gson().toJson(new SendMessage(callbackId, contents, sdkError)));
                });
    }

    public static void signTransaction(String callbackId, String unSignedTransactionDataJson) {

        // Transaction signing goes through WalletSdk.requestTransaction, with the JSON wrapped in
        // TransactionData.
        WalletSdk.requestTransaction(WemixUnrealPluginUtility.getCurrentActivity(),
                new TransactionData(unSignedTransactionDataJson),
                (result, sdkError) -> {
                    String contents = "";
                    if (result != null) {
                        SignResultDto resultDto = new SignResultDto();
                        resultDto.signature = result.getSignature();
                        resultDto.rawData = result.getRawData();
                        resultDto.rawTx = result.getRawTx();
                        contents = new Gson().toJson(resultDto);
                    } else {
                        contents = StringDecoder.get(27173);
                    }

                    NativeSender.getInstance().sendMessage(new Gson().toJson(new SendMessage(callbackId, contents, sdkError)));
                });
    }

    /**
     * Synchronous, like the AppWallet variant. It returns a fixed success string when
     * switchNetwork gives no error. Otherwise it returns the error code and message joined between
     * fixed strings.
     */
    public static String switchChain(String callbackId, String chainId) {
        SdkError sdkError = AppWallet.switchNetwork(Integer.parseInt(chainId));

        if (sdkError == null) {
            return StringDecoder.get(27185);
        } else {
            return StringDecoder.get(27186) + sdkError.getCode() + StringDecoder.get(27187) + sdkError.getMessage() + StringDecoder.get(27188);
        }
    }

    /**
     * Values compared against the data-type field in playSign.
     */
    private static String valueMessageType() {
        return StringDecoder.get(27189);
    }

    private static String valueTxType() {
        return StringDecoder.get(27190);
    }
}
