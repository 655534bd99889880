/*
 * Covers the My work screens: a grid of the images saved in the app's save folder, and a
 * full-screen pager opened from a grid cell. Setup writes three JPEGs of height 30 and widths 40,
 * 60 and 80 into the folder named by R.string.save_name, so a shown image can be matched to its
 * file by decoded width. Opening a cell finishes the gallery and starts the pager. Deleting or
 * going back from the pager finishes it and starts a fresh gallery, whose count the tests read.
 */
package calranix.textphotocollege.photoontext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

/** My work: the saved images in a grid, full screen, deleted and shared. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {
    private File dir;

    @Before
    public void saved() throws Exception {
        // External storage is marked mounted before the folder is created or read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dir = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.save_name));
        dir.mkdirs();
        for (int i = 0; i < 3; i++) { // widths 40, 60, 80 tell them apart
            try (FileOutputStream out = new FileOutputStream(new File(dir, "w" + i + ".jpg"))) {
                Bitmap.createBitmap(40 + 20 * i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    private static GridView gallery(Intent intent) {
        return Flow.start(MyGalleryActivity.class, intent).findViewById(R.id.gallery_grid);
    }

    /** Taps the grid's cell; returns the pager it opens. */
    private static FullImagePagerActivity open(GridView grid, int cell) {
        // The grid's context is the gallery activity that holds it.
        MyGalleryActivity gallery = (MyGalleryActivity) grid.getContext();
        shadowOf(grid).performItemClick(cell);
        // Tapping a cell finishes the gallery before the pager is started.
        assertTrue(gallery.isFinishing());
        return Flow.start(FullImagePagerActivity.class, Flow.next(gallery));
    }

    /** From home: My work; returns its grid. */
    private static GridView home() {
        MainActivity home = Flow.start(MainActivity.class, null);
        home.findViewById(R.id.btn_my_work).performClick();
        return gallery(Flow.next(home));
    }

    private static void assertShows(FullImagePagerActivity pager, File file) {
        // images holds one ImageView per page, indexed like the viewpager's items, so the current
        // item's drawable is the image on screen.
        BitmapDrawable shown = (BitmapDrawable) pager.images.get(pager.viewpager.getCurrentItem()).getDrawable();
        // Comparing widths is enough because each file written in setup has its own width.
        assertEquals(BitmapFactory.decodeFile(file.getPath()).getWidth(), shown.getBitmap().getWidth());
    }

    private static Uri shared(FullImagePagerActivity pager) {
        pager.findViewById(R.id.share_my).performClick();
        Intent chooser = Flow.next(pager);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The send intent must grant read permission on its Uri so the receiving app can open it.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /** The shared Uri is a content Uri that reads back as the file. */
    private static void assertReads(File file, Uri uri) throws Exception {
        // The Uri must use the content scheme, not file. Reading it through the resolver and
        // decoding it must give the file's width.
        assertEquals("content", uri.getScheme());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertEquals(BitmapFactory.decodeFile(file.getPath()).getWidth(), BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void deleteYesRemovesTheOpenedImageAndShowsAFreshGrid() {
        GridView grid = home();
        // Grid items are File objects, so the test takes whichever file sits at position 1 and
        // does not depend on the grid's order.
        File second = (File) grid.getItemAtPosition(1);
        FullImagePagerActivity pager = open(grid, 1);
        assertShows(pager, second);

        pager.findViewById(R.id.delete).performClick();
        // Yes in the confirm dialog deletes the file, which leaves two. It also reports the path
        // to the media scanner and finishes the pager.
        ShadowDialog.getLatestDialog().findViewById(R.id.yess).performClick();
        assertFalse(second.exists());
        assertEquals(2, dir.list().length);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(second.getPath()));
        assertTrue(pager.isFinishing());
        assertEquals(2, gallery(Flow.next(pager)).getCount());
    }

    @Test
    public void shareCarriesTheShownImageBeforeAndAfterASwipe() throws Exception {
        GridView grid = home();
        File second = (File) grid.getItemAtPosition(1), third = (File) grid.getItemAtPosition(2);
        FullImagePagerActivity pager = open(grid, 1);
        assertReads(second, shared(pager));

        // A fake drag of -200 px moves the content left, toward the next page, so the pager should
        // settle on the third file.
        pager.viewpager.beginFakeDrag();
        pager.viewpager.fakeDragBy(-200);
        pager.viewpager.endFakeDrag();
        // Each of the 40 rounds advances the clock 16 ms and runs computeScroll, 640 ms in all, so
        // the settle animation can finish.
        for (int frame = 0; frame < 40; frame++) { // the host draws no frames: run the settle
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.viewpager.computeScroll();
        }
        assertShows(pager, third);
        assertReads(third, shared(pager));
    }

    @Test
    public void noKeepsTheImageAndBackReturnsToTheGrid() {
        FullImagePagerActivity pager = open(home(), 0);
        pager.findViewById(R.id.delete).performClick();
        // No only dismisses the dialog: all three files stay and the pager keeps running.
        ShadowDialog.getLatestDialog().findViewById(R.id.noo).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, dir.list().length);
        assertFalse(pager.isFinishing());

        pager.findViewById(R.id.bak_top).performClick();
        assertTrue(pager.isFinishing());
        assertEquals(3, gallery(Flow.next(pager)).getCount());
    }

    @Test
    public void aLargePhotoIsShownDownsampledToTheScreen() throws Exception {
        File big = new File(dir, "w0.jpg");
        // This overwrites w0.jpg with a 1600x1600 image, so the folder still holds three files.
        try (FileOutputStream out = new FileOutputStream(big)) {
            Bitmap.createBitmap(1600, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GridView grid = home();
        int cell = 0;
        while (!big.equals(grid.getItemAtPosition(cell))) cell++;
        FullImagePagerActivity pager = open(grid, cell);
        // images is read at the grid position, which relies on the pager's pages following the
        // grid's order.
        Bitmap shown = ((BitmapDrawable) pager.images.get(cell).getDrawable()).getBitmap();
        // The shown bitmap must be narrower than 1600 px yet no shorter than the display height,
        // so it is decoded at reduced size rather than full size.
        assertTrue(shown.getWidth() < 1600);
        assertTrue(shown.getHeight() >= pager.getResources().getDisplayMetrics().heightPixels);
    }

    @Test
    public void noSavedImagesGiveAnEmptyGrid() {
        // Deleting every file and then the folder itself checks that a missing folder gives a grid
        // with zero cells.
        for (File f : dir.listFiles()) f.delete();
        assertTrue(dir.delete());
        assertEquals(0, home().getCount());
    }
}
