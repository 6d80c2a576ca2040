/*
 * Entry point for a game SDK. getInstance reads the GAMEKEY value from the app manifest, registers
 * a handler with Utils, and returns one shared object. login, quit and pay each build a URL from a
 * string resource plus query parameters, hand the caller's callback to a static setter on
 * WebViewActivity, and start that activity in the mode named by the "sdk" extra. floatBallShow
 * places a floating ball on the given activity, and a click on it opens MenuActivity. The key and
 * appid live in static fields, so getInstance must run before any other method.
 */
package com.fenveren.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import com.tencent.smtt.sdk.QbSdk;

import floatball.FloatBallManager;
import floatball.floatball.FloatBallCfg;
import floatball.utils.DensityUtil;

import java.io.File;

public class FenverenApi {
    /**
     * Set only on the first getInstance call; it resolves every URL resource and starts every
     * activity below.
     */
    private Context mContext;
    /**
     * Static, and overwritten on every getInstance call, so each URL built afterwards uses the
     * latest value.
     */
    private static String mStrGameKey;
    private static String mAppid;
    private static FenverenApi instance;

    private FenverenApi(Context context){
        mContext=context;
        // Runs only once, because the constructor is only reached when no instance exists yet.
        QbSdk.initX5Environment(context, null);
    }

    /**
     * Each call refreshes mAppid and mStrGameKey and runs Utils.init again, but the instance, and
     * with it mContext, is built only on the first call. The handler below captures this call's
     * context and activity.
     */
    public static FenverenApi getInstance(final Context context, final Activity activity, String appid){
        mAppid=appid;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // If the manifest has no meta-data, metaData is null and the exception is caught,
            // which leaves mStrGameKey at its earlier value (null on the first call). A missing
            // GAMEKEY entry sets it to null.
            mStrGameKey = appInfo.metaData.getString("GAMEKEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.init(context, mStrGameKey, appid, new RequestBallBack() {
            @Override
            public void RequestSuccess(String url, long time) {
                // Stores the time under "ballTime" in the "floatBall" preferences before the image
                // download starts; commit writes synchronously.
                SharedPreferences sp = context.getSharedPreferences("floatBall", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong("ballTime", time);
                editor.commit();
                Utils.downloadImage(url, context, activity);
            }
        });
        if(instance==null){
            instance = new FenverenApi(context);
            return instance;
        }else {
            return instance;
        }
    }

    /**
     * 登录
     *
     * @param appid    --appid
     * @param callBack --登录回调
     */
    public void login(String appid, LoginCallBack callBack) {
        // Uses the appid argument, not the stored mAppid.
        final String loginUrl = mContext.getString(R.string.login_url) + "?gamekey=" + mStrGameKey + "&appid=" + appid;
        Intent intent = new Intent(mContext, WebViewActivity.class);
        // An Intent cannot carry the callback object, so it goes through a static setter before
        // the activity starts.
        WebViewActivity.setCallBack(callBack);
        // Starting an activity from a Context that may not be an Activity requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sdk", "login");
        intent.putExtra("loginUrl", loginUrl);
        mContext.startActivity(intent);
    }

    /**
     * 上传角色数据
     *
     * @param type        请求类型
     * @param user_token  用户token
     * @param rolename    角色名称
     * @param nickname    角色昵称
     * @param server_name 服务器名称
     * @param server_id   服务器id
     * @param level       角色等级
     * @param viplevel    vip等级
     * @param score       角色积分
     * @param relevel     转生等级
     */
    public void upload(String type, String user_token, String rolename, String nickname, String server_name
            , String server_id, String level, String viplevel, String score, String relevel) {
        // Adds the stored game key to the caller's fields and passes them all on; there is no
        // callback or return value.
        Utils.upload(type, mStrGameKey, user_token, rolename, nickname, server_name, server_id, level, viplevel, score, relevel);
    }

