package com.example.customegallery;

import android.net.Uri;

/**
 * Picker state: the album opened, the photo chosen (its file path in a Uri) and whether the caller
 * wants the photo back as a result (photochoose) or opened in the editor.
 */
public class Utils {
    public static int imagePo;
    public static Uri selectedImageUri;
    public static boolean gallery, camera, photochoose;
}
