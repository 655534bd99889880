/*
 * A full-width popup built from the emojicons layout. It holds an emoji grid fed from
 * Emojicon.DATA, a font list made from the fonts asset folder, a colour map and a backspace
 * button; each reports through a listener that can be set later. The grid and the colour map are
 * also stored in Util's static fields. setSizeForSoftKeyboard watches the root view's layout to
 * follow the keyboard: the keyboard's height sizes the popup, and a show requested while the
 * keyboard was closed happens once it opens.
 */
package com.example.other;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import calranix.textphotocollege.photoontext.R;
import com.example.satishemojilib.Emojicon;

/** The text popup's panel (emoji grid, fonts, colour map, backspace), shown over the soft keyboard. */
public class EmojiconsPopup extends PopupWindow {
    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyBoardHeight);
        void onKeyboardClose();
    }

    private final View rootView;
    /**
     * open records whether the keyboard is judged open; pending marks a show that is waiting for
     * the keyboard to open.
     */
    private boolean open, pending;
    private EmojiconGridView.OnEmojiconClickedListener emojiL;
    private EmojiconGridView.OnFontClickedListener fontL;
    private OnEmojiconBackspaceClickedListener backL;
    private OnSoftKeyboardOpenCloseListener kbL;

    public EmojiconsPopup(View rootView, Context context, Activity activity) {
        // The first height comes from an integer resource; setSizeForSoftKeyboard later replaces
        // it with the keyboard's height.
        super(View.inflate(activity, R.layout.emojicons, null), ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getInteger(R.integer.text_popup_height));
        this.rootView = rootView;
        View v = getContentView();
        GridView g = v.findViewById(R.id.emojis_grid);
        g.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Emojicon.DATA));
        // Listeners are read at click time, so they can be set after construction; while a
        // listener is null, its clicks are ignored.
        g.setOnItemClickListener((p, x, i, id) -> {
            if (emojiL != null) emojiL.onEmojiconClicked(Emojicon.DATA[i]);
        });
        Util.gridview = g;
        Util.color_img = v.findViewById(R.id.color_map);
        v.findViewById(R.id.emojis_backspace).setOnClickListener(x -> {
            if (backL != null) backL.onEmojiconBackspaceClicked(x);
        });
        LinearLayout fonts = v.findViewById(R.id.fonts_list);
        try {
            // Each asset font becomes a row drawn in that typeface, and a click reports the file
            // name relative to the fonts folder.
            for (String f : context.getAssets().list("fonts")) {
                TextView t = new TextView(activity);
                t.setText(f);
                t.setTextSize(18);
                t.setPadding(16, 8, 16, 8);
                t.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + f));
                t.setOnClickListener(x -> {
                    if (fontL != null) fontL.onFontClicked(f);
                });
                fonts.addView(t);
            }
        } catch (Exception e) {
            // no fonts folder: the list stays empty
        }
    }

    /** Follows the soft keyboard on rootView: its height becomes the popup's, and opening/closing is reported. */
    public void setSizeForSoftKeyboard() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            // Keyboard height is the part of the root view below the visible frame. Example: a
            // 2000-pixel root with a visible bottom of 1200 gives 800.
            int h = rootView.getRootView().getHeight() - r.bottom;
            // A gap of 100 pixels or less counts as the keyboard being closed.
            if (h > 100) {
                // -1 is MATCH_PARENT, so the popup spans the full width.
                setWidth(-1);
                setHeight(h);
                // The open report fires only on the change from closed to open, not on every
                // layout pass while the keyboard stays open.
                if (!open) {
                    open = true;
                    if (kbL != null) kbL.onKeyboardOpen(h);
                    // A show requested by showAtBottomPending while the keyboard was closed
                    // happens now, and only once.
                    if (pending) {
                        pending = false;
                        showAtBottom();
                    }
                }
            } else if (open) {
                // Closing only clears the flag and reports it; the popup itself is not dismissed
                // here.
                open = false;
                if (kbL != null) kbL.onKeyboardClose();
            }
        });
    }

    public boolean isKeyBoardOpen() {
        return open;
    }

    public void showAtBottom() {
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows at once if the keyboard is open; otherwise the show waits until setSizeForSoftKeyboard
     * sees the keyboard open. If that watcher was never registered, the waiting show never
     * happens.
     */
    public void showAtBottomPending() {
        if (open) showAtBottom();
        else pending = true;
    }

    public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener l) {
        emojiL = l;
    }

    public void setOnFontClickedListener(EmojiconGridView.OnFontClickedListener l) {
        fontL = l;
    }

    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener l) {
        backL = l;
    }

    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener l) {
        kbL = l;
    }

    public void setonclick(View.OnClickListener l) {
        getContentView().setOnClickListener(l);
    }
}
