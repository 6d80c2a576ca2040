/*
 * Base for menu entries that pair a drawable with an action each subclass defines.
 */
package floatball.menu;

import android.graphics.drawable.Drawable;

public abstract class MenuItem {

    public Drawable mDrawable;
    public MenuItem(Drawable drawable) {
        mDrawable = drawable;
    }

    public abstract void action();

}
