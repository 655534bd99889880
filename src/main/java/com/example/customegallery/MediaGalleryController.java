/*
 * Queries the MediaStore for JPEG and PNG images, newest first, and groups their file paths by
 * bucket name into a static album list. Each load replaces the previous list. Callers read
 * videoAlbumsSorted by index after loadGalleryPhotosAlbums returns.
 */
package com.example.customegallery;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The device's photos from the MediaStore, grouped into albums by bucket. Albums come in the order
 * of their newest photo, and so do the photos inside each album.
 */
public class MediaGalleryController {

    public static class AlbumEntry {
        public String bucketName;
        public ArrayList<PhotoEntry> photos = new ArrayList<>();

        AlbumEntry(String bucketName) {
            this.bucketName = bucketName;
        }
    }

    public static class PhotoEntry {
        public String path;

        PhotoEntry(String path) {
            this.path = path;
        }
    }

    public static ArrayList<AlbumEntry> videoAlbumsSorted = new ArrayList<>();

    public static void loadGalleryPhotosAlbums(Context context) {
        String[] projection = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        // Insertion order keeps the albums in the order their first, and therefore newest, photo
        // was met. A null bucket name becomes a key of its own.
        LinkedHashMap<String, AlbumEntry> albums = new LinkedHashMap<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Images.Media.MIME_TYPE + " IN (?, ?)", new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_TAKEN + " DESC")) {
            // A null cursor yields an empty album list rather than an exception.
            while (cursor != null && cursor.moveToNext()) {
                String bucket = cursor.getString(0);
                String path = cursor.getString(1);
                // Rows without a file path are skipped, since every entry is kept by its path.
                if (path == null) {
                    continue;
                }
                AlbumEntry album = albums.get(bucket);
                if (album == null) {
                    album = new AlbumEntry(bucket);
                    albums.put(bucket, album);
                }
                album.photos.add(new PhotoEntry(path));
            }
        }
        // A new list is assigned, so a list a caller obtained earlier keeps the older albums.
        videoAlbumsSorted = new ArrayList<>(albums.values());
    }
}
