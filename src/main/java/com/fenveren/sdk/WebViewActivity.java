/*
 * Shows an SDK web page and relays its outcome. The static setters store login, pay and quit
 * callbacks, onCreate loads the URL named by its intent, and showPage registers the activity as
 * the page's "sdk" object. Each method the page calls passes its result to the stored callback of
 * its kind and finishes the activity, so the matching setter must run before the page reports.
 */
package com.fenveren.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

public class WebViewActivity extends Activity implements LoginCallBack, PayCallBack, QuitCallBack {
    private static LoginCallBack mCallBack;
    private static PayCallBack mPayCallBack;
    private static QuitCallBack mQuitCallBack;

    public static void setCallBack(LoginCallBack callBack) {
        mCallBack = callBack;
    }

    public static void setPayCallBack(PayCallBack payCallBack) {
        mPayCallBack = payCallBack;
    }

    public static void setQuitCallBack(QuitCallBack quitCallBack) {
        mQuitCallBack = quitCallBack;
    }

    static void showPage(Activity activity, String url) {
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes whichever activity is passed in, so a MenuActivity page reaches the menu's
        // annotated methods and this activity's pages reach the ones below.
        webView.addJavascriptInterface(activity, "sdk");
        activity.setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extra "sdk" names the page, so "pay" makes it read extra "payUrl".
        showPage(this, getIntent().getStringExtra(getIntent().getStringExtra("sdk") + "Url"));
    }

    @JavascriptInterface
    public void Complete(String result) {
        // Complete and Fail both report to the login callback.
        mCallBack.Complete(result);
        finish();
    }

    @JavascriptInterface
    public void Fail() {
        mCallBack.Fail();
        finish();
    }

    @JavascriptInterface
    public void PayComplete(String msg) {
        mPayCallBack.PayComplete(msg);
        finish();
    }

    @JavascriptInterface
    public void PayFail(String msg) {
        mPayCallBack.PayFail(msg);
        finish();
    }

    @JavascriptInterface
    public void PayCancel() {
        mPayCallBack.PayCancel();
        finish();
    }

    @JavascriptInterface
    public void Quit() {
        mQuitCallBack.Quit();
        finish();
    }
}
