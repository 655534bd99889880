package com.example.other;

import android.view.View;
import android.widget.ImageView;

/** The emoji panel's colour map and emoji grid, set by EmojiconsPopup's constructor. */
public class Util {
    public static ImageView color_img;
    public static View gridview;
}
