/*
 * Three no-argument callbacks, one each for float ball login, quit and logout.
 */
package com.fenveren.sdk;

public interface FloatBallCallBack {
    //登录
    void FloatBallLogin();

    //退出
    void FloatBallQuit();

    //注销
    void FloatBallLogout();
}
