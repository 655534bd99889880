package com.example.other;

import com.example.satishemojilib.Emojicon;

/** The callbacks of the emoji panel's grid and font list (EmojiconsPopup builds both). */
public interface EmojiconGridView {
    interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    interface OnFontClickedListener {
        void onFontClicked(String fileName);
    }
}
