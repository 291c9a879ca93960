/*
 * Checks that ReportManager.report builds one parameter map and passes it to the configured
 * encoder. The map joins the event's name and id, the caller's extras and the SDK info.
 */
package com.ironsource.sdk.report;

import static org.junit.Assert.assertEquals;

import com.ironsource.request.RequestConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    @Test
    public void reportCarriesTheEventAndTheSdkInfo() {
        List<Map<String, Object>> sent = new ArrayList<>();
        RequestConfig.RequestConfigBuilder builder = new RequestConfig.RequestConfigBuilder("http://127.0.0.1:1/");
        builder.enabled = true;
        // The encoder records each map it receives, so the test can read the report's fields.
        builder.encoder = data -> {
            sent.add(data);
            return "payload";
        };
        SdkInfoParams.AppInfo app = new SdkInfoParams.AppInfo();
        app.appKey = "app key";
        app.context = RuntimeEnvironment.getApplication();
        // Custom data is set after init and still appears in the next report.
        ReportManager.init(new RequestConfig(builder), new SdkInfoParams(app, (byte) 0));
        SdkInfoParams.setCustomData("c d");

        // Map.of is immutable, so the extras are copied into a HashMap before being passed.
        ReportManager.report(ReportEvents.EVENT_2016, new HashMap<>(Map.of("reason", "reload")));
        Map<String, Object> data = sent.get(0);
        assertEquals(ReportEvents.EVENT_2016.eventName, data.get("s33026"));
        assertEquals(2016, data.get("s26357"));
        assertEquals("reload", data.get("reason"));
        // String SDK info values are URL-encoded, so the spaces in "app key" and "c d" become %20.
        assertEquals("app%20key", data.get("s26371"));
        assertEquals("c%20d", data.get("s26379"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), data.get("s26369"));
    }
}
