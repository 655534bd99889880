/*
 * Shows the finished image and lets the user save it to storage or share it, with a banner and an
 * interstitial ad around these actions. The image comes from the shared static Utilmy.bit_temp,
 * which onCreate sets as the background of the final_frm view. Saving captures that view's drawing
 * cache, crops away fully transparent borders, writes a JPEG into a folder on external storage and
 * registers it with MediaStore. Sharing instead writes Utilmy.bit_temp itself into a new
 * MediaStore row and opens a chooser. A Facebook banner is requested first, and a Google adaptive
 * banner is added only if that request fails.
 */
package calranix.textphotocollege.photoontext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

public class FinalActivity extends Activity {

    /**
     * frm shows the image and is what save captures. The other four are tap targets for back,
     * home, save and share.
     */
    ImageView frm, iv_back, iv_save, iv_share,home;
    Bitmap bitmap_img_share;

    /**
     * Set true once a save has written its file. A save whose capture or write throws leaves it
     * false.
     */
    boolean isPhotosave=false;
    /**
     * Loaded from preferences in onCreate. True means the save-button hint has already been shown
     * before.
     */
    boolean hintShown = false;
    /**
     * The last captured image, kept between saves so the next save can recycle it before capturing
     * again.
     */
    Bitmap bitmap_img;
    FrameLayout frm_lay;
    AdRequestHandler_Fb adhandler_fb;
    com.google.android.gms.ads.AdView adview_google;

    AdView adView_fb;

    com.google.android.gms.ads.AdView adview11;
    Context c1;
    LinearLayout linearLayout;
    private void loadBanner() {

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adview_google.setAdSize(adSize);
        // Start loading the ad in the background.
        adview_google.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Banner width must be in density-independent pixels. A 1080-pixel-wide screen with
        // density 2.75 gives 1080 / 2.75 = 392 after truncation.
        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_final);
        frm_lay = findViewById(R.id.frm_lay);
        linearLayout=findViewById(R.id.l11);
       c1=this;

        // The handler is created and asked to request an interstitial as the screen opens. The
        // save click later calls showInterstitial on this same instance.
        adhandler_fb = new AdRequestHandler_Fb(c1,this);
        adhandler_fb.requestIntrestial_handler(c1);

