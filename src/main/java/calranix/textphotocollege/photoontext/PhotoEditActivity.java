/*
 * Runs the photo-on-text editing screen. A square canvas (rel) shows the cropped photo from
 * Utilmy.bitmap_croper, and the user can blur it with a seekbar, replace it from a gallery screen,
 * or layer image stickers, emoji stickers and draggable text on top of it. Stickers return through
 * onActivityResult, which calls addStickerView. Text is typed in a bottom popup whose watcher,
 * colour map and font picker write straight into the selected DragTextView, and a new text view is
 * made on submit when none is selected. State is shared through static fields of Utilmy and Utils,
 * and through mstickerView and selectview, which mark the sticker and the text being edited. Next
 * snapshots the canvas into Utilmy.bit_temp for FinalActivity, while back opens an exit dialog
 * that carries ads loaded in onCreate.
 */
package calranix.textphotocollege.photoontext;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.esc.dragtextview.DragTextView;
import com.esc.dragtextview.TextManagerListener;
import com.example.customegallery.Utils;
import com.example.other.EmojiconEditText;
import com.example.other.EmojiconGridView;
import com.example.other.EmojiconsPopup;
import com.example.satishemojilib.Emojicon;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.util.ArrayList;

public class PhotoEditActivity extends Activity implements OnClickListener, OnTouchListener,TextManagerListener {
	
	/**
	 * Colour map decoded once in onCreate; the colour picker's touch handler reads pixels from it
	 * by touch position.
	 */
	Bitmap colorbits;

