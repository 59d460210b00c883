/*
 * Drives EditorActivity under Robolectric the way a user would. It opens the editor through the
 * chooser's buttons and feeds back results for the gallery, camera and crop intents the editor
 * starts. It then clicks tabs, filters, rotation and menu items and checks the image view, the
 * saved JPEG, toasts, dialogs and started intents. The helpers share the controller, editor and iv
 * fields, which open() sets, so open() or openFromGallery() must run before any other helper.
 */
package com.raltador.fototrix.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation.ActivityMonitor;
import android.app.Instrumentation.ActivityResult;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

	/**
	 * The tests expect negative to turn each channel of this grey into 255 - 100 = 155.
	 */
	private static final int GREY = Color.rgb(100, 100, 100);

	/**
	 * These three fields are replaced by each open() and by recreate(), so a test that reopens the
	 * editor works on the newest instance only.
	 */
	private ActivityController<EditorActivity> controller;

	private EditorActivity editor;

	private ImageView iv;

	/** Starts the editor as the chooser does, from the chooser's button. */
	private Intent open(int chooserButton) {
		ChooserActivity chooser = Robolectric.setupActivity(ChooserActivity.class);
		chooser.findViewById(chooserButton).performClick();
		// Building the editor from the intent the chooser really started keeps the "check" extra
		// as in a real launch; setup() then runs create, start, resume and visible.
		controller = Robolectric.buildActivity(EditorActivity.class,
				shadowOf(chooser).getNextStartedActivity()).setup();
		editor = controller.get();
		iv = (ImageView) editor.findViewById(R.id.iv);
		// This is the intent the editor started during setup, or null if it started none, which is
		// how the tests see that no picker or camera was launched.
		return shadowOf(editor).getNextStartedActivity();
	}

	/**
	 * PNG at quality 100 is lossless, so decoded colours are exact, and BitmapFactory detects the
	 * format from the data, so a file named .jpg still decodes. Parent folders are made first so
	 * that paths under external storage can be written.
	 */
	private static File writeImage(File file, int width, int height, int color) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/**
	 * Opens the editor from the gallery, which returns an image of this size and colour; gives
	 * back the gallery's intent.
	 */
	private Intent openFromGallery(int width, int height, int color) throws IOException {
		Intent pick = open(R.id.galleryButton);
		File picked = writeImage(new File(editor.getCacheDir(), "picked.png"), width, height, color);
		// receiveResult delivers the result to the editor with the request code the pick was
		// started with, so the editor handles it as the gallery's reply.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));
		return pick;
	}

	private Bitmap shownBitmap() {
		// Throws ClassCastException if iv holds anything but a BitmapDrawable.
		return ((BitmapDrawable) iv.getDrawable()).getBitmap();
	}

	/** The colour that iv draws at its centre, with its colour filter. */
	private int drawnCentre() {
		// Drawing the view, rather than reading its bitmap, applies the colour filter and scaling;
		// iv must already be laid out, since createBitmap rejects a zero width or height.
		Bitmap drawn = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(), Bitmap.Config.ARGB_8888);
		iv.draw(new Canvas(drawn));
		return drawn.getPixel(iv.getWidth() / 2, iv.getHeight() / 2);
	}

	private static float[] matrixOf(ImageView view) {
		ColorMatrix matrix = new ColorMatrix();
		((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
		return matrix.getArray();
	}

	private static void assertColour(int expected, int actual, int tolerance) {
		// Only red, green and blue are compared, each within the tolerance, which allows for
		// filter rounding and JPEG loss.
		assertEquals(Color.red(expected), Color.red(actual), tolerance);
		assertEquals(Color.green(expected), Color.green(actual), tolerance);
		assertEquals(Color.blue(expected), Color.blue(actual), tolerance);
	}

	private void click(int id) {
		editor.findViewById(id).performClick();
	}

	private File save() {
		click(R.id.save);
		// Only names with eight digits, an underscore and six digits count; listFiles gives null
		// if the folder is missing, so the length check then throws, and requiring a single match
		// means a test may save only once.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "FotoTrix")
				.listFiles((dir, name) -> name.matches("FotoTrix_\\d{8}_\\d{6}\\.jpg"));
		assertEquals(1, saved.length);
		return saved[0];
	}

	private InterstitialAd ad(String field) throws ReflectiveOperationException {
		// The field is read by its private name, so renaming it in the editor breaks these tests.
		Field ad = EditorActivity.class.getDeclaredField(field);
		ad.setAccessible(true);
		return (InterstitialAd) ad.get(editor);
	}

	@Test
	public void galleryPickIsShownDecodedTowardVgaAndACancelledPickGoesBackToTheChooser()
			throws IOException {
		Intent pick = openFromGallery(1280, 960, GREY);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		// A 1280x960 pick is expected to be shown at 640x480, half on each side, and its centre
		// pixel must keep the picked grey.
		assertEquals(640, shownBitmap().getWidth());
		assertEquals(480, shownBitmap().getHeight());
		assertEquals(GREY, shownBitmap().getPixel(320, 240));

		pick = open(R.id.galleryButton);
		int[] flagsAtStart = new int[1];
		// The monitor records the flags of the intent at the moment it is started; returning null
		// lets the start go ahead, so the intent still reaches getNextStartedActivity.
		ShadowInstrumentation.getInstrumentation().addMonitor(new ActivityMonitor() {
			@Override
			public ActivityResult onStartActivity(Intent intent) {
				flagsAtStart[0] = intent.getFlags();
				return null;
			}
		});
		// A cancelled pick carries no data, and the editor is expected to return to the chooser in
		// a new, cleared task.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals(ChooserActivity.class.getName(),
				shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
				flagsAtStart[0]);
	}

	@Test
	public void turningTheDeviceKeepsTheEditsAndARecreatedEditorShowsItsImageWithNoPicker()
			throws IOException {
		openFromGallery(64, 48, GREY);
		click(R.id.ngtv_btn);
		Configuration landscape = new Configuration(editor.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// assertSame requires the orientation change to keep the same activity instance, so the
		// negative filter still draws 155 at the centre.
		assertSame(editor, controller.configurationChange(landscape).get());
		assertColour(Color.rgb(155, 155, 155), drawnCentre(), 1);

		// recreate() builds a new instance from saved state; it must start no picker and show the
		// original grey bitmap again, sampled at the centre of the 64x48 image.
		editor = controller.recreate().get();
		iv = (ImageView) editor.findViewById(R.id.iv);
		assertNull(shadowOf(editor).getNextStartedActivity());
		assertEquals(GREY, shownBitmap().getPixel(32, 24));
	}

	@Test
	public void withNoFotoTrixFolderTheCameraIsNotStartedAndASaveSaysItFailed() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "FotoTrix");
		folder.getParentFile().mkdirs();
		// A plain file named FotoTrix where the folder belongs makes creating that directory fail.
		folder.createNewFile();
		// open returns null, so the camera intent was never started; the editor shows a toast and
		// finishes.
		assertNull(open(R.id.cameraButton));
		assertEquals("Failed To Create Storage Directory", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());

		openFromGallery(64, 48, GREY);
		InterstitialAd saveAd = ad("mInterstitial");
		click(R.id.save);
		assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
		// After a failed save the ad is still loaded, so it was not shown, unlike after the
		// successful save further down.
		assertTrue(saveAd.isLoaded());
	}

	/**
	 * The device's media provider, which Robolectric lacks. For apps below API 30, starting the
	 * camera has it scan EXTRA_OUTPUT's file and hands the camera the content uri it returns.
	 */
	public static class MediaProvider extends ContentProvider {
		/**
		 * The same uri is returned for every call, whatever the path, so the camera test can match
		 * EXTRA_OUTPUT against it.
		 */
		static final Uri SCANNED = Uri.parse("content://media/external/images/media/1");

		/**
		 * Static, so it keeps the path from the latest call across instances; the camera test
		 * reads it to find the file the editor chose.
		 */
		static String scannedPath;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			// The method name and extras are ignored, and the only result is the fixed uri under
			// EXTRA_STREAM.
			scannedPath = path;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, SCANNED);
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	@Test
	public void cameraWritesToATimestampedFileWhoseImageIsShown() throws IOException {
		// Registering under MediaStore.AUTHORITY sends the media calls made while the camera
		// starts to MediaProvider.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		Intent capture = open(R.id.cameraButton);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		assertEquals(MediaProvider.SCANNED, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		File output = new File(MediaProvider.scannedPath);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "FotoTrix/FotoTrixCaptured"),
				output.getParentFile());
		// The capture name has six digits and then eight, the opposite order from the saved files'
		// names.
		assertTrue(output.getName().matches("FotoTrix_\\d{6}_\\d{8}\\.jpg"));

		writeImage(output, 320, 240, Color.BLUE);
		// The result carries no data, so the editor must load the file it named itself; at 320
		// wide the image is shown at full size.
		shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals(320, shownBitmap().getWidth());
		assertEquals(Color.BLUE, shownBitmap().getPixel(10, 10));
	}

	@Test
	public void eachFilterButtonSetsItsColourMatrix() throws IOException {
		openFromGallery(64, 48, GREY);
		Filters f = new Filters();
		// Buttons and filters are paired by index, so both lists must keep the same order and
		// length.
		int[] buttons = { R.id.contrstic, R.id.artistic, R.id.flektor, R.id.spia_btn,
				R.id.ngtv_btn, R.id.matte, R.id.render, R.id.blacknwhite, R.id.smothing_btn,
				R.id.grasy, R.id.bNw, R.id.thrshld, R.id.glay };
		List<Consumer<ImageView>> filters = Arrays.asList(f::contrastic,
				f::artistic, f::flektor, f::Speia_Settings, f::Negative, f::matte, f::render,
				f::blakNwhite, f::smothing, f::grassy, f::greyScale, f::threshhold, f::glay);
		// A separate view given the same filters in the same order yields the matrix that iv is
		// expected to hold after each click; a delta of 0 demands exact equality.
		ImageView expected = new ImageView(editor);
		for (int i = 0; i < buttons.length; i++) {
			click(buttons[i]);
			filters.get(i).accept(expected);
			assertArrayEquals(matrixOf(expected), matrixOf(iv), 0);
		}
	}

	@Test
	public void eachTabShowsOnlyItsPanelAndTheSelectedIcons() throws IOException {
		openFromGallery(64, 48, GREY);
		int[] tabs = { R.id.filters_btn, R.id.rotate, R.id.contrast_btn, R.id.brightnes };
		int[] panels = { R.id.applyFiltersHorizontalBar, R.id.rotateButtons, R.id.contrastLayout,
				R.id.brightnessLayout };
		int[] icons = { R.drawable.ic_filter, R.drawable.ic_edit, R.drawable.ic_contrast,
				R.drawable.ic_brightness };
		int[] selected = { R.drawable.ic_filters_selected, R.drawable.ic_edit_selected,
				R.drawable.ic_contrast_selected, R.drawable.ic_brightness_selected };
		for (int tab = 0; tab < tabs.length; tab++) {
			// Each tab is clicked twice, to check that a second click keeps its panel shown rather
			// than hiding it.
			for (int repeat = 0; repeat < 2; repeat++) {
				click(tabs[tab]);
				for (int other = 0; other < tabs.length; other++) {
					assertEquals(tab == other ? View.VISIBLE : View.GONE,
							editor.findViewById(panels[other]).getVisibility());
					ImageButton icon = (ImageButton) editor.findViewById(tabs[other]);
					// getCreatedFromResId tells which drawable resource the icon was loaded from:
					// the selected variant for the active tab and the plain one for the rest.
					assertEquals(tab == other ? selected[other] : icons[other],
							shadowOf(icon.getDrawable()).getCreatedFromResId());
				}
			}
		}
	}

	@Test
	public void brightnessAndContrastBarsRecolourTheImageByTheirOffsets() throws IOException {
		openFromGallery(64, 48, GREY);
		((SeekBar) editor.findViewById(R.id.bar_brightness)).setProgress(200);
		// Progress 200 lifts grey 100 by 72 on each channel. The contrast figure below starts from
		// 100, not 172, so the contrast bar's filter replaces the brightness one rather than
		// stacking on it.
		assertColour(Color.rgb(172, 172, 172), drawnCentre(), 1);
		((SeekBar) editor.findViewById(R.id.Cntrst_skbar)).setProgress(100);
		// 1.6 * 100 + (100 - 150)
		assertColour(Color.rgb(110, 110, 110), drawnCentre(), 1);
	}

	@Test
	public void rotateStepsNinetyDegreesStretchFillsAndUndoRestoresTheOriginal()
			throws IOException {
		openFromGallery(64, 48, GREY);
		click(R.id.rotate_ryt);
		click(R.id.rotate_ryt);
		assertEquals(180f, iv.getRotation(), 0);
		click(R.id.rotate_lft);
		click(R.id.rotate_lft);
		click(R.id.rotate_lft);
		// Three left turns from 180 reach -90, which is expected as 270, and the next right turn
		// gives 0 rather than 360, so angles stay within 0 to 359.
		assertEquals(270f, iv.getRotation(), 0);
		click(R.id.rotate_ryt);
		assertEquals(0f, iv.getRotation(), 0);

		click(R.id.rotate_ryt);
		click(R.id.resizze);
		click(R.id.ngtv_btn);
		assertEquals(ImageView.ScaleType.FIT_XY, iv.getScaleType());
		// Undo must clear the rotation, the stretch and the filter together, leaving the plain
		// image.
		shadowOf(editor).clickMenuItem(R.id.undoButton);
		assertEquals(0f, iv.getRotation(), 0);
		assertEquals(ImageView.ScaleType.FIT_CENTER, iv.getScaleType());
		assertArrayEquals(new ColorMatrix().getArray(), matrixOf(iv), 0);
		assertEquals(GREY, drawnCentre());

		click(R.id.rotate_ryt);
		// A turn after undo gives 90, so undo also resets the running angle and not only the view.
		assertEquals(90f, iv.getRotation(), 0);
	}

	@Test
	public void rateAndMoreOpenTheMarketAndUnsavedLeavingAsksFirst() throws IOException {
		openFromGallery(64, 48, GREY);
		// The rate entry opens the store page for the app's own package.
		shadowOf(editor).clickMenuItem(R.id.action_Rate);
		Intent rate = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.raltador.fototrix.app", rate.getDataString());
		shadowOf(editor).clickMenuItem(R.id.action_More);
		assertEquals("market://search?q=pub:Example Studio",
				shadowOf(editor).getNextStartedActivity().getDataString());

		// Nothing has been saved, so leaving through home must ask first.
		shadowOf(editor).clickMenuItem(android.R.id.home);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Discard Edits?", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the dialog's queued work; the positive button only closes
		// the dialog, leaving the editor open with nothing started.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(editor).getNextStartedActivity());
		assertFalse(editor.isFinishing());

		editor.onBackPressed();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Discard Edits?", shadowOf(dialog).getTitle());
		// From back, the negative button is the one that leaves, opening the chooser.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ChooserActivity.class.getName(),
				shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void saveWritesWhatIvShowsTurnedByItsRotationAsAJpegAndShowsTheSaveAd()
			throws Exception {
		// The negative of (200, 100, 50) is (55, 155, 205), the colour checked in the JPEG.
		openFromGallery(64, 48, Color.rgb(200, 100, 50));
		InterstitialAd saveAd = ad("mInterstitial");
		click(R.id.ngtv_btn);
		click(R.id.rotate_ryt);

		File saved = save();

		Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
		// After a 90-degree turn the JPEG's width is iv's height and its height is iv's width, so
		// the save captures the view as drawn rather than the 64x48 source; a tolerance of 4
		// covers JPEG loss.
		assertEquals(iv.getHeight(), jpeg.getWidth());
		assertEquals(iv.getWidth(), jpeg.getHeight());
		assertColour(Color.rgb(55, 155, 205),
				jpeg.getPixel(iv.getHeight() / 2, iv.getWidth() / 2), 4);
		assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
		// The first broadcast must be the media scan for the saved file.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
				.get(0);
		assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
		assertEquals(Uri.fromFile(saved), scan.getData());
		// The ad held before saving has been shown and is no longer loaded, and a new, loaded
		// instance takes its place in the field.
		assertFalse(saveAd.isLoaded());
		assertNotSame(saveAd, ad("mInterstitial"));
		assertTrue(ad("mInterstitial").isLoaded());
	}

	@Test
	public void shareAsksForASaveFirstThenSendsTheSavedJpeg() throws Exception {
		openFromGallery(64, 48, GREY);
		click(R.id.email);
		// With nothing saved yet, share only shows a toast.
		assertEquals("Save Image First", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(editor).getNextStartedActivity());

		File saved = save();
		// Read after the save, so the check below sees this ad shown by the share click.
		InterstitialAd shareAd = ad("mInterstitialShare");
		click(R.id.email);

		assertFalse(shareAd.isLoaded());
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The send intent sits inside the chooser under EXTRA_INTENT, and its EXTRA_STREAM must
		// point at the file that save() found.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals("Image By FotoTrix", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Image Edited using #fototrix", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void withStorageMountedCropSendsTheImageToTheCropActivityAndShowsWhatItWrote() throws IOException {
		openFromGallery(64, 48, GREY);
		// With storage removed, the crop must stop at a toast before any intent starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(R.id.crop);
		assertEquals("SD Card Not Mounted", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(editor).getNextStartedActivity());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(R.id.crop);

		Intent crop = shadowOf(editor).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals("content", crop.getData().getScheme());
		assertEquals(100, crop.getIntExtra("outputX", 0));
		assertEquals(100, crop.getIntExtra("outputY", 0));
		// The crop is told to write to a fixed file at the root of external storage, passed in the
		// "output" extra.
		File output = new File(((Uri) crop.getParcelableExtra("output")).getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "temporary_holder.jpg"),
				output);

		writeImage(output, 100, 100, Color.RED);
		// The result intent is empty, so the editor has to read the crop from that output file;
		// the 100x100 red image must replace the grey one.
		shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent());
		assertEquals(100, shownBitmap().getWidth());
		assertEquals(Color.RED, shownBitmap().getPixel(50, 50));
	}

	@Test
	public void onceSavedHomeStartsTheChooserInANewTaskAndBackFinishes() throws IOException {
		openFromGallery(64, 48, GREY);
		save();

		// Once the image is saved, home goes straight to the chooser in a new, cleared task with
		// no dialog, and back finishes the editor.
		shadowOf(editor).clickMenuItem(android.R.id.home);
		Intent home = shadowOf(editor).getNextStartedActivity();
		assertEquals(ChooserActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
				home.getFlags());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}
}
