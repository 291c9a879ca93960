/*
 * Bridges Unreal calls to PlaySdk: connect, disconnect, state getters and six signing requests.
 * Each signing method takes JSON request text, parses it with Gson into a DTO and builds one
 * PlaySdk request, or a list of them. The memo is attached only when memo.useMemo is true, and the
 * method then calls PlaySdk with a callback. The callback puts the result's signatures into a
 * WPSignResultDto, or uses a fixed fallback string when the result is null. It sends that with the
 * callbackId and SdkError as a SendMessage through the NativeSender singleton. Unlike the wallet
 * plugins, no Activity is passed to the SDK.
 */
package com.valdaria.wemixsdk.plugin.unreal;

import com.google.gson.Gson;
import com.valdaria.wemixsdk.plugin.unreal.communicator.NativeSender;
import com.valdaria.wemixsdk.plugin.unreal.communicator.SendMessage;
import com.valdaria.wemixsdk.plugin.unreal.dto.MessageHashSignatureDto;
import com.valdaria.wemixsdk.plugin.unreal.dto.MessageHashSignaturesDto;
import com.valdaria.wemixsdk.plugin.unreal.dto.MessageSignatureDto;
import com.valdaria.wemixsdk.plugin.unreal.dto.MessageSignaturesDto;
import com.valdaria.wemixsdk.plugin.unreal.dto.TransactionSignatureDto;
import com.valdaria.wemixsdk.plugin.unreal.dto.TransactionSignaturesDto;
import com.valdaria.wemixsdk.plugin.unreal.dto.WPSignResultDto;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import play.PlaySdk;

import request.MessageHashSignRequest;
import request.MessageSignRequest;
import request.TransactionSignRequest;

public class WemixPlayUnrealPlugin {
    /**
     * The result object itself is serialized by Gson as the payload, with no DTO in between, so
     * its field names reach the receiver as they are.
     */
    public static void connect(String callbackId, String unused) {
        PlaySdk.connect((result, sdkError) -> {
            String contents = "";
            if (result != null) {
                contents = new Gson().toJson(result);
            } else {
                contents = StringDecoder.get(22360);
            }

            NativeSender.getInstance().sendMessage(new Gson().toJson(new SendMessage(callbackId, contents, sdkError)));
        });
    }

    /**
     * Disconnects with no callback, so nothing is sent back through NativeSender.
     */
    public static void disconnect() {
        PlaySdk.disconnect();
    }

    public static String getAddress() {
        return PlaySdk.getAddress();
    }

    /**
     * Returns one of two fixed strings for the connection state.
     */
    public static String getIsConnected() {
        return PlaySdk.isConnected() ? StringDecoder.get(22363) : StringDecoder.get(22364);
    }

    public static String getIsInitialized() {
        return PlaySdk.isInitialized() ? StringDecoder.get(22365) : StringDecoder.get(22366);
    }

    public static String getUserId() {
        return PlaySdk.getUserId();
    }

    /**
     * Signs one set of messages. The parsed messages field goes into the MessageSignRequest
     * builder, and the signing reply arrives later through the PlaySdk callback.
     */
    public static void signMessage(String callbackId, String requestJson) {
        // requestJson must be non-empty JSON containing a memo object. Gson returns null for empty
        // input, and a missing memo makes the useMemo check throw before any signing request is
        // made.
        MessageSignatureDto signatureDto = new Gson().fromJson(requestJson, MessageSignatureDto.class);

        MessageSignRequest message;
        // With useMemo true, the memo DTO is converted through convertMemoOption and set on the
        // builder. Otherwise the request carries the messages alone.
        if (signatureDto.memo.useMemo) {
            message = new MessageSignRequest.Builder(signatureDto.messages)
                    .setMemo(signatureDto.memo.convertMemoOption())
                    .build();

            // Prints the built request as JSON to standard output after a fixed prefix. The two
            // branches use different prefixes.
            System.out.println(StringDecoder.get(22367) + new Gson().toJson(message));
        } else {
            message = new MessageSignRequest.Builder(signatureDto.messages)
                    .build();

            System.out.println(StringDecoder.get(22368) + new Gson().toJson(message));
        }

        // On a non-null result only the signatures are forwarded. A null result sends this
        // method's own fallback string, and sdkError goes along in both cases.
        PlaySdk.signMessage(message, (result, sdkError) -> {
            String contents = "";
            if (result != null) {
                WPSignResultDto signResultDto = new WPSignResultDto();
                signResultDto.signatures = result.getSignatures();
                contents = new Gson().toJson(signResultDto);
            } else {
                contents = StringDecoder.get(22362);
            }

            NativeSender.getInstance().sendMessage(new Gson().toJson(new SendMessage(callbackId, contents, sdkError)));
        });
    }

