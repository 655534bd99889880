/*
 * Shared helpers for the Robolectric tests: a fake MediaStore provider, writing photo files, and
 * walking through the app's screens by clicks. Media.rows is static, so installMedia clears it and
 * registers the provider under the media authority before photo adds rows. Screens are started
 * through start, which idles the main looper afterwards. Both editor and pickFor go through pick,
 * which taps an album in the album list and then a photo in that album's grid.
 */
package calranix.textphotocollege.photoontext;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Test helpers: the host's media provider, photo files, and walking the app's screens. */
class Flow {

    /** The host's MediaStore: answers the images query with the rows a test adds. */
    public static class Media extends ContentProvider {
        /**
         * Each row holds an album name, an absolute file path and a time taken, matching query's
         * three columns. The list is static, so photo can add rows after the provider exists.
         */
        static final ArrayList<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // query ignores projection, selection and order, and returns all rows in the order
            // they were added.
            MatrixCursor cursor = new MatrixCursor(new String[]{"bucket_display_name", "_data", "datetaken"});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insert stores nothing and returns null. FinalTest swaps in another provider where
            // inserts matter.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static void installMedia() {
        Media.rows.clear();
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        // Registering under the media authority makes MediaStore queries reach this class.
        Robolectric.buildContentProvider(Media.class).create(info);
    }

    /** Writes a solid PNG photo and lists it in an album. */
    static File photo(String album, String name, int width, int height, int color) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // eraseColor fills the whole bitmap with one colour, so any pixel read later tells which
        // photo is shown.
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Media.rows.add(new Object[]{album, file.getAbsolutePath(), System.currentTimeMillis()});
        return file;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void idle() {
        // Runs every main-looper task that is due now, so work posted by clicks or starts finishes
        // before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate and resume, and visible attaches the window so that
        // views get laid out.
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle();
        return activity;
    }

    static Intent next(Activity from) {
        // Pops the next activity that from started, or returns null when it started none.
        return shadowOf(from).getNextStartedActivity();
    }

    /** In the open picker: taps album, then that album's photo; returns the photo screen. */
    static FolderImageActivity pick(PhotoDisplayViewImage albums, int album, int photo) {
        // album and photo are adapter positions. findViewHolderForAdapterPosition returns null for
        // an unbound position, so the photo must already be laid out in the grid.
        shadowOf(albums.<android.widget.ListView>findViewById(R.id.album_list)).performItemClick(album);
        FolderImageActivity folder = start(FolderImageActivity.class, next(albums));
        RecyclerView grid = folder.findViewById(R.id.recycler_album);
        grid.findViewHolderForAdapterPosition(photo).itemView.performClick();
        return folder;
    }

    /** From the launcher: Create, then the album's photo; returns the editor it opens. */
    static PhotoEditActivity editor(int album, int photo) {
        // Create starts the album list, tapping an album starts the folder screen, and tapping a
        // photo starts the editor. Each step starts the recorded intent by hand.
        MainActivity home = start(MainActivity.class, null);
        home.findViewById(R.id.btn_create).performClick();
        FolderImageActivity folder = pick(start(PhotoDisplayViewImage.class, next(home)), album, photo);
        return start(PhotoEditActivity.class, next(folder));
    }

    /** Runs the picker that an activity started for a result and hands the result back. */
    static void pickFor(Activity caller, int album, int photo) {
        // The caller must already have started the picker for a result. Its request intent is
        // reused so that receiveResult matches that request.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        FolderImageActivity folder = pick(start(PhotoDisplayViewImage.class, request), album, photo);
        // The folder screen's result code and intent go back to the caller as if the picker had
        // returned.
        shadowOf(caller).receiveResult(request, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());
        idle();
    }
}
