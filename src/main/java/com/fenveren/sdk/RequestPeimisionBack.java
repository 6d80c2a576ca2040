/*
 * Single no-argument callback, Success, which is passed no result value.
 */
package com.fenveren.sdk;

public interface RequestPeimisionBack {
    void Success();
}
