package floatball.floatball;

import android.graphics.drawable.Drawable;

public class FloatBallCfg {
    public int mSize;
    public Drawable mIcon;
    public Gravity mGravity;

    public FloatBallCfg(int size, Drawable icon, Gravity gravity) {
        mSize = size;
        mIcon = icon;
        mGravity = gravity;
    }

    public enum Gravity {
        RIGHT_CENTER(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);

        public final int mGravity;

        Gravity(int gravity) {
            mGravity = gravity;
        }
    }
}
