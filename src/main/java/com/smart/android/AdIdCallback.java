package com.smart.android;

/**
 * Receives the advertising id. The game's script hands in an implementation (Unity makes it a proxy).
 */
public interface AdIdCallback {
    void onResult(String advertisingId);
}
