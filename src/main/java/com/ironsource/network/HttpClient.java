package com.ironsource.network;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.ironsource.environment.ContextProvider;
import com.ironsource.environment.EnvironmentUtils;
import com.ironsource.environment.cache.CollectTask;
import com.ironsource.environment.cache.EnvironmentCache;
import com.ironsource.mediationsdk.MediationLogger;

import strings.StringDecoder;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The basic foundation component for any HTTP based networking in the mediation system.
 */
public class HttpClient {
    /**
     * Logger instance held by this client.
     */
    private MediationLogger logger = new MediationLogger();

    /**
     * Passes the text to {@link MediationLogger} under this method's own key.
     *
     * @param text The text to pass on.
     */
    public void logDetail(String text) {
        MediationLogger.log(StringDecoder.decode(4594), text);
    }

    /**
     * Passes the text to {@link MediationLogger} under this method's own key.
     *
     * @param text The text to pass on.
     */
    public void logMessage(String text) {
        logger.log(StringDecoder.decode(4592), text);
    }

    /**
     * Passes the text to {@link MediationLogger} under this method's own key.
     *
     * @param text The text to pass on.
     */
    public void logNote(String text) {
        logger.log(StringDecoder.decode(4593), text);
    }

    /**
     * Passes the text to {@link MediationLogger} under this method's own key.
     *
     * @param text The text to pass on.
     */
    public void logText(String text) {
        logger.log(StringDecoder.decode(4589), text);
    }

    /**
     * Passes the json to {@link MediationLogger}.
     *
     * @param json The json to pass on.
     */
    public void logJson(JSONObject json) {
        logger.log(StringDecoder.decode(4590), (Object) json);
    }

    /**
     * Passes the boolean to {@link MediationLogger}.
     *
     * @param result The boolean to pass on.
     */
    public void logBoolean(boolean result) {
        logger.log(StringDecoder.decode(4591), result);
    }

    /**
     * Posts the environment collection task for the given context to the UI thread.
     *
     * @param context The application context.
     */
    public void postEnvironmentInit(Context context) {
        ContextProvider.getInstance().postOnUIThread(new CollectTask(
                EnvironmentCache.Holder.instance, context
        ));
    }

