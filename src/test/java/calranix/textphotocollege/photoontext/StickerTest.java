/*
 * Drives the photo editor's sticker tool under Robolectric, with an editor opened before each
 * test. The sticker() helper clicks the emoji button, starts the sticker grid from the intent that
 * click sent, and then hands the grid's result back to the editor by hand. One test adds a
 * sticker, checks it by its pixels, drags it, hides and restores its frame, and deletes it. The
 * other backs out of the grid and expects no new view.
 */
package calranix.textphotocollege.photoontext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stickers from the grid, moved and deleted in the editor. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    PhotoEditActivity editor;
    /**
     * Holds the stickers, so its child count measures additions and removals, and pixel() samples
     * its drawing.
     */
    ViewGroup area;

    @Before
    public void openEditor() throws Exception {
        Flow.installMedia();
        Flow.photo("Camera", "bg.png", 40, 40, Color.GRAY);
        editor = Flow.editor(0, 0);
        area = editor.findViewById(R.id.rl_midl);
    }

    /** Opens the sticker grid; taps position, or the back arrow when position is negative. */
    private void sticker(int position) {
        editor.findViewById(R.id.btn_emoji).performClick();
        // Reuses the intent the button started, so the grid gets it and receiveResult can match
        // it.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        EmojiActivity grid = Flow.start(EmojiActivity.class, request);
        if (position < 0) {
            grid.findViewById(R.id.back_emoji).performClick();
        } else {
            GridView cells = grid.findViewById(R.id.gridView1);
            cells.performItemClick(cells.getChildAt(position), position, position);
        }
        // Robolectric does not pass results between activities on its own, so the grid's result
        // code and data are delivered here.
        shadowOf(editor).receiveResult(request, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        Flow.idle();
    }

    /**
     * Draws the area into an ARGB bitmap of its own size. Coordinates are relative to the area and
     * must lie inside it, or getPixel throws.
     */
    private int pixel(int x, int y) {
        Bitmap shot = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        area.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    @Test
    public void chosenStickerMovesAndDeletes() {
        int children = area.getChildCount();
        sticker(2);
        // The new sticker is expected right after the earlier children, at index children.
        View view = area.getChildAt(children);
        assertEquals(StickerViews.class, view.getClass());
        // Reference colour is pixel (32, 32) of the third grid image, the cell tapped above.
        int colour = BitmapFactory.decodeResource(editor.getResources(), EmojiActivity.emoji[2]).getPixel(32, 32);
        // Half the width is used as both x and y.
        int c = area.getWidth() / 2;
        assertEquals(colour, pixel(c, c));

        // Dragging 100 px on each axis moves the sticker's colour to the new point and leaves the
        // old point without it.
        Flow.touch(view, MotionEvent.ACTION_DOWN, c, c);
        Flow.touch(view, MotionEvent.ACTION_MOVE, c + 100, c + 100);
        Flow.touch(view, MotionEvent.ACTION_UP, c + 100, c + 100);
        assertEquals(colour, pixel(c + 100, c + 100));
        assertNotEquals(colour, pixel(c, c));

        // The edit frame shows until a tap on the background; its delete handle is the top-left corner.
        assertEquals(Color.RED, pixel(c + 100 - 32 + 6, c + 100 - 32));
        editor.findViewById(R.id.root_view).performClick();
        assertEquals(Color.GRAY, pixel(c + 100 - 32 - 6, c + 100 - 32));
        // Touching it again brings the handles back; the delete handle removes it.
        Flow.touch(view, MotionEvent.ACTION_DOWN, c + 100, c + 100);
        Flow.touch(view, MotionEvent.ACTION_UP, c + 100, c + 100);
        // A press alone on that corner hits the delete handle and brings the child count back.
        Flow.touch(view, MotionEvent.ACTION_DOWN, c + 100 - 32, c + 100 - 32);
        assertEquals(children, area.getChildCount());
    }

    @Test
    public void backFromTheGridAddsNothing() {
        int children = area.getChildCount();
        // A negative position makes sticker() press the back arrow instead of a cell.
        sticker(-1);
        assertEquals(children, area.getChildCount());
    }
}
