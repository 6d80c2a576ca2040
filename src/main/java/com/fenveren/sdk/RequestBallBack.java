/*
 * Receives an image URL and a time; getInstance saves the time, then downloads the image.
 */
package com.fenveren.sdk;

public interface RequestBallBack {
    void RequestSuccess(String url,long time);
}
