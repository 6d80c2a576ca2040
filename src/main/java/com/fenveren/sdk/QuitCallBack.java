/*
 * Single no-argument callback, given to quit and floatBallShow, for quitting.
 */
package com.fenveren.sdk;

public interface QuitCallBack {
    //退出游戏
    void Quit();
}
