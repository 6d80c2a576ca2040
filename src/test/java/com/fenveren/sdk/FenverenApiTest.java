/*
 * Robolectric tests drive the SDK against the local stub server. Each test starts from game(),
 * which builds a fresh activity and clears the cached SDK instance. sdk() starts whatever activity
 * the app last launched and returns its "sdk" object, so a test can call it as the page would.
 * record() builds callbacks that log into calls, and the assertions compare that log. Example
 * plays the whole flow and exampleGameReachesEveryJob checks it.
 */
package com.fenveren.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.fenveren.sdk.encrypt.base.TextUtils;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FenverenApiTest {
    static List<String> calls; // what the game saw
    /**
     * The last page built by sdk(), kept so a test can check that it finished or can destroy it.
     */
    static ActivityController<?> page;
    static File ballImg;
    Activity game;
    FenverenApi api;

    // a new app each test, so the SDK's singleton goes
    static Activity game() throws Exception {
        // A server that is already running is kept, so it serves every test.
        StubServer.start();
        StubServer.image = new File("stubs/ball.png");
        calls = new ArrayList<>();
        ballImg = new File(Environment.getExternalStorageDirectory(), "ballImg/ic_ballimg.png");
        // Removes any image from an earlier test, so a test sees only the file it creates or
        // downloads itself.
        ballImg.delete();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle metaData = new Bundle();
        metaData.putString("GAMEKEY", "k1");
        // The expected page URLs carry gamekey=k1, which comes from this meta-data.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData = metaData;
        // The field is private and static, so reflection sets it to null.
        Field instance = FenverenApi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return game;
    }

    static Object sdk(Class<? extends Activity> type) {
        // Built from the intent the app last started, so the activity gets its extras; setup runs
        // onCreate, which loads the page.
        page = Robolectric.buildActivity(type, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // showPage makes the SDK WebView the only content child; getView yields the android
        // WebView the shadow needs.
        ShadowWebView shadow = shadowOf((android.webkit.WebView) ((WebView) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0)).getView());
        // Removing the host leaves log entries such as "login?gamekey=k1&appid=a1".
        calls.add(shadow.getLastLoadedUrl().replace("http://127.0.0.1:18765/", ""));
        // The "sdk" object is the activity itself, so casting it to a callback interface calls the
        // methods page script would call.
        return shadow.getJavascriptInterface("sdk");
    }

    static <T> T record(Class<T> type) {
        List<String> to = calls; // callbacks an earlier test left in the SDK keep their list
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> to.add(method.getName() + (args == null ? "" : " " + args[0]))));
    }

    static ImageView ball(Activity game) {
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // show appends the ball to the decor view, so it is the last child.
        return (ImageView) decor.getChildAt(decor.getChildCount() - 1);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times, 100 ms apart, about 10 seconds, then returns quietly; the
        // caller's later assertions report a timeout.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }

    @Before
    public void setUp() throws Exception {
        game = game();
        // Set after game() and before getInstance, so init's ball request gets "{}" and nothing is
        // downloaded.
        StubServer.image = new File("none");
        api = FenverenApi.getInstance(game, game, "a1");
    }

    @Test
    public void exampleGameReachesEveryJob() throws Exception {
        new Example().play();
        // The quit page finished itself after reporting Quit.
        assertTrue(page.get().isFinishing());
        assertEquals("[ballTime " + StubServer.image.lastModified() + ", ball 64px, floatball?gamekey=k1, login?gamekey=k1&appid=a1, Complete u1, "
                + "pay?gamekey=k1&token=u1&goods_name=g&fee=6&game_ordersn=o1&ext_cp=x, PayFail unpaid, quit?appid=a1&gamekey=k1, Quit]",
                calls.toString());
        // The stub decodes the posted form, so the roles appear unescaped in upload order.
        assertEquals("type=1&gamekey=k1&user_token=u1&rolename=r&nickname=n&server_name=s&server_id=9&level=8&viplevel=7&score=6&relevel=5", StubServer.roles.get(0));
    }

    @Test
    public void initWithNoImageCallsNothing() throws Exception {
        // Gives init's background request time to finish before checking that nothing was saved.
        Thread.sleep(1500);
        assertFalse(ballImg.exists() || game.getSharedPreferences("floatBall", Context.MODE_PRIVATE).contains("ballTime"));
    }

    @Test
    public void floatBallNeedsThePermissionAndItsMenu() throws Exception {
        ballImg.getParentFile().mkdirs();
        // This test skips the download, so it copies the image into place itself.
        Files.write(ballImg.toPath(), Files.readAllBytes(Paths.get("stubs/ball.png")));
        api.floatBallShow(game, game, record(LoginCallBack.class), record(QuitCallBack.class));
        ImageView ball = ball(game);
        assertEquals(48, ball.getDrawable().getIntrinsicWidth());
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) ball.getLayoutParams()).gravity);
        ball.performClick();
        FloatBallCallBack menu = (FloatBallCallBack) sdk(MenuActivity.class);
        ActivityController<?> menuPage = page;
        // Opening the menu hid the ball.
        assertNull(ball.getParent());
        menu.FloatBallLogout();
        ((LoginCallBack) sdk(WebViewActivity.class)).Complete("u2");
        menu.FloatBallQuit();
        ((QuitCallBack) sdk(WebViewActivity.class)).Quit();
        assertEquals("[floatball?gamekey=k1, login?gamekey=k1&appid=a1, Complete u2, quit?gamekey=k1&appid=a1, Quit]", calls.toString());
        // Destroying the menu runs its onDestroy, which puts the ball back on the game's decor
        // view.
        menuPage.destroy();
        assertSame(game.getWindow().getDecorView(), ball.getParent());
    }

    @Test
    public void setBitmapBGColorFillsAll() {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        api.setBitmapBGColor(bitmap, -1);
        for (int i = 0; i < 6; i++) {
            // i % 3 and i / 3 walk all six pixels of the 3 by 2 bitmap; i = 4 gives (1, 1).
            assertEquals(-1, bitmap.getPixel(i % 3, i / 3));
        }
    }

    @Test
    public void isEmpty() {
        assertTrue(TextUtils.isEmpty(null) && TextUtils.isEmpty(""));
        // Whitespace does not count as empty.
        assertFalse(TextUtils.isEmpty(" "));
    }

    // The example game, not a test: it plays each page through "sdk"; billing answers unpaid.
    @RunWith(RobolectricTestRunner.class)
    public static class Example {
        @Test
        public void play() throws Exception {
            // setUp does not run for this class, so it builds its own game and keeps the real
            // image.
            Activity game = game();
            FenverenApi api = FenverenApi.getInstance(game, game, "a1");
            // Waits for init to download the image.
            waitFor(() -> ballImg.length() > 0);
            calls.add("ballTime " + game.getSharedPreferences("floatBall", Context.MODE_PRIVATE).getLong("ballTime", 0));
            shadowOf(game.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            api.floatBallShow(game, game, record(LoginCallBack.class), record(QuitCallBack.class));
            ImageView ball = ball(game);
            calls.add("ball " + ball.getDrawable().getIntrinsicWidth() + "px");
            ball.performClick();
            sdk(MenuActivity.class);
            api.login("a1", record(LoginCallBack.class));
            ((LoginCallBack) sdk(WebViewActivity.class)).Complete("u1");
            api.pay("u1", "g", "6", "o1", "x", record(PayCallBack.class));
            ((PayCallBack) sdk(WebViewActivity.class)).PayFail("unpaid");
            api.quit("a1", record(QuitCallBack.class));
            ((QuitCallBack) sdk(WebViewActivity.class)).Quit();
            api.upload("1", "u1", "r", "n", "s", "9", "8", "7", "6", "5");
            // upload sends from a background thread, so this waits for the stub to receive the
            // role.
            waitFor(() -> !StubServer.roles.isEmpty());
            System.out.println(String.join("\n", calls));
        }
    }
}
