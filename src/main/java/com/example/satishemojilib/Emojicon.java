package com.example.satishemojilib;

/** One emoji of the text popup's grid; DATA holds the 40 faces U+1F600..U+1F627. */
public class Emojicon {
    public static final Emojicon[] DATA = new Emojicon[40];
    static {
        for (int i = 0; i < DATA.length; i++) DATA[i] = new Emojicon(new String(Character.toChars(0x1F600 + i)));
    }
    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }

    @Override
    public String toString() {
        return emoji;
    }
}
