/*
 * Exercises the editor's text tool under Robolectric. popup() opens the text popup from btn_bg,
 * type() commits characters through the field's input connection, and add() presses submit and
 * returns the newest box. The popup sits in a static field of PhotoEditActivity, and the emoji
 * grid and colour map are reached through static fields of Util. Each step therefore relies on the
 * one before it having shown those views. Tests cover emoji, font and colour styling, dragging,
 * resizing, deleting, the empty-text placeholder, re-editing by a tap, and colour picks past the
 * map's edge.
 */
package calranix.textphotocollege.photoontext;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.esc.dragtextview.DragTextView;
import com.example.other.Util;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Styled text boxes: typed in the text popup, added to the editing area, then moved, edited, deleted. */
@RunWith(RobolectricTestRunner.class)
public class TextTest {
    PhotoEditActivity editor;
    ViewGroup area;

    @Before
    public void open() throws Exception {
        Flow.installMedia();
        Flow.photo("Camera", "a.png", 40, 30, Color.GRAY);
        editor = Flow.editor(0, 0);
        area = editor.findViewById(R.id.rl_midl);
    }

    private View popup() {
        editor.findViewById(R.id.btn_bg).performClick();
        Flow.idle();
        // popupEditText is static, so this is whichever popup the click just showed.
        return PhotoEditActivity.popupEditText.getContentView();
    }

    /**
     * commitText inserts at the cursor as typed input would. The popup is returned so calls chain,
     * as in add(type(popup(), ...)).
     */
    private static View type(View popup, String typed) {
        ((EditText) popup.findViewById(R.id.emojicon_edit_text)).onCreateInputConnection(new EditorInfo()).commitText(typed, 1);
        return popup;
    }

    private DragTextView add(View popup) {
        popup.findViewById(R.id.submit_btn).performClick();
        Flow.idle();
        // The newest box is expected as the first child of the area's last child.
        return (DragTextView) ((ViewGroup) area.getChildAt(area.getChildCount() - 1)).getChildAt(0);
    }

    /**
     * Fonts are compared by the width they give a fixed string, not by Typeface identity.
     */
    private static float width(Typeface tf) {
        Paint p = new Paint();
        p.setTypeface(tf);
        return p.measureText("Hi WWW");
    }

    @Test
    public void typedEmojiFontColourTextBecomesABoxThatMovesResizesAndDeletes() {
        View p = type(popup(), "Hi");
        p.findViewById(R.id.emoji_btn).performClick();
        GridView grid = (GridView) Util.gridview;
        // Two emoji cells are tapped, then backspace removes the second, leaving "Hi" plus the
        // first emoji, as the text check below expects.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        Util.gridview.getRootView().findViewById(R.id.emojis_backspace).performClick();
        ViewGroup fonts = Util.gridview.getRootView().findViewById(R.id.fonts_list);
        // Picks the second font. The width checks below show it was applied and differs from the
        // first.
        fonts.getChildAt(1).performClick();
        p.findViewById(R.id.color_btn).performClick();
        // Drags across the colour map from x 100 to 165 at y 20, and the test expects that pick to
        // give blue.
        Flow.touch(Util.color_img, MotionEvent.ACTION_DOWN, 100, 20);
        Flow.touch(Util.color_img, MotionEvent.ACTION_MOVE, 165, 20);
        DragTextView box = add(p);

        assertFalse(PhotoEditActivity.popupEditText.isShowing());
        TextView text = (TextView) box.getChildAt(0);
        assertEquals("Hi\uD83D\uDE00", text.getText().toString());
        assertEquals(Color.BLUE, text.getCurrentTextColor());
        assertEquals(width(((TextView) fonts.getChildAt(1)).getTypeface()), width(text.getTypeface()), 0);
        assertNotEquals(width(((TextView) fonts.getChildAt(0)).getTypeface()), width(text.getTypeface()), 0);
        // The new box is centred horizontally in the area, within 1 px.
        assertEquals(area.getWidth() / 2, box.getLeft() + box.getWidth() / 2, 1);

        int left = box.getLeft(), top = box.getTop();
        // A drag of (30, 40) within the box moves it by the same amounts: left + 30, top + 40.
        Flow.touch(box, MotionEvent.ACTION_DOWN, 50, 50);
        Flow.touch(box, MotionEvent.ACTION_MOVE, 80, 90);
        Flow.idle();
        assertEquals(left + 30, box.getLeft());
        assertEquals(top + 40, box.getTop());

        int width = box.getWidth();
        float size = text.getTextSize();
        // Child 2 is the resize handle. Dragging it 40 px right widens the box by exactly 40 and
        // enlarges the text.
        Flow.touch(box.getChildAt(2), MotionEvent.ACTION_DOWN, 0, 0);
        Flow.touch(box.getChildAt(2), MotionEvent.ACTION_MOVE, 40, 20);
        Flow.idle();
        assertEquals(width + 40, box.getWidth());
        assertTrue(text.getTextSize() > size);

        // Child 1 is the delete handle. A tap on it detaches the box from its parent.
        Flow.touch(box.getChildAt(1), MotionEvent.ACTION_DOWN, 0, 0);
        Flow.touch(box.getChildAt(1), MotionEvent.ACTION_UP, 0, 0);
        assertNull(box.getParent());
    }

