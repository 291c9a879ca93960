package com.ironsource.sdk.cache;

import com.ironsource.sdk.utils.IronSourceStorageUtils;

import strings.StringDecoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON index kept in one file under basePath. It maps file names to property objects.
 */
public final class CacheStore {

    private String basePath;

    public CacheStore(String path) {
        basePath = path;
    }

    /**
     * Returns false when saveFile reports 0 written bytes.
     */
    private boolean saveJson(JSONObject jsonObject) throws IOException {
        return IronSourceStorageUtils.saveFile(jsonObject.toString().getBytes(), getFile().getPath()) != 0;
    }

    /**
     * The first access creates the index as an empty JSON object, so readJson never sees a missing
     * file.
     */
    private CacheFile getFile() throws IOException {
        CacheFile file = new CacheFile(basePath, StringDecoder.decode(19848));
        if (!file.exists()) {
            IronSourceStorageUtils.saveFile(new JSONObject().toString().getBytes(), file.getPath());
        }
        return file;
    }

    /**
     * @throws JSONException when file cant be converted to JSON
     * @throws IOException   when file cant be read
     */
    public synchronized JSONObject readJson() throws IOException, JSONException {
        String str = IronSourceStorageUtils.readFile(getFile());
        return new JSONObject(str);
    }

    /**
     * @param key       is file name and value is additional properties
     * @param additions properties merged into the entry of the key
     * @return true if the index file was written
     * @throws IOException   when files cant be saved
     * @throws JSONException when files cant be converted to JSON
     */
    public synchronized boolean update(String key, JSONObject additions) throws IOException, JSONException {
        // Read-modify-write. The methods are synchronized so two updates on this instance cannot
        // lose each other's keys.
        JSONObject jsonObject = readJson();
        JSONObject json = jsonObject.optJSONObject(key);

        // Merge, key by key. With existing {"a":1} and additions {"b":2}, the result is
        // {"a":1,"b":2}. A null addition value leaves the old value alone, because putOpt skips
        // nulls.
        if (json != null) {
            Iterator it = additions.keys();

            while (it.hasNext()) {
                String value = (String) it.next();
                json.putOpt(value, additions.opt(value));
            }
        } else {
            jsonObject.putOpt(key, additions);
        }

        return saveJson(jsonObject);
    }

    /**
     * Replaces the whole entry of the key, unlike update which merges into an existing entry.
     */
    synchronized boolean put(String key, JSONObject additional) throws IOException, JSONException {
        JSONObject jsonObject = readJson();
        jsonObject.put(key, additional);
        return saveJson(jsonObject);
    }

    /**
     * @throws JSONException when files cant be converted to JSON
     * @throws IOException   when files cant be saved
     */
    public synchronized boolean remove(String key) throws IOException, JSONException {
        JSONObject jsonObject = readJson();

        // A missing key counts as success and causes no write.
        if (!jsonObject.has(key)) { // no need to remove "not exist"
            return true;
        }

        jsonObject.remove(key);

        return saveJson(jsonObject);
    }

    /**
     * Every file is tried even after a failure, and the result is true only if all removals
     * succeeded. Each remove locks on its own, so the batch as a whole is not atomic.
     */
    public boolean removeAll(ArrayList<CacheFile> fileArray) throws IOException, JSONException {
        boolean ret = true;
        for (CacheFile cacheFile : fileArray) {
            if (!remove(cacheFile.getName())) {
                ret &= false;
            }
        }
        return ret;
    }
}
