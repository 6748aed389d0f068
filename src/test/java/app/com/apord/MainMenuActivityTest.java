/*
 * Checks the main menu opened from the home screen for one retailer. Each of its five buttons
 * starts a matching screen and passes that screen the retailer and the user as serializable
 * extras. Device details reach the server once, even when the menu is opened twice. Logout
 * finishes the menu with result code 20, clears the server token and, once home gets that result,
 * finishes home as well. Back finishes only the menu, while exit also finishes the splash and home
 * screens. Started intents and result codes are read from Robolectric's activity shadow.
 */
package app.com.apord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.com.apord.appconstant.Constants;
import app.com.apord.appmodel.LoginUserBean;
import app.com.apord.appmodel.RetailerDetailsBean;
import app.com.apord.apputil.ApordSharedPrefManager;
import app.com.apord.views.ApordSurveyActivity;
import app.com.apord.views.InventoryActivity;
import app.com.apord.views.MainMenuActivity;
import app.com.apord.views.OrderFormActionActivity;
import app.com.apord.views.OrderStatusActivity;
import app.com.apord.views.ReturnOrderActivity;
import app.com.apord.views.SplashActivity;
import app.com.apord.views.WelcomeHomeActivity;

public class MainMenuActivityTest extends ApordTestBase {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void eachButtonOpensItsScreenWithTheRetailerAndTheUser() {
		MainMenuActivity menu = menu(home(), R001);
		// buttons and screens are parallel arrays, so index i in one must name the screen for
		// index i in the other; reordering only one of them makes the class-name check fail.
		int[] buttons = { R.id.retailerInventoryButton, R.id.orderFormButton, R.id.orderStatusButton,
				R.id.returnOrderButton, R.id.surveyFormButton };
		Class<?>[] screens = { InventoryActivity.class, OrderFormActionActivity.class, OrderStatusActivity.class,
				ReturnOrderActivity.class, ApordSurveyActivity.class };

		for (int i = 0; i < buttons.length; i++) {
			click(menu, buttons[i]);
			// getNextStartedActivity removes the intent it returns, so each pass of the loop reads
			// only the intent started by its own click.
			Intent screen = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), screen.getComponent().getClassName());
			assertEquals("R001", ((RetailerDetailsBean) screen.getSerializableExtra("RetailerData")).getRetailerid());
			assertEquals(USER, ((LoginUserBean) screen.getSerializableExtra("LoginUserBean")).getUseremail());
		}
	}

	@Test
	public void deviceDetailsAreUploadedOnce() throws Exception {
		WelcomeHomeActivity home = home();
		menu(home, R001);
		// The upload finishes in the background, so the test waits for the stored status before it
		// reads the server rows.
		waitFor(() -> "success".equals(
				ApordSharedPrefManager.getApordSharedPrefManagerInstance(context).getDeviceDetailsUploadStatus()));
		assertEquals("1", server.rows(Constants.UP_SYNC_APORD_SYSTEM_DATA_TAG).get(0).getString("appversion"));

		// A second menu is opened on the same home screen; the sleep and idle then give any second
		// upload time to arrive, so the count of 1 shows that no repeat was sent.
		click(menu(home, R001), R.id.mainMenuBackButton);
		Thread.sleep(300);
		idle();
		assertEquals(1, server.rows(Constants.UP_SYNC_APORD_SYSTEM_DATA_TAG).size());
	}

	@Test
	public void logoutReturnsResult20WhichClosesHomeToo() {
		WelcomeHomeActivity home = home();
		MainMenuActivity menu = menu(home, R001);

		click(menu, R.id.logoutButton);

		assertTrue(menu.isFinishing());
		assertEquals(20, shadowOf(menu).getResultCode());
		assertNull(ApordSharedPrefManager.getApordSharedPrefManagerInstance(context).getApordServerToken());
		// The menu's result is handed to home through its shadow, and home reacts to code 20 by
		// finishing.
		shadowOf(home).receiveResult(menu.getIntent(), 20, null);
		assertTrue(home.isFinishing());
	}

	@Test
	public void exitClosesSplashLoginHomeAndMenuWhileBackClosesOnlyTheMenu() {
		// The splash screen is set up first so the test can check that exit finishes it too.
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		WelcomeHomeActivity home = home();
		MainMenuActivity menu = menu(home, R001);

		click(menu, R.id.mainMenuBackButton);
		assertTrue(menu.isFinishing());
		assertFalse(home.isFinishing());

		// The first menu has already finished, so a new one is opened to test exit.
		menu = menu(home, R001);
		click(menu, R.id.main_menu_exit_btn);
		assertTrue(splash.isFinishing());
		assertTrue(home.isFinishing());
		assertTrue(menu.isFinishing());
	}
}
