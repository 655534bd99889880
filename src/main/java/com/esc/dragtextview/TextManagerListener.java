package com.esc.dragtextview;

import android.view.View;
import android.widget.FrameLayout;

/** What a DragTextView reports to the activity that made it. */
public interface TextManagerListener {
    void onTapListener(View v);
    void onAddViewListener(DragTextView dtv);
    void onSingleTapOnTextView();
    void onDoubleTapOnTextView();
    void onTextDeleteTapListener();
    void onLayoutParamsTvModified(FrameLayout.LayoutParams lp);
    boolean onSizeLessExceed(boolean exceeded);
}
