/*
 * Reports a login outcome: a result string on success, nothing on failure.
 */
package com.fenveren.sdk;

public interface LoginCallBack {
    //登录成功
    void Complete(String result);
    //登录失败
    void Fail();
}
