/*
 * Shows the emoji drawables in a grid and hands the tapped one back to whichever activity started
 * this screen. onCreate binds an EmojiAdapter over the static emoji array, so a grid position is
 * also an index into that array. A tap stores the position in the shared static Utilmy.int_emoji,
 * sets RESULT_OK and closes. The result intent carries nothing, so the caller must read the static
 * field once the result arrives. The back image closes without setting a result, which Android
 * reports to the caller as RESULT_CANCELED.
 */
package calranix.textphotocollege.photoontext;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

public class EmojiActivity extends Activity {
    /**
     * Back control. Tapping it only finishes the activity, so the caller gets the default
     * cancelled result and Utilmy.int_emoji keeps whatever value it held before.
     */
    ImageView imageView;

    GridView gridView;
    /**
     * Drawable resource ids in grid order. The array is public and static so code outside this
     * screen can turn the index saved in Utilmy.int_emoji back into a drawable. Position 0 is
     * sticker_emoji_1 and position 2 is sticker_emoji_3, because the adapter shows the entries in
     * array order.
     */
    public static int[] emoji ={
            R.drawable.sticker_emoji_1,
            R.drawable.sticker_emoji_2,
            R.drawable.sticker_emoji_3,
            R.drawable.sticker_emoji_4,
            R.drawable.sticker_emoji_5,
            R.drawable.sticker_emoji_6,
            R.drawable.sticker_emoji_7,
            R.drawable.sticker_emoji_8,
            R.drawable.sticker_emoji_9,
            R.drawable.sticker_emoji_10,
            R.drawable.sticker_emoji_11,
            R.drawable.sticker_emoji_12,
            R.drawable.sticker_emoji_13,
            R.drawable.sticker_emoji_14,
            R.drawable.sticker_emoji_15,
            R.drawable.sticker_emoji_16,
            R.drawable.sticker_emoji_17,
            R.drawable.sticker_emoji_18,
            R.drawable.sticker_emoji_19,
            R.drawable.sticker_emoji_20,
            R.drawable.sticker_emoji_21,
            R.drawable.sticker_emoji_22,
            R.drawable.sticker_emoji_23,
            R.drawable.sticker_emoji_24,
            R.drawable.sticker_emoji_16,
            R.drawable.sticker_emoji_17,
            R.drawable.sticker_emoji_18,
            R.drawable.sticker_emoji_25,
            R.drawable.sticker_emoji_26,
            R.drawable.sticker_emoji_27,
            R.drawable.sticker_emoji_28,
            R.drawable.sticker_emoji_29,
            R.drawable.sticker_emoji_30,
            R.drawable.sticker_emoji_31,
            R.drawable.sticker_emoji_32,
            R.drawable.sticker_emoji_33,
            R.drawable.sticker_emoji_34,
            R.drawable.sticker_emoji_35,
            R.drawable.sticker_emoji_36,
            R.drawable.sticker_emoji_37,
            R.drawable.sticker_emoji_38,
            R.drawable.sticker_emoji_39,
            R.drawable.sticker_emoji_40,
            R.drawable.sticker_emoji_41,
            R.drawable.sticker_emoji_42,
            R.drawable.sticker_emoji_43,
            R.drawable.sticker_emoji_44,
            R.drawable.sticker_emoji_45,
            R.drawable.sticker_emoji_46,
            R.drawable.sticker_emoji_47,
            R.drawable.sticker_emoji_48,
            R.drawable.sticker_emoji_49,
            R.drawable.sticker_emoji_50,
            R.drawable.sticker_emoji_51,
            R.drawable.sticker_emoji_52,
            R.drawable.sticker_emoji_53,
            R.drawable.sticker_emoji_54,
            R.drawable.sticker_emoji_55,
            R.drawable.sticker_emoji_56,
            R.drawable.sticker_emoji_57,
            R.drawable.sticker_emoji_58,
            R.drawable.sticker_emoji_59,
            R.drawable.sticker_emoji_60,
            R.drawable.sticker_emoji_61,
            R.drawable.sticker_emoji_62,
            R.drawable.sticker_emoji_63,
            R.drawable.sticker_emoji_64,
            R.drawable.sticker_emoji_65,
            R.drawable.sticker_emoji_66,
            R.drawable.sticker_emoji_67,
            R.drawable.sticker_emoji_68,
            R.drawable.sticker_emoji_69,
            R.drawable.sticker_emoji_70,
            R.drawable.sticker_emoji_71,
            R.drawable.sticker_emoji_72,
            R.drawable.sticker_emoji_73,
            R.drawable.sticker_emoji_74,
            R.drawable.sticker_emoji_75,
            R.drawable.sticker_emoji_76,
            R.drawable.sticker_emoji_77,
            R.drawable.sticker_emoji_78,
            R.drawable.sticker_emoji_79,
            R.drawable.sticker_emoji_80,
            R.drawable.sticker_emoji_81,
            R.drawable.sticker_emoji_82,
            R.drawable.sticker_emoji_83,
            R.drawable.sticker_emoji_84,
            R.drawable.sticker_emoji_85,
            R.drawable.sticker_emoji_86,
            R.drawable.sticker_emoji_87,
            R.drawable.sticker_emoji_88,
            R.drawable.sticker_emoji_89,
            R.drawable.sticker_emoji_90,
            R.drawable.sticker_emoji_91,
            R.drawable.sticker_emoji_92,
            R.drawable.sticker_emoji_93,
            R.drawable.sticker_emoji_94,
            R.drawable.sticker_emoji_95,
            R.drawable.sticker_emoji_96,
            R.drawable.sticker_emoji_97,
            R.drawable.sticker_emoji_98,
            R.drawable.sticker_emoji_99,
            R.drawable.sticker_emoji_100,
            R.drawable.sticker_emoji_101,
            R.drawable.sticker_emoji_102,
            R.drawable.sticker_emoji_103,
            R.drawable.sticker_emoji_104,
            R.drawable.sticker_emoji_105,
            R.drawable.sticker_emoji_106,
            R.drawable.sticker_emoji_107,
            R.drawable.sticker_emoji_108,
            R.drawable.sticker_emoji_109,
            R.drawable.sticker_emoji_110,
            R.drawable.sticker_emoji_121,
            R.drawable.sticker_emoji_122,
            R.drawable.sticker_emoji_123,
            R.drawable.sticker_emoji_124,
            R.drawable.sticker_emoji_125,
            R.drawable.sticker_emoji_126,




    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain back_emoji and gridView1, because both are looked up right after
        // this and used without a null check.
        setContentView(R.layout.activity_emoji);


        imageView=findViewById(R.id.back_emoji);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        gridView=findViewById(R.id.gridView1);
        // The adapter gets the same array reference that is used for lookups by index, so the grid
        // and any reader of Utilmy.int_emoji agree on which drawable a position means. Reordering
        // the array changes what every saved index refers to.
        EmojiAdapter emojiAdapter=new EmojiAdapter(getApplicationContext(),emoji);
        gridView.setAdapter(emojiAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is stored before finish, so it is already set when the caller's
                // onActivityResult runs. Tapping the third cell stores 2.
                Utilmy.int_emoji=i;
                // An empty intent: the selection travels only through Utilmy.int_emoji, not as an
                // extra.
                Intent intent=new Intent();

                setResult(RESULT_OK, intent);

                finish();

                }
        });
    }
}
