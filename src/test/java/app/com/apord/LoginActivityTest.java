/*
 * Tests login against the server. A first login fills the preferences and the database with master
 * data and confirmed orders and opens profile points, while a later login only refreshes the
 * orders. Blank fields and no network are refused before any request, and a wrong password stores
 * no token. A download that fails after a good login reply shows the server error and keeps the
 * app marked as first launch, so the download is repeated.
 */
package app.com.apord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.com.apord.appmodel.LoginUserBean;
import app.com.apord.apputil.ApordSharedPrefManager;
import app.com.apord.apputil.Utils;
import app.com.apord.database.ApordSQLiteHelper;
import app.com.apord.views.LoginActivity;
import app.com.apord.views.ProfilePointsActivity;

public class LoginActivityTest extends ApordTestBase {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void firstLoginDownloadsMasterDataAndConfirmedOrdersThenOpensProfilePoints() {
		Intent profile = login();

		assertEquals(ProfilePointsActivity.class.getName(), profile.getComponent().getClassName());
		// The user reaches the next screen as the Serializable extra loginuserbean, and its token
		// must match the one stored in the preferences.
		LoginUserBean user = (LoginUserBean) profile.getSerializableExtra("loginuserbean");
		assertEquals(USER, user.getUseremail());
		ApordSharedPrefManager prefs = ApordSharedPrefManager.getApordSharedPrefManagerInstance(context);
		assertEquals(user.getToken(), prefs.getApordServerToken());
		// The last order id is read back from the preferences as a string.
		assertEquals("102", prefs.getLastOrderIDValue());
		// The stored login date uses the display format from Utils, so both values are formatted
		// for the same day.
		assertEquals(Utils.getUtilsInstance(context).getUserDisplayDate(), prefs.getLastLoginDate());
		assertFalse(prefs.checkIsAppFirstLaunch());

		ApordSQLiteHelper db = new ApordSQLiteHelper(context);
		// These lists are compared with equals, so the order of entries matters as well as their
		// content.
		assertEquals(Arrays.asList("Tea", "Coffee", "Juice"), db.getAllProductsList().stream().toList());
		assertEquals(Arrays.asList("250 gm", "500 gm"), db.getAllProductSKUUnit("Tea"));
		assertEquals(Arrays.asList("Delhi Traders", "City Distributors"), db.getAllDistributorsForRetailer("Sharma Stores"));
		// Three beat rows are expected for today's three-letter weekday as Utils formats it.
		assertEquals(3, db.getSMBeatDataForCurrentDay(Utils.getUtilsInstance(context).getTodayDayOfWeek()).size());
		assertEquals("1", db.getRetailerDetailsData().get("R001").getRetailerimgpresent());
		assertEquals(4, db.getAllSurveyFormQuestionsData().size());
		assertEquals(2, db.getAllRetailerTrackingData("R001").size());
	}

	@Test
	public void laterLoginWithoutSyncOnlyRefreshesTheConfirmedOrders() {
		login();
		ApordSQLiteHelper db = new ApordSQLiteHelper(context);
		// Clearing both tables shows which one the second login refills: products stay empty while
		// tracking comes back.
		db.clearSmProductsData();
		db.clearSMOrderTrackingData();

		login();

		assertEquals(0, db.getAllProductsList().size());
		// R002's single tracked line is back, so the confirmed orders were downloaded again.
		assertEquals(1, db.getAllRetailerTrackingData("R002").size());
	}

	@Test
	public void blankFieldsAndNoNetworkAreRefusedBeforeAnyRequest() {
		LoginActivity login = loginScreen("", PASSWORD);
		assertEquals("Email ID is required", ShadowToast.getTextOfLatestToast());

		// A password of one space counts as blank.
		login = loginScreen(USER, " ");
		assertEquals("Password is required", ShadowToast.getTextOfLatestToast());

		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is removed only for the third attempt, because the first two fail earlier on
		// the field checks.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		login = loginScreen(USER, PASSWORD);
		assertEquals(context.getString(R.string.chk_internet_connection), ShadowToast.getTextOfLatestToast());
		// A refused login starts no next screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void aFailedDownloadIsToldAndRepeatedAtTheNextLogin() {
		LoginActivity login;
		// The stand-in answers under its own lock: held, the login reply waits until the click is done.
		synchronized (server) {
			login = loginScreen(USER, PASSWORD);
		}
		// Then the reply reaches the main looper, unhandled, and the stand-in stops before the app
		// asks for the master data.
		long deadline = System.currentTimeMillis() + 15000;
		// Uses Thread.yield rather than idle, because idling would let the reply be handled before
		// the server stops; the 15 second deadline bounds the spin.
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) {
			Thread.yield();
		}
		// Once the server is stopped it cannot answer the master data request, so that download
		// fails.
		server.stop();

		waitFor(() -> context.getString(R.string.server_error_occurred).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		// First launch stays true, so the next login downloads the master data again.
		assertTrue(ApordSharedPrefManager.getApordSharedPrefManagerInstance(context).checkIsAppFirstLaunch());
	}

	@Test
	public void wrongPasswordGivesErrorAndStays() {
		LoginActivity login = loginScreen(USER, "wrong");

		waitFor(() -> "Error in login".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		// A refused login stores no token.
		assertNull(ApordSharedPrefManager.getApordSharedPrefManagerInstance(context).getApordServerToken());
	}
}
