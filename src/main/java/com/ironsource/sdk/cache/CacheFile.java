/*
 * A File subclass that adds a JSON view and a readable string of its name, path, modification time
 * and size; download and cache callbacks pass it around as the file being fetched.
 */
package com.ironsource.sdk.cache;

import strings.StringDecoder;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class CacheFile extends File {

    public CacheFile(String file) {
        super(file);
    }

    public CacheFile(String parent, String child) {
        super(parent, child);
    }

    /**
     * Size is added only when this is a regular file, so a directory or a file that does not exist
     * yields just name, path and lastModified. lastModified is 0 for a missing file.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder.decode(19837), getName());
        jsonObject.put(StringDecoder.decode(19838), getPath());
        jsonObject.put(StringDecoder.decode(19839), lastModified());
        if (isFile()) {
            jsonObject.put(StringDecoder.decode(19840), length());
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        // Unlike toJson, this appends length whatever the file type, along with both the isFile
        // and isDirectory flags.
        return new StringBuilder(StringDecoder.decode(19841)).append(getName()).append(StringDecoder.decode(19842)).
                append(getPath()).append(StringDecoder.decode(19843)).append(isFile()).append(StringDecoder.decode(19844)).
                append(isDirectory()).append(StringDecoder.decode(19845)).append(lastModified()).append(StringDecoder.decode(19846)).
                append(length()).append(StringDecoder.decode(19847)).toString();
    }
}
