/*
 * Tests the screen shown after login, which displays the user's name, points and today's date. OK
 * opens the home screen with the user passed on. Logout clears the stored token, login JSON and
 * login date, empties the user profile table and opens login.
 */
package app.com.apord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.com.apord.appmodel.LoginUserBean;
import app.com.apord.apputil.ApordSharedPrefManager;
import app.com.apord.apputil.Utils;
import app.com.apord.views.LoginActivity;
import app.com.apord.views.ProfilePointsActivity;
import app.com.apord.views.WelcomeHomeActivity;

public class ProfilePointsActivityTest extends ApordTestBase {

	private final Context context = RuntimeEnvironment.getApplication();

	private String text(ProfilePointsActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsNamePointsAndDateThenOkOpensHome() {
		// login() supplies the intent that a successful login would start.
		ProfilePointsActivity screen = start(ProfilePointsActivity.class, login());

		assertEquals("Hello Ravi Kumar", text(screen, R.id.userNameTextView));
		assertEquals("120 Points", text(screen, R.id.userPointsTextView));
		// The date must match the format Utils produces for display.
		assertEquals(Utils.getUtilsInstance(context).getUserDisplayDate(), text(screen, R.id.dateTextView));

		click(screen, R.id.pointsSummaryOKButton);
		Intent home = next(screen);
		assertEquals(WelcomeHomeActivity.class.getName(), home.getComponent().getClassName());
		// The key for the user extra here is lower case, unlike the "LoginUserBean" key the menu
		// uses.
		assertEquals(USER, ((LoginUserBean) home.getSerializableExtra("loginuserbean")).getUseremail());
	}

	@Test
	public void logoutClearsTheLoginDataAndOpensLogin() {
		ProfilePointsActivity screen = start(ProfilePointsActivity.class, login());

		click(screen, R.id.logoutButton);

		assertEquals(LoginActivity.class.getName(), next(screen).getComponent().getClassName());
		ApordSharedPrefManager prefs = ApordSharedPrefManager.getApordSharedPrefManagerInstance(context);
		assertNull(prefs.getApordServerToken());
		assertNull(prefs.getUserLoginJSON());
		assertNull(prefs.getLastLoginDate());
		// The app's database is opened directly by file name so the row count does not depend on
		// the helper class; flag 0 is SQLiteDatabase.OPEN_READWRITE.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("appDB").getPath(), null, 0);
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "ApordUserProfile"));
	}
}