	/**
	 * Request codes checked in onActivityResult: the emoji and grid codes each lead to
	 * addStickerView when the result is RESULT_OK.
	 */
	public static final int RESULT_FROM_BACK_EMOJI = 26 ;
	public static final int RESULT_FROM_BACK_GRID = 7 ;
	public static final int RESULT_FROM_PIP_GALLERY = 22 ;
	ImageView iv_nxt,iv_back,iv_cancel;
	Typeface tf1;
	RelativeLayout rel;
	View blurPanel;
	/**
	 * Static so that the static setBackgroundBitmap can reach it; it is null until onCreate has
	 * run and then refers to the view of the most recently created instance.
	 */
	static ImageView img_bg;
	ImageView btn_progress;
	ImageView btn_bg;
	/**
	 * The sticker currently in edit mode, or null before the first sticker is added;
	 * setCurrentEdit and onEdit keep only one sticker in edit mode at a time.
	 */
	private StickerViews mstickerView;
	/**
	 * Stickers in stacking order: onTop moves a sticker to the end of the list as it brings it to
	 * the front, so the last entry is the front-most sticker.
	 */
	private ArrayList<View> mViews;
	private RelativeLayout mContentRootView;
	 ImageView btn_img_txt;
	 ImageView btn_simpal_txt;
	 ImageView btn_emoji;
	 private static final int REQUEST_CODE_GALLERY      = 1;
	AdView adview11;
	 /**
	  * Both flags start true and are set to false only by an ad load failure; nothing in this
	  * class sets them back to true.
	  */
	 public boolean adloaded11=true;
	 public boolean adloaded=true;
	UnifiedNativeAdView adView_native11;
	UnifiedNativeAdView adView_native;
	FrameLayout native_adcontainer11,native_adcontainer;
	private UnifiedNativeAd nativeAd;
	private UnifiedNativeAd nativeAd11;
	/**
	 * Replaced with a new Dialog on each back press; the click handlers below dismiss whichever
	 * dialog this field holds at the time.
	 */
	private Dialog dialog; 
	@SuppressWarnings("deprecation")
	public void showdialog(){
		dialog = new Dialog(PhotoEditActivity.this);
		dialog.setContentView(R.layout.addialog);
		ImageView no = dialog.findViewById(R.id.noo);
		ImageView n11 = dialog.findViewById(R.id.n11);
		ImageView yess = dialog.findViewById(R.id.yess);
		adview11 = dialog.findViewById(R.id.adView);
		// A fresh banner request is made each time the dialog is built.
		final AdRequest adRequest1 = new AdRequest.Builder().build();
		adview11.loadAd(adRequest1);
		native_adcontainer=dialog.findViewById(R.id.native_container);
		// The container is cleared before the native view is attached, so a stale child is not
		// kept from an earlier dialog.
		native_adcontainer.removeAllViews();
		if (adloaded){
			if(adView_native!=null){
				// A view can have only one parent, and addView throws IllegalStateException
				// otherwise. Detaching it from the previous dialog's container lets the same ad
				// view move into each new dialog.
				if(adView_native.getParent()!=null){
        			((ViewGroup)adView_native.getParent()).removeView(adView_native);}
        		
        		native_adcontainer.addView(adView_native);
        		}}
		n11.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				dialog.dismiss();
			}
		});
		yess.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				dialog.dismiss();
				// The yes path replaces this screen with MainActivity; finish keeps the editor
				// from staying under it on the back stack.
				Intent in=new Intent(PhotoEditActivity.this,MainActivity.class); 
				startActivity(in);
				finish();
			}
		});
		no.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				dialog.dismiss();
				
				Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");
		        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
		        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
		        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		        // If no activity handles the flagged intent, the catch retries with a plain
		        // ACTION_VIEW for the same URI and no extra flags.
		        try {
		            startActivity(goToMarket);
		        } catch (ActivityNotFoundException e) {
		            startActivity(new Intent(Intent.ACTION_VIEW,
		             Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));
		        }
			}
		});

		dialog.show();
	}
	 /**
	  * Requests one native ad, using the unit id from string resources. It only prepares
	  * adView_native; showdialog attaches it later.
	  */
	 public void shownative_ad(){
		 AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_id));
	    	builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
	            @Override
	            // OnUnifiedNativeAdLoadedListener implementation.
	            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
	                // You must call destroy on old ads when you are done with them,
	                // otherwise you will have a memory leak.
	                if (nativeAd != null) {
	                    nativeAd.destroy();
	                }
	                // Before the ad replaces the stored reference, the previous ad is destroyed.
	                // If the user backs out before any ad has loaded, adView_native is still null
	                // and the dialog shows no native ad.
	                nativeAd = unifiedNativeAd;
	                adView_native = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.dialog11,null);
	                populateUnifiedNativeAdView(unifiedNativeAd, adView_native);
	                
	            }
	    			});
	    	AdLoader adLoader = builder.withAdListener(new AdListener() {
	            @Override
	            public void onAdFailedToLoad(int errorCode) {
	            	 // Once a load fails, showdialog stops attaching the native view for the rest
	            	 // of this activity's life.
	            	 adloaded=false;
	            }
	        }).build();
	        adLoader.loadAd(new AdRequest.Builder().build());
	    }
	 /**
	  * Binds the asset views of the inflated dialog11 layout to the ad and fills them in. The
	  * headline is set unconditionally, and each optional asset's view is hidden when the ad has
	  * no value for it. The layout views must be of the cast types (TextView, Button, ImageView,
	  * RatingBar), or a ClassCastException is thrown.
	  */
	 private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
		 
		
         adView.setMediaView(adView.findViewById(R.id.ad_media));
         adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
         adView.setBodyView(adView.findViewById(R.id.ad_body));
         adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
         adView.setIconView(adView.findViewById(R.id.ad_app_icon));
         adView.setPriceView(adView.findViewById(R.id.ad_price));
         adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
         adView.setStoreView(adView.findViewById(R.id.ad_store));
         adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    	 
         ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        

         // Some assets are guaranteed to be in every UnifiedNativeAd.
    
         if (nativeAd.getBody() == null) {
             // Setting VISIBLE in the other branch matters because the same inflated view type may
             // be reused, and GONE must not linger from an earlier ad.
             adView.getBodyView().setVisibility(View.GONE);
         } else {
             adView.getBodyView().setVisibility(View.VISIBLE);
             ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
         }

         if (nativeAd.getCallToAction() == null) {
             adView.getCallToActionView().setVisibility(View.GONE);
         } else {
             adView.getCallToActionView().setVisibility(View.VISIBLE);
             ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
         }

         if (nativeAd.getIcon() == null) {
             adView.getIconView().setVisibility(View.GONE);
         } else {
             ((ImageView) adView.getIconView()).setImageDrawable(
                     nativeAd.getIcon().getDrawable());
             adView.getIconView().setVisibility(View.VISIBLE);
         }

         if (nativeAd.getPrice() == null) {
             adView.getPriceView().setVisibility(View.GONE);
         } else {
             adView.getPriceView().setVisibility(View.GONE);
             ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
         }

         if (nativeAd.getStore() == null) {
             adView.getStoreView().setVisibility(View.GONE);
         } else {
             adView.getStoreView().setVisibility(View.GONE);
             ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
         }

         if (nativeAd.getStarRating() == null) {
             adView.getStarRatingView().setVisibility(View.GONE);
         } else {
             ((RatingBar) adView.getStarRatingView())
                     .setRating(nativeAd.getStarRating().floatValue());
             adView.getStarRatingView().setVisibility(View.GONE);
         }

         if (nativeAd.getAdvertiser() == null) {
             adView.getAdvertiserView().setVisibility(View.GONE);
         } else {
             ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
             adView.getAdvertiserView().setVisibility(View.VISIBLE);
         }

         // setNativeAd is called last, once every asset view is registered and filled in.
         adView.setNativeAd(nativeAd);

         nativeAd.getVideoController();

     }
	 /**
	  * Initialises the mobile ads SDK and loads a native ad straight into the activity's own
	  * native_container. The completion listener is empty, so the load is started without waiting
	  * for initialisation to finish.
	  */
	 public void shownative_ad11(){
		 MobileAds.initialize(PhotoEditActivity.this,
                 new OnInitializationCompleteListener() {
                     @Override
                     public void onInitializationComplete(InitializationStatus initializationStatus) {
                     }
                 });
	       	AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getResources().getString(R.string.admob_native_id));
	   	builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
	           @Override
	           // OnUnifiedNativeAdLoadedListener implementation.
	           public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
	               // You must call destroy on old ads when you are done with them,
	               // otherwise you will have a memory leak.
	               if (nativeAd11 != null) {
	                   nativeAd11.destroy();
	               }
	               nativeAd11 = unifiedNativeAd;
	               // This looks up the container in the activity layout, not the dialog's, which
	               // also uses the id native_container. It works because the callback runs after
	               // onCreate has set the content view.
	               native_adcontainer11=findViewById(R.id.native_container);
	               UnifiedNativeAdView view = (UnifiedNativeAdView) getLayoutInflater()
	                        .inflate(R.layout.nativeview11,null);
	                 populateUnifiedNativeAdView11(unifiedNativeAd, view);
	                 // The container is emptied before adding, so each new ad replaces the
	                 // previous one instead of stacking.
	                 native_adcontainer11.removeAllViews();
	               if (adloaded11) {	            
	                native_adcontainer11.addView(view);
	               }

	           }
	   			});
	   	AdLoader adLoader = builder.withAdListener(new AdListener() {
	           @Override
	           public void onAdFailedToLoad(int errorCode) {
	           	 adloaded11=false;
	           }
	       }).build();
	       adLoader.loadAd(new AdRequest.Builder().build());
	   }
	 /**
	  * A slimmer version of populateUnifiedNativeAdView for the nativeview11 layout. It binds only
	  * the headline, call-to-action, icon and advertiser views, and hides the optional ones that
	  * are null.
	  */
	 private void populateUnifiedNativeAdView11(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
   	 
		
	       adView.setMediaView(adView.findViewById(R.id.ad_media));
           adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
         
	     adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
	     adView.setIconView(adView.findViewById(R.id.ad_app_icon));
	    
	     adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
	 
      
	     ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
  

   
       
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

  

 
       if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
    // Registering the ad comes after the views are filled in, as in the dialog version.
    adView.setNativeAd(nativeAd);

        

    }
 

	
	@SuppressLint("CutPasteId")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// The window flags are set before setContentView, so the editor opens fullscreen and keeps
		// the screen on from the start.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	 	        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		  
		  setContentView(R.layout.activity_photo_edit);
		   
		  DisplayMetrics dm = new DisplayMetrics();
	       // width is the screen width in pixels. It sets the canvas size and is kept in widthnew.
	       getWindowManager().getDefaultDisplay().getMetrics(dm);
	        int height = dm.heightPixels;
	        int width = dm.widthPixels;
	        rel = findViewById(R.id.rl_midl);
	        iv_nxt = findViewById(R.id.nxt_edt);
	        iv_back = findViewById(R.id.bak_photo_edt);

	        img_bg = findViewById(R.id.img_bg);
		
			// Shows the cropped photo handed over through the static Utilmy.bitmap_croper. The
			// blur seekbar and the gallery result also read from that field.
			img_bg.setImageBitmap(Utilmy.bitmap_croper);
			
			
			
			// Both ad loads are started once here. The dialog ad is only prepared, while the
			// second fills the on-screen container when it arrives.
			shownative_ad();
			
			shownative_ad11();
			
			// Makes the canvas a square as wide as the screen. For example, on a 1080 x 1920
			// display rel becomes 1080 x 1080.
			rel.getLayoutParams().height = width;
			rel.getLayoutParams().width=width;
			btn_emoji=findViewById(R.id.btn_emoji);
		    blurPanel = findViewById(R.id.include1);
            blurPanel.setVisibility(View.GONE);
			
			
	 		 heightnew=height;
	 		 widthnew=width;
			 
			colorbits =  BitmapFactory.decodeResource(getResources(), R.drawable.nko_colormap);

			// h and w are read after the square size is set, so both equal the screen width, for
			// example 1080. Text frames later use these values.
			h=rel.getLayoutParams().height;
			w=rel.getLayoutParams().width;
	 		flTextManager2 = new FrameLayout(this);
			 seekBar=findViewById(R.id.seekBar1);
			  seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					
					@Override
					public void onStopTrackingTouch(SeekBar arg0) {
						
					}
					
					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
						
					}
					@TargetApi(Build.VERSION_CODES.LOLLIPOP)
					@SuppressLint("NewApi")
					@Override
					public void onProgressChanged(SeekBar arg0, int progress,
							boolean arg2) {
						   // a blur radius of 0 is not allowed
						   if(progress==0){
							   progress=1;
								img_bg.setImageBitmap(blurBitmap(Utilmy.bitmap_croper, 1));
						   }
						   
						   // A progress value above 25 would make ScriptIntrinsicBlur.setRadius
						   // throw, so the bar's range must stay within 1..25 once progress 0 is
						   // mapped to 1.
						   img_bg.setImageBitmap(blurBitmap(Utilmy.bitmap_croper, progress));
					}
				});
			 ll=findViewById(R.id.ll);
			 iv_cancel=findViewById(R.id.iv_cancel);
			 btn_progress=findViewById(R.id.btn_progress);
			 // The field names do not follow the view ids. btn_bg is bound to R.id.btn_name,
			 // btn_img_txt to R.id.btn_txt, and btn_simpal_txt to R.id.btn_bg.
			 btn_bg=findViewById(R.id.btn_name);
			 btn_img_txt=findViewById(R.id.btn_txt);
			 btn_simpal_txt=findViewById(R.id.btn_bg);
			 btn_progress.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Opening the blur panel hides the main toolbar ll, and iv_cancel swaps
						// them back.
						blurPanel.setVisibility(View.VISIBLE);
						ll.setVisibility(View.GONE);
					}
				});
			 iv_cancel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						ll.setVisibility(View.VISIBLE);
						blurPanel.setVisibility(View.GONE);
					}
				});
			 btn_bg.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Before opening PhotoDisplayViewImage, this sets the shared Utils flags
						// to gallery=false, photochoose=true and camera=false. Request code 23
						// makes onActivityResult reload img_bg from Utilmy.bitmap_croper.
						gallery_pressed = true;
				        Utils.gallery=false;	
				        Utils.photochoose=true;
				        Utils.camera = false;
				        Intent intent = new Intent(getApplicationContext(), PhotoDisplayViewImage.class);
						startActivityForResult(intent, 23);
					}
				});
			 btn_simpal_txt.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Opens the text popup with no text view selected (unless one is still
						// held in selectview), so submit will create a new text frame.
						ShowActionPopup();
						
					}
				});
			 btn_img_txt.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						// Asks for a word first. A valid entry leads to PhotoChoseActivity and, on
						// success, to an image sticker.
						AlertDialog();
						
					}
				});
			 btn_emoji.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent(getApplicationContext(), EmojiActivity.class);
						startActivityForResult(intent, RESULT_FROM_BACK_EMOJI);	
					}
				});
			 
			 
			 
			 mViews = new ArrayList<View>();
				
				mContentRootView = findViewById(R.id.root_view);
				 // Tapping empty space on the root view takes the current sticker out of edit mode
				 // and hides the text border, if a text view is selected.
				 mContentRootView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (mstickerView != null) {
							mstickerView.setInEdit(false);
						}
						if (selectview!=null){
							DragTextView.HideBorderView();
						}
					}
				});
			 
			 iv_nxt.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Edit frames and borders are cleared first so they do not show up in the
						// snapshot.
						if (mstickerView != null) {
							mstickerView.setInEdit(false);
						}
						if (selectview!=null){
							DragTextView.HideBorderView();
						}
						rel.setDrawingCacheEnabled(true);  
						// The drawing cache is copied into a new bitmap before the cache is
						// disabled, because disabling it drops the cached bitmap.
						Bitmap bitmap = Bitmap.createBitmap(rel.getDrawingCache());  
						rel.setDrawingCacheEnabled(false);  
						
						// The snapshot is passed to FinalActivity through the static
						// Utilmy.bit_temp and not through the intent.
						Utilmy.bit_temp=bitmap;
						Intent intent=new Intent(getApplicationContext(), FinalActivity.class);
						startActivity(intent);
						
					}
				});
			 
			 iv_back.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Routes the back arrow through onBackPressed, so it opens the exit dialog
						// instead of closing the screen.
						onBackPressed();
						
					}
				});
			
			 
			 
	}
	/**
	 * Shows the word-entry dialog. An empty entry shows a toast and keeps the dialog open.
	 * Otherwise the text and its length are stored in Utilmy, PhotoChoseActivity is opened with
	 * RESULT_FROM_BACK_GRID, and the dialog is closed.
	 */
	public void AlertDialog() {
		
		  final Dialog dialog=new Dialog(PhotoEditActivity.this);
			// Inflates through the activity's own context field, which holds this activity.
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			final View v=inflater.inflate(R.layout.edit_text_latter_dialog, null);
			ImageView iv_ok = v.findViewById(R.id.imageView2);
			ImageView imageView1 = v.findViewById(R.id.imageView1);
			final EditText editText = v.findViewById(R.id.editText);
			
			dialog.setContentView(v);
			dialog.show();
			
			iv_ok.setOnClickListener(new OnClickListener() {
				@SuppressLint("WrongConstant")
				@Override
				public void onClick(View arg0) {
					Utilmy.imge_text = editText.getText().toString();
					// matches("") is true only for an empty string, so text made only of spaces,
					// such as " ", is accepted.
					if (Utilmy.imge_text.matches("")) {
						Toast.makeText(getApplicationContext(), "Please enter any word!!",
				                Toast.LENGTH_SHORT).show();
					}
					else {
						Utilmy.length = Utilmy.imge_text.length();	
						
						// Utilmy.singleLetter is set only for single-character text and is never cleared
						// here.
						if (Utilmy.length == 1) {
							Utilmy.singleLetter = 1;
						}						
						Intent intent = new Intent(getApplicationContext(), PhotoChoseActivity.class);
				        startActivityForResult(intent, RESULT_FROM_BACK_GRID);
						dialog.dismiss();
					}
					
				}
			});
			
			imageView1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialog.cancel();
				}
			});
	
		}
	/**
	 * Lets other classes replace the canvas background. It needs onCreate to have run first,
	 * because img_bg is null before that.
	 */
	public static void setBackgroundBitmap(Bitmap bmp){
		
			
	        
	        img_bg.setImageBitmap(bmp);
		
				
			}

	@Override
	public void onBackPressed() {
		showdialog();		
	}

	/**
	 * A BitmapDrawable returns its own backing bitmap. Any other drawable is drawn into a new
	 * ARGB_8888 bitmap of its intrinsic size, which must be positive for createBitmap to succeed.
	 */
	private Bitmap convertDrawableToBitmap(Drawable myDrawable) {

		if (myDrawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) myDrawable).getBitmap();
		}

		Bitmap bitmap = Bitmap.createBitmap(myDrawable.getIntrinsicWidth(),
				myDrawable.getIntrinsicHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		myDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		myDrawable.draw(canvas);

		return bitmap;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@SuppressLint("NewApi") 
	private void addStickerView() {
		
		
		
		// Builds a sticker that fills rel, adds it on top of the stack, and makes it the one being
		// edited. boolEmoji chooses between the emoji drawable and Utilmy.bitmap, and it is reset
		// to 0 at the end.
		StickerViews mstickerView1 = new StickerViews(this);
		if (boolEmoji == 1) {
			// The sticker is the drawable at the grid position EmojiActivity left in
			// Utilmy.int_emoji.
			mstickerView1.setBitmap(convertDrawableToBitmap(getResources().getDrawable(
					EmojiActivity.emoji[Utilmy.int_emoji])));
		}else{
		
		
		mstickerView1.setImageBitmap(Utilmy.bitmap);
		
		}
		mstickerView1.setOperationListener(new StickerViews.OperationListener() {
			@Override
			public void onDeleteClick() {
				// Deleting removes the sticker from both mViews and rel, so the list and the view
				// tree stay in step.
				mViews.remove(mstickerView1);
				rel.removeView(mstickerView1);
			}

			@Override
			public void onEdit(StickerViews stickerView) {
				// mstickerView is non-null here, because every sticker is made current through
				// setCurrentEdit when it is added.
				mstickerView.setInEdit(false);
				mstickerView = stickerView;
				mstickerView.setInEdit(true);
			}

			@Override
			public void onTop(StickerViews stickerView) {
				int position = mViews.indexOf(stickerView);
			
				// A sticker that is already last, and so already front-most, is left as it is.
				if (position == mViews.size() - 1) {
					return;
				}
				// Moves the sticker to the end of mViews and to the front of rel.
				StickerViews stickerTextView = (StickerViews) mViews.remove(position);
				mViews.add(mViews.size(), stickerTextView);
				stickerTextView.bringToFront();
			}
		});
		// MATCH_PARENT makes each sticker's view cover the whole square canvas.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT
				);

		rel.addView(mstickerView1, params);
		mViews.add(mstickerView1);
		setCurrentEdit(mstickerView1);
		// Resetting the flag makes a later grid result use Utilmy.bitmap instead of an emoji.
		boolEmoji=0;
	}
	/**
	 * Takes the previous sticker out of edit mode before marking the new one, so at most one
	 * sticker shows its edit controls.
	 */
	private void setCurrentEdit(StickerViews stickerView) {
		if (mstickerView != null) {
			mstickerView.setInEdit(false);
		}
		mstickerView = stickerView;
		mstickerView.setInEdit(true);
	}
	
    /**
     * Static and replaced on each call of ShowActionPopup; submit dismisses whichever popup it
     * holds at that time.
     */
    public static PopupWindow popupEditText;
  /**
   * Builds a new text-entry popup at the bottom of the screen, plus an emoji and font popup
   * anchored to the root view. The popups are rebuilt on every call. Typing, colour picks and font
   * picks are applied to the selected text view right away, and submit creates a new text view
   * only when none is selected.
   */
  private void ShowActionPopup() {
		

		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View popupView = inflator.inflate(R.layout.popup_addtext, null);
		
		final EmojiconEditText emojicon_editText = popupView.findViewById(R.id.emojicon_edit_text);
		final View rootView = findViewById(R.id.root_view);
		final ImageView emojiBtn = popupView.findViewById(R.id.emoji_btn);
		final ImageView submitBtn = popupView.findViewById(R.id.submit_btn);
		final ImageView colorBtn = popupView.findViewById(R.id.color_btn);
		final int heightPopup = getResources().getInteger(R.integer.text_popup_height);
		// The popup height is in pixels, not dp.
		popupEditText=new PopupWindow(popupView, LayoutParams.MATCH_PARENT, heightPopup, true);
		popupEditText.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupEditText.setBackgroundDrawable(new BitmapDrawable());
		popupEditText.setContentView(popupView);
		popupEditText.setOutsideTouchable(true);
		popupEditText.setFocusable(true);
		popupEditText.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
			// The emoji popup is anchored to the activity's root view. Its emoji grid, font list
			// and colour map are reached through the static com.example.other.Util fields used
			// below.
			com.example.other.EmojiconsPopup popup = new com.example.other.EmojiconsPopup(rootView,getApplicationContext(),PhotoEditActivity.this);
			emojicon_editText.setOnFocusChangeListener(new OnFocusChangeListener(){

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Gaining focus forces the soft keyboard open for the popup's edit text.
					if(hasFocus){
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
						imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
						}
					else{
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,0);
						imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED);
							
					}
				}
	});

		//Will automatically set size according to the soft keyboard size
		popup.setSizeForSoftKeyboard();
		
		emojicon_editText.addTextChangedListener(new TextWatcher() {
			


			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
				
				// Utilmy.typedText keeps the latest text for other screens, whether or not a text
				// view is selected.
				Utilmy.typedText = emojicon_editText.getText().toString();

				// While a text view is selected, every keystroke is copied into it at once, so
				// submit has nothing left to apply.
				if(selectview!=null){
				selectview.SetTextString(emojicon_editText.getText().toString(),"Add Text");
				selectview.setTypeface(tf1);
				
					selectview.SetTextColor(emojicon_editText.getCurrentTextColor());
				
				}
				
			}

		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
			
				
			}
		});
		
		// picks the text color from the color map at the touched point
		com.example.other.Util.color_img.setOnTouchListener(
					    new OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								
								 // The first switch only records the down and up positions and
								 // redraws the colour map. The colour itself is picked only on
								 // ACTION_MOVE in the second switch, so a tap without dragging
								 // does not change the colour.
								 switch (event.getAction()) {
								   case MotionEvent.ACTION_DOWN:
								      downx = event.getX();
								      downy = event.getY();
								      break;
								   case MotionEvent.ACTION_MOVE:
								      break;
								   case MotionEvent.ACTION_UP:
								      upx = event.getX();
								      upy = event.getY();
								      
								      com.example.other.Util.color_img.invalidate();
								     
								   case MotionEvent.ACTION_CANCEL:
								      break;
								 }
								 
								 int action = event.getAction();
								    switch (action) {
								        case MotionEvent.ACTION_DOWN:
								            break;

								        case MotionEvent.ACTION_MOVE:
								        	
								        	
								        	 int x = (int) event.getX();
									            int y = (int) event.getY();
									            // For example, a drag at (500, -3) on a 400 x 300
									            // colour map gives x = 399 and y = 1.
									            y = y < 0 ? 1 : Math.min(y, colorbits.getHeight() - 1);
									            x = Math.max(0, Math.min(x, colorbits.getWidth() - 1));
												    // The view coordinates are used directly as pixel
												    // indices into colorbits, kept inside the bitmap so
												    // that getPixel does not throw.
												    int pixels  = colorbits.getPixel(x,y);
												     red = Color.red(pixels);
												     
												     blue =  Color.blue(pixels);
												     green =  Color.green(pixels);
												    // Color.rgb makes the picked colour fully opaque,
												    // whatever the pixel's alpha.
												    emojicon_editText.setTextColor(Color.rgb(red, green, blue));
												  if (selectview!=null) {
													  selectview.SetTextColor(Color.rgb(red, green, blue));
												}
								    }

								return true;
							}
						
								
					    });

		popup.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// When the emoji popup closes, the toggle icon changes back to the font icon.
				changeEmojiKeyboardIcon(emojiBtn, R.drawable.font2);
			}
		});
		
		popup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {

			@Override
			public void onKeyboardOpen(int keyBoardHeight) {
			}

			@Override
			public void onKeyboardClose() {
				// Closing the soft keyboard also closes the emoji popup.
				if(popup.isShowing()){
					popup.dismiss();
					
				}
			}
		});
		
		popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
			
			@Override
			public void onEmojiconClicked(Emojicon emojicon) {
			// Null guard for the click: neither the edit text nor the clicked emoji may be
			// missing.
			if(emojicon_editText==null||emojicon==null){
				return;
				}
				
				int start = emojicon_editText.getSelectionStart();
				int end = emojicon_editText.getSelectionEnd();
				// A negative selection start means there is no cursor, so the emoji is appended at
				// the end.
				if(start<0){
					emojicon_editText.append(emojicon.getEmoji());
					}
		else{
				// min and max handle a selection made backwards. For example, a selection from 5
				// to 2 replaces characters 2 to 5 with the emoji.
				emojicon_editText.getText().replace(Math.min(start,end),Math.max(start,end),emojicon.getEmoji(),0,emojicon.getEmoji().length());
				}
				}
		});
		
		popup.setOnFontClickedListener(new EmojiconGridView.OnFontClickedListener() {
		

			@Override
			public void onFontClicked(String fontName) {
			
				
				// The font name from the popup is loaded from the assets fonts folder. The
				// Typeface is kept in tf1 so later text views and keystrokes reuse it.
				tf1 = Typeface.createFromAsset(getAssets(), "fonts/"+fontName);
				
				emojicon_editText.setTypeface(tf1);
					if (selectview!=null) {
						
							selectview.setTypeface(tf1);
						
					}
				
				
			}
		});
		popup.setonclick(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});

		popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener(){

			@Override
			public void onEmojiconBackspaceClicked(View v) {
				
				// A synthetic DEL key press is sent so the edit text deletes backwards through its
				// normal key handling, just as the soft keyboard's delete would.
				KeyEvent event = new KeyEvent(0,0,KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DEL,0,0,0,0,KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
				
				emojicon_editText.dispatchKeyEvent(event);
				
			}

		});

		
		

		emojiBtn.setOnClickListener(new OnClickListener() { 



			@Override
			public void onClick(View v) {

				// The emoji button shows the emoji grid, while the colour button hides it.
				com.example.other.Util.gridview.setVisibility(View.VISIBLE);

				//If popup is not showing => emoji keyboard is not visible
				if (!popup.isShowing()) {

					//If keyboard is visible, simply show the emoji popup
					if (popup.isKeyBoardOpen()) {
						popup.showAtBottom();
						changeEmojiKeyboardIcon(emojiBtn, R.drawable.keyboard);
				
					}
					//else, open the text keyboard first and immediately after that show the emoji popup
					else {
						emojicon_editText.setFocusableInTouchMode(true);
						emojicon_editText.requestFocus();
						popup.showAtBottomPending();
						final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
						inputMethodManager.showSoftInput(emojicon_editText, InputMethodManager.SHOW_IMPLICIT);
						changeEmojiKeyboardIcon(emojiBtn, R.drawable.keyboard);
					}
				}

				//If popup is showing, simply dismiss it to show the underlying text keyboard
				else {
					popup.dismiss();
				}
			}
		});

		colorBtn.setOnClickListener(new OnClickListener() {



			@Override
			public void onClick(View v) {

				com.example.other.Util.gridview.setVisibility(View.GONE);

				//If keyboard is visible, simply show the popup
				if (popup.isKeyBoardOpen()) {
					popup.showAtBottom();
					changeEmojiKeyboardIcon(emojiBtn, R.drawable.keyboard);

				}
				//else, show the color map and open the text keyboard first
				else {

					// The colour map is made visible only on this path, when the keyboard is
					// closed; with the keyboard open the popup is shown without this step.
					com.example.other.Util.color_img.setVisibility(View.VISIBLE);
						emojicon_editText.setFocusableInTouchMode(true);
						emojicon_editText.requestFocus();
					
						popup.showAtBottomPending();
						final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
						inputMethodManager.showSoftInput(emojicon_editText, InputMethodManager.SHOW_IMPLICIT);
						changeEmojiKeyboardIcon(emojiBtn, R.drawable.keyboard);
					}
				}
			
		});
		
		submitBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both popups are closed first. A selected text view already received every
				// keystroke, so only the no-selection case has work left to do.
				popupEditText.dismiss();
				popup.dismiss();
				
				if(selectview!=null){
					
				}else{
					// The frame must be created before addText, which adds the new text view into
					// flTextManager.
					addTextManagerView(widthnew, heightnew);
					addText();
				
				}

			}

			// The frame gets the square canvas size w x h, for example 1080 x 1080, and is centred
			// by its gravity. Each new text gets its own frame on rel.
			private void addTextManagerView(int width, int height) {
				
			

				
				flTextManager = new FrameLayout(context);
				flTextManager.setLayoutParams(new LayoutParams(w,h)); 
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w,h);
				lp.gravity = Gravity.CENTER;
				flTextManager.setLayoutParams(lp);
				rel.addView(flTextManager);
			}

			

			
			// Converts using the screen's horizontal dpi divided by 160. For example, with xdpi
			// 320, 28 dp becomes round(28 x 2) = 56 px.
			public int dpToPx(int dp) {
				DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
				int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
				return px;
			}private void addText() {
				// New text takes the typeface, colour and text currently set in the popup.
				tview = new DragTextView(context,"DOUBLE TAP TO EDIT TEXT HERE...");
				// Sets up the zoom and delete handles, the border drawable and a 28 dp size value
				// before the view is filled with text.
				tview.intializeview(R.drawable.dragtextzoom_change, R.drawable.dragtextdelete_change, R.drawable.border_textview, dpToPx(28));
				flTextManager.addView(tview);
				tview.setTypeface(tf1);
				
					tview.SetTextColor(emojicon_editText.getCurrentTextColor());
				
				tview.SetTextString(emojicon_editText.getText().toString(),"ADD TEXT");
			}	
		});
	}

	

		//The method for changing emoji keyboard icon 
		//    (switching between R.drawable.font2 and R.drawable.keyboard)
		private void changeEmojiKeyboardIcon(ImageView iconToBeChanged, int drawableResourceId){
			// The font2 icon means the emoji popup is closed; the keyboard icon is shown while it
			// is open or pending.
			iconToBeChanged.setImageResource(drawableResourceId);
		}
		
		
		/**
		 * The text view currently being edited. Text, colour and font changes go straight to it,
		 * and null means the next submit adds a new text view.
		 */
		DragTextView selectview=null;
		FrameLayout flTextManager,flTextManager2;
		DragTextView tview = null;
		/**
		 * Initialised at construction to this activity, so the dialogs and text views built later
		 * use the activity as their context.
		 */
		final Context  context = this;
		SeekBar seekBar;
		float downx = 0;
		float downy = 0;
		float upx = 0;
		float upy = 0;
		private int length = 0;
		int red,blue,green,widthnew,heightnew,h,w;
		LinearLayout ll;
		public boolean gallery_pressed = false;
		/**
		 * Set to 1 only just before addStickerView handles an emoji result, and set back to 0 by
		 * addStickerView.
		 */
		int boolEmoji;


		@Override
		public void onTapListener(View v) {
			
		}

		@Override
		public void onAddViewListener(DragTextView dtv) {
			// Each text view reported here becomes the selection, replacing any earlier one.
			selectview = dtv;

		}

		/** events when click on TextView */

		@Override
		public void onSingleTapOnTextView() {
			// The tapped text is edited through a fresh popup. selectview is used without a null
			// check here, so a text view must have been reported through onAddViewListener first.
			Utilmy.textTapped=true;
			ShowActionPopup();
			selectview.ShowBorderView(R.drawable.border_textview);
			
		}

		@Override
		public void onDoubleTapOnTextView() {
			// A double tap only shows the selected view's border.
			if (selectview!=null){
				selectview.ShowBorderView(R.drawable.border_textview);
			}
		}

		@Override
		public void onTextDeleteTapListener() {
			if (selectview!=null){
				// Each text view sits in its own frame. Clearing the selection makes the next
				// submit create a new text frame instead of editing this one.
				((ViewGroup) selectview.getParent()).removeView(selectview);
				selectview = null;
			}
		}

		@Override
		public void onLayoutParamsTvModified(LayoutParams lp) {
			if (selectview!=null){
				// New layout parameters reported for the text are passed on to the selected view
				// only.
				selectview.setLayoutParmasExistView(lp);
			}
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			
			// Request 23 is handled before the result code is checked, so the background is
			// reloaded from Utilmy.bitmap_croper even if the user cancelled.
			if(requestCode == 23)
			{                    
				 img_bg.setImageBitmap(Utilmy.bitmap_croper);
			}
			      
		 if (resultCode == RESULT_OK) 
			  {
				 
				  
		        switch (requestCode)

		        {

		            

		            case RESULT_FROM_BACK_GRID:
		                  // A grid result adds an image sticker from Utilmy.bitmap, because
		                  // boolEmoji is 0 on this path.
		                  addStickerView();
		                break;
		                
		            case RESULT_FROM_BACK_EMOJI:
		            	// The flag must be set before addStickerView, which reads it to choose the
		            	// chosen sticker over Utilmy.bitmap.
		            	boolEmoji=1;
		                addStickerView();
		                
		                break;

		            default:
		                break;

		        }

		    }
			 
		}

		
		/**
		 * Downscales by radius, passes the small copy to BlurView.doBlur, then enlarges the
		 * result. For example, radius 4 on a 1000 x 800 bitmap draws a 250 x 200 copy through a
		 * 0.25 canvas scale. The radius must be at least 1.
		 */
		private Bitmap blurImage(Bitmap inputBg, int radius)
			{			 
			float scale = radius;
			int UI_WIDTH  = inputBg.getWidth();
			int UI_HEIGHT = inputBg.getHeight();
			// draw a scaled-down copy, blur it and scale it back up
			Bitmap img = Bitmap.createBitmap((int) (UI_WIDTH / scale), (int) (UI_HEIGHT / scale), Config.ARGB_8888);
			Canvas canvas = new Canvas(img);
			float inverse = 1.0f / scale;
			canvas.scale(inverse, inverse);
			Paint paint = new Paint();
			// Bitmap filtering smooths the downscaled copy instead of dropping pixels.
			paint.setFlags(Paint.FILTER_BITMAP_FLAG);
			canvas.drawBitmap(inputBg, 0, 0, paint);
			return getResizedBitmap(BlurView.doBlur(img, 1, true), UI_WIDTH, UI_HEIGHT, true);
		}
		/**
		 * Blurs the whole bitmap into a new ARGB_8888 bitmap of the same size and leaves the input
		 * untouched. ScriptIntrinsicBlur only accepts a radius above 0 and up to 25, so pValue
		 * must stay in that range or setRadius throws. Each call creates its own RenderScript
		 * context and destroys it when done.
		 */
		@SuppressLint("NewApi")
		public Bitmap blurBitmap(Bitmap bitmap, int pValue) {
			 
		
			Bitmap outBitmap = Bitmap.createBitmap(
					bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
			
			// Intialize RenderScript
			RenderScript rs = RenderScript.create(getApplicationContext());	
			
			// Create an Intrinsic Blur Script using the Renderscript
			ScriptIntrinsicBlur blurScript = 
					ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
			
			// Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
			Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
			Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);	
			
			// Set the radius of the blur
			blurScript.setRadius(pValue);
			
			// Perform the Renderscript
			blurScript.setInput(allIn);
			// The blurred pixels land in allOut only. copyTo then writes them into outBitmap, and
			// only after that are the allocations destroyed.
			blurScript.forEach(allOut);
			
			// Copy the final bitmap created by the out Allocation to the outBitmap
			allOut.copyTo(outBitmap);
			allIn.destroy();
			allOut.destroy();
			blurScript.destroy();
			rs.destroy();
			
			return outBitmap;
		}
	    /**
	     * Scales each axis on its own: x by newWidth / width and y by newHeight / height. For
	     * example, a 250 x 200 bitmap with newWidth 500 and newHeight 400 becomes 500 x 400.
	     * Filtering is on, so the enlarged result is smoothed.
	     */
	    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,
	    		   boolean aspectRatio)
	    		 {
	    		 int width = bm.getWidth();
	    		 int height = bm.getHeight();		   

	    		  // create a matrix for the manipulation
	    		 Matrix matrix = new Matrix();

	    		 matrix.postScale((float)newWidth / width, (float)newHeight / height);
	    		  // recreate the new Bitmap
	    		 Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width,
	    		                         height, matrix, true);
	    		 return resizedBitmap;
	    		 }

	 



	@Override
	public void onClick(View arg0) {
		
	}

	@Override
	public boolean onSizeLessExceed(boolean exceeded) {
		// Returning false reports the size limit as not handled here.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning false leaves touches unconsumed, so they pass on to other handlers.
		return false;
	}
	
}
