/*
 * Loads the MediaStore albums into MediaGalleryController's static list and shows each album as
 * its name and photo count. A tap stores the row's index in Utils.imagePo and opens
 * FolderImageActivity. The stored index is a position in videoAlbumsSorted, because the rows are
 * built in that list's order.
 */
package calranix.textphotocollege.photoontext;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.customegallery.MediaGalleryController;
import com.example.customegallery.Utils;

import java.util.ArrayList;

/**
 * The photo picker's album list. A tap opens the album's photos in FolderImageActivity, which
 * answers this screen's caller in its place.
 */
public class PhotoDisplayViewImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_display);
        // Runs the MediaStore query on the UI thread and replaces videoAlbumsSorted before the
        // rows are built from it.
        MediaGalleryController.loadGalleryPhotosAlbums(this);
        ArrayList<String> names = new ArrayList<>();
        for (MediaGalleryController.AlbumEntry album : MediaGalleryController.videoAlbumsSorted) {
            names.add(album.bucketName + " (" + album.photos.size() + ")");
        }
        ListView albums = findViewById(R.id.album_list);
        albums.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        albums.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Utils.imagePo = position;
                Intent intent = new Intent(PhotoDisplayViewImage.this, FolderImageActivity.class);
                // FORWARD_RESULT passes this screen's pending result on to FolderImageActivity.
                // finish() then drops this screen, so the result reaches the original caller
                // directly.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
            }
        });
    }
}
