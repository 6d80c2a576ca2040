/*
 * Owns one image view used as the floating ball, built from a config. It attaches the ball to an
 * activity's decor view and detaches it again, and clicks go to the listener set afterwards.
 */
package floatball;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import floatball.floatball.FloatBallCfg;
import floatball.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class FloatBallManager {
    private FloatBallCfg mCfg;
    private ImageView mBall;
    private List<MenuItem> mMenuItems = new ArrayList<>();
    private OnFloatBallClickListener mListener;

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }

    public FloatBallManager(Activity activity, FloatBallCfg cfg) {
        mCfg = cfg;
        mBall = new ImageView(activity);
        mBall.setImageDrawable(cfg.mIcon);
        // Reads mListener at click time, so the listener must be set before the first click.
        mBall.setOnClickListener(v -> mListener.onFloatBallClick());
    }

    public void show(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mBall,
                new FrameLayout.LayoutParams(mCfg.mSize, mCfg.mSize, mCfg.mGravity.mGravity));
    }

    public void hide() {
        ((ViewGroup) mBall.getParent()).removeView(mBall);
    }

    public int getMenuItemSize() {
        return mMenuItems.size();
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        mListener = listener;
    }
}
