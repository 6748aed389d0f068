package app.com.apord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.com.apord.appconstant.Constants;
import app.com.apord.appmodel.InventoryDetailsBean;
import app.com.apord.appmodel.RetailerOrderTrackingBean;
import app.com.apord.appmodel.SMRetailReturnBean;
import app.com.apord.appmodel.SMRetailerOrderBean;
import app.com.apord.appmodel.SmZeroOrderStructBean;
import app.com.apord.appmodel.SurveyDataBean;
import app.com.apord.database.ApordSQLiteHelper;
import app.com.apord.standin.ApordStandInServer;
import app.com.apord.views.LoginActivity;
import app.com.apord.views.MainMenuActivity;
import app.com.apord.views.ProfilePointsActivity;
import app.com.apord.views.WelcomeHomeActivity;

/**
 * Runs each test against a fresh stand-in server and walks the real screens the way a salesman
 * does: log in, open the home screen, choose a retailer, open the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ApordTestBase {
	protected static final String USER = "ravi@apord.example";
	protected static final String PASSWORD = "field123";
	/** Spinner positions of the seeded retailers on the home screen; R001 has an image. */
	protected static final int R001 = 1, R002 = 2;

	protected ApordStandInServer server;

	@Before
	public void startServer() throws Exception {
		server = new ApordStandInServer(0);
		Constants.apordServerDomain = server.url();
		Constants.apordImageServerUrl = server.imageUrl();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Idles the main looper, where the AsyncTask replies arrive, until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
		idle();
	}

	protected static void select(Activity activity, int spinnerId, int position) {
		((Spinner) activity.findViewById(spinnerId)).setSelection(position);
		idle();
	}

	/** Taps the screen's back button and answers its save / discard / cancel question. */
	protected static void back(Activity screen, int backButton, int answer) {
		click(screen, backButton);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick());
		idle();
	}

	/**
	 * Back on a screen filled by fill: cancel keeps it, discard closes it; back on a second such
	 * screen is answered with save, and that screen is returned.
	 */
	protected static <T extends Activity> T backAsksToSaveDiscardOrCancel(Class<T> screenType, Intent intent,
			int backButton, Consumer<T> fill) {
		T screen = start(screenType, intent);
		fill.accept(screen);
		back(screen, backButton, AlertDialog.BUTTON_NEUTRAL);
		assertFalse(screen.isFinishing());
		back(screen, backButton, AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
		screen = start(screenType, intent);
		fill.accept(screen);
		back(screen, backButton, AlertDialog.BUTTON_NEGATIVE);
		return screen;
	}

	/** Waits until the activity starts another screen and returns that screen's intent. */
	protected static Intent next(Activity activity) {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected LoginActivity loginScreen(String email, String password) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.emailEditText, email);
		type(login, R.id.passwordEditText, password);
		click(login, R.id.loginUserButton);
		return login;
	}

	/** Logs in through the login screen and returns the intent of the profile points screen. */
	protected Intent login() {
		return next(loginScreen(USER, PASSWORD));
	}

	/** A real login, then OK on the profile points screen, as the user grants the permissions asked for. */
	protected WelcomeHomeActivity home() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		ProfilePointsActivity profile = start(ProfilePointsActivity.class, login());
		click(profile, R.id.pointsSummaryOKButton);
		return start(WelcomeHomeActivity.class, next(profile));
	}

	/** The home screen's retailer at that spinner position, then proceed to the main menu. */
	protected MainMenuActivity menu(WelcomeHomeActivity home, int position) {
		select(home, R.id.retailerSpinnerWelcomeHome, position);
		click(home, R.id.welcomeProceedButton);
		return start(MainMenuActivity.class, next(home));
	}

	/** Pending rows of each of the six kinds for a retailer, stored through the app's own helper. */
	protected static void storePendingRows(ApordSQLiteHelper db, String retailerId) {
		InventoryDetailsBean inventory = new InventoryDetailsBean();
		inventory.setRetailerid(retailerId);
		inventory.setDateTime("2026-12-01 10:00:00");
		inventory.setUserid(USER);
		inventory.setRetailershopname("Delhi Traders");
		inventory.setProduct("Tea");
		inventory.setStockqty("100");
		inventory.setSkuqty("3");
		db.insertInventoryData(inventory);

		SMRetailerOrderBean order = new SMRetailerOrderBean();
		order.setRetailerid(retailerId);
		order.setOrderid(103);
		order.setOrderline(1);
		order.setUserid(USER);
		order.setRetailershopname("Sharma Stores");
		order.setRetdistributor("Delhi Traders");
		order.setProduct("Tea");
		order.setTotalstockqty(2);
		order.setSkuqty(250);
		order.setSkuunit("gm");
		order.setDateTimeStamp("2026-12-01 10:00:00");
		db.insertSMRetailerOrderData(new ArrayList<>(List.of(order)));

		SmZeroOrderStructBean zero = new SmZeroOrderStructBean();
		zero.setRetailerID(retailerId);
		zero.setOrderdate("2026-12-01 10:00:00");
		zero.setUserid(USER);
		zero.setRetailershopname("Sharma Stores");
		zero.setRetdistributor("N/A");
		zero.setReason("Shop_closed");
		db.insertNoOrderTodayReason(zero);

		SMRetailReturnBean ret = new SMRetailReturnBean();
		ret.setRetailerid(retailerId);
		ret.setUserid(USER);
		ret.setRetailershopname("Sharma Stores");
		ret.setRetdistributor("N/A");
		ret.setProduct("Juice");
		ret.setSkuqty(1);
		ret.setDateTimeStamp("2026-12-01 10:00:00");
		db.insertSMReturnOrderStatus(new ArrayList<>(List.of(ret)));

		SurveyDataBean survey = new SurveyDataBean();
		survey.setOrderdate("2026-12-01 10:00:00");
		survey.setUserid(USER);
		survey.setRetailerid(retailerId);
		survey.setRetailershopname("Sharma Stores");
		survey.setSurveryseq(1);
		survey.setSurveyresponse("Yes");
		db.insertApordSurveyData(new ArrayList<>(List.of(survey)));

		ArrayList<RetailerOrderTrackingBean> tracked = db.getAllRetailerTrackingData(retailerId);
		for (RetailerOrderTrackingBean line : tracked) {
			line.setOrdersts("FULL");
			line.setActualtotalqtydelivered(line.getTotalqtyordered());
		}
		db.updateRetailerOrderTrackingData(tracked);
	}

	/** How many pending rows of the six kinds a retailer has, as the home screen's sync reads them. */
	protected static int pendingRows(ApordSQLiteHelper db, String retailerId) {
		return db.getAllInventoryData(retailerId).size() + db.getAllRetailerOrderData(retailerId).size()
				+ db.getAllZeroRetailerData(retailerId).size() + db.getAllSMReturnOrderStatusData(retailerId).size()
				+ db.getAllApordSurveyData(retailerId).size() + db.getAllRetailerTrackingDataForUpload(retailerId).size();
	}
}
