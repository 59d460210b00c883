/*
 * Hosts the photo editor screen. Depending on the "check" extra, it first launches a gallery
 * picker or the camera, then decodes the returned image, downsampled toward 640x480, into one
 * ImageView. Buttons route through onClick to filter calls, panel toggles, view rotation,
 * fit-to-view scaling, a system crop and save, and the two seek bars feed color matrices through
 * onProgressChanged. Saving snapshots the view's drawing cache, turns it by the tracked angle and
 * writes a timestamped JPEG. The isImgeSaved flag then unlocks sharing and lets back or home leave
 * without the discard prompt, while interstitial ads are loaded up front and reloaded after each
 * showing.
 */
package com.raltador.fototrix.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as its own click and seek-bar listener, so every button and both bars are told apart by
 * view id in onClick and onProgressChanged.
 */
public class EditorActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	ImageButton artistic, glay, matte, flektor, saveImage, email_snd,
			render, contrastic, greyScale, speia, threshld, negative,
			grassy, smoothing, blacknwhite, contrast, bright_btn, rotate,
			filterButton, brightness;

	Button rotate_left, rotate_right, cropButton, resizeButton;

	Filters filter;

	Dialog mDailog;

	HorizontalScrollView horzntalView;

	ImageView imageView;

	LinearLayout brightnessArea, contrastArea;

	SeekBar brightnessBar, ContrastBar;

	File myDir, storeImage;

	String fname;

	/**
	 * bmp holds the decoded source image, and doCrop hands this bitmap to the crop activity, so a
	 * crop starts from it rather than from what the view shows with filters applied.
	 */
	Bitmap bm, bmp;

	/**
	 * Set only by SaveImage after a JPEG is written. While false, back and home show the discard
	 * dialog and the share button only shows a toast.
	 */
	boolean isImgeSaved = false;

	Uri emailUri;

	/**
	 * Request codes are kept distinct so onActivityResult can tell crop, gallery and camera
	 * results apart. The cancel branch also relies on CROP_IMAGE_REQ to stay in the editor when a
	 * crop is abandoned.
	 */
	private static final int CROP_IMAGE_REQ = 0;
	private static final int GALLERY_ACTIVITY_REQ = 1;
	private static final int CAMERA_ACTIVITY_REQ = 2;

	Intent choosePictureIntent;

	/**
	 * cameraImagefileUri names the file the camera was told to write. The camera branch of
	 * onActivityResult reads the photo from this field, not from the result intent, which is why
	 * onSaveInstanceState keeps it.
	 */
	Uri imageFileUri, selectedUriImage, cameraImagefileUri = null;

	TextView brightnessInfo;

	HorizontalScrollView rotateButtons;
	
	/**
	 * rotation is the view's angle in degrees and only ever takes 0, 90, 180 or 270. The two
	 * rotation helpers switch on exactly these values, and save turns the bitmap by it.
	 */
	int n,rotation = 0;

	/**
	 * One interstitial serves saving and one serves sharing. Each is replaced by a freshly loaded
	 * instance right after it is shown, so the next save or share has one loading.
	 */
	private InterstitialAd mInterstitial,mInterstitialShare;

	private void loadInterstitalShare() {

		mInterstitialShare = new InterstitialAd(this);
		mInterstitialShare.setAdUnitId(getResources().getString(
				R.string.share_interstitial_ad));
		mInterstitialShare.setAdListener(new ToastAdListener(this));

		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialShare.loadAd(adRequest);
	}

	private void loadInterstitial() {

		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getResources().getString(
				R.string.save_interstitial_ad));
		mInterstitial.setAdListener(new ToastAdListener(this));

		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequest);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.editor_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Home leaves for the chooser as a fresh task once the image is saved, and otherwise asks
	 * first. Undo hands the view to Filters.Orignal_image and also clears the rotation and the
	 * FIT_XY scale that the editor itself applies.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;

		switch (item.getItemId()) {

		case android.R.id.home:
			if (isImgeSaved) {
				Intent intent = new Intent(EditorActivity.this,
						ChooserActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				EditorActivity.this.overridePendingTransition(R.anim.right_in,
						R.anim.right_out);
			} else {
				AlertDialog.Builder builder = getDiscardBuilder();
				AlertDialog alert = builder.create();
				alert.show();
			}
			break;
		case R.id.undoButton:
			filter.Orignal_image(imageView);
			rotation = 0;
			imageView.setRotation(0);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			break;
		// Rate and More hand market URIs to whatever app handles ACTION_VIEW for them.
		case R.id.action_Rate:
			Intent rateIntent = new Intent(Intent.ACTION_VIEW);
			rateIntent
					.setData(Uri
							.parse("market://details?id=com.raltador.fototrix.app"));
			startActivity(rateIntent);
			break;
		case R.id.action_More:
			Intent publisherIntent = new Intent(Intent.ACTION_VIEW);
			publisherIntent
					.setData(Uri
							.parse("market://search?q=pub:Example Studio"));
			startActivity(publisherIntent);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;

	}

	/**
	 * Same gate as home: back only pops the editor after a save has succeeded.
	 */
	@Override
	public void onBackPressed() {

		if (isImgeSaved) {
			super.onBackPressed();
			this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
		} else {
			AlertDialog.Builder builder = getDiscardBuilder();
			AlertDialog alert = builder.create();
			alert.show();
		}

	}

	/**
	 * KEEP has an empty handler, so the dialog just closes and the edits stay. DISCARD starts the
	 * chooser without the clear-task flags that the home path uses.
	 */
	public AlertDialog.Builder getDiscardBuilder() {

		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
				EditorActivity.this);
		alertBuilder.setTitle("Discard Edits?");
		alertBuilder
				.setMessage("If you go back now, your image edits will be discarded.");
		alertBuilder.setCancelable(true);
		alertBuilder.setPositiveButton("KEEP",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		alertBuilder.setNegativeButton("DISCARD",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(getApplicationContext(),
								ChooserActivity.class);
						startActivity(intent);
						EditorActivity.this.overridePendingTransition(
								R.anim.right_in, R.anim.right_out);
					}
				});

		return alertBuilder;

	}

	/**
	 * The "check" extra chooses the source. For gallery or camera, an activity is started for its
	 * result and the image arrives later in onActivityResult, after this method has set up the
	 * layout and listeners. A saved state skips both and restores the URIs instead.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		getActionBar().setTitle("BACK");

		Bundle bundle = getIntent().getExtras();
		String check = bundle.getString("check");

		if (savedInstanceState != null) {

			// A recreated editor (after a process restart, say) asks no picker again; its image
			// is decoded once more below, and a pending camera result still finds its file.
			selectedUriImage = savedInstanceState.getParcelable("selectedUriImage");
			cameraImagefileUri = savedInstanceState.getParcelable("cameraImagefileUri");

		} else if (check.equals("gallery")) {

			// if the bundle parameter was gallery then open the gallery intent
			// first and wait for the result
			Intent choosePictureIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(choosePictureIntent,
					EditorActivity.GALLERY_ACTIVITY_REQ);

		} else if (check.equals("camera")) {

			// this is taking a new photo with the camera.
			Intent captureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// Points the camera at a new timestamped file; the result handler decodes it from
			// cameraImagefileUri. Without that file there is no camera, and the chooser shows again.
			File capturedImageFile = getCapturedImageFile();
			if (capturedImageFile == null) {
				Toast.makeText(getApplicationContext(),
						"Failed To Create Storage Directory", Toast.LENGTH_LONG).show();
				finish();
			} else {
				cameraImagefileUri = Uri.fromFile(capturedImageFile);
				AddImageToGallery(cameraImagefileUri);
				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						cameraImagefileUri);
				startActivityForResult(captureIntent,
						EditorActivity.CAMERA_ACTIVITY_REQ);
			}

		}

		// Ads start loading here so that one may be ready by the first save or share.
		setContentView(R.layout.editor_activity);
		
		loadInterstitial();
		loadInterstitalShare();
		
		artistic = (ImageButton) findViewById(R.id.artistic);
		glay = (ImageButton) findViewById(R.id.glay);
		matte = (ImageButton) findViewById(R.id.matte);

		flektor = (ImageButton) findViewById(R.id.flektor);
		resizeButton = (Button) findViewById(R.id.resizze);

		filter = new Filters();
		
		
		saveImage = (ImageButton) findViewById(R.id.save);
		imageView = (ImageView) findViewById(R.id.iv);
		// Unless the editor is recreated, bmp is still null at this point; the picked or captured
		// image is set later in onActivityResult.
		if (selectedUriImage != null) {
			bmp = decodeSampledBitmapFromUri(selectedUriImage, 640, 480);
		}
		imageView.setImageBitmap(bmp);
		email_snd = (ImageButton) findViewById(R.id.email);
		brightnessBar = (SeekBar) findViewById(R.id.bar_brightness);
		bright_btn = (ImageButton) findViewById(R.id.brightnes);
		render = (ImageButton) findViewById(R.id.render);

		ContrastBar = (SeekBar) findViewById(R.id.Cntrst_skbar);
		contrastic = (ImageButton) findViewById(R.id.contrstic);
		greyScale = (ImageButton) findViewById(R.id.bNw);
		speia = (ImageButton) findViewById(R.id.spia_btn);
		threshld = (ImageButton) findViewById(R.id.thrshld);
		rotate = (ImageButton) findViewById(R.id.rotate);
		negative = (ImageButton) findViewById(R.id.ngtv_btn);
		cropButton = (Button) findViewById(R.id.crop);
		grassy = (ImageButton) findViewById(R.id.grasy);

		smoothing = (ImageButton) findViewById(R.id.smothing_btn);
		blacknwhite = (ImageButton) findViewById(R.id.blacknwhite);
		rotate_left = (Button) findViewById(R.id.rotate_lft);
		rotate_right = (Button) findViewById(R.id.rotate_ryt);
		contrast = (ImageButton) findViewById(R.id.contrast_btn);
		filterButton = (ImageButton) findViewById(R.id.filters_btn);
		horzntalView = (HorizontalScrollView) findViewById(R.id.applyFiltersHorizontalBar);
		rotateButtons = (HorizontalScrollView) findViewById(R.id.rotateButtons);
		brightnessArea = (LinearLayout) findViewById(R.id.brightnessLayout);
		contrastArea = (LinearLayout) findViewById(R.id.contrastLayout);

		// Every button and both bars report to this activity; a view not registered here does
		// nothing when touched.
		smoothing.setOnClickListener(this);
		negative.setOnClickListener(this);
		rotate.setOnClickListener(this);
		grassy.setOnClickListener(this);
		brightnessBar.setOnSeekBarChangeListener(this);

		greyScale.setOnClickListener(this);
		render.setOnClickListener(this);
		speia.setOnClickListener(this);
		threshld.setOnClickListener(this);
		bright_btn.setOnClickListener(this);
		cropButton.setOnClickListener(this);
		ContrastBar.setOnSeekBarChangeListener(this);
		contrastic.setOnClickListener(this);
		contrast.setOnClickListener(this);
		filterButton.setOnClickListener(this);
		rotate_left.setOnClickListener(this);
		rotate_right.setOnClickListener(this);
		blacknwhite.setOnClickListener(this);
		saveImage.setOnClickListener(this);
		artistic.setOnClickListener(this);
		glay.setOnClickListener(this);
		matte.setOnClickListener(this);
		flektor.setOnClickListener(this);
		email_snd.setOnClickListener(this);
		resizeButton.setOnClickListener(this);

	}

	/**
	 * Only the two URIs are stored, not the bitmap or the edits. onCreate decodes selectedUriImage
	 * again, so filters, rotation and crop do not survive recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("selectedUriImage", selectedUriImage);
		outState.putParcelable("cameraImagefileUri", cameraImagefileUri);
	}

	/**
	 * Builds a 4x5 color matrix that multiplies each channel by 1.6 and adds progress minus 150.
	 * For example, at progress 200 a red of 100 becomes 1.6*100+50 = 210, and results past 255
	 * clip. setColorFilter replaces the view's single filter, so moving this bar drops any
	 * brightness filter, and vice versa.
	 */
	private void contrast(ImageView iv2) {

		int progress = ContrastBar.getProgress();
		float scale = 1.6f;

		float translate1 = progress - 150;
		float[] array = new float[] { scale, 0, 0, 0, translate1, 0, scale, 0,
				0, translate1, 0, 0, scale, 0, translate1, 0, 0, 0, scale,
				translate1, 0, 0, 0, 0, 1 };
		ColorFilter filtr = new ColorMatrixColorFilter(array);
		iv2.setColorFilter(filtr);

	}

	/**
	 * Identity matrix that adds progress minus 128 to red, green and blue and leaves alpha
	 * untouched. Progress 128 leaves the image as is, 200 lifts each channel by 72, and 0 lowers
	 * each by 128.
	 */
	public void bgt_settings(ImageView iv) {

		int progress = brightnessBar.getProgress();
		float translate = (progress - 128);
		float[] array = { 1, 0, 0, 0, translate, 0, 1, 0, 0, translate, 0, 0,
				1, 0, translate, 0, 0, 0, 1, 0 };
		ColorFilter filtr = new ColorMatrixColorFilter(array);

		iv.setColorFilter(filtr);
	}

	/**
	 * Filter buttons delegate to Filters with the shared ImageView. Each of the four panel buttons
	 * hides the other three panels, and only if its own panel is hidden does it show it and swap
	 * the icons. Pressing the button of an open panel again therefore leaves that panel open.
	 */
	@Override
	public void onClick(View v) {

		final ProgressDialog myDialog = new ProgressDialog(
				getApplicationContext());

		myDialog.setMessage("Processing...");
		switch (v.getId()) {

		case R.id.contrstic:
			filter.contrastic(imageView);
			break;

		case R.id.artistic:
			filter.artistic(imageView);
			break;

		case R.id.flektor:
			filter.flektor(imageView);
			break;

		case R.id.spia_btn:
			filter.Speia_Settings(imageView);
			break;

		case R.id.ngtv_btn:
			filter.Negative(imageView);
			break;

		case R.id.matte:
			filter.matte(imageView);
			break;

		case R.id.render:
			filter.render(imageView);
			break;

		case R.id.blacknwhite:
			filter.blakNwhite(imageView);
			break;

		case R.id.smothing_btn:
			filter.smothing(imageView);
			break;

		case R.id.grasy:
			filter.grassy(imageView);
			break;

		case R.id.bNw:
			filter.greyScale(imageView);
			break;

		case R.id.thrshld:
			filter.threshhold(imageView);
			break;

		case R.id.glay:
			filter.glay(imageView);
			break;

		case R.id.filters_btn:

			contrastArea.setVisibility(View.GONE);
			brightnessArea.setVisibility(View.GONE);
			rotateButtons.setVisibility(View.GONE);
			if (horzntalView.getVisibility() == View.GONE) {
				horzntalView.setVisibility(View.VISIBLE);
				filterButton.setImageResource(R.drawable.ic_filters_selected);
				bright_btn.setImageResource(R.drawable.ic_brightness);
				contrast.setImageResource(R.drawable.ic_contrast);
				rotate.setImageResource(R.drawable.ic_edit);

			}
			break;

		case R.id.rotate: {

			contrastArea.setVisibility(View.GONE);
			brightnessArea.setVisibility(View.GONE);
			horzntalView.setVisibility(View.GONE);
			if (rotateButtons.getVisibility() == View.GONE) {
				rotateButtons.setVisibility(View.VISIBLE);
				rotate.setImageResource(R.drawable.ic_edit_selected);
				bright_btn.setImageResource(R.drawable.ic_brightness);
				contrast.setImageResource(R.drawable.ic_contrast);
				filterButton.setImageResource(R.drawable.ic_filter);
				bright_btn.setImageResource(R.drawable.ic_brightness);
			}
			break;
		}

		case R.id.contrast_btn: {

			rotateButtons.setVisibility(View.GONE);
			brightnessArea.setVisibility(View.GONE);
			horzntalView.setVisibility(View.GONE);
			if (contrastArea.getVisibility() == View.GONE) {
				contrastArea.setVisibility(View.VISIBLE);
				contrast.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_contrast_selected));

				bright_btn.setImageResource(R.drawable.ic_brightness);
				filterButton.setImageResource(R.drawable.ic_filter);
				bright_btn.setImageResource(R.drawable.ic_brightness);
				rotate.setImageResource(R.drawable.ic_edit);
			}

			break;
		}

		case R.id.brightnes: {

			rotateButtons.setVisibility(View.GONE);
			contrastArea.setVisibility(View.GONE);
			horzntalView.setVisibility(View.GONE);
			if (brightnessArea.getVisibility() == View.GONE) {
				brightnessArea.setVisibility(View.VISIBLE);
				bright_btn.setImageResource(R.drawable.ic_brightness_selected);
				contrast.setImageResource(R.drawable.ic_contrast);
				filterButton.setImageResource(R.drawable.ic_filter);
				rotate.setImageResource(R.drawable.ic_edit);
			}

			break;
		}

		// The stream extra points at storeImage, so sharing always sends the file written by the
		// last successful save, not the current view. Exceptions are only logged.
		case R.id.email:

			if (!isImgeSaved) {

				Toast.makeText(getApplicationContext(), "Save Image First",
						Toast.LENGTH_SHORT).show();

			} else {

				boolean check = false;

				try {

					if (mInterstitialShare.isLoaded()) {
						mInterstitialShare.show();
						loadInterstitalShare();
						check = true;
					} 
					if (check) {
						Intent emailIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						emailIntent.setType("image/jpeg");
						emailIntent.putExtra(Intent.EXTRA_SUBJECT,
								"Image By FotoTrix");
						emailIntent.putExtra(Intent.EXTRA_TEXT,
								"Image Edited using #fototrix");
						emailIntent
								.putExtra(Intent.EXTRA_STREAM,
										Uri.fromFile(storeImage));
						startActivity(Intent.createChooser(emailIntent,
								"FotoTrix Share Image "));
					}

				} catch (Exception e) {
					Log.d("Share Error:", e.toString());
				}
			}

			break;

		case R.id.save:

			// The drawing cache holds what the ImageView draws, so the active color filter and
			// scale type end up in the saved JPEG. The view's rotation is not drawn into it, so the
			// bitmap is turned by the same angle.
			imageView.buildDrawingCache();
			Bitmap bmap = imageView.getDrawingCache();
			Matrix turn = new Matrix();
			turn.postRotate(rotation);
			// createBitmap with filtering on smooths the turn; for 90 or 270 degrees the output
			// swaps width and height.
			SaveImage(Bitmap.createBitmap(bmap, 0, 0, bmap.getWidth(),
					bmap.getHeight(), turn, true));
			// The ad shows only after a save that worked.
			if (isImgeSaved && mInterstitial.isLoaded()) {
				mInterstitial.show();
				loadInterstitial();
			}
			break;

		case R.id.rotate_lft:

			antiClockwiseRotation(imageView);
			break;
		case R.id.rotate_ryt:

			clockWiseRotation(imageView);
			break;
		// Stretches the bitmap to the view's bounds regardless of aspect ratio; undo restores
		// FIT_CENTER.
		case R.id.resizze:

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			break;
		case R.id.crop:

			doCrop();
			break;

		}

	}

	private void doCrop() {

		// getTempFile has no file to give the crop activity while external storage is not mounted.
		if (!isSDCARDMounted()) {
			Toast.makeText(getApplicationContext(), "SD Card Not Mounted",
					Toast.LENGTH_LONG).show();
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// Inserts bmp into MediaStore so the crop activity gets a content URI to open. Each crop
		// adds another gallery entry titled "Title".
		String path = MediaStore.Images.Media.insertImage(
				getContentResolver(), bmp, "Title", null);
		imageFileUri = Uri.parse(path);
		final Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setType("image/*");
		intent.setData(imageFileUri);

		// The crop writes to the temporary file rather than returning the image, and
		// onActivityResult reads it back from that same path. outputX/outputY and the 1:1 aspect
		// ask for a 100x100 square.
		intent.putExtra("output", getTempUri());
		intent.putExtra("crop", "true");
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", "true");

		startActivityForResult(intent, CROP_IMAGE_REQ);

	}

	private Uri getTempUri() {

		return Uri.fromFile(getTempFile());

	}

	/**
	 * Deletes any leftover file and creates an empty one so that the crop writes fresh output. An
	 * IOException is only logged and the file is still returned. Returns null when storage is not
	 * mounted, which doCrop checks before calling.
	 */
	private File getTempFile() {

		if (isSDCARDMounted()) {
			File f = new File(Environment.getExternalStorageDirectory(),
					"/temporary_holder.jpg");
			try {
				if (f.exists()) {
					f.delete();
				}
				f.createNewFile();

			} catch (IOException e) {
				e.printStackTrace();
			}
			return f;
		} else {
			return null;
		}

	}

	private boolean isSDCARDMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Each OK result replaces what the view shows: a crop reads the temporary file, gallery
	 * decodes the picked URI, and camera decodes the file named before launch. A cancelled picker
	 * or camera leaves for the chooser as a new task, since the editor has no image then. A
	 * cancelled crop keeps the current image.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap;
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CROP_IMAGE_REQ && resultCode == RESULT_OK) {

			// the crop activity writes its result to the temporary file
			if (data != null) {
				String path = Environment.getExternalStorageDirectory()
						+ "/temporary_holder.jpg";
				bitmap = BitmapFactory.decodeFile(path);
				imageView.setImageBitmap(bitmap);
			}
		} else if (requestCode == EditorActivity.GALLERY_ACTIVITY_REQ
				&& resultCode == RESULT_OK) {
			try {
				if (data != null) {
					selectedUriImage = data.getData();
					bmp = decodeSampledBitmapFromUri(selectedUriImage, 640,
							480);
					imageView.setImageBitmap(bmp);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == EditorActivity.CAMERA_ACTIVITY_REQ
				&& resultCode == RESULT_OK) {
			try {

				// Copied into selectedUriImage so that a recreated editor decodes the captured
				// photo again.
				selectedUriImage = cameraImagefileUri;
				bmp = decodeSampledBitmapFromUri(selectedUriImage, 640,
						480);
				imageView.setImageBitmap(bmp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (resultCode == RESULT_CANCELED
				&& requestCode != EditorActivity.CROP_IMAGE_REQ) {

			Intent intent = new Intent(getApplicationContext(),
					ChooserActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			EditorActivity.this.overridePendingTransition(R.anim.right_in,
					R.anim.right_out);

		}

	}

	/**
	 * Only names the file, which the camera then writes. Returns null when the directory is
	 * missing and cannot be made, which onCreate turns into a toast and finish. Names are unique
	 * only to the second.
	 */
	@SuppressLint("SimpleDateFormat")
	private File getCapturedImageFile() {
		File mediaStorageDir = new File(
				Environment.getExternalStorageDirectory()
						+ "/FotoTrix/FotoTrixCaptured");

		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.e("Error Creating Direcotry:",
						"Failed To Create Storage Directory");
				return null;
			}
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM_ddHHmmss");
		String currentTimeStamp = dateFormat.format(new Date());

		File temp = new File(mediaStorageDir.getPath() + File.separator
				+ "FotoTrix_" + currentTimeStamp + ".jpg");

		return temp;
	}

	/**
	 * Reads the bounds in a first pass, then opens a second stream for the real decode, because
	 * the first stream has already been consumed. On IOException it shows a toast and returns
	 * null, and callers then set an empty image.
	 */
	public Bitmap decodeSampledBitmapFromUri(Uri uri, int reqWidth,
			int reqHeight) {

		Bitmap bm = null;

		try {
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream stream = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(stream, null, options);
			stream.close();
			// Calculate inSampleSize
			options.inSampleSize = calculateInSampleSize(options, reqWidth,
					reqHeight);
			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			stream = getContentResolver().openInputStream(uri);
			bm = BitmapFactory.decodeStream(stream, null, options);
			stream.close();
			return bm;

		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					"ERROR DECODING: " + e.toString(), Toast.LENGTH_LONG)
					.show();
		}

		return bm;
	}

	/**
	 * Scales by the shorter side. A 4000x3000 landscape photo uses its height: 3000/480 = 6.25,
	 * rounded to 6. A 3000x4000 portrait uses its width: 3000/640 ≈ 4.69, rounded to 5. An image
	 * within 640x480 keeps 1, and a side just over its limit can still round to 1, as with
	 * 500/480. BitmapFactory rounds non-power-of-two values down, so 6 and 5 both decode at a
	 * factor of 4.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}

		return inSampleSize;
	}

	public void SaveImage(Bitmap finalBitmap) {

		FileOutputStream out;

		try {
			// Cleared first, as after a failed save storeImage names no written file.
			isImgeSaved = false;
			storeImage = getResultImageFile("jpg");
			out = new FileOutputStream(storeImage);
			// The inner finally closes the stream even if compress throws. Any exception leaves
			// isImgeSaved false and shows the failure toast.
			try {
				finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
			} finally {
				out.close();
			}
			Toast.makeText(getApplicationContext(),
					"Image Saved Successfully", Toast.LENGTH_LONG).show();
			isImgeSaved = true;
			Uri uri = Uri.fromFile(storeImage);
			// The media scan broadcast makes the new JPEG appear in gallery apps.
			AddImageToGallery(uri);

		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(getApplicationContext(), "Image Not Saved",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds FotoTrix/FotoTrix_<timestamp>.<ext> on external storage. A failed mkdirs is only
	 * logged, and the FileOutputStream in SaveImage then throws into its catch. Two saves in the
	 * same second get the same name, and the second overwrites the first.
	 */
	@SuppressLint("SimpleDateFormat")
	private File getResultImageFile(String string) {

		// External sdcard location
		File mediaStorageDir = new File(
				Environment.getExternalStorageDirectory() + "/FotoTrix");
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.e("TAG", "Failed To Create Storage Directory");
			}
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String currentTimeStamp = dateFormat.format(new Date());
		File temp = new File(mediaStorageDir.getPath() + File.separator
				+ "FotoTrix_" + currentTimeStamp + "." + string);

		return temp;
	}

	private void AddImageToGallery(Uri photoUri) {

		Intent mediaScanIntent = new Intent(
				"android.intent.action.MEDIA_SCANNER_SCAN_FILE");
		mediaScanIntent.setData(photoUri);
		sendBroadcast(mediaScanIntent);
	}

	/**
	 * Runs on every change, whether by the user or not, so the filter follows the thumb live. Each
	 * call rebuilds the whole matrix from the bar's current progress rather than from the passed
	 * value.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		switch (seekBar.getId()) {

		case R.id.Cntrst_skbar:
			contrast(imageView);
			break;

		case R.id.bar_brightness:
			bgt_settings(imageView);
			break;
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
	
	/**
	 * Steps clockwise by 90 degrees and wraps 270 back to 0, so rotation stays within its four
	 * values. Only the view is turned here; save applies the same angle to the bitmap.
	 */
	private void clockWiseRotation(ImageView image) {

		switch (rotation) {

		case 0:

			rotation += 90;
			image.setRotation(rotation);
			break;

		case 90:
			rotation += 90;
			image.setRotation(rotation);
			break;

		case 180:
			rotation += 90;
			image.setRotation(rotation);
			break;

		case 270:
			rotation = 0;
			image.setRotation(rotation);
			break;

		}

	}

	/**
	 * Inverse of clockWiseRotation: 0 goes to 270, and every other value loses 90.
	 */
	private void antiClockwiseRotation(ImageView image) {
		
		switch (rotation) {

		case 0:
			rotation = 270;
			image.setRotation(rotation);
			break;

		case 90:
			rotation = 0;
			image.setRotation(rotation);
			break;

		case 180:
			rotation = 90;
			image.setRotation(rotation);
			break;

		case 270:
			rotation = 180;
			image.setRotation(rotation);
			break;

		}
		
	}

}
