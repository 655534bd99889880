/*
 * Grid adapter over the static file array that MyGalleryActivity fills in onCreate. Each cell is a
 * square a third of the screen width, decoded from its file at about that size on every bind.
 */
package calranix.textphotocollege.photoontext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Thumbnails of MyGalleryActivity.listFile, three square cells per screen width.
 */
public class CustomAdpt extends BaseAdapter {
    Context context;
    int width;

    public CustomAdpt(Context context) {
        this.context = context;
        // Cell side in pixels; for example, a 1080-pixel-wide screen gives 360.
        this.width = context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    @Override
    public int getCount() {
        return MyGalleryActivity.listFile.length;
    }

    @Override
    public Object getItem(int i) {
        return MyGalleryActivity.listFile[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled cells keep their square params; only new ones are inflated and sized.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.custom_gallery_grid_item, viewGroup, false);
            view.setLayoutParams(new AbsListView.LayoutParams(width, width));
        }
        ImageView imageView = view.findViewById(R.id.grid_item);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Decoding runs on the UI thread for every bind, and a null from a failed decode leaves
        // the cell empty.
        imageView.setImageBitmap(BitmapCompression.decodeFile(MyGalleryActivity.listFile[i], width, width));
        return view;
    }
}
