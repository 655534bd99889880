/*
 * Lists the photos of one album in a three-column grid and turns the chosen photo into the image
 * the rest of the app works on. The album is picked by the shared index Utils.imagePo into
 * MediaGalleryController.videoAlbumsSorted. The photos load through a Universal Image Loader
 * instance that is set up before the adapter is built. passImage decodes the file in
 * Utils.selectedImageUri into Utilmy.bitmap_croper and then, depending on Utils.photochoose,
 * either returns RESULT_OK or opens PhotoEditActivity. Both back paths open PhotoDisplayViewImage,
 * and the banner tries Facebook first, adding a Google adaptive banner only after a Facebook
 * error.
 */
package calranix.textphotocollege.photoontext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.customegallery.ApplicationLoader;
import com.example.customegallery.MediaGalleryController;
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

public class FolderImageActivity extends Activity {
ImageView backImageF;
    protected static Object fa;
    public static TextView selectedIm;
    TextView Buckname, TotalaImg;
    RecyclerView image;
    ImageView grid, coverPho;
    PhotoListAdapter listAdapter;
    ImageLoader imageLoader;
    AdView adView_fb;
    Context t;
    com.google.android.gms.ads.AdView adview_google, adview11;

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        AdSize adSize = getAdSize();
        adview_google.setAdSize(adSize);
        adview_google.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Converts the screen width to density-independent pixels for the adaptive size. For
        // example, 1440 px at density 3.5 gives 411 dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be turned off before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_folder_image);
        final LinearLayout adContainer = findViewById(R.id.banner_container);
        adView_fb = new AdView(this, getResources().getString(R.string.fb_interstial), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView_fb.setAdListener(new AdListener() {
            public void onError(Ad ad, AdError adError) {
                // adview_google is assigned only here, so loadBanner, which uses it, runs after
                // this line and only on the error path.
                adview_google = new com.google.android.gms.ads.AdView(getApplicationContext());
                adview_google.setAdUnitId(getString(R.string.adunitid));
                adContainer.addView(adview_google);
                loadBanner();
            }

            public void onAdLoaded(Ad ad) {
                adView_fb.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.ad_border));
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        adView_fb.loadAd();
        adContainer.addView(adView_fb);
        // This must run before the adapter is created a few lines below, because the adapter
        // receives this.imageLoader and would otherwise get null.
        initImageLoader();
        this.image = findViewById(R.id.recycler_album);
        this.backImageF = findViewById(R.id.backImageF);
        this.backImageF.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The back image does more than finish: it opens PhotoDisplayViewImage and closes
                // this screen, so this activity does not stay on the stack.
                Intent intent = new Intent(FolderImageActivity.this, PhotoDisplayViewImage.class);
                FolderImageActivity.this.startActivity(intent);
                FolderImageActivity.this.finish();
            }
        });
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(ApplicationLoader.applicationContext, 3);
        this.image.setLayoutManager(layoutManager);
        this.listAdapter = new PhotoListAdapter(this, this.imageLoader);
        this.image.setAdapter(this.listAdapter);
        // Utils.imagePo must be a valid index into the sorted album list when this screen opens,
        // or get throws.
        this.listAdapter.addAll(MediaGalleryController.videoAlbumsSorted.get(Utils.imagePo).photos);
    }

    /**
     * Decodes the tapped photo, sampled to the screen, into Utilmy.bitmap_croper. A caller that
     * asked for a photo (Utils.photochoose) gets RESULT_OK; otherwise the photo opens the editor.
     */
    public void passImage() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The URI's string form is used directly as the file path, and the display height and
        // width are passed as the decode bounds.
        Utilmy.bitmap_croper = BitmapCompression.decodeFile(new File(Utils.selectedImageUri.toString()),
                metrics.heightPixels, metrics.widthPixels);
        if (Utils.photochoose) {
            // Result-only mode: the bitmap stays in the shared static field for the caller to pick
            // up, and the intent carries no extras.
            setResult(RESULT_OK, new Intent());
        } else {
            startActivity(new Intent(this, PhotoEditActivity.class));
        }
        finish();
    }

    private void initImageLoader() {
        // ImageLoader is a process-wide singleton, so this configuration is shared with every
        // other user of it in the app.
        this.imageLoader = ImageLoader.getInstance();
        // RGB_565 stores 2 bytes per pixel instead of 4, so a 1000 by 1000 image takes about 2 MB
        // rather than 4 MB. WeakMemoryCache lets the garbage collector reclaim cached bitmaps, and
        // each image fades in over 400 ms.
        this.imageLoader.init(new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400)).build()).build());
    }

    @Override
    protected void onDestroy() {
        adView_fb.destroy();
        super.onDestroy();
    }

    public void onBackPressed() {
        // Same destination as the back image: system back reopens PhotoDisplayViewImage instead of
        // returning to the previous stack entry.
        startActivity(new Intent(getApplicationContext(), PhotoDisplayViewImage.class));
        finish();
    }
}