    /**
     * Signs a single hash. The parsed JSON needs a memo object here too, because memo.useMemo is
     * read without a null check.
     */
    public static void signMessageHash(String callbackId, String requestJson) {
        MessageHashSignatureDto hashSignatureDto = new Gson().fromJson(requestJson, MessageHashSignatureDto.class);

        MessageHashSignRequest message;
        if (hashSignatureDto.memo.useMemo) {
            message = new MessageHashSignRequest.Builder(hashSignatureDto.hash)
                    .setMemo(hashSignatureDto.memo.convertMemoOption())
                    .build();
        } else {
            message = new MessageHashSignRequest.Builder(hashSignatureDto.hash).build();
        }

        PlaySdk.signMessageHash(message, (result, sdkError) -> {
            String contents = "";
            if (result != null) {
                WPSignResultDto signResultDto = new WPSignResultDto();
                signResultDto.signatures = result.getSignatures();
                contents = new Gson().toJson(signResultDto);
            } else {
                contents = StringDecoder.get(22359);
            }

            NativeSender.getInstance().sendMessage(new Gson().toJson(new SendMessage(callbackId, contents, sdkError)));
        });
    }

    /**
     * Batch form of signMessageHash: each entry of messageHashSignatures becomes one request, in
     * input order. Example: entries [A with useMemo true, B with useMemo false] give a two-item
     * list, A with its memo and B without. A null messageHashSignatures array throws
     * NullPointerException in the loop, and an empty one hands PlaySdk an empty list.
     */
    public static void signMessageHashes(String callbackId, String requestJson) {
        MessageHashSignaturesDto hashSignaturesDto = new Gson().fromJson(requestJson, MessageHashSignaturesDto.class);

        List<MessageHashSignRequest> messageList = new ArrayList<>();
        for (MessageHashSignatureDto hashSignatureDto : hashSignaturesDto.messageHashSignatures) {
            // Every entry must carry a memo object. One entry without it stops the whole batch
            // before PlaySdk is called.
            if (hashSignatureDto.memo.useMemo) {
                MessageHashSignRequest message = new MessageHashSignRequest.Builder(hashSignatureDto.hash)
                        .setMemo(hashSignatureDto.memo.convertMemoOption())
                        .build();
                messageList.add(message);
            } else {
                MessageHashSignRequest message = new MessageHashSignRequest.Builder(hashSignatureDto.hash).build();
                messageList.add(message);
            }
        }

        // The whole batch goes to PlaySdk in one call, and one reply for callbackId carries all
        // the signatures.
        PlaySdk.signMessageHashes(messageList, (result, sdkError) -> {
            String contents = "";
            if (result != null) {
                WPSignResultDto signResultDto = new WPSignResultDto();
                signResultDto.signatures = result.getSignatures();
                contents = new Gson().toJson(signResultDto);
            } else {
                contents = StringDecoder.get(22358);
            }

            NativeSender.getInstance().sendMessage(new Gson().toJson(new SendMessage(callbackId, contents, sdkError)));
        });
    }

