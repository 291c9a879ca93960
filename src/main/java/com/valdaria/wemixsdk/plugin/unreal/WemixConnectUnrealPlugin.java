/*
 * Bridges Unreal-side calls to the AppWallet wallet connection: connect, forced connect,
 * disconnect, message and transaction signing, network switching and state queries. Each
 * asynchronous method takes a callbackId and hands AppWallet the Activity stored in
 * WemixUnrealPluginUtility. In the SDK callback it turns the result into a DTO serialized as JSON,
 * or into a fixed fallback string when the result is null. That text, the callbackId and the
 * SdkError are wrapped in a SendMessage, serialized again with Gson and passed to the NativeSender
 * singleton, so the receiver matches replies by callbackId. The getters answer synchronously and
 * return booleans as one of two fixed strings.
 */
package com.valdaria.wemixsdk.plugin.unreal;

import com.google.gson.Gson;
import com.valdaria.wemixsdk.data.TransactionData;
import com.valdaria.wemixsdk.plugin.unreal.communicator.NativeSender;
import com.valdaria.wemixsdk.plugin.unreal.communicator.SendMessage;
import com.valdaria.wemixsdk.plugin.unreal.dto.ConnectResultDto;
import com.valdaria.wemixsdk.plugin.unreal.dto.SignResultDto;

import sdk.wallet.NotConnectedException;
import sdk.wallet.SdkError;

import strings.StringDecoder;

import connect.AppWallet;

public class WemixConnectUnrealPlugin {

    /**
     * chainId arrives as decimal text and is parsed before AppWallet is called, so a non-numeric
     * value throws NumberFormatException to the caller and no reply is sent for callbackId.
     */
    public static void connect(String callbackId, String chainId)
            throws NotConnectedException {
        AppWallet.connectWallet(
                WemixUnrealPluginUtility.getCurrentActivity(),
                Integer.parseInt(chainId),
                (result, sdkError) -> {

                    String contents = "";
                    // A non-null result is flattened into a ConnectResultDto, with the wallet type
                    // turned into its string name. A null result sends a fixed string instead.
                    // sdkError is passed along in both cases, whether it is null or not.
                    if (result != null) {

                        ConnectResultDto connectResultDto =
                                new ConnectResultDto();
                        connectResultDto.address =
                                result.getAddress();
                        connectResultDto.chainId =
                                result.getChainId();
                        connectResultDto.wallet =
                                WemixUnrealPluginUtility.convertConnectedWalletType(result.getWalletType());
                        contents = new Gson().toJson(connectResultDto);
                    } else {
                        contents = StringDecoder.get(5596);
                    }

                    NativeSender.getInstance().sendMessage(new Gson().toJson(new SendMessage(callbackId, contents, sdkError)));
                }
        );
    }

    /**
     * The reply carries only a fixed string plus whatever SdkError the disconnect callback
     * reports.
     */
    public static void disconnect(String callbackId) {
        AppWallet.disconnectWallet(
                WemixUnrealPluginUtility.getCurrentActivity(),
                (sdkError) -> {
                    NativeSender.getInstance().sendMessage(new Gson().toJson(new SendMessage(callbackId, StringDecoder.get(5594), sdkError)));
                }
        );
    }

    /**
     * Same flow as connect, but through AppWallet.forceConnectWallet and with its own fallback
     * string.
     */
    public static void forcedConnect(String callbackId, String chainId) {
        AppWallet.forceConnectWallet(
                WemixUnrealPluginUtility.getCurrentActivity(),
                Integer.parseInt(chainId),
                (result, sdkError) -> {

                    String contents = "";
                    if (result != null) {
                        ConnectResultDto connectResultDto =
                                new ConnectResultDto();
                        connectResultDto.address =
                                result.getAddress();
                        connectResultDto.chainId =
                                result.getChainId();
                        connectResultDto.wallet =
                                WemixUnrealPluginUtility.convertConnectedWalletType(result.getWalletType());
                        contents = new Gson().toJson(connectResultDto);
                    } else {
                        contents = StringDecoder.get(5595);
                    }

                    NativeSender.getInstance().sendMessage(new Gson().toJson(new SendMessage(callbackId, contents, sdkError)));
                }
        );

    }

    public static String getAddress() {
        return AppWallet.getAddress();
    }

    public static String getChainId() {
        return Integer.toString(AppWallet.getChainId());
    }

    public static String getConnectedWallet() {
        return WemixUnrealPluginUtility.convertConnectedWalletType(
                AppWallet.getWalletType());
    }

    /**
     * Maps the connection state to one of two fixed strings, because these getters return text
     * rather than booleans.
     */
    public static String getIsConnected() {
        return AppWallet.isConnected() ? StringDecoder.get(5599) : StringDecoder.get(5600);
    }

    public static String getIsInitialized() {
        return AppWallet.isInitialized() ? StringDecoder.get(5601) : StringDecoder.get(5602);
    }

    /**
     * The signature and rawTx of the result are copied into a SignResultDto. A null result gives
     * this method's own fixed fallback string.
     */
    public static void signMessage(String callbackId, String message) {
        AppWallet.signMessage(
                WemixUnrealPluginUtility.getCurrentActivity(),
                message,
                (result, sdkError) -> {

                    String contents = "";
                    if (result != null) {
                        SignResultDto resultDto = new SignResultDto();
                        resultDto.signature = result.getSignature();
                        resultDto.rawTx = result.getRawTx();
                        contents = new Gson().toJson(resultDto);
                    } else {
                        contents = StringDecoder.get(5597);
                    }

                    NativeSender.getInstance().sendMessage(new Gson().toJson(new SendMessage(callbackId, contents, sdkError)));
                }
        );
    }

    /**
     * The transaction JSON is wrapped in TransactionData before the wallet call is made.
     */
    public static void signTransaction(String callbackId, String transactionJson) {
        TransactionData transactionData =
                new TransactionData(transactionJson);
        AppWallet.signTransaction(
                WemixUnrealPluginUtility.getCurrentActivity(),
                transactionData,
                (result, sdkError) -> {

                    String contents = "";
                    if (result != null) {
                        SignResultDto resultDto = new SignResultDto();
                        resultDto.signature = result.getSignature();
                        resultDto.rawTx = result.getRawTx();
                        contents = new Gson().toJson(resultDto);
                    } else {
                        contents = StringDecoder.get(5598);
                    }

                    NativeSender.getInstance().sendMessage(new Gson().toJson(new SendMessage(callbackId, contents, sdkError)));
                }
        );
    }

    /**
     * Synchronous: the result of the network switch is returned directly rather than sent through
     * NativeSender. A null SdkError yields a fixed success string. Otherwise the error code and
     * message are joined between three fixed strings into one text.
     */
    public static String switchChain(String callbackId, String chainId) {
        SdkError error = AppWallet.switchNetwork(Integer.parseInt(chainId));

        if (error == null) {
            return StringDecoder.get(5603);
        } else {
            return StringDecoder.get(5604) + error.getCode() + StringDecoder.get(5605) + error.getMessage() + StringDecoder.get(5606);
        }
    }
}
