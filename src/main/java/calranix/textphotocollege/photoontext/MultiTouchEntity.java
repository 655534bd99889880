package calranix.textphotocollege.photoontext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

/** An image placed by centre, scale and angle, with its scaled bounds. */
public abstract class MultiTouchEntity {

	protected boolean mFirstLoad = true;
	protected int mWidth, mHeight, mDisplayWidth, mDisplayHeight;
	protected float mCenterX, mCenterY, mScaleX = 1, mScaleY = 1, mAngle, mMinX, mMinY, mMaxX, mMaxY, mStartMidX, mStartMidY;

	public MultiTouchEntity() {
	}

	public MultiTouchEntity(Resources res) {
		getMetrics(res);
	}

	protected void getMetrics(Resources res) {
		DisplayMetrics m = res.getDisplayMetrics();
		mDisplayWidth = m.widthPixels;
		mDisplayHeight = m.heightPixels;
	}

	/** The bounds are the scaled size around the centre (the angle is only recorded). */
	public boolean setPos(float x, float y, float scaleX, float scaleY, float angle) {
		float hw = mWidth * scaleX / 2, hh = mHeight * scaleY / 2;
		mCenterX = x;
		mCenterY = y;
		mScaleX = scaleX;
		mScaleY = scaleY;
		mAngle = angle;
		mMinX = x - hw;
		mMinY = y - hh;
		mMaxX = x + hw;
		mMaxY = y + hh;
		return true;
	}

	public abstract void draw(Canvas canvas);

	public abstract void load(Context context, float startMidX, float startMidY);

	public abstract void unload();
}
