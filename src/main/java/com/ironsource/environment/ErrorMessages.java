/*
 * Maps a downloader result code to a fixed message through a switch. Any code outside the ten
 * listed, such as an HTTP status like 404, gives null, so callers must handle null.
 */
package com.ironsource.environment;

/**
 * Messages for the downloader's result codes; other codes (HTTP statuses) have none.
 */
public final class ErrorMessages {

    public static String forCode(int code) {
        switch (code) {
            case 1004: return "malformed url";
            case 1006: return "empty file saved";
            case 1007: return "empty url";
            case 1008: return "connection timed out";
            case 1009: return "download failed";
            case 1010: return "invalid url";
            case 1011: return "http error status";
            case 1018: return "file not found";
            case 1019: return "out of memory";
            case 1020: return "could not save the file";
            default: return null;
        }
    }
}
