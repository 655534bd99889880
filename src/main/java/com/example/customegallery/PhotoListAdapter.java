/*
 * Recycler adapter over photo entries added through addAll. Each cell is a square a third of the
 * screen width and shows its file through the image loader. A tap stores the path as a Uri in
 * Utils.selectedImageUri and then calls passImage on the context. The adapter must therefore be
 * built with a FolderImageActivity as its context.
 */
package com.example.customegallery;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import calranix.textphotocollege.photoontext.FolderImageActivity;
import calranix.textphotocollege.photoontext.R;

/**
 * One album's photos as square thumbnails. A tap records the photo's path in
 * Utils.selectedImageUri and hands it to FolderImageActivity.passImage.
 */
public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.Holder> {
    private final Context context;
    private final ImageLoader imageLoader;
    /**
     * addAll appends to this list, so a second call adds to the earlier photos rather than
     * replacing them.
     */
    private final ArrayList<MediaGalleryController.PhotoEntry> photos = new ArrayList<>();

    public PhotoListAdapter(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    public PhotoListAdapter(Context context) {
        // Uses the image library's shared instance.
        this(context, ImageLoader.getInstance());
    }

    public void addAll(ArrayList<MediaGalleryController.PhotoEntry> entries) {
        photos.addAll(entries);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_gallery_grid_item, parent, false);
        // The side is worked out again for each new holder; for example, a 1080-pixel-wide screen
        // gives 360.
        int side = context.getResources().getDisplayMetrics().widthPixels / 3;
        view.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        ImageView image = view.findViewById(R.id.grid_item);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new LinearLayout.LayoutParams(side, side));
        return new Holder(view, image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final String path = photos.get(position).path;
        // Entries hold bare file paths, so the file scheme is added for the loader.
        imageLoader.displayImage("file://" + path, holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parsing a bare path gives a Uri with no scheme whose path is the file path. It
                // is stored before passImage runs, so passImage can read it.
                Utils.selectedImageUri = Uri.parse(path);
                ((FolderImageActivity) context).passImage();
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView, ImageView image) {
            super(itemView);
            this.image = image;
        }
    }
}
