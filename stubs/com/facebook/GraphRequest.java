package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph request (sign-in service, not served). Requests are
 * answered, on the main thread, from the stand-in's own graph: objects and edges the host puts
 * in by path (putGraph). Reading an object answers it; reading an edge answers {"data": [...]};
 * posting to an edge adds an object made of the request's parameters and answers its id. A path
 * the graph does not hold answers with a FacebookRequestError.
 */
public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private static final Map<String, Object> graph = new HashMap<>();

    private final String graphPath;
    private final boolean post;
    private final Callback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(String graphPath, boolean post, Callback callback) {
        this.graphPath = graphPath;
        this.post = post;
        this.callback = callback;
    }

    /** Puts an object (JSONObject) or an edge (JSONArray) into the graph at a path. */
    public static synchronized void putGraph(String path, Object objectOrEdge) {
        graph.put(path, objectOrEdge);
    }

    public static synchronized Object getGraph(String path) {
        return graph.get(path);
    }

    /** Empties the graph and the cached "me" answers. */
    public static synchronized void clearGraph() {
        graph.clear();
        com.facebook.internal.Utility.clearGraphMeCache();
    }

    /**
     * The token is ignored here and in the other factories; the SDK sends it to authorize the
     * request.
     */
    public static GraphRequest newPostRequest(AccessToken accessToken, String graphPath, JSONObject graphObject, Callback callback) {
        GraphRequest request = new GraphRequest(graphPath, true, callback);
        if (graphObject != null) {
            for (Iterator<String> keys = graphObject.keys(); keys.hasNext();) {
                String key = keys.next();
                request.parameters.putString(key, graphObject.optString(key));
            }
        }
        return request;
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(graphPath, false, callback);
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest("me/friends", false, response -> {
            JSONObject body = response.getJSONObject();
            callback.onCompleted(body == null ? null : body.optJSONArray("data"), response);
        });
    }

    /**
     * Only the bitmap's size is sent, as "640x480" for a 640 by 480 image; the SDK uploads the
     * image itself.
     */
    public static GraphRequest newUploadPhotoRequest(AccessToken accessToken, String graphPath, Bitmap image, String caption, Bundle params, Callback callback) {
        GraphRequest request = new GraphRequest(graphPath, true, callback);
        if (params != null) {
            request.parameters.putAll(params);
        }
        request.parameters.putString("caption", caption);
        request.parameters.putString("picture", image.getWidth() + "x" + image.getHeight());
        return request;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            GraphResponse response = answer();
            if (callback != null) {
                callback.onCompleted(response);
            }
        });
    }

    private GraphResponse answer() {
        Object held;
        synchronized (GraphRequest.class) {
            held = graph.get(graphPath);
        }
        try {
            if (post && held instanceof JSONArray) {
                JSONObject created = new JSONObject().put("id", graphPath + "/" + ((JSONArray) held).length());
                for (String key : parameters.keySet()) {
                    created.put(key, String.valueOf(parameters.get(key)));
                }
                ((JSONArray) held).put(created);
                return new GraphResponse(new JSONObject().put("id", created.get("id")).toString(), null);
            }
            if (!post && held instanceof JSONObject) {
                return new GraphResponse(held.toString(), null);
            }
            if (!post && held instanceof JSONArray) {
                return new GraphResponse(new JSONObject().put("data", held).toString(), null);
            }
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
        return new GraphResponse(null, new FacebookRequestError("Unknown path: " + graphPath));
    }
}
