/*
 * Drives the photo editor's exit dialog under Robolectric. Each test opens the editor on a single
 * red 40x30 photo picked from the launcher. It then opens the dialog either with the Back key or
 * with the editor's back button, and checks which button closes the dialog, which leaves the
 * editor and which starts another screen. Before any dialog is read, the helper shown idles the
 * main looper, so work posted by the clicks has already run.
 */
package calranix.textphotocollege.photoontext;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

/** Leaving the editor through the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    private PhotoEditActivity editor;

    @Before
    public void open() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Flow.installMedia();
        // This is the only photo, so editor(0, 0) below opens album 0, photo 0, which is this
        // Camera image.
        Flow.photo("Camera", "a.png", 40, 30, Color.RED);
        editor = Flow.editor(0, 0);
    }

    /** The dialog now showing, its native-ad slot empty (the stand-ins fill nothing). */
    private static Dialog shown() {
        // Idling first runs any pending main-thread work, so getLatestDialog returns the dialog
        // produced by the click just made.
        Flow.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, dialog.<ViewGroup>findViewById(R.id.native_container).getChildCount());
        return dialog;
    }

    @Test
    public void backOpensTheDialogCancelStaysYesGoesHome() {
        // Both the down and the up events of Back are sent, as a real key press delivers both.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog first = shown();
        first.findViewById(R.id.n11).performClick();
        assertFalse(first.isShowing());
        assertFalse(editor.isFinishing());
        // Cancel starts no activity, so the next started intent is null.
        assertNull(Flow.next(editor));

        // The second route, the editor's own back button, must build a new dialog rather than
        // reshow the dismissed one, which assertNotSame checks.
        editor.findViewById(R.id.bak_photo_edt).performClick();
        Dialog second = shown();
        assertNotSame(first, second);
        second.findViewById(R.id.yess).performClick();
        assertFalse(second.isShowing());
        // Yes starts MainActivity and finishes the editor.
        assertEquals(MainActivity.class.getName(), Flow.next(editor).getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void moreAppsOpensTheStorePage() {
        editor.findViewById(R.id.bak_photo_edt).performClick();
        shown().findViewById(R.id.noo).performClick();
        // The third button starts a view intent on the developer's store page, and the editor
        // keeps running.
        Intent view = Flow.next(editor);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer", view.getDataString());
        assertFalse(editor.isFinishing());
    }
}