        frm = findViewById(R.id.final_frm);
        iv_back = findViewById(R.id.back_final);
        iv_share = findViewById(R.id.share_final);
        iv_save = findViewById(R.id.save_final);
        home=findViewById(R.id.home11);
        home.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Home opens MainActivity and finishes this screen, so
                                        // going back from there does not return to this screen.
                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });

        final LinearLayout adContainer = findViewById(R.id.banner_container);
        adView_fb =new AdView(this, getResources().getString(R.string.fb_interstial), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView_fb.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fallback path: the Google view is created only when the Facebook banner fails.
                // adview_google therefore stays null until now, and loadBanner must run only after
                // this assignment.
                adview_google = new com.google.android.gms.ads.AdView(getApplicationContext());
                adview_google.setAdUnitId(getString(R.string.adunitid));
                adContainer.addView(adview_google);

                loadBanner();
            }
            @Override
            public void onAdLoaded(Ad ad) {

                // The border is drawn around the Facebook banner only once it has an ad, so an
                // empty container shows no frame.
                Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.ad_border);
                adView_fb.setBackground(drawable);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Request an ad
        adView_fb.loadAd();

        adContainer.addView(adView_fb);




        SharedPreferences settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        // A missing key reads as false, so the hint shows the first time this screen opens.
        hintShown = settings.getBoolean("FIRST_RUN", false);
        if (!hintShown) {

            TapTargetView.showFor(this, TapTarget.forView(iv_save, "Save", "Press Save Button and save Your Created Image...").outerCircleColor(R.color.colorPrimary).outerCircleAlpha(0.96f).targetCircleColor(R.color.white).titleTextSize(22).titleTextColor(R.color.white).descriptionTextSize(16).descriptionTextColor(R.color.white).textColor(R.color.white).textTypeface(Typeface.SANS_SERIF).dimColor(R.color.Footer_Color).drawShadow(true).cancelable(true).tintTarget(false).transparentTarget(true), new TapTargetView.Listener() {
                @Override
                public void onTargetClick(TapTargetView view) {
                    super.onTargetClick(view);
                }
            });

            // The flag is written as soon as the hint appears, not when it is dismissed, so
            // cancelling the hint still stops it from showing again. commit writes synchronously.
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("FIRST_RUN", true);
            editor.commit();
        }

        // The shown image is the shared Utilmy.bit_temp, which must be set before this activity
        // starts. The frame draws it as its background.
        BitmapDrawable frmdrawble = new BitmapDrawable(getResources(), Utilmy.bit_temp);

        frm.setBackgroundDrawable(frmdrawble);


        iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }

        });


        iv_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                share();


            }

        });

        iv_save.setOnClickListener(new View.OnClickListener() {
            // The annotation silences lint's check on the literal duration passed to makeText
            // below.
            @SuppressLint("WrongConstant")
            public void onClick(View v) {


                // The interstitial call comes before save, and save then runs on the UI thread
                // straight after it.
                adhandler_fb.showInterstitial();
                save();

                Toast.makeText(getApplicationContext(),"press save",2000).show();

            }

        });



    }


    /**
     * Writes the current frame image to Image-N.jpg, where N is random from 0 to 9999, under the
     * save_name folder of external storage. With only 10000 names, a repeated N deletes the older
     * file and reuses its name.
     */
    public void save() {

        String root = Environment.getExternalStorageDirectory().toString();
        File sdCardDirectory = new File(root + "/" + getResources().getString(R.string.save_name));
        sdCardDirectory.mkdirs();
        Random generator = new Random();
        int n = generator.nextInt(10000);
        String fname = "Image-" + n + ".jpg";
        File file = new File(sdCardDirectory, fname);
        if (file.exists()) {
            file.delete();
        }
        try {
            // The previous capture is freed before a new one is made, so repeated saves do not
            // each hold a full-screen bitmap.
            if (bitmap_img != null) {
                bitmap_img.recycle();
                bitmap_img = null;
            }

            // The cache is enabled and built so that getDrawingCache returns the frame as drawn.
            // The finally block turns caching off again whether or not the write succeeds.
            frm.setDrawingCacheEnabled(true);
            frm.refreshDrawableState();
            frm.buildDrawingCache();

            bitmap_img = Bitmap.createBitmap(frm.getDrawingCache());
            // Crop to the non-transparent area. A fully transparent capture returns null, which
            // makes compress throw; the stream is closed and the catch below then skips the
            // gallery entry and leaves isPhotosave false.
            bitmap_img = CropBitmapTransparency(bitmap_img);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap_img.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }

            Toast.makeText(getApplicationContext(), "Your Image:" + fname + " is stored in " + (getResources().getString(R.string.save_name)) + " Folder", Toast.LENGTH_LONG).show();

            isPhotosave=true;

            // Registers the written path with MediaStore so gallery apps can list it. Any failure
            // inside that method is swallowed there.
            addImageGallery(file);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            frm.setDrawingCacheEnabled(false);
        }
        try {
            // A media-mounted broadcast for the folder asks the system to rescan it. Any exception
            // is ignored, so this step never stops save.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + sdCardDirectory)));
        } catch (Exception e2) {
        }

    }

    /**
     * Shares Utilmy.bit_temp directly rather than a capture of the frame, so no transparent-border
     * crop is applied.
     */
    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert returns a content URI for a new row in shared images. The bitmap is then written
        // into that row through the resolver.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream outStream = getContentResolver().openOutputStream(uri)) {
            Utilmy.bit_temp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

        } catch (Exception e) {
            // Nothing to share: the empty row is removed and no chooser opens.
            System.err.println(e.toString());
            if (uri != null) getContentResolver().delete(uri, null, null);
            return;
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share Image"));
        frm.setDrawingCacheEnabled(false);
    }


    /**
     * Returns the smallest sub-bitmap that holds every pixel whose alpha byte (bits 24 to 31) is
     * above zero. It scans all pixels and tracks the minimum and maximum x and y. For a 4 by 3
     * bitmap whose only visible pixels are (1,1) and (2,1), the bounds are x 1..2 and y 1..1,
     * giving a 2 by 1 result. With no visible pixel, maxX stays -1, below minX, and null is
     * returned.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                if (((sourceBitmap.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        if (maxX < minX || maxY < minY) {
            return null;
        }
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }



    //////////////////////////////////////////////// for gallary///////////////////////////////////////////

    private void addImageGallery(File file) {

        try {
            ContentValues values = new ContentValues();
            // The DATA column stores the absolute file path, which ties the new row to the JPEG
            // that save just wrote.
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        adView_fb.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back only finishes, returning to whichever screen started this one, instead of running
        // the default handler.
        finish();
    }

}