    @Test
    public void addWithNothingTypedShowsAddText() {
        // A box is submitted first, so the second popup opens after a submit. Sent with nothing
        // typed, it shows the ADD TEXT placeholder.
        add(type(popup(), "Hi"));
        DragTextView empty = add(popup());
        assertEquals("ADD TEXT", ((TextView) empty.getChildAt(0)).getText().toString());
    }

    @Test
    public void singleTapEditsTheBoxAndBackgroundTapHidesItsBorder() {
        DragTextView box = add(type(popup(), "Hi"));
        int children = area.getChildCount();
        Flow.touch(box, MotionEvent.ACTION_DOWN, 50, 50);
        Flow.touch(box, MotionEvent.ACTION_UP, 50, 50);
        // Advances the main looper 300 ms of virtual time, so delayed tap handling runs before the
        // popup is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(PhotoEditActivity.popupEditText.isShowing());
        assertEquals(View.VISIBLE, box.getChildAt(1).getVisibility());

        // Submitting from the reopened popup changes this box instead of adding one, so the child
        // count stays the same.
        add(type(PhotoEditActivity.popupEditText.getContentView(), "Yo"));
        assertEquals(children, area.getChildCount());
        assertEquals("Yo", ((TextView) box.getChildAt(0)).getText().toString());

        // A tap on root_view hides child 1, which showed while the box was selected.
        editor.findViewById(R.id.root_view).performClick();
        assertEquals(View.INVISIBLE, box.getChildAt(1).getVisibility());
    }

    @Test
    public void ofTwoBoxesTheTappedOneIsEditedAndDeleted() {
        DragTextView first = add(type(popup(), "A"));
        DragTextView second = add(type(popup(), "B"));
        Flow.touch(first, MotionEvent.ACTION_DOWN, 50, 50);
        Flow.touch(first, MotionEvent.ACTION_UP, 50, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Typing alone, with no submit, already changes the tapped box and leaves the other as it
        // was.
        type(PhotoEditActivity.popupEditText.getContentView(), "C");
        assertEquals("C", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals("B", ((TextView) second.getChildAt(0)).getText().toString());

        Flow.touch(first.getChildAt(1), MotionEvent.ACTION_DOWN, 0, 0);
        Flow.touch(first.getChildAt(1), MotionEvent.ACTION_UP, 0, 0);
        assertNull(first.getParent());
        assertNotNull(second.getParent());
    }

    @Test
    public void dragPastTheColourMapsCornerTakesTheCornerColour() {
        View p = popup();
        p.findViewById(R.id.color_btn).performClick();
        Flow.touch(Util.color_img, MotionEvent.ACTION_DOWN, 100, 20);
        // The move goes far past the map. The colour is expected to be the map's bottom-right
        // pixel, so the pick is held to its last row and column.
        Flow.touch(Util.color_img, MotionEvent.ACTION_MOVE, 1000, 1000);
        Bitmap map = BitmapFactory.decodeResource(editor.getResources(), R.drawable.nko_colormap);
        assertEquals(map.getPixel(map.getWidth() - 1, map.getHeight() - 1),
                ((EditText) p.findViewById(R.id.emojicon_edit_text)).getCurrentTextColor());
    }
}
