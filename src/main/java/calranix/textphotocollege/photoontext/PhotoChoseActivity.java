/*
 * Builds a picture of the text in Utilmy.imge_text one letter at a time, filling each letter shape
 * with a photo the user picks and positions. For each character, setLatterBg loads a letter mask
 * and its shadow, sizes maskLayout to them and starts PhotoDisplayViewImage; onActivityResult then
 * shows the static Utilmy.bitmap_croper in imageView, which the touch handler lets the user drag,
 * pinch and rotate. On btn_done, CaptureImage snapshots maskLayout, Shape cuts the letter out of
 * it, and combineImages appends the letter and its shadow to the right of two growing strips.
 * Utilmy.position counts letters; when it reaches or passes Utilmy.length the strips are overlaid
 * into Utilmy.bitmap and the activity returns RESULT_OK. A Facebook banner is requested first, and
 * a Google adaptive banner replaces it if that request fails.
 */
package calranix.textphotocollege.photoontext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.customegallery.PhotoListAdapter;
import com.example.customegallery.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PhotoChoseActivity extends Activity implements OnClickListener {

	RelativeLayout mainLayout;
	private ImageView imageView;
	private TextView sampleText;
	public static int maskPosition;
	/**
	 * Static list reset in every onCreate; addImage appends an ImageEntity to it.
	 */
	public static ArrayList<MultiTouchEntity> mImages;
	GestureDetector gestureDetector;
	private static final int REQUEST_CODE_GALLERY = 0x1;
	Uri uri;
	PointF start = new PointF();
	PointF mid = new PointF();
	private Dialog dialog;
	Button button;
	Bitmap letterBitmap;
	int screenWidth;
	int screenHeight;
	/**
	 * Request code used when setLatterBg starts PhotoDisplayViewImage; onActivityResult reacts to
	 * no other code.
	 */
	private static final int REQUEST_CODE_GALLERY123 = 0x16;
	Uri selected;
	Bitmap bitmap, bmp;
	private Display display;
	private Point size;
	private int Dwidth;
	private int Dheight;
	float temWidth;
	float temHeight;
	AdView adView_fb;
	Context context;
	com.google.android.gms.ads.AdView adview_google;
	com.google.android.gms.ads.AdView adview11;
	ImageLoader imageLoader;
	private RelativeLayout maskLayout;
	private File mFileTemp;
	public static final String TEMP_PHOTO_FILE_NAME_1 = "Image_1.jpg";
	boolean previewing = false;

	// Matrix
	static final int NONE = 5;
	static final int DRAG = 6;
	static final int ZOOM = 7;

	/**
	 * Pointer coordinates saved when a second finger lands; a non-null value is what allows
	 * rotation during ZOOM moves.
	 */
	float[] lastEvent = null;

	/**
	 * Current gesture state: DRAG after one finger goes down, ZOOM after a second, NONE after any
	 * finger lifts, so moves in NONE change nothing.
	 */
	int mode = DRAG;
	PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float startAngle = 0f;
	private float oldDist = 1f;
	
	private float newRot = 0f;
	/**
	 * Copy of the image matrix taken when a gesture starts; each move rebuilds matrix from it, so
	 * translation, scale and rotation are measured from the gesture start rather than added up per
	 * event.
	 */
	private Matrix savedMatrix = new Matrix();
	private Matrix matrix = new Matrix();

	/**
	 * Target file for CaptureImage's PNG snapshot, chosen by CreateDir during onCreate.
	 */
	public File imageFile = null;
	private EditText editText = null;

	/**
	 * Two horizontal strips that grow by one letter per btn_done: letters are appended to
	 * finalBitmap and shadows to finalShadowBitmap, then combineImageFrame overlays them at the
	 * end.
	 */
	public Bitmap finalBitmap = null;
	public Bitmap finalShadowBitmap = null;
	/**
	 * Mask and shadow of the current letter, replaced by every setLatterBg call.
	 */
	private Bitmap framebitmap, shadowBitmap;

	/**
	 * Only called from the Facebook banner's onError, after adview_google has been created and
	 * added, since it sets the size on and loads into that view.
	 */
	private void loadBanner() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID").build();
		AdSize adSize = getAdSize();
		adview_google.setAdSize(adSize);
		adview_google.loadAd(adRequest);
	}

	/**
	 * Converts the screen width to dp for the adaptive size; for example 1080 px at density 2.625
	 * gives 411 dp after truncation.
	 */
	private AdSize getAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		// adaptive banner width in dp
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
				(int) (outMetrics.widthPixels / outMetrics.density));
	}

	/**
	 * Sets up a full-screen, always-on window, the banners and the touch handler, then sizes
	 * maskLayout to a Dwidth square and starts the first letter. CreateDir runs before
	 * setImageInLatter so that imageFile is chosen before any CaptureImage call.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_photochouse);
		DisplayMetrics metrics = getApplicationContext().getResources()
				.getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// Both banner views end up in this container: the Facebook view now, the Google view only
		// if the Facebook request fails.
		final LinearLayout adContainer = findViewById(R.id.banner_container);

		// With the AdSize property.
		adView_fb = new AdView(this, getResources().getString(R.string.fb_interstial),
				com.facebook.ads.AdSize.BANNER_HEIGHT_50);

		// Create an ad listener to get notified when the ad is loaded.
		adView_fb.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
				// Fallback: a Google banner is created on failure only, so at most one of the two
				// networks fills the container in a successful run.
				adview_google = new com.google.android.gms.ads.AdView(
						getApplicationContext());
				adview_google.setAdUnitId(getString(R.string.adunitid));
				adContainer.addView(adview_google);
				loadBanner();
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Ad loaded callback
				Drawable draw = getApplicationContext().getResources()
						.getDrawable(R.drawable.ad_border);
				adView_fb.setBackground(draw);

			}

			@Override
			public void onLoggingImpression(Ad arg0) {
			}

			@Override
			public void onAdClicked(Ad arg0) {
			}
		});

		// Request an ad.
		adView_fb.loadAd();

		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		adContainer.addView(adView_fb);
		gestureDetector = new GestureDetector(this, new GestureListener());
		mainLayout = findViewById(R.id.mainLayout);
		mImages = new ArrayList<MultiTouchEntity>();
		findViewById(R.id.btn_done).setOnClickListener(this);
		maskLayout = findViewById(R.id.maskLayout);
		imageView = findViewById(R.id.image);
		
		// Single-finger drags move the photo; two fingers scale it about their midpoint and rotate
		// it about the view centre, all applied through the image matrix.
		imageView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ImageView view = (ImageView)v;
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// Switching to MATRIX scale type is needed before setImageMatrix has any
					// effect on the drawn image.
					imageView.setScaleType(ScaleType.MATRIX);
					savedMatrix.set(matrix);
					start.set(event.getX(), event.getY());
					mode = DRAG;
					lastEvent = null;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// Records the starting finger distance, midpoint and angle that later ZOOM
					// moves divide by or subtract from.
					oldDist = spacing(event);
					savedMatrix.set(matrix);
					midPoint(mid, event);
					mode = ZOOM;
					lastEvent = new float[4];
					lastEvent[0] = event.getX(0);
					lastEvent[1] = event.getX(1);
					lastEvent[2] = event.getY(0);
					lastEvent[3] = event.getY(1);
					startAngle = rotation(event);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					// Lifting any finger ends the gesture; a remaining finger does not resume DRAG
					// until a fresh ACTION_DOWN.
					mode = NONE;
					lastEvent = null;
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
						matrix.set(savedMatrix);
						float x = event.getX() - start.x;
						float y = event.getY() - start.y;
						// The offset is from the first touch point, e.g. down at (100,200) and now
						// at (130,180) translates by (30,-20) from the saved matrix.
						matrix.postTranslate(x, y);
					} else if (mode == ZOOM && event.getPointerCount() == 2) {
						float newDist = spacing(event);
						matrix.set(savedMatrix);
						// Distances of 10 px or less are ignored to avoid a tiny or zero divisor;
						// e.g. oldDist 200 and newDist 300 scale by 1.5.
						if (newDist > 10f) {
							float scale = (newDist / oldDist);
							matrix.postScale(scale, scale, mid.x, mid.y);
						}
						if (lastEvent != null) {
							newRot = rotation(event);
							// Rotation is the change in the finger line's angle, e.g. 30 degrees
							// at start and 45 now rotates by 15 degrees about the view centre.
							float r = newRot - startAngle;
							matrix.postRotate(r, imageView.getMeasuredWidth() / 2,
									imageView.getMeasuredHeight() / 2);
						}
					}
					break;
				}
				view.setImageMatrix(matrix);
				// The matrix is applied on every event, then the event is also passed to the
				// gesture detector, whose result becomes the handler's return value.
				return gestureDetector.onTouchEvent(event);
			}
			
		});
        	sampleText = findViewById(R.id.textView1);
		sampleText.setText(Utilmy.imge_text);
		CreateDir();

		display = ((WindowManager) this.getBaseContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		size = new Point();
		// Display.getSize needs API 13 or later; older versions fall back to the deprecated width
		// and height getters.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
			display.getSize(size);
			Dwidth = size.x;
			Dheight = size.y;
		} else {
			Dwidth = display.getWidth(); // deprecated
			Dheight = display.getHeight(); // deprecated
		}
		RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(
				Dwidth, Dwidth);
		rel_btn.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		maskLayout.setLayoutParams(rel_btn);
		// Starts the first letter; this also launches the photo picker activity.
		setImageInLatter();
		// Both strips start from blank_image so the first combineImages call has a left-hand
		// bitmap to append to.
		finalBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.blank_image);
		finalShadowBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.blank_image);
	}

	/**
	 * Loads a bitmap from Utils.selectedImageUri: decodes it as a file path into bitmap when
	 * Utils.gallery is set, or into bmp through Bitsadjuster when Utils.camera is set, clearing
	 * each flag after use. A failed camera load leaves bmp null.
	 */
	public void imag(Context context, Uri selectedImageUri) {
		this.context = context;
		if (Utils.selectedImageUri != null) {
			selected = Utils.selectedImageUri;
			if (Utils.gallery) {
				String imageSdcard = Utils.selectedImageUri.toString();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				bitmap = BitmapFactory.decodeFile(imageSdcard, options);
				Utils.gallery = false;
			}
			if (Utils.camera) {
				try {
					bmp = Bitsadjuster.getCorrectlyOrientedImage(
							getApplicationContext(), selected, screenHeight);
					bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
				} catch (IOException e) {
					e.printStackTrace();
					bmp = null;
				}
				Utils.camera = false;
			}
		}
	}

	/**
	 * Shows a title-less dialog whose two buttons report to this activity's onClick;
	 * setCancelable(false) means back or outside taps do not dismiss it.
	 */
	private void EditTextDialog() {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.edit_text_latter_dialog);
		dialog.findViewById(R.id.btn_edittext_done).setOnClickListener(this);
		dialog.findViewById(R.id.btn_edittext_cancel).setOnClickListener(this);
		editText = dialog.findViewById(R.id.editText);
		dialog.show();
		dialog.setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_done:
			// Three outcomes on Utilmy.position versus Utilmy.length: equal means the last letter
			// was just placed, greater length means more letters remain, and anything else also
			// finishes. E.g. with length 2, the first done press sees position 1 and moves on, the
			// second sees 2 and finishes.
			if (Utilmy.length == Utilmy.position) {
				finalShadowBitmap = combineImages(finalShadowBitmap,
						shadowBitmap);
				// Shape runs before the drawing cache is switched off because the snapshot
				// returned by CaptureImage is the view's own cache; Shape draws it into a new
				// bitmap first.
				letterBitmap = Shape(CaptureImage(), framebitmap);
				maskLayout.setDrawingCacheEnabled(false);
				finalBitmap = combineImages(finalBitmap, letterBitmap);
				Utilmy.bitmap = combineImageFrame(finalBitmap,
						finalShadowBitmap);
				maskLayout.setVisibility(View.GONE);
				RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				mainLayout.setLayoutParams(rel_btn);
				// Publishes the result through the static Utilmy.bitmap and resets the shared
				// letter counters and text so the next session starts from the beginning.
				setResult(RESULT_OK, new Intent());
				Utilmy.position = 0;
				Utilmy.length = 0;
				Utilmy.imge_text = null;
				finish();
			} else if (Utilmy.length > Utilmy.position) {
				finalShadowBitmap = combineImages(finalShadowBitmap,
						shadowBitmap);
				letterBitmap = Shape(CaptureImage(), framebitmap);
				// Loads the next letter and launches the picker again; letterBitmap was already
				// captured, so appending it afterwards still uses the finished letter.
				setImageInLatter();
				maskLayout.setDrawingCacheEnabled(false);
				finalBitmap = combineImages(finalBitmap, letterBitmap);
				RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				mainLayout.setLayoutParams(rel_btn);
				return;
			} else {
				letterBitmap = Shape(CaptureImage(), framebitmap);
				maskLayout.setDrawingCacheEnabled(false);
				finalBitmap = combineImages(finalBitmap, letterBitmap);
				finalShadowBitmap = combineImages(finalShadowBitmap,
						shadowBitmap);
				Utilmy.bitmap = combineImageFrame(finalBitmap,
						finalShadowBitmap);
				maskLayout.setVisibility(View.GONE);
				setResult(RESULT_OK, new Intent());
				Utilmy.position = 0;
				Utilmy.length = 0;
				Utilmy.imge_text = null;
				finish();
			}
			break;

		case R.id.btn_edittext_cancel:
			finish();
			break;
		}
	}

	/**
	 * Picks the character to show next and advances Utilmy.position; when Utilmy.singleLetter is 1
	 * it always uses the first character and then clears that flag.
	 */
	private void setImageInLatter() {
		if (Utilmy.singleLetter == 1) {
			setLatterBg(Utilmy.imge_text.charAt(0));
			Utilmy.position++;
			Utilmy.singleLetter = 0;
		} else {
			setLatterBg(Utilmy.imge_text.charAt(Utilmy.position));
			Utilmy.position++;
			Log.i("", "position=" + Utilmy.position);
		}
	}

	@SuppressLint("NewApi")
	private void setLatterBg(char c) {
		// Maps a letter, ignoring case, to its mask drawable and the drawable of the same name
		// plus "s" for its shadow. Characters outside A to Z match no branch and keep the previous
		// letter's bitmaps.
		if (c == 'a' || c == 'A') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.a);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.as);
		} else if (c == 'b' || c == 'B') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.b);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.bs);
		} else if (c == 'c' || c == 'C') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.c);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.cs);
		} else if (c == 'd' || c == 'D') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.d);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ds);
		} else if (c == 'e' || c == 'E') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.e);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.es);
		} else if (c == 'f' || c == 'F') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.f);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.fs);
		} else if (c == 'g' || c == 'G') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.g);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.gs);
		} else if (c == 'h' || c == 'H') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.h);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.hs);
		} else if (c == 'i' || c == 'I') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.i);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.is);
		} else if (c == 'j' || c == 'J') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.j);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.js);
		} else if (c == 'k' || c == 'K') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.k);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ks);
		} else if (c == 'l' || c == 'L') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.l);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ls);
		} else if (c == 'm' || c == 'M') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.m);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ms);
		} else if (c == 'n' || c == 'N') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.n);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ns);
		} else if (c == 'o' || c == 'O') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.o);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.os);
		} else if (c == 'p' || c == 'P') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.p);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ps);
		} else if (c == 'q' || c == 'Q') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.q);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.qs);
		} else if (c == 'r' || c == 'R') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.r);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.rs);
		} else if (c == 's' || c == 'S') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.s);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ss);
		} else if (c == 't' || c == 'T') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.t);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ts);
		} else if (c == 'u' || c == 'U') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.u);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.us);
		} else if (c == 'v' || c == 'V') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.v);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.vs);
		} else if (c == 'w' || c == 'W') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.w);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ws);
		} else if (c == 'x' || c == 'X') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.x);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.xs);
		} else if (c == 'y' || c == 'Y') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.y);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ys);
		} else if (c == 'z' || c == 'Z') {
			framebitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.z);
			shadowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.zs);
		}

		// maskLayout is sized to the mask so CaptureImage snapshots an area matching the mask that
		// Shape applies.
		RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(
				framebitmap.getWidth(), framebitmap.getHeight());
		rel_btn.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		maskLayout.setLayoutParams(rel_btn);
		findViewById(R.id.frame).setBackground(new BitmapDrawable(framebitmap));
		new PhotoListAdapter(getApplicationContext());
		// Flags are set so the picker runs in photo-choose mode and so onResume skips its own
		// loading when this activity comes back; the picked image arrives through onActivityResult
		// instead.
		Intent intent = new Intent(getApplicationContext(),PhotoDisplayViewImage.class);
		Utils.gallery = false;
		Utils.photochoose = true;
		Utils.camera = false;
		Utilmy.boolOnresume = false;
		startActivityForResult(intent, REQUEST_CODE_GALLERY123);
	}

	/**
	 * Configures the shared ImageLoader singleton with weak in-memory caching, disk caching,
	 * RGB_565 bitmaps and a 400 ms fade-in; it must run before imageLoader is used.
	 */
	private void initImageLoader() {

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(
						new DisplayImageOptions.Builder().cacheInMemory(true)
								.cacheOnDisc(true)
								.bitmapConfig(Bitmap.Config.RGB_565)
								.displayer(new FadeInBitmapDisplayer(400))
								.build()).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	/**
	 * Places s directly to the right of c on a new ARGB canvas; e.g. c 500x400 and s 300x400 give
	 * 800x400. Height comes from s alone, so rows of c below that height are cut off.
	 */
	public Bitmap combineImages(Bitmap c, Bitmap s) {
		Bitmap cs = null;
		int width, height = 0;
		width = c.getWidth() + s.getWidth();
		height = s.getHeight();
		cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas comboImage = new Canvas(cs);
		comboImage.drawBitmap(c, 0f, 0f, null);
		comboImage.drawBitmap(s, c.getWidth(), 0f, null);
		return cs;
	}

	/**
	 * Draws c and then s on top at the origin, on a canvas the size of s; parts of c beyond those
	 * bounds are dropped.
	 */
	public Bitmap combineImageFrame(Bitmap c, Bitmap s) {
		Bitmap cs = null;
		int width, height = 0;
		width = s.getWidth();
		height = s.getHeight();
		cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas comboImage = new Canvas(cs);
		comboImage.drawBitmap(c, 0f, 0f, null);
		comboImage.drawBitmap(s, 0f, 0f, null);
		return cs;
	}

	@Override
	@SuppressLint("ShowToast")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Shows whatever Utilmy.bitmap_croper holds for the picker's request code, whatever the
		// result code.
		if (requestCode == REQUEST_CODE_GALLERY123) {
			imageView.setImageBitmap(Utilmy.bitmap_croper);
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Copies until read returns -1, using a 1,000,000-byte buffer; neither stream is closed here.
	 */
	public static void copyStream(InputStream input, OutputStream output)
           throws IOException
    {
        byte[] buffer = new byte[1000000];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1)
        {
            output.write(buffer, 0, bytesRead);
        }
    }
  
  /**
   * Produces a centre-cropped thumbnail fitted to the display: landscape or square images take
   * Dwidth as width, taller ones take Dheight minus 160 as height.
   */
  private Bitmap resizeImage(Bitmap image0) {

		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;

		final int REQUIRED_SIZE = 1000;

		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		while (width_tmp > REQUIRED_SIZE || height_tmp > REQUIRED_SIZE) {
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		if (image0.getWidth() >= image0.getHeight()) {
			// E.g. a 2000x1000 image with Dwidth 1080 gives height 0.5 * 1080 = 540.
			temHeight = (float) image0.getHeight() / image0.getWidth() * Dwidth;
			return ThumbnailUtils.extractThumbnail(image0, Dwidth,
					(int) temHeight);
		} else {
			// E.g. a 1000x2000 image with Dheight 1920 gives width 0.5 * 1920 - 160 = 800 and
			// height 1760.
			temWidth = (float) image0.getWidth() / image0.getHeight()
					* Dheight - 160;
			return ThumbnailUtils.extractThumbnail(image0, (int) temWidth,
					Dheight - 160);
		}
	}

	/**
	 * Returns a bitmap the size of the mask holding image0 drawn at the origin, with pixels
	 * removed wherever the mask is opaque.
	 */
	private Bitmap Shape(Bitmap image0, Bitmap mask) {
		Bitmap working = Bitmap.createBitmap(mask.getWidth(),
				mask.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(working);
		Paint xferPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_OUT keeps the destination (the photo) only where the source (the mask) is
		// transparent, scaled by one minus the mask's alpha.
		xferPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.DST_OUT));
		canvas.drawBitmap(image0, 0, 0, null);
		canvas.drawBitmap(mask, 0, 0, xferPaint);
		xferPaint.setXfermode(null);
		return working;
	}

	/**
	 * Same fitting as resizeImage but three times the display size, e.g. Dwidth 1080 gives a
	 * 3240-pixel-wide result for landscape input.
	 */
	public Bitmap Resize(Bitmap image0) {
		if (image0.getWidth() >= image0.getHeight()) {
			temHeight = (float) image0.getHeight() / image0.getWidth() * (Dwidth * 3);
			return ThumbnailUtils.extractThumbnail(image0, Dwidth * 3,
					(int) temHeight);
		} else {
			temWidth = (float) image0.getWidth() / image0.getHeight()
					* (Dheight * 3) - 160;
			return ThumbnailUtils.extractThumbnail(image0,
					(int) temWidth, Dheight * 3 - 160);
		}
	}

	/**
	 * Creates the app's temp folder on external storage and picks imageFile. If storage is
	 * mounted, Image_1.jpg there is created or emptied; otherwise a file of that name in internal
	 * storage is chosen without being created.
	 */
	private void CreateDir() {
		final File dir = new File(Environment.getExternalStorageDirectory()
				.toString()
				+ "/"
				+ getString(R.string.app_name)
				+ "/temp");
		dir.mkdirs();
		final String file_path = Environment.getExternalStorageDirectory()
				.toString() + "/" + getString(R.string.app_name) + "/temp/";
		final String file_name = TEMP_PHOTO_FILE_NAME_1;
		try {
			final String storageState = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(storageState)) {
				this.imageFile = new File(file_path, file_name);
				new FileOutputStream(imageFile).close();

			} else {
				this.imageFile = new File(getFilesDir(), file_name);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	};

	protected Bitmap CaptureImage() {
		maskLayout.setDrawingCacheEnabled(true);
		// Lays the view out at its measured size so the drawing cache matches the current mask
		// dimensions.
		maskLayout.layout(0, 0, maskLayout.getMeasuredWidth(),
				maskLayout.getMeasuredHeight());
		Bitmap bitmap = maskLayout.getDrawingCache(true);
		try (FileOutputStream out = new FileOutputStream(this.imageFile)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Resets maskLayout to a centred Dwidth square after the snapshot; setLatterBg resizes it
		// again for the next letter.
		RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(
				Dwidth, Dwidth);
		rel_btn.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		maskLayout.setLayoutParams(rel_btn);
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		// Releases the Facebook banner; the Google fallback view is not destroyed here.
		adView_fb.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only runs when Utilmy.boolOnresume is set; setLatterBg clears it before opening the
		// picker so that return goes through onActivityResult.
		if (Utilmy.boolOnresume) {
			try {
				if (Utils.selectedImageUri != null) {
					selected = Utils.selectedImageUri;
					if (Utils.gallery) {
						ExifInterface ei = null;
						String imageSdcard = Utils.selectedImageUri
								.toString();
						try {
							ei = new ExifInterface(imageSdcard);
						} catch (Exception e) {
						}
						// EXIF orientation is read first so the decoded bitmap can be rotated
						// upright by BitmapCompression.rotateBitmapnew.
						int orientation = ei.getAttributeInt(
								ExifInterface.TAG_ORIENTATION,
								ExifInterface.ORIENTATION_UNDEFINED);
						File Imagefile = new File(imageSdcard);
						bmp = BitmapCompression.decodeFile(Imagefile,
								screenHeight, screenWidth);
						bmp = BitmapCompression.rotateBitmapnew(bmp,
								orientation);
						Utils.gallery = false;
					}
					if (Utils.camera) {
						try {
							bmp = Bitsadjuster.getCorrectlyOrientedImage(
									getApplicationContext(), selected,
									screenHeight);
							bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
						} catch (IOException e) {
							e.printStackTrace();
							bmp = null;
						}
						Utils.camera = false;
					}

				} else {
					// With no selected URI, the image is read from temp.jpg on external storage
					// when mounted, otherwise from internal storage.
					if (Environment.MEDIA_MOUNTED.equals(Environment
							.getExternalStorageState())) {
						mFileTemp = new File(
								Environment.getExternalStorageDirectory(),
								"temp.jpg");
					} else {
						mFileTemp = new File(getFilesDir(),
								"temp.jpg");
					}

					bmp = Bitsadjuster.decodeFile(mFileTemp, screenHeight,
							screenWidth);
					bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
				}
				imageView.setImageBitmap(bmp);

				// Cleared after a successful load so later resumes do not reload; any exception
				// skips this and is swallowed, leaving the flag set.
				Utilmy.boolOnresume = false;
			} catch (Exception e) {
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void addImage(Bitmap bitmap) {
		ImageEntity entity = new ImageEntity(bitmap);
		mImages.add(entity);
	}

	/**
	 * Distance between the first two pointers, e.g. (0,0) and (30,40) give 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Stores the average of the first two pointers' coordinates in point.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Angle in degrees, from -180 to 180, of the vector from pointer 1 to pointer 0; e.g. dx 10
	 * and dy 10 give 45.
	 */
	private float rotation(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}
}
