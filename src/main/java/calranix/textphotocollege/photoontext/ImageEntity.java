/*
 * Canvas entity that draws one bitmap, scaled and rotated about its center, using the multi-touch
 * base class's position model. load wraps the bitmap in a drawable and sets its placement, draw
 * paints it within the min/max bounds, and unload drops the drawable, so draw needs another load
 * first.
 */
package calranix.textphotocollege.photoontext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageEntity extends MultiTouchEntity {
	
	/**
	 * Fraction of the larger screen side that the image's larger side fills on first load.
	 */
	private static final double INITIAL_SCALE_FACTOR = .3d;
	private transient Drawable mDrawable;
	private int mResourceId;
	private Bitmap bitmap;

	public ImageEntity(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * The drawable and bitmap are shared with the source entity, not duplicated. Position, scale and
	 * angle are copied.
	 */
	public ImageEntity(ImageEntity entity, Resources res){
		super(res);
		this.bitmap = entity.bitmap;
		this.mDrawable = entity.mDrawable;
		this.mResourceId = entity.mResourceId;
		this.mScaleX = entity.mScaleX;
		this.mScaleY = entity.mScaleY;
		this.mCenterX = entity.mCenterX;
		this.mCenterY = entity.mCenterY;
		this.mAngle = entity.mAngle;
	}

	@Override
	public void draw(Canvas canvas) {

		canvas.save();

		final float cX = (mMaxX + mMinX) / 2.0f;
		final float cY = (mMaxY + mMinY) / 2.0f;

		mDrawable.setBounds((int) mMinX, (int) mMinY, (int) mMaxX,
				(int) mMaxY);

		// Rotation by mAngle degrees pivots on the bounds' center: move there, rotate, move back.
		canvas.translate(cX, cY);
		canvas.rotate(mAngle);
		canvas.translate(-cX, -cY);
		mDrawable.draw(canvas);

		canvas.restore();

	}
	
	@Override
	public void unload(){
		this.mDrawable = null;
	}

	@Override
	public void load(Context context, float x, float y) {

		getMetrics(context.getResources());

		this.mStartMidX = x;
		this.mStartMidY = y;

		mDrawable = new BitmapDrawable(bitmap);

		mWidth = mDrawable.getIntrinsicWidth();
		mHeight = mDrawable.getIntrinsicHeight();

		if (mFirstLoad) {

			// For example a 1920x1080 display and an 800x600 bitmap give 0.3 * 1920 / 800 = 0.72.
			float scale = (float) (INITIAL_SCALE_FACTOR
					* ((float) Math.max(mDisplayWidth, mDisplayHeight) / Math.max(mWidth, mHeight)));

			mFirstLoad = false;
			setPos(x, y, scale, scale, mAngle);

		} else {
			// Later loads reuse the stored center, scales and angle, so reloading after unload
			// keeps the entity where it was.
			setPos(mCenterX, mCenterY, mScaleX, mScaleY, mAngle);
		}

	}


}
