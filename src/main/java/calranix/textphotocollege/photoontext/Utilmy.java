package calranix.textphotocollege.photoontext;

import android.graphics.Bitmap;

/**
 * State the screens share through static fields: the picked photo, the photo-text strip and its
 * progress, the chosen sticker, the typed text and the editor's capture.
 */
public class Utilmy {
    public static int int_emoji;
    public static Bitmap bit_temp, bitmap, bitmap_croper;
    public static String imge_text, typedText;
    public static int position, length, singleLetter;
    public static boolean boolOnresume, textTapped;
}
