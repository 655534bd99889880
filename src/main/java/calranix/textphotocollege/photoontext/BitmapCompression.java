/*
 * Decodes image files at a reduced size and turns bitmaps upright for an EXIF orientation.
 * CustomAdpt decodes its thumbnails through decodeFile, and Bitsadjuster uses rotateBitmapnew
 * after decoding a picked photo.
 */
package calranix.textphotocollege.photoontext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import java.io.File;

public class BitmapCompression {

	/** Decodes with the largest power-of-two sample keeping both sides at least the requested size; null on failure. */
	public static Bitmap decodeFile(File f, int height, int width) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(f.getPath(), o);
			// If the file cannot be read as an image, outWidth is left at or below zero, so the
			// method returns null instead of decoding.
			if (o.outWidth <= 0) return null;
			int s = 1;
			while (o.outWidth / (2 * s) >= Math.max(1, width) && o.outHeight / (2 * s) >= Math.max(1, height)) s *= 2;
			// The options are new so the second decode returns pixels; the bounds-only flag is not
			// carried over.
			o = new BitmapFactory.Options();
			o.inSampleSize = s;
			return BitmapFactory.decodeFile(f.getPath(), o);
		} catch (Exception e) {
			return null;
		}
	}

	/** Turns a bitmap upright for its EXIF orientation; other values return it as is. */
	public static Bitmap rotateBitmapnew(Bitmap b, int orientation) {
		if (b == null) return null;
		Matrix m = new Matrix();
		switch (orientation) {
		case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: m.setScale(-1, 1); break;
		case ExifInterface.ORIENTATION_ROTATE_180: m.setRotate(180); break;
		case ExifInterface.ORIENTATION_FLIP_VERTICAL: m.setScale(1, -1); break;
		// Transpose and transverse combine a quarter turn with a horizontal mirror.
		case ExifInterface.ORIENTATION_TRANSPOSE: m.setRotate(90); m.postScale(-1, 1); break;
		case ExifInterface.ORIENTATION_ROTATE_90: m.setRotate(90); break;
		case ExifInterface.ORIENTATION_TRANSVERSE: m.setRotate(-90); m.postScale(-1, 1); break;
		case ExifInterface.ORIENTATION_ROTATE_270: m.setRotate(-90); break;
		default: return b;
		}
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
	}
}
