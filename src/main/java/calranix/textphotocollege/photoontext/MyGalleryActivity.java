package calranix.textphotocollege.photoontext;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;

/**
 * The saved work: the images FinalActivity wrote into the save folder, in a grid. A tap opens
 * them full screen at that image.
 */
public class MyGalleryActivity extends Activity {
    static File[] listFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gallery);
        listFile = new File(Environment.getExternalStorageDirectory(), getString(R.string.save_name)).listFiles();
        if (listFile == null) {
            listFile = new File[0];
        }
        GridView grid = findViewById(R.id.gallery_grid);
        grid.setAdapter(new CustomAdpt(this));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Utilmy.position = position;
                // The pager comes back by starting a new grid, so this one closes.
                startActivity(new Intent(MyGalleryActivity.this, FullImagePagerActivity.class));
                finish();
            }
        });
    }
}
