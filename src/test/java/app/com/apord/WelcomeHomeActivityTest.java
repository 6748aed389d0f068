/*
 * Tests the home screen. Its spinner lists today's retailers behind a prompt item. The chosen
 * retailer's image state decides whether the upload-photo button or the proceed button is shown. A
 * retailer lacking a local image file triggers a download. A camera result is cropped and
 * uploaded, then the retailer is marked as having an image. The screen also removes its location
 * listener when destroyed, expires a login made on another day, and handles logout. Sync uploads
 * six kinds of pending rows for the chosen retailer and deletes them locally only when the server
 * accepts them.
 */
package app.com.apord;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.com.apord.appconstant.Constants;
import app.com.apord.apputil.ApordSharedPrefManager;
import app.com.apord.database.ApordSQLiteHelper;
import app.com.apord.views.LoginActivity;
import app.com.apord.views.WelcomeHomeActivity;

public class WelcomeHomeActivityTest extends ApordTestBase {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Set by homeWithPendingRows and reused by the sync tests that call it.
	 */
	private ApordSQLiteHelper db;

	private static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void spinnerListsTodaysBeatAndChoosingOnePicksThatRetailer() {
		WelcomeHomeActivity home = home();

		Spinner spinner = home.findViewById(R.id.retailerSpinnerWelcomeHome);
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < spinner.getCount(); i++) {
			items.add(spinner.getItemAtPosition(i));
		}
		// The prompt item sits first, ahead of the three retailers.
		assertEquals(Arrays.asList("Touch here to select retailer", "Sharma Stores, Main Market, Karol Bagh",
				"Gupta Kirana, Sadar Bazar, Old Delhi", "Verma General, Lajpat Market, Lajpat Nagar"), items);
		assertFalse(shown(home, R.id.welcomeProceedButton));

		// R002 has no image, so only the upload-photo button shows; R001 has one, so proceed shows
		// instead.
		select(home, R.id.retailerSpinnerWelcomeHome, R002);
		assertTrue(shown(home, R.id.uploadRetailerImageButton));
		assertFalse(shown(home, R.id.welcomeProceedButton));

