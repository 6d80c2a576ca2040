/*
 * Sends requests to the game server, each on its own background thread. init keeps the application
 * context and asks the ball endpoint for an image URL and time, passing them on only when a URL
 * comes back. downloadImage saves the fetched bytes to external storage, and upload posts role
 * data as a form. Every request goes through send, which reads the whole response and hands it to
 * a callback on that worker thread.
 */
package com.fenveren.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.fenveren.sdk.encrypt.base.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class Utils {
    private static Context mContext;

    private interface Answer {
        void take(byte[] answer) throws Exception;
    }

    public static void init(Context context, String gameKey, String appid, RequestBallBack callBack) {
        // upload reads its URL from this context, so init must run before upload.
        mContext = context.getApplicationContext();
        send(mContext.getString(R.string.ball_url) + "?gamekey=" + gameKey + "&appid=" + appid, null, answer -> {
            JSONObject json = new JSONObject(new String(answer, "UTF-8"));
            // A reply without a URl, such as "{}", ends here and the callback never runs.
            if (!TextUtils.isEmpty(json.optString("url"))) {
                // optLong gives 0 when time is missing.
                callBack.RequestSuccess(json.optString("url"), json.optLong("time"));
            }
        });
    }

    public static void downloadImage(String url, Context context, Activity activity) {
        send(url, null, answer -> {
            // Overwrites the same file on each download.
            File file = new File(Environment.getExternalStorageDirectory(), "ballImg/ic_ballimg.png");
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(answer);
            out.close();
        });
    }

    public static void upload(String type, String gameKey, String user_token, String rolename, String nickname, String server_name
            , String server_id, String level, String viplevel, String score, String relevel) {
        String[] fields = {"type", type, "gamekey", gameKey, "user_token", user_token, "rolename", rolename, "nickname", nickname,
                "server_name", server_name, "server_id", server_id, "level", level, "viplevel", viplevel, "score", score, "relevel", relevel};
        Uri.Builder form = new Uri.Builder();
        // Entries alternate name and value, so stepping by two pairs fields[i] with fields[i + 1];
        // the builder percent-encodes each, giving "type=1&gamekey=k1&...".
        for (int i = 0; i < fields.length; i += 2) {
            form.appendQueryParameter(fields[i], fields[i + 1]);
        }
        send(mContext.getString(R.string.upload_url), form.build().getEncodedQuery(), answer -> { });
    }

    private static void send(String url, String form, Answer answer) {
        new Thread(() -> {
            try {
                URLConnection conn = new URL(url).openConnection();
                // Only a non-null form adds a request body, which makes the HTTP request a POST;
                // null leaves a plain GET.
                if (form != null) {
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(form.getBytes("UTF-8"));
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                answer.take(out.toByteArray());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
