package calranix.textphotocollege.photoontext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/** A bitmap sticker on a Matrix: one finger drags, two fingers pinch and rotate, the corner handle scales and rotates. */
public class StickerViews extends View {

	public interface OperationListener {
		void onDeleteClick();
		void onEdit(StickerViews stickerView);
		void onTop(StickerViews stickerView);
	}

	private static final float R = 12;
	private final Matrix mMatrix = new Matrix(), mStart = new Matrix();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	// mPts: the bitmap corners in view coordinates; mSeg: the gesture's start segment (pivot x, y, finger x, y).
	private final float[] mPts = new float[8], mSeg = new float[4];
	private Bitmap mBitmap;
	private boolean mInEdit, mPlaced;
	private OperationListener mListener;
	private int mMode, mId1, mId2; // mode: 0 none, 1 drag, 2 pinch, 3 corner handle

	public StickerViews(Context context) {
		super(context);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(16);
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		mPlaced = false;
		invalidate();
	}

	public void setImageBitmap(Bitmap bitmap) {
		setBitmap(bitmap);
	}

	public void setInEdit(boolean inEdit) {
		mInEdit = inEdit;
		invalidate();
	}

	public void setOperationListener(OperationListener listener) {
		mListener = listener;
	}

	/** Once laid out, centres a new bitmap at most half the view's shorter side; then maps its corners. */
	private boolean place() {
		if (mBitmap == null || getWidth() == 0) return false;
		float w = getWidth(), h = getHeight(), bw = mBitmap.getWidth(), bh = mBitmap.getHeight();
		if (!mPlaced) {
			float s = Math.min(1, Math.min(w, h) / 2 / Math.max(bw, bh));
			mMatrix.setScale(s, s);
			mMatrix.postTranslate((w - bw * s) / 2, (h - bh * s) / 2);
			mPlaced = true;
		}
		// Handles sit on the corners of the transformed bitmap rectangle:
		// delete top-left (mPts 0,1), top top-right (2,3), resize bottom-right (4,5).
		mMatrix.mapPoints(mPts, new float[] {0, 0, bw, 0, bw, bh, 0, bh});
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!place()) return;
		mPaint.setColor(Color.BLACK);
		canvas.drawBitmap(mBitmap, mMatrix, mPaint);
		if (!mInEdit) return;
		mPaint.setColor(Color.GRAY);
		for (int i = 0; i < 8; i += 2)
			canvas.drawLine(mPts[i], mPts[i + 1], mPts[(i + 2) % 8], mPts[(i + 3) % 8], mPaint);
		handle(canvas, 0, Color.RED, "x");
		handle(canvas, 2, Color.BLUE, "^");
		handle(canvas, 4, Color.GREEN, "+");
	}

	private void handle(Canvas c, int i, int color, String mark) {
		mPaint.setColor(color);
		c.drawCircle(mPts[i], mPts[i + 1], R, mPaint);
		mPaint.setColor(Color.WHITE);
		c.drawText(mark, mPts[i], mPts[i + 1] + 5, mPaint);
	}

	private boolean near(int i, float x, float y) {
		return mInEdit && Math.hypot(x - mPts[i], y - mPts[i + 1]) <= 2 * R;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (!place()) return false;
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float x = e.getX(), y = e.getY();
			if (near(0, x, y) || near(2, x, y)) {
				if (mListener != null) {
					if (near(0, x, y)) mListener.onDeleteClick();
					else mListener.onTop(this);
				}
				return true;
			}
			boolean corner = near(4, x, y);
			if (!corner) {
				float[] q = {x, y};
				Matrix inv = new Matrix();
				mMatrix.invert(inv);
				inv.mapPoints(q);
				if (q[0] < 0 || q[1] < 0 || q[0] > mBitmap.getWidth() || q[1] > mBitmap.getHeight()) return false;
				if (!mInEdit && mListener != null) mListener.onEdit(this);
			}
			begin(e, -1, corner ? 3 : 1);
			return true;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (mMode != 0) begin(e, -1, 1);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			if (mMode != 0) begin(e, e.getActionIndex(), 1);
			break;
		case MotionEvent.ACTION_MOVE:
			float[] s = new float[4], o = mSeg;
			if (mMode != 0 && seg(e, s)) {
				// The similarity taking the start segment to the current one: scale and turn about its pivot, then move the pivot.
				float d0 = (float) Math.hypot(o[2] - o[0], o[3] - o[1]);
				float k = (float) Math.hypot(s[2] - s[0], s[3] - s[1]) / d0;
				if (d0 > 0 && k * mStart.mapRadius(Math.max(mBitmap.getWidth(), mBitmap.getHeight())) > 16) {
					mMatrix.set(mStart);
					mMatrix.postScale(k, k, o[0], o[1]);
					mMatrix.postRotate((float) Math.toDegrees(Math.atan2(s[3] - s[1], s[2] - s[0])
							- Math.atan2(o[3] - o[1], o[2] - o[0])), o[0], o[1]);
					mMatrix.postTranslate(s[0] - o[0], s[1] - o[1]);
					invalidate();
				}
			}
			break;
		default:
			mMode = 0;
		}
		return mMode != 0;
	}

	/** Takes up to two pointers other than skip as the gesture's fingers and records its start. */
	private void begin(MotionEvent e, int skip, int mode) {
		int n = 0;
		for (int i = 0; i < e.getPointerCount() && n < 2; i++)
			if (i != skip) {
				if (n++ == 0) mId1 = e.getPointerId(i);
				else mId2 = e.getPointerId(i);
			}
		mMode = n == 2 ? 2 : mode;
		mStart.set(mMatrix);
		seg(e, mSeg);
	}

	/** The current segment: drag uses the finger and a point 1 px left of it, pinch both fingers, the handle the sticker's centre and the finger. */
	private boolean seg(MotionEvent e, float[] s) {
		int i = e.findPointerIndex(mId1), j = e.findPointerIndex(mId2);
		if (i < 0 || mMode == 2 && j < 0) return false;
		s[2] = e.getX(i);
		s[3] = e.getY(i);
		if (mMode == 2) {
			s[0] = e.getX(j);
			s[1] = e.getY(j);
		} else if (mMode == 3) {
			s[0] = (mPts[0] + mPts[4]) / 2;
			s[1] = (mPts[1] + mPts[5]) / 2;
		} else {
			s[0] = s[2] - 1;
			s[1] = s[3];
		}
		return true;
	}
}