    /**
     * Builds each entry the same way as signMessageHashes, over messageSignatures, and prints each
     * built request to standard output.
     */
    public static void signMessages(String callbackId, String requestJson) {
        MessageSignaturesDto signaturesDto = new Gson().fromJson(requestJson, MessageSignaturesDto.class);

        List<MessageSignRequest> messageList = new ArrayList<>();
        for (MessageSignatureDto signatureDto : signaturesDto.messageSignatures) {
            if (signatureDto.memo.useMemo) {
                MessageSignRequest message = new MessageSignRequest.Builder(signatureDto.messages)
                        .setMemo(signatureDto.memo.convertMemoOption())
                        .build();

                System.out.println(StringDecoder.get(22369) + new Gson().toJson(message));
                messageList.add(message);
            } else {
                MessageSignRequest message = new MessageSignRequest.Builder(signatureDto.messages).build();
                System.out.println(StringDecoder.get(22370) + new Gson().toJson(message));
                messageList.add(message);
            }
        }

        PlaySdk.signMessages(messageList, (result, sdkError) -> {
            String contents = "";
            if (result != null) {
                WPSignResultDto signResultDto = new WPSignResultDto();
                signResultDto.signatures = result.getSignatures();
                contents = new Gson().toJson(signResultDto);
            } else {
                contents = StringDecoder.get(22357);
            }

            NativeSender.getInstance().sendMessage(new Gson().toJson(new SendMessage(callbackId, contents, sdkError)));
        });
    }

    /**
     * The DTO's hash field is what the TransactionSignRequest builder receives.
     */
    public static void signTransaction(String callbackId, String requestJson) {
        TransactionSignatureDto signatureDto = new Gson().fromJson(requestJson, TransactionSignatureDto.class);

        TransactionSignRequest item;
        if (signatureDto.memo.useMemo) {
            item = new TransactionSignRequest.Builder(signatureDto.hash).setMemo(signatureDto.memo.convertMemoOption()).build();
        } else {
            item = new TransactionSignRequest.Builder(signatureDto.hash).build();
        }

        PlaySdk.signTransaction(item, (result, sdkError) -> {
            String contents = "";
            if (result != null) {
                WPSignResultDto signResultDto = new WPSignResultDto();
                signResultDto.signatures = result.getSignatures();
                contents = new Gson().toJson(signResultDto);
            } else {
                contents = StringDecoder.get(22361);
            }

            NativeSender.getInstance().sendMessage(new Gson().toJson(new SendMessage(callbackId, contents, sdkError)));
        });
    }

    /**
     * Batch form of signTransaction over transactionSignatures. The list order matches the input
     * order.
     */
    public static void signTransactions(String callbackId, String requestJson) {
        TransactionSignaturesDto signaturesDto = new Gson().fromJson(requestJson, TransactionSignaturesDto.class);

        List<TransactionSignRequest> itemList = new ArrayList<>();
        for (TransactionSignatureDto signatureDto : signaturesDto.transactionSignatures) {
            if (signatureDto.memo.useMemo) {
                TransactionSignRequest item = new TransactionSignRequest.Builder(signatureDto.hash)
                        .setMemo(signatureDto.memo.convertMemoOption())
                        .build();
                itemList.add(item);
            } else {
                TransactionSignRequest item = new TransactionSignRequest.Builder(signatureDto.hash).build();
                itemList.add(item);
            }
        }

        // One reply carries the signatures for the whole batch, or a fixed fallback string when
        // the result is null.
        PlaySdk.signTransactions(itemList, (result, sdkError) -> {
            String contents = "";
            if (result != null) {
                WPSignResultDto signResultDto = new WPSignResultDto();
                signResultDto.signatures = result.getSignatures();
                contents = new Gson().toJson(signResultDto);
            } else {
                contents = StringDecoder.get(22356);
            }

            NativeSender.getInstance().sendMessage(new Gson().toJson(new SendMessage(callbackId, contents, sdkError)));
        });
    }
}