		select(home, R.id.retailerSpinnerWelcomeHome, R001);
		assertFalse(shown(home, R.id.uploadRetailerImageButton));
		assertTrue(shown(home, R.id.welcomeProceedButton));
	}

	@Test
	public void loginFromAnotherDayExpiresTheSession() {
		Intent intent = login();
		// A past login date is stored before home is built, so the check at creation sees a login
		// from another day.
		ApordSharedPrefManager.getApordSharedPrefManagerInstance(context).setLastLoginDate("01 Jan 2020");

		WelcomeHomeActivity home = Robolectric.buildActivity(WelcomeHomeActivity.class,
				new Intent(context, WelcomeHomeActivity.class).putExtras(intent)).setup().get();

		assertEquals("Session expired. Please login again", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void closingHomeStopsItsLocationUpdates() {
		LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Intent intent = home().getIntent();
		// The home from home() has already registered a listener and stays alive, so the count is
		// taken before the second home is built.
		int before = shadowOf(locations).getLocationUpdateListeners().size();
		ActivityController<WelcomeHomeActivity> another = Robolectric.buildActivity(WelcomeHomeActivity.class, intent).setup();
		assertTrue(shadowOf(locations).getLocationUpdateListeners().size() > before);

		// destroy runs onDestroy, which must remove only the listener this instance added.
		another.destroy();

		assertEquals(before, shadowOf(locations).getLocationUpdateListeners().size());
	}

	@Test
	public void logoutClearsTheLoginDataAndOpensLogin() {
		WelcomeHomeActivity home = home();

		click(home, R.id.logoutButton);

		assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
		assertNull(ApordSharedPrefManager.getApordSharedPrefManagerInstance(context).getApordServerToken());
		assertNull(ApordSharedPrefManager.getApordSharedPrefManagerInstance(context).getLastLoginDate());
	}

	/** The device's media scanner, which Android asks about a camera's file:// output; it keeps the file's address. */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Ignores the method name and returns a bundle holding a file Uri for the given path under
		 * EXTRA_STREAM; the other operations are empty.
		 */
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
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
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void photoOfARetailerWithoutImageIsCroppedMarkedAndUploaded() throws Exception {
		// Registering the provider under the MediaStore authority routes media store calls during
		// the camera result to MediaScanner.
		ProviderInfo media = new ProviderInfo();
		media.authority = MediaStore.AUTHORITY;
		Robolectric.buildContentProvider(MediaScanner.class).create(media);
		WelcomeHomeActivity home = home();
		select(home, R.id.retailerSpinnerWelcomeHome, R002);

		click(home, R.id.uploadRetailerImageButton);
		Intent camera = shadowOf(home).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera is asked to write to <external storage>/apord/<retailer id>.png.
		File picture = new File(Environment.getExternalStorageDirectory() + "/apord", "R002.png");
		assertEquals(Uri.fromFile(picture), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The test writes a 320 by 240 PNG to that path itself before reporting RESULT_OK.
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);

		assertTrue(shown(home, R.id.welcomeProceedButton));
		assertEquals("1", new ApordSQLiteHelper(context).getRetailerDetailsData().get("R002").getRetailerimgpresent());
		waitFor(() -> server.image("R002") != null);
		Bitmap uploaded = BitmapFactory.decodeByteArray(server.image("R002"), 0, server.image("R002").length);
		// From 320 by 240, the upload comes out as a 160 by 160 square, so the image is cropped
		// and scaled.
		assertEquals(160, uploaded.getWidth());
		assertEquals(160, uploaded.getHeight());

		// The prompt is selected in between because a spinner does not report a second selection
		// of the same position.
		select(home, R.id.retailerSpinnerWelcomeHome, 0);
		select(home, R.id.retailerSpinnerWelcomeHome, R002);
		assertFalse(shown(home, R.id.uploadRetailerImageButton));
		assertTrue(shown(home, R.id.welcomeProceedButton));

		// With the server stopped, choosing R001 opens a download dialog; when it closes, no image
		// is shown and no file is written.
		server.stop();
		select(home, R.id.retailerSpinnerWelcomeHome, R001);
		Dialog downloading = ShadowDialog.getLatestDialog();
		waitFor(() -> !downloading.isShowing());
		assertFalse(shown(home, R.id.imageView));
		assertFalse(new File(picture.getParent(), "R001.png").exists());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void imageMissingFromTheFolderIsDownloadedShownAndSaved() throws Exception {
		WelcomeHomeActivity home = home();

		select(home, R.id.retailerSpinnerWelcomeHome, R001);
		// The download and display happen in the background.
		waitFor(() -> shown(home, R.id.imageView));

		File saved = new File(Environment.getExternalStorageDirectory() + "/apord", "R001.png");
		assertTrue(saved.exists());
		Bitmap image = BitmapFactory.decodeFile(saved.getPath());
		// The saved file keeps the server image's 64 by 64 size.
		assertArrayEquals(new int[] { 64, 64 }, new int[] { image.getWidth(), image.getHeight() });

		// Once the server has stopped, reselecting R001 can only show the image from the saved
		// file.
		server.stop();
		select(home, R.id.retailerSpinnerWelcomeHome, R002);
		select(home, R.id.retailerSpinnerWelcomeHome, R001);
		assertTrue(shown(home, R.id.imageView));
	}

	/**
	 * The upload tags the sync sends; tracking expects two rows and the rest one each.
	 */
	private static final String[] SIX_UPLOADS = { Constants.UP_INVENTORY_DATA_TAG, Constants.UP_RETAILER_ORDER_DATA_TAG,
			Constants.UP_RETAILER_ZERO_ORDER_DATA_TAG, Constants.UP_RETURN_ORDER_DATA_TAG,
			Constants.UP_SURVEY_RECORDS_TAG, Constants.UP_RETAILER_ORDER_TRACKING_TAG };

	/** The home screen with R001 chosen once it has pending rows. */
	private WelcomeHomeActivity homeWithPendingRows() {
		WelcomeHomeActivity home = home();
		db = new ApordSQLiteHelper(context);
		// Rows are stored before R001 is selected, and the helper waits for the image so the
		// screen has settled before the sync.
		storePendingRows(db, "R001");
		select(home, R.id.retailerSpinnerWelcomeHome, R001);
		waitFor(() -> shown(home, R.id.imageView));
		return home;
	}

	@Test
	public void syncSendsTheSixUploadsAndClosesOnceAllHaveAnswered() throws Exception {
		WelcomeHomeActivity home = homeWithPendingRows();
		// R002's rows are added but R001 stays selected, so the sync must leave all six of R002's
		// rows in place.
		storePendingRows(db, "R002");
		assertTrue(shown(home, R.id.syncButton));

		click(home, R.id.syncButton);
		Dialog syncing = ShadowDialog.getLatestDialog();

		waitFor(() -> !syncing.isShowing());
		assertEquals("Syncing data...", shadowOf((android.app.ProgressDialog) syncing).getMessage());
		assertEquals("Sync data complete", ShadowToast.getTextOfLatestToast());
		for (String upload : SIX_UPLOADS) {
			// The tag is the assertion message, so a failure names the upload that sent the wrong
			// number of rows.
			assertEquals(upload, upload.equals(Constants.UP_RETAILER_ORDER_TRACKING_TAG) ? 2 : 1, server.rows(upload).size());
		}
		assertEquals("FULL", server.rows(Constants.UP_RETAILER_ORDER_TRACKING_TAG).get(0).getString("ordersts"));
		assertTrue(db.getAllInventoryData("R001").isEmpty());
		assertTrue(db.getAllRetailerOrderData("R001").isEmpty());
		assertTrue(db.getAllZeroRetailerData("R001").isEmpty());
		assertTrue(db.getAllSMReturnOrderStatusData("R001").isEmpty());
		assertTrue(db.getAllApordSurveyData("R001").isEmpty());
		assertTrue(db.getAllRetailerTrackingDataForUpload("R001").isEmpty());
		assertEquals(6, pendingRows(db, "R002"));
	}

	@Test
	public void syncWithAnExpiredLoginKeepsTheRows() throws Exception {
		WelcomeHomeActivity home = homeWithPendingRows();
		// Replacing the server before the sync leads to the authentication-expired answer checked
		// below, and the local rows stay.
		server.stop();
		startServer();

		click(home, R.id.syncButton);
		Dialog syncing = ShadowDialog.getLatestDialog();

		waitFor(() -> !syncing.isShowing());
		assertEquals("Authentication expired. Please login again.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, db.getAllInventoryData("R001").size());
		assertEquals(1, db.getAllRetailerOrderData("R001").size());
	}
}
