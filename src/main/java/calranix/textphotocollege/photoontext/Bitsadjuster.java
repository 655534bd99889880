/*
 * Decodes a picked image from a content Uri at a bounded size and upright orientation. The stream
 * is read three times: for the bounds, for the pixels, then for EXIF. decodeFile only forwards to
 * BitmapCompression.
 */
package calranix.textphotocollege.photoontext;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Bitsadjuster {

	public static Bitmap decodeFile(File f, int height, int width) {
		return BitmapCompression.decodeFile(f, height, width);
	}

	/** Decodes the content with its longest side at most maxSize and turns it upright by its EXIF orientation. */
	public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri, int maxSize) throws IOException {
		ContentResolver cr = context.getContentResolver();
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		// Each read opens its own stream, because the previous one has been consumed.
		try (InputStream in = cr.openInputStream(uri)) {
			BitmapFactory.decodeStream(in, null, o);
		}
		int m = Math.max(o.outWidth, o.outHeight), s = 1;
		while ((m + s - 1) / s > Math.max(1, maxSize)) s *= 2;
		o = new BitmapFactory.Options();
		o.inSampleSize = s;
		Bitmap b;
		try (InputStream in = cr.openInputStream(uri)) {
			b = BitmapFactory.decodeStream(in, null, o);
		}
		if (b == null) throw new IOException("Cannot decode " + uri);
		int orientation = 0;
		try (InputStream in = cr.openInputStream(uri)) {
			// A missing tag gives 0, which takes rotateBitmapnew's default path and keeps the
			// bitmap as decoded.
			orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
		} catch (IOException e) {
			// No readable EXIF: keep the image as decoded.
		}
		return BitmapCompression.rotateBitmapnew(b, orientation);
	}
}
