/*
 * Runs the float ball's menu page. Static setters must supply the game's login and quit callbacks,
 * the ball manager and the game activity before it starts. On create it hides the ball and loads
 * the intent's urlBall page with itself exposed to that page as "sdk". Page calls hand
 * WebViewActivity the matching callback and open it on the login or quit page, and destroying the
 * menu shows the ball again.
 */
package com.fenveren.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import floatball.FloatBallManager;

public class MenuActivity extends Activity implements FloatBallCallBack {
    private static LoginCallBack mLoginCallBack;
    private static QuitCallBack mQuitCallBack;
    private static FloatBallManager mFloatBallManager;
    private static Activity mActivity;

    public static void setLoginCallBack(LoginCallBack loginCallBack) {
        mLoginCallBack = loginCallBack;
    }

    public static void setQuitCallBack(QuitCallBack quitCallBack) {
        mQuitCallBack = quitCallBack;
    }

    public static void setFloatBallManager(FloatBallManager floatBallManager, Activity activity) {
        mFloatBallManager = floatBallManager;
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the ball attached at this point, since hide removes it from its current parent.
        mFloatBallManager.hide();
        WebViewActivity.showPage(this, getIntent().getStringExtra("urlBall"));
    }

    @Override
    protected void onDestroy() {
        mFloatBallManager.show(mActivity);
        super.onDestroy();
    }

    private void open(String sdk, String url) {
        // Stores the page name under "sdk" and its URL under that name plus "Url", which
        // WebViewActivity reads back; with gameKey k1 and appid a1, login gives "loginUrl" = login
        // URL + "?gamekey=k1&appid=a1".
        startActivity(new Intent(this, WebViewActivity.class).putExtra("sdk", sdk)
                .putExtra(sdk + "Url", url + "?gamekey=" + getIntent().getStringExtra("gameKey") + "&appid=" + getIntent().getStringExtra("appid")));
    }

    @JavascriptInterface
    public void FloatBallLogin() {
        WebViewActivity.setCallBack(mLoginCallBack);
        open("login", getString(R.string.login_url));
    }

    @JavascriptInterface
    public void FloatBallQuit() {
        WebViewActivity.setQuitCallBack(mQuitCallBack);
        open("quit", getString(R.string.quit_url));
    }

    @JavascriptInterface
    public void FloatBallLogout() {
        // Logging out reuses the login flow, so the login page opens again.
        FloatBallLogin();
    }
}
