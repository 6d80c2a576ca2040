/*
 * Contract for starting with a context and for restoring and recording an x,y position.
 */
package floatball;

import android.content.Context;

public interface LocationService {

    public void start(Context context);

    public int[] onRestoreLocation();

    public void onLocationChanged(int x,int y);
}