    /**
     * 退出
     *
     * @param appid    --appid
     * @param quitCallBack --退出回调
     */
    public void quit(String appid, QuitCallBack quitCallBack) {
        WebViewActivity.setQuitCallBack(quitCallBack);
        // Here the appid comes first and gamekey second, the reverse of login.
        final String quitUrl = mContext.getString(R.string.quit_url) + "?appid=" + appid + "&gamekey=" + mStrGameKey;
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("sdk", "quit");
        intent.putExtra("quitUrl", quitUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 充值
     *
     * @param user_token     用户token
     * @param goods_name     商品名称
     * @param fee            金额
     * @param game_ordersn   订单号
     * @param ext_cp         透传参数
     * @param payCallBack    支付回调
     */
    public void pay(String user_token, String goods_name, String fee, String game_ordersn, String ext_cp, PayCallBack payCallBack) {

        // For example, with fee "6" and game_ordersn "A1", the result is pay_url followed by
        // ?gamekey=K&token=T&goods_name=G&fee=6&game_ordersn=A1&ext_cp=E.
        final String payUrl = mContext.getString(R.string.pay_url) + "?gamekey=" + mStrGameKey + "&token=" + user_token
                + "&goods_name=" + goods_name + "&fee=" + fee + "&game_ordersn=" + game_ordersn + "&ext_cp=" + ext_cp;
        Intent intent = new Intent(mContext, WebViewActivity.class);
        WebViewActivity.setPayCallBack(payCallBack);
        intent.putExtra("sdk", "pay");
        intent.putExtra("payUrl", payUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 浮球展示
     *
     * @param context          上下文
     * @param loginCallBack    登录回调
     * @param quitCallBack     退出回调
     * @return FloatBallManager
     */
    public FloatBallManager floatBallShow(final Activity activity,Context context, final LoginCallBack loginCallBack, final QuitCallBack quitCallBack) {
        // Converts 45 dp to pixels for the device's screen density.
        int ballSize = DensityUtil.dip2px(mContext, 45);
        Drawable drawable = null;
        String imagePath = Environment.getExternalStorageDirectory().getPath() + "/ballImg/ic_ballimg.png";
        File imageFile = new File(imagePath);
        // The external image is used only when the file exists and read permission has been
        // granted. Otherwise the bundled ic_floatball drawable is used.
        if (imageFile.exists() && (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            drawable = new BitmapDrawable(bitmap);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.ic_floatball);
        }
        final FloatBallCfg ballCfg = new FloatBallCfg(ballSize, drawable, FloatBallCfg.Gravity.RIGHT_CENTER);
        final FloatBallManager floatBallManager = new FloatBallManager(activity, ballCfg);
        floatBallManager.show(activity);
        // The click listener is attached only when the manager has no menu items.
        if (floatBallManager.getMenuItemSize() == 0) {
            floatBallManager.setOnFloatBallClickListener(new FloatBallManager.OnFloatBallClickListener() {
                @Override
                public void onFloatBallClick() {
                    // The URL is built at click time, so it uses the game key held when the ball
                    // is tapped.
                    String urlBall = mContext.getString(R.string.floatball_url) + "?gamekey=" + mStrGameKey;
                    MenuActivity.setLoginCallBack(loginCallBack);
                    MenuActivity.setQuitCallBack(quitCallBack);
                    Intent intent = new Intent(mContext, MenuActivity.class);
                    intent.putExtra("urlBall", urlBall);
                    intent.putExtra("appid", mAppid);
                    intent.putExtra("gameKey", mStrGameKey);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    // MenuActivity receives the manager and the activity only after the start
                    // request has been made.
                    MenuActivity.setFloatBallManager(floatBallManager, activity);
                }
            });
        }

        return floatBallManager;
    }

    /**
     * Overwrites every pixel with bgColor, column by column; a 2x3 bitmap takes 6 setPixel calls.
     * The bitmap must be mutable, because setPixel throws on an immutable one.
     */
    public void setBitmapBGColor(Bitmap bitmap, int bgColor) {

        for (int i = 0; i < bitmap.getWidth(); i++) {

            for (int j = 0; j < bitmap.getHeight(); j++) {

                bitmap.setPixel(i, j, bgColor);

            }

        }

    }


}
