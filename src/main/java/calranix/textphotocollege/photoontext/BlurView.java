package calranix.textphotocollege.photoontext;

import android.graphics.Bitmap;

public class BlurView {

	/** A two-pass box blur of the given radius. A radius below 1 returns null. */
	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		if (radius < 1) return null;
		Bitmap b = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		int w = b.getWidth(), h = b.getHeight();
		int[] p = new int[w * h];
		b.getPixels(p, 0, w, 0, 0, w, h);
		p = pass(pass(p, w, h, radius), h, w, radius);
		b.setPixels(p, 0, w, 0, 0, w, h);
		return b;
	}

	/** Blurs each row of a w x h ARGB array (edges repeated) and returns the result transposed. */
	private static int[] pass(int[] in, int w, int h, int r) {
		int[] out = new int[w * h];
		int div = 2 * r + 1;
		for (int s = 0; s < 32; s += 8)
			for (int y = 0; y < h; y++) {
				int o = y * w, sum = 0;
				for (int i = -r; i <= r; i++) sum += in[o + Math.min(Math.max(i, 0), w - 1)] >>> s & 255;
				for (int x = 0; x < w; x++) {
					out[x * h + y] |= (sum + r) / div << s;
					sum += (in[o + Math.min(x + r + 1, w - 1)] >>> s & 255) - (in[o + Math.max(x - r, 0)] >>> s & 255);
				}
			}
		return out;
	}
}
