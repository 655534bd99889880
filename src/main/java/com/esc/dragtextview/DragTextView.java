/*
 * A frame holding a text view and two icon handles, whose touches all go through one handler. A
 * down records the start position, size and text size, notifies the listener and shows this box's
 * border; a static field hides the previously shown border. Moves on the frame or the zoom handle
 * only build layout params and send them to the listener, so the box moves or resizes only when
 * the listener applies them. intializeview must run before the other methods, because it creates
 * the text and the handles.
 */
package com.esc.dragtextview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A text box with a border, a delete handle and a zoom handle. Children: 0 text, 1 delete
 * (top-left), 2 zoom (bottom-right). Moves and resizes are reported to the listener, which
 * applies them through setLayoutParmasExistView.
 */
public class DragTextView extends FrameLayout {
    /**
     * The one box whose border is shown. It is static, so it is shared by every box in the
     * process.
     */
    private static DragTextView shown;
    private final TextManagerListener l;
    private final String def;
    private final GestureDetector gd;
    private TextView tv;
    private ImageView del, zoom;
    /**
     * Start state of the current gesture: left, top, width and height at the down event. border is
     * the background resource and icon is the handle side in pixels.
     */
    private int border, icon, x0, y0, w0, h0;
    /**
     * Raw screen coordinates of the down event, and the text size in pixels at that moment.
     */
    private float rx, ry, ts0;

    public DragTextView(Context context, String defaultText) {
        super(context);
        l = (TextManagerListener) context;
        def = defaultText;
        gd = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                l.onSingleTapOnTextView();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                l.onDoubleTapOnTextView();
                return true;
            }
        });
    }

    public void intializeview(int zoomIconRes, int deleteIconRes, int borderRes, int iconSizePx) {
        border = borderRes;
        icon = iconSizePx;
        tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(24);
        tv.setText(def);
        // -1 is MATCH_PARENT, so the text fills the frame and the handles sit over its corners.
        addView(tv, new LayoutParams(-1, -1));
        del = handle(deleteIconRes, Gravity.TOP | Gravity.LEFT);
        zoom = handle(zoomIconRes, Gravity.BOTTOM | Gravity.RIGHT);
        show(false);
        setOnTouchListener(this::touch);
        // -2 is WRAP_CONTENT, centred in the parent, until a move or resize replaces these params.
        setLayoutParams(new LayoutParams(-2, -2, Gravity.CENTER));
    }

    private ImageView handle(int res, int gravity) {
        ImageView v = new ImageView(getContext());
        v.setImageResource(res);
        v.setScaleType(ImageView.ScaleType.FIT_CENTER);
        v.setOnTouchListener(this::touch);
        addView(v, new LayoutParams(icon, icon, gravity));
        return v;
    }

    public void setTypeface(Typeface tf) {
        tv.setTypeface(tf);
    }

    public void SetTextColor(int color) {
        tv.setTextColor(color);
    }

    public void SetTextString(String text, String textWhenEmpty) {
        tv.setText(text == null || text.isEmpty() ? textWhenEmpty : text);
    }

    public void ShowBorderView(int borderRes) {
        if (shown != this) HideBorderView();
        border = borderRes;
        show(true);
        shown = this;
    }

    public static void HideBorderView() {
        if (shown != null) shown.show(false);
        shown = null;
    }

    public void setLayoutParmasExistView(FrameLayout.LayoutParams lp) {
        setLayoutParams(lp);
    }

    private void show(boolean on) {
        if (on) tv.setBackgroundResource(border);
        else tv.setBackground(null);
        // Padding is set whether or not the border is shown, so toggling the border does not
        // change the frame's size.
        tv.setPadding(icon, icon / 2, icon, icon / 2);
        del.setVisibility(on ? VISIBLE : INVISIBLE);
        zoom.setVisibility(on ? VISIBLE : INVISIBLE);
    }

    private boolean touch(View v, MotionEvent e) {
        int a = e.getActionMasked();
        // Raw coordinates are used because both the frame and the handle move during the drag. dx
        // and dy only mean something after a down has set rx and ry.
        float dx = e.getRawX() - rx, dy = e.getRawY() - ry;
        if (a == MotionEvent.ACTION_DOWN) {
            rx = e.getRawX();
            ry = e.getRawY();
            x0 = getLeft();
            y0 = getTop();
            w0 = getWidth();
            h0 = getHeight();
            ts0 = tv.getTextSize();
            l.onAddViewListener(this);
            l.onTapListener(this);
            ShowBorderView(border);
        } else if (a == MotionEvent.ACTION_MOVE && v == this) {
            report(x0 + Math.round(dx), y0 + Math.round(dy), w0, h0);
        } else if (a == MotionEvent.ACTION_MOVE && v == zoom && w0 > 2 * icon && h0 > icon) {
            int w = w0 + Math.round(dx), h = h0 + Math.round(dy);
            // Below the minimum, the listener decides: false ignores this move, and true clamps
            // the size to two icons wide and one icon high.
            if (w < 2 * icon || h < icon) {
                if (!l.onSizeLessExceed(true)) return true;
                w = Math.max(w, 2 * icon);
                h = Math.max(h, icon);
            }
            // The text scales by the smaller ratio of the space left after the handle margins.
            // Example: a 200x100 start with icon 40, dragged to 280x130, gives min(200/120, 90/60)
            // = 1.5.
            float s = Math.min((w - 2f * icon) / (w0 - 2 * icon), (float) (h - icon) / (h0 - icon));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(1, ts0 * s));
            report(x0, y0, w, h);
        } else if (a == MotionEvent.ACTION_UP && v == del) {
            l.onTextDeleteTapListener();
        }
        // Only touches on the frame itself feed the tap and double-tap detector.
        if (v == this) gd.onTouchEvent(e);
        return true;
    }

    /**
     * The params are anchored top-left, so x and y act as offsets inside the parent.
     */
    private void report(int x, int y, int w, int h) {
        LayoutParams lp = new LayoutParams(w, h, Gravity.TOP | Gravity.LEFT);
        lp.leftMargin = x;
        lp.topMargin = y;
        l.onLayoutParamsTvModified(lp);
    }
}
