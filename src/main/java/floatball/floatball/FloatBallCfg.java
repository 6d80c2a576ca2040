/*
 * Holds the ball's size, icon and place on screen.
 */
package floatball.floatball;

import android.graphics.drawable.Drawable;

public class FloatBallCfg {
    /**
     * Pixels, used directly as both layout width and height.
     */
    public int mSize;
    public Drawable mIcon;
    public Gravity mGravity;

    public FloatBallCfg(int size, Drawable icon, Gravity gravity) {
        mSize = size;
        mIcon = icon;
        mGravity = gravity;
    }

    public enum Gravity {
        RIGHT_CENTER;

        public final int mGravity = android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL;
    }
}
