/*
 * Full-screen swipe viewer for the images listed in MyGalleryActivity.listFile, opening at the
 * page given by Utilmy.position. onCreate decodes every file into its own prebuilt ImageView and
 * hands that list to the inner pager adapter. It also fills a banner area with a Facebook banner
 * and adds an adaptive Google banner if that one fails. The delete and share buttons are bound
 * again on each page-scroll callback to the file at the reported position, and a confirmed delete
 * removes the file, asks the media scanner to rescan its path and reopens the gallery. Back, from
 * the system key or the top button, always reopens the gallery and finishes this activity.
 */
package calranix.textphotocollege.photoontext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FullImagePagerActivity extends Activity {
    List<ImageView> images;

    ImageView imageView;
    /**
     * Filled only by getFromSdcard; the pager and its buttons read MyGalleryActivity.listFile
     * instead, so this copy does not drive the pages.
     */
    static File[] listFile;

    ViewPager viewpager;

    AdView adView_fb;
    com.google.android.gms.ads.AdView adview_google;

    String label;
    ImageView iv_nxt, iv_bak;
    ImageView share_gallery, btn_bak_top;
    Context context;
    CustomAdpt customAdapter;
    public static GridView grid;

    String applicationname;
    /**
     * Absolute paths collected by getFromSdcard, at most four per call; the list is never cleared,
     * so repeated calls append duplicates.
     */
    ArrayList<String> filePaths = new ArrayList<String>();
    AdRequestHandler_Fb adhandler_fb;
    ImageView delete;
    Context c1;

    /**
     * Dereferences adview_google, so it must run only after the Facebook error callback has
     * created that view and set its ad unit id.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        AdSize adSize = getAdSize();
        adview_google.setAdSize(adSize);
        adview_google.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent pixels, truncating, because the
     * adaptive banner size is asked for by width in dp; for example 1080 px at density 2.75 gives
     * 392 dp, and the returned size has a height suited to that width in the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake and hides the status bar for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_full_image_pager);

        c1 = FullImagePagerActivity.this;

        // The interstitial is requested as the activity starts so it has time to load before the
        // delete confirmation calls showInterstitial.
        adhandler_fb = new AdRequestHandler_Fb(c1, FullImagePagerActivity.this);
        adhandler_fb.requestIntrestial_handler(c1);

        final LinearLayout adContainer = findViewById(R.id.banner_container);
        adView_fb = new AdView(this, getResources().getString(R.string.fb_interstial), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // Falls back to a Google banner when the Facebook banner fails to load
        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Built with the application context and added to the same container, in addition
                // to the Facebook view, which is not removed.
                adview_google = new com.google.android.gms.ads.AdView(getApplicationContext());
                adview_google.setAdUnitId(getString(R.string.adunitid));
                adContainer.addView(adview_google);
                loadBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The bordered background is applied only after a successful load, so a failed
                // banner never gets the border.
                Drawable backgroundDrawable = getApplicationContext().getResources().getDrawable(R.drawable.ad_border);
                adView_fb.setBackground(backgroundDrawable);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        adView_fb.setAdListener(listener);
        adView_fb.loadAd();
        adContainer.addView(adView_fb);

        btn_bak_top = findViewById(R.id.bak_top);

        context = this;
        new CustomAdpt(context);

        images = new ArrayList<>();
        DisplayMetrics screen = getResources().getDisplayMetrics();
        // Builds the views so that page index equals the index into listFile. Each image is
        // decoded down to about the screen size. decodeFile returns null for unreadable files,
        // which leaves a blank page. Any exception ends the loop, keeping the views built so far.
        try {

            for (int i = 0; i < MyGalleryActivity.listFile.length; i++) {
                imageView = new ImageView(this);
                // CENTER draws the bitmap at its own pixel size without scaling, so a smaller
                // image sits in the middle and a larger one is cropped at the edges.
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                images.add(imageView);

                Bitmap bitmap = BitmapCompression.decodeFile(MyGalleryActivity.listFile[i], screen.heightPixels, screen.widthPixels);

                imageView.setImageBitmap(bitmap);

                applicationname = getResources().getString(R.string.app_name);
            }
        } catch (Exception e) {

        }
        viewpager = findViewById(R.id.displayimage);
        try {
            // If the decode loop stopped early, the adapter has fewer pages than listFile has
            // entries; ViewPager clamps a requested item beyond the last page to the last page.
            ImagePagerAdapter adapter = new ImagePagerAdapter(images);
            viewpager.setAdapter(adapter);
            viewpager.setCurrentItem(Utilmy.position);
        } catch (Exception e) {

        }
        // The delete and share handlers are replaced on every onPageScrolled call and capture the
        // position it reports; while dragging between two pages that is the left one, so a button
        // pressed mid-swipe acts on the left page.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float v, int i1) {
                findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    // Fixed when this handler is built, so each rebinding targets the file for
                    // that position; page indices match listFile only if the decode loop
                    // completed.
                    File fdelete = MyGalleryActivity.listFile[position];

                    @SuppressLint("ShowToast")
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(FullImagePagerActivity.this);
                        dialog.setContentView(R.layout.deletedialog);
                        TextView noBtn = dialog.findViewById(R.id.noo);
                        TextView yesBtn = dialog.findViewById(R.id.yess);
                        noBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        yesBtn.setOnClickListener(new View.OnClickListener() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void onClick(View v) {
                                // The interstitial is shown before the dialog closes and before
                                // the file is touched, whether or not the deletion then succeeds.
                                adhandler_fb.showInterstitial();
                                dialog.dismiss();
                                // A file that no longer exists or cannot be removed only gets a
                                // toast. This activity then stays open with its pages unchanged.
                                if (fdelete.exists() && fdelete.delete()) {
                                    String fdeleteuri = fdelete.toString();
                                    // Rescanning the deleted path lets the media store drop its
                                    // entry for the file; the callback only logs the scanned path
                                    // and the Uri it received.
                                    MediaScannerConnection.scanFile(getApplicationContext(), new String[] { fdeleteuri }, null, new MediaScannerConnection.OnScanCompletedListener() {
                                        public void onScanCompleted(String filePath, Uri uri) {
                                            Log.i("ExternalStorage", "Scanned " + filePath + ":");
                                            Log.i("ExternalStorage", "-> uri=" + uri);
                                        }
                                    });
                                    // Rather than removing the page from this pager, the viewer
                                    // reopens the gallery and finishes, so the prebuilt views
                                    // never show the deleted file again.
                                    Intent intent = new Intent(FullImagePagerActivity.this, MyGalleryActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), "file not Deleted ", 2000).show();
                                }
                            }
                        });

                        dialog.show();
                    }
                });

                share_gallery = findViewById(R.id.share_my);
                share_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The app name becomes the share subject; no text body is attached.
                        String shareBody = getResources().getString(R.string.app_name);
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                        // A content Uri with a read grant, so the receiving app needs no storage access.
                        Uri screenshotUri = FileProvider.getUriForFile(FullImagePagerActivity.this, getPackageName() + ".fileprovider", MyGalleryActivity.listFile[position]);
                        // The MIME type is always JPEG, whatever the file holds; getUriForFile
                        // above throws IllegalArgumentException if no FileProvider with the
                        // package-name-plus-.fileprovider authority covers the file's folder.
                        sharingIntent.setType("image/jpeg");
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(sharingIntent, "Share Image"));
                    }
                });
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }


        });

        btn_bak_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the top button and the system back key share one
                // exit path.
                FullImagePagerActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook banner built in onCreate.
        adView_fb.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; a fresh gallery activity is started and this one
        // finished, so back never simply returns to the screen beneath.
        Intent back = new Intent(getApplicationContext(), MyGalleryActivity.class);
        startActivity(back);
        finish();
    }

    /**
     * Lists the save folder on external storage into listFile and records the paths of its first
     * four entries, in the unsorted order File.listFiles returns. A missing folder adds nothing;
     * with fewer than four entries the index error is swallowed, keeping the paths added before
     * it.
     */
    public void getFromSdcard() {
        try {

            File file = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.save_name));
            if (file.isDirectory()) {
                listFile = file.listFiles();
                for (int i = 0; i < 4; i++) {
                    filePaths.add(listFile[i].getAbsolutePath());
                }
            }
        } catch (Exception e) {
        }


    }

    /**
     * Serves the prebuilt ImageViews as pages; each page's key object is the view itself, which is
     * why isViewFromObject can compare by identity. Views removed in destroyItem stay in the list
     * and are added back when the pager needs that page again.
     */
    class ImagePagerAdapter extends PagerAdapter {
        ImageView imageView;
        private List<ImageView> images;
        private ScaleGestureDetector SGD;

        public ImagePagerAdapter(List<ImageView> images) {
            this.images = images;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view instance is reused for a position, so it must be detached before being
            // added again, since addView throws for a view that already has a parent.
            imageView = images.get(position);
            container.addView(imageView);

            return imageView;
        }

        public boolean onTouchEvent(MotionEvent event) {
            SGD.onTouchEvent(event);
            return true;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(images.get(position));
        }


        @Override
        public int getCount() {
            return images.size();
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
