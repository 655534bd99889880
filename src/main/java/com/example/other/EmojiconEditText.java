/*
 * An EditText subclass that only forwards the two-argument constructor used when a view is
 * inflated from a layout.
 */
package com.example.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    public EmojiconEditText(Context c, AttributeSet a) {
        super(c, a);
    }
}
