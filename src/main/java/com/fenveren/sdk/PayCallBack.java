/*
 * Reports a payment outcome: success or failure with a message, or cancellation.
 */
package com.fenveren.sdk;

public interface PayCallBack {
    //支付成功
    void PayComplete(String msg);

    //支付失败
    void PayFail(String msg);
    //支付取消
    void PayCancel();
}
