/*
 * Callback contract supplying a context, move and completion notifications, and posting or
 * cancelling runnables.
 */
package floatball.runner;

import android.content.Context;

public interface ICarrier {

    Context getContext();
    void onMove(int x, int y, int dx, int dy);
    void onDone();




    boolean post(Runnable runnable);

    boolean removeCallbacks(Runnable runnable);
}
