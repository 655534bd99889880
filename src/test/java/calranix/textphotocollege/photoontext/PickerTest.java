/*
 * Tests the album picker against three solid photos in two albums: Camera with red 40x30 and green
 * 60x50, and Trips with blue 20x20. The indexes passed to Flow are list and grid positions, so the
 * tests expect album 0 to be Camera and album 1 to be Trips.
 */
package calranix.textphotocollege.photoontext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing a photo from the device's albums. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Before
    public void albums() throws Exception {
        Flow.installMedia();
        Flow.photo("Camera", "a.png", 40, 30, Color.RED);
        Flow.photo("Camera", "b.png", 60, 50, Color.GREEN);
        Flow.photo("Trips", "c.png", 20, 20, Color.BLUE);
    }

    private static Bitmap background(PhotoEditActivity editor) {
        return ((BitmapDrawable) editor.<ImageView>findViewById(R.id.img_bg).getDrawable()).getBitmap();
    }

    @Test
    public void launcherPhotoBecomesTheEditorBackground() {
        PhotoEditActivity editor = Flow.editor(0, 1);
        Bitmap bg = background(editor);
        // The editor's background must keep the picked green photo's 60x50 size and colour.
        assertEquals(60, bg.getWidth());
        assertEquals(50, bg.getHeight());
        assertEquals(Color.GREEN, bg.getPixel(10, 10));
    }

    @Test
    public void backgroundButtonReplacesTheBackground() {
        PhotoEditActivity editor = Flow.editor(0, 0);
        // The name button starts the picker for a result. pickFor completes it with album 1, photo
        // 0, which is the blue Trips photo.
        editor.findViewById(R.id.btn_name).performClick();
        Flow.pickFor(editor, 1, 0);
        // The new background must be the same bitmap object held in Utilmy.bitmap_croper, not a
        // copy.
        assertSame(Utilmy.bitmap_croper, background(editor));
        assertEquals(Color.BLUE, background(editor).getPixel(5, 5));
        assertTrue(!editor.isFinishing());
    }

    @Test
    public void noPhotosGiveAnEmptyAlbumList() {
        // Clearing the rows after setup leaves the provider empty, so the list shows no albums and
        // nothing is started.
        Flow.Media.rows.clear();
        PhotoDisplayViewImage albums = Flow.start(PhotoDisplayViewImage.class, null);
        assertEquals(0, albums.<ListView>findViewById(R.id.album_list).getAdapter().getCount());
        assertTrue(shadowOf(albums).getNextStartedActivity() == null);
    }
}
