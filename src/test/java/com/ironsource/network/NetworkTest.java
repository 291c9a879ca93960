/*
 * Covers the request layer. HttpClient refuses a request before it reaches the mock server, and it
 * validates its arguments. NetworkInfo falls back to default answers in a bare Robolectric
 * context. RequestManager.track builds the parameter map that it hands to the configured encoder.
 */
package com.ironsource.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.request.RequestConfig;
import com.ironsource.request.RequestManager;

import java.net.ProtocolException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void requestIsRefusedAtItsHiddenMethodBeforeSending() throws Exception {
        // The server queues a 200 response, but the test expects zero requests at the end. The
        // ProtocolException must therefore come before any connection.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(200));
        server.start();
        String url = server.url("/events").toString();
        assertThrows(ProtocolException.class, () -> HttpClient.request(url, "{}", new ArrayList<>()));
        // The builder path must fail the same way as the static request call.
        HttpClient.HttpRequest.HttpRequestBuilder builder = new HttpClient.HttpRequest.HttpRequestBuilder();
        builder.url = url;
        builder.body = "{}";
        assertThrows(ProtocolException.class, () -> HttpClient.sendRequest(builder.build()));
        assertEquals(0, server.getRequestCount());
        server.shutdown();
    }

    @Test
    public void requestWithoutUrlOrBodyIsInvalid() {
        // An empty url and a null body each raise InvalidParameterException before anything is
        // sent.
        assertThrows(InvalidParameterException.class, () -> HttpClient.request("", "{}", new ArrayList<>()));
        assertThrows(InvalidParameterException.class, () -> HttpClient.request("http://127.0.0.1/", null, new ArrayList<>()));
    }

    @Test
    public void networkFactsFallBackToDefaultsWithoutTheHiddenServiceName() {
        // Robolectric's application reports no active network here. Each query gives its default:
        // a null network, the "s4379" type, false flags and an empty details object.
        Context context = RuntimeEnvironment.getApplication();
        assertNull(NetworkInfo.getActiveNetwork(context));
        assertEquals("s4379", NetworkInfo.getConnectionType(context));
        assertFalse(NetworkInfo.isWifi(context));
        assertFalse(NetworkInfo.isExpectedTransport(context));
        assertEquals(0, NetworkInfo.getNetworkDetails(context, null).length());

        // A new result counts as success. Setting an error makes it fail, and toString then ends
        // with that error's text.
        NetworkInfo result = new NetworkInfo();
        assertTrue(result.isSuccess());
        result.setError(new IronSourceError(1, "down"));
        assertFalse(result.isSuccess());
        assertTrue(result.toString().endsWith(result.getError().toString()));
    }

    @Test
    public void trackMergesNameExtrasAndPropsIntoTheEncodedPayload() throws Exception {
        List<Map<String, Object>> encoded = new ArrayList<>();
        // The encoder records each params map it receives, so the payload can be inspected. Port 1
        // on loopback is the target.
        RequestConfig.RequestConfigBuilder builder = new RequestConfig.RequestConfigBuilder("http://127.0.0.1:1/");
        builder.enabled = true;
        builder.type = "s27617";
        builder.encoder = params -> {
            encoded.add(params);
            return "payload";
        };
        RequestManager manager = new RequestManager(new RequestConfig(builder),
                () -> Collections.singletonMap("extra", (Object) "e"));
        manager.track("open", Collections.singletonMap("s33026", (Object) "override"));
        assertEquals(Map.of("s33026", "override", "extra", "e"), encoded.get(0));

        // A new RequestConfig is built from the changed builder. With no supplier and null props,
        // the map holds only the event name.
        builder.type = "s27616";
        new RequestManager(new RequestConfig(builder), null).track("close", null);
        assertEquals(Map.of("s33026", "close"), encoded.get(1));

        // With enabled set to false, track calls no encoder, so the list stays at two maps.
        builder.enabled = false;
        new RequestManager(new RequestConfig(builder), null).track("off", null);
        assertEquals(2, encoded.size());
    }
}
