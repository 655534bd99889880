/*
 * Tests the blur panel and the final preview screen that Next opens. The editor helper opens the
 * editor on one 60x50 photo, then registers Robolectric's FakeMediaProvider under the same media
 * authority, so that later saves leave recorded inserts and shared Uris can be read back. The
 * preview tests read three things: the capture in Utilmy.bit_temp, the Photo On Text folder on
 * external storage, and the insert statements the content resolver records.
 */
package calranix.textphotocollege.photoontext;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.*;
import android.widget.*;

import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;

import java.io.File;
import java.util.List;

/** Blur, then Next: the preview, save, share, back and home. */
@RunWith(RobolectricTestRunner.class)
public class FinalTest {

    /** The editor on a 60x50 photo, with Robolectric's media provider back once the picker is done. */
    private static PhotoEditActivity editor(int color) throws Exception {
        Flow.installMedia();
        Flow.photo("Camera", "a.png", 60, 50, color);
        PhotoEditActivity editor = Flow.editor(0, 0);
        // Registering FakeMediaProvider after the picker has run replaces Flow.Media, which only
        // answers queries and returns null from insert.
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(FakeMediaProvider.class).create(info);
        return editor;
    }

    private static FinalActivity next(PhotoEditActivity editor) {
        editor.findViewById(R.id.nxt_edt).performClick();
        // Next records an intent instead of running the screen, so the test starts FinalActivity
        // itself from that intent.
        return Flow.start(FinalActivity.class, Flow.next(editor));
    }

    private static boolean hint(Activity a) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // The hint counts as shown when the decor view's last and topmost child is a
        // TapTargetView.
        return decor.getChildAt(decor.getChildCount() - 1) instanceof TapTargetView;
    }

    private static File[] saved() {
        // listFiles returns null if the folder does not exist yet, so callers use this only after
        // a save.
        return new File(Environment.getExternalStorageDirectory(), "Photo On Text").listFiles();
    }

    private static List<InsertStatement> inserts(Activity a) {
        return shadowOf(a.getContentResolver()).getInsertStatements();
    }

    @Test
    public void blurPanelBlursFromTheOriginalAndCloses() throws Exception {
        PhotoEditActivity editor = editor(Color.RED);
        View tools = editor.findViewById(R.id.ll), panel = editor.findViewById(R.id.include1);
        // The blur button hides the tool row and shows the blur panel in its place, and cancel
        // reverses both.
        editor.findViewById(R.id.btn_progress).performClick();
        assertEquals(View.GONE, tools.getVisibility());
        assertEquals(View.VISIBLE, panel.getVisibility());
        editor.<SeekBar>findViewById(R.id.seekBar1).setProgress(9);
        Bitmap bg = ((BitmapDrawable) editor.<ImageView>findViewById(R.id.img_bg).getDrawable()).getBitmap();
        // The blurred background must be a new 60x50 bitmap rather than the shared crop bitmap, so
        // blurring starts from the untouched original.
        assertNotSame(Utilmy.bitmap_croper, bg);
        assertEquals(60, bg.getWidth());
        assertEquals(50, bg.getHeight());
        editor.findViewById(R.id.iv_cancel).performClick();
        assertEquals(View.VISIBLE, tools.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void nextPreviewsSavesSharesAndGoesBackOrHome() throws Exception {
        PhotoEditActivity editor = editor(Color.BLUE);
        FinalActivity preview = next(editor);
        // side is the editing area's width. The capture's height and the preview frame's width
        // must both equal it, so the saved image comes out square.
        int side = editor.findViewById(R.id.rl_midl).getWidth();
        assertEquals(side, Utilmy.bit_temp.getHeight());
        assertEquals(side, preview.findViewById(R.id.final_frm).getWidth());
        assertTrue(hint(preview));

        preview.findViewById(R.id.save_final).performClick();
        File[] files = saved();
        assertEquals(1, files.length);
        // Saved files are named Image-, then digits, then .jpg.
        assertTrue(files[0].getName().matches("Image-\\d+\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(side, jpeg.getWidth());
        assertEquals(side, jpeg.getHeight());
        // The first recorded insert into the media provider carries the saved file's absolute path
        // in its _data column.
        assertEquals(files[0].getAbsolutePath(), inserts(preview).get(0).getContentValues().getAsString("_data"));

        preview.findViewById(R.id.share_final).performClick();
        Intent chooser = Flow.next(preview);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent whose stream extra is a Uri the resolver can open.
        // Decoding that stream gives back the same width.
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(side, BitmapFactory.decodeStream(preview.getContentResolver().openInputStream(uri)).getWidth());

        preview.findViewById(R.id.back_final).performClick();
        assertTrue(preview.isFinishing());
        // A second Next from the same editor must not show the hint again.
        FinalActivity again = next(editor);
        assertFalse(hint(again));
        again.findViewById(R.id.home11).performClick();
        assertEquals(MainActivity.class.getName(), Flow.next(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void saveCropsToVisiblePixelsAndSkipsTheGalleryForAnEmptyCapture() throws Exception {
        // The 100x80 capture is transparent except for an opaque black rectangle from (10,20) to
        // (60,50). The expected 50x30 JPEG is exactly that rectangle, so saving crops to the
        // visible pixels.
        Utilmy.bit_temp = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        new Canvas(Utilmy.bit_temp).drawRect(10, 20, 60, 50, new Paint());
        // A null intent is enough here, because the preview reads the capture from
        // Utilmy.bit_temp, which was set just above.
        FinalActivity preview = Flow.start(FinalActivity.class, null);
        preview.findViewById(R.id.save_final).performClick();
        Bitmap jpeg = BitmapFactory.decodeFile(saved()[0].getPath());
        assertEquals(50, jpeg.getWidth());
        assertEquals(30, jpeg.getHeight());

        // A fully transparent photo gives a capture with no visible pixels. Saving it must add no
        // insert, which is checked against the count recorded before the click.
        FinalActivity empty = next(editor(Color.TRANSPARENT));
        int before = inserts(empty).size();
        empty.findViewById(R.id.save_final).performClick();
        assertEquals(before, inserts(empty).size());
    }
}