    /**
     * Send a {@link HttpRequest} based on the all provided parameters.
     *
     * @param request The {@link HttpRequest} to be sent.
     * @return A {@link HttpResponse} with the response details. Error codes of 400 and above are
     * returned as a response. The caller's code is responsible to handle failures such as
     * no internet connection or connection refuses etc.
     * @throws IOException In case of network failure like no internet connection etc.
     */
    public static HttpResponse sendRequest(HttpRequest request) throws IOException {

        if (request.url == null || request.url.isEmpty() ||
                request.body == null || request.body.isEmpty()) {
            throw new InvalidParameterException(StringDecoder.decode(4587));
        }


        HttpResponse result = new HttpResponse();
        HttpURLConnection connection = null;
        InputStream inputStream = null;

        try {

            // Failures before a connection is stored rethrow instead of reading a code.
            URL url = new URL(request.url);
            HttpURLConnection opened = (HttpURLConnection) url.openConnection();
            opened.setConnectTimeout(request.connectTimeout);
            opened.setReadTimeout(request.readTimeout);
            opened.setRequestMethod(request.method);
            // Failures before this point are rethrown without reading a response code
            connection = opened;

            applyHeaders(connection,
                    request.headers
            );

            // Only this method writes a body; for others the body is checked but not sent.
            if (StringDecoder.decode(4582).equals(request.method)) {
                byte[] body = request.body.getBytes(
                        request.charset);
                // Content length counts encoded bytes, not characters; "é" in UTF-8 counts 2.
                int bodyLength = body.length;

                connection.setRequestProperty(
                        StringDecoder.decode(4583),
                        Integer.toString(
                                bodyLength)
                );

                writeBody(connection,
                        body
                );
            }

            // Getting the input stream opens the connection and sends the HTTP request
            inputStream = connection.getInputStream();
            result.responseCode = connection.getResponseCode();

            if (inputStream != null) {
                result.body = EnvironmentUtils.readStream(inputStream);
            }

        } catch (IOException exception) {
            // A code of 400 or above is returned as a response with no body; lower codes rethrow
            // the original IOException.
            if (connection != null) {
                result.responseCode = connection.getResponseCode();
                if (result.responseCode >= 400) {
                    Log.d(StringDecoder.decode(4584),
                            StringDecoder.decode(4585) + request.url + StringDecoder.decode(4586) + result.responseCode
                    );

                } else {
                    throw exception;
                }
            } else {
                throw exception;
            }
        } finally {
            // The stream is closed before disconnecting; a close failure here propagates as an
            // IOException.
            if (inputStream != null) {
                inputStream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return result;

    }

    /**
     * Apply all headers to the request.
     *
     * @param connection The {@link HttpURLConnection} connection in use.
     * @param headers    The list of header name and value pairs.
     */
    private static void applyHeaders(HttpURLConnection connection, List<Pair<String, String>> headers) {
        // Setting a header again replaces the earlier value, so for duplicate names the last pair
        // wins.
        for (Pair<String, String> entry : headers)
            connection.setRequestProperty(entry.first, entry.second);
    }

    /**
     * Write the body to {@link HttpURLConnection}.
     *
     * @param connection The {@link HttpURLConnection} connection in use.
     * @param body       The bytes, encoded with the request's charset, to write to the
     *                   {@link DataOutputStream} of the request body.
     * @throws IOException In case there was an error writing to the stream (usually network error).
     */
    private static void writeBody(HttpURLConnection connection, byte[] body) throws IOException {
        // Output must be enabled before getOutputStream, or the stream cannot be opened.
        connection.setDoOutput(true);
        DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
        try {
            wr.write(body);
            wr.flush();
        } finally {
            // The stream is closed even when writing fails, and the write error propagates.
            wr.close();
        }
    }

    /**
     * Wrapper to the {@link HttpClient#sendRequest} in order to simplify requests sent through this
     * {@link HttpClient}. This wrapper surpasses the need for constructing an {@link HttpRequest}
     * using {@link HttpRequest.HttpRequestBuilder HttpRequestBuilder}.
     *
     * @param url     The absolute url to send request to, including scheme.
     * @param body    The body to send with the request.
     * @param headers the headers to send with the request.
     * @return A {@link HttpResponse} with the response details. Error codes of 400 and above are
     * returned as a response. The caller's code is responsible to handle failures such as
     * no internet connection or connection refuses etc.
     * @throws IOException In case of network failure like no internet connection etc. or an
     *                     {@link InvalidParameterException} for invocation mistake.
     */
    public static HttpResponse request(String url, String body, List<Pair<String, String>> headers)
            throws IOException {

        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.url = url;
        builder.body = body;
        // This wrapper always uses this one fixed method, overriding the builder default.
        builder.method = StringDecoder.decode(4588);
        builder.addHeaders(headers);
        HttpRequest request = builder.build();

        return sendRequest(request);
    }

    /**
     * An {@link HttpClient} HTTP request container and enclosure class. This class is used to store
     * the needed information for an HTTP request including things like "url", "body", "headers",
     * "method" etc.
     */
    public static final class HttpRequest {
        final String url;
        final String method;
        final String body;
        ArrayList<Pair<String, String>> headers;
        final int connectTimeout;
        final int readTimeout;
        final String charset;

        /**
         * In general you should use nested {@link HttpRequestBuilder} in order to build an
         * {@link HttpRequest}.
         *
         * @param builder The {@link HttpRequestBuilder} containing all of the given and default
         *                arguments to construct this class.
         */
        public HttpRequest(HttpRequestBuilder builder) {
            this.url = builder.url;
            this.method = builder.method;
            this.body = builder.body;
            // The headers are copied, so later changes to the builder don't reach the built
            // request.
            this.headers = new ArrayList<>(builder.headers);
            this.connectTimeout = builder.connectTimeout;
            this.readTimeout = builder.readTimeout;
            this.charset = builder.charset;
        }

        /**
         * The builder for any {@link HttpRequest}. This class is used to construct a new
         * network request using fluent design pattern. some of it's setters are vital to the request
         * (url, body, method etc.) others should be used only if completion is needed (headers).
         */
        public static final class HttpRequestBuilder {

            public String url;
            public String body;
            List<Pair<String, String>> headers = new ArrayList<Pair<String, String>>();
            public String method = StringDecoder.decode(5445);
            /**
             * Both timeouts default to 15,000 ms (15 s).
             */
            int connectTimeout = 15 * 1000;
            int readTimeout = 15 * 1000;
            String charset = StringDecoder.decode(5446);

            /**
             * Add a list of headers to the request
             *
             * @param headers A {@link List} of {@link Pair} to add to the request.
             * @return This builder in order to support fluent design pattern of chaining calls.
             */
            public HttpRequestBuilder addHeaders(List<Pair<String, String>> headers) {
                // Headers are appended, so calling again adds to the list rather than replacing
                // it; a null list throws.
                this.headers.addAll(headers);
                return this;
            }

            /**
             * Builder pattern {@link #build} to get a complete {@link HttpRequest} using this
             * {@link HttpRequestBuilder}.
             *
             * @return A new {@link HttpRequest} object with all set parameters initialized.
             */
            public HttpRequest build() {
                return new HttpRequest(this);
            }


        }
    }
}
