/*
 * Gesture listener that accepts every touch-down, so a detector using it keeps following the
 * gesture.
 */
package calranix.textphotocollege.photoontext;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

}
