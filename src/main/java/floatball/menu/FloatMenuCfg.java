/*
 * Plain holder of a menu size and an item size, both public and mutable.
 */
package floatball.menu;

public class FloatMenuCfg {
    public int mSize;
    public int mItemSize;

    public FloatMenuCfg(int size, int itemSize) {
        mSize = size;
        mItemSize = itemSize;
    }


}
