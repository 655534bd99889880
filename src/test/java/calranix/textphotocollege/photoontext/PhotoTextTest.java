package calranix.textphotocollege.photoontext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Photo text: each letter of a word filled with its own photo, added to the editor as a sticker. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTextTest {

    @Before
    public void albums() throws Exception {
        // The sandbox keeps app statics between tests.
        Utilmy.position = Utilmy.length = Utilmy.singleLetter = 0;
        Utilmy.bitmap = null;
        Flow.installMedia();
        Flow.photo("Camera", "r.png", 60, 80, Color.RED);
        Flow.photo("Camera", "g.png", 60, 80, Color.GREEN);
        Flow.photo("Camera", "b.png", 60, 80, Color.BLUE);
    }

    /** Types the word in the editor's Photo text dialog and taps OK; returns the dialog. */
    private static Dialog type(PhotoEditActivity editor, String word) {
        editor.findViewById(R.id.btn_txt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.<EditText>findViewById(R.id.editText).setText(word);
        dialog.findViewById(R.id.imageView2).performClick();
        Flow.idle();
        return dialog;
    }

    /** The letter screen the editor started for the word. */
    private static PhotoChoseActivity letterScreen(IntentForResult request) {
        assertEquals(PhotoEditActivity.RESULT_FROM_BACK_GRID, request.requestCode);
        return Flow.start(PhotoChoseActivity.class, request.intent);
    }

    /** Picks one photo per letter, Done after each, and hands the result to the editor. */
    private static Bitmap letters(PhotoEditActivity editor, int... photos) {
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        PhotoChoseActivity letters = letterScreen(request);
        for (int photo : photos) {
            Flow.pickFor(letters, 0, photo);
            letters.findViewById(R.id.btn_done).performClick();
            Flow.idle();
        }
        assertTrue(letters.isFinishing());
        shadowOf(editor).receiveResult(request.intent, shadowOf(letters).getResultCode(), shadowOf(letters).getResultIntent());
        Flow.idle();
        RelativeLayout area = editor.findViewById(R.id.rl_midl);
        assertTrue(area.getChildAt(area.getChildCount() - 1) instanceof StickerViews);
        return Utilmy.bitmap;
    }

    @Test
    public void wordBecomesAStripOfPhotosInLettersAddedAsSticker() {
        PhotoEditActivity editor = Flow.editor(0, 2);
        type(editor, "AB");
        Bitmap strip = letters(editor, 0, 1);
        // blank_image (1 px) + two 100x140 letters; windows show the photos, rings are cut out
        // except for the shadow's dark outer edge.
        assertEquals(201, strip.getWidth());
        assertEquals(140, strip.getHeight());
        assertEquals(Color.RED, strip.getPixel(51, 70));
        assertEquals(Color.GREEN, strip.getPixel(151, 70));
        assertEquals(0, Color.alpha(strip.getPixel(110, 70)));
        assertEquals(255, Color.alpha(strip.getPixel(103, 70)));
        assertTrue(Color.red(strip.getPixel(103, 70)) < 100);

        // The sticker draws the strip centred over the background, at most half the area's side.
        View area = editor.findViewById(R.id.rl_midl);
        int w = area.getWidth(), h = area.getHeight();
        Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        area.draw(new Canvas(shot));
        float s = Math.min(1, Math.min(w, h) / 2f / 201);
        assertEquals(Color.RED, shot.getPixel((int) (w / 2f - 50 * s), h / 2));
        assertEquals(Color.GREEN, shot.getPixel((int) (w / 2f + 50 * s), h / 2));
    }

    @Test
    public void singleLetterAfterAnAbandonedWordReadsItsOnlyLetter() {
        PhotoEditActivity editor = Flow.editor(0, 2);
        type(editor, "A");
        // Back on the letter screen leaves Utilmy.position past the first letter.
        letterScreen(shadowOf(editor).getNextStartedActivityForResult()).onBackPressed();
        type(editor, "A");
        Bitmap strip = letters(editor, 1);
        assertEquals(101, strip.getWidth());
        assertEquals(Color.GREEN, strip.getPixel(51, 70));
        assertEquals(0, Utilmy.position);
    }

    @Test
    public void emptyWordKeepsTheDialogAndCancelClosesIt() {
        PhotoEditActivity editor = Flow.editor(0, 2);
        Dialog dialog = type(editor, "");
        assertEquals("Please enter any word!!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertTrue(started == null || started.requestCode != PhotoEditActivity.RESULT_FROM_BACK_GRID);
        dialog.findViewById(R.id.imageView1).performClick();
        assertFalse(dialog.isShowing());
    }
}
