/*
 * Tests the order entry screen, reached through the main menu and the make-order choice. The
 * product spinner decides which units the unit spinner offers. Each added line becomes a row in
 * the order table. Proceeding moves the last order id from 102 to 103, uploads one row per line
 * under that id, clears the current retailer's pending local rows and adds the order to the
 * server's confirmed list for today. A blank quantity is refused with a toast, and back offers
 * save, discard or cancel like the other entry screens.
 */
package app.com.apord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.com.apord.appconstant.Constants;
import app.com.apord.apputil.ApordSharedPrefManager;
import app.com.apord.apputil.Utils;
import app.com.apord.database.ApordSQLiteHelper;
import app.com.apord.views.MainMenuActivity;
import app.com.apord.views.OrderFormActionActivity;
import app.com.apord.views.OrderFormViewActivity;
import app.com.apord.views.OrderStatusActivity;

public class OrderFormViewActivityTest extends ApordTestBase {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Goes through the menu and the action screen's make-order button, so the form receives the
	 * same extras as in real use.
	 */
	private Intent orderFormIntent() {
		MainMenuActivity menu = menu(home(), R001);
		click(menu, R.id.orderFormButton);
		OrderFormActionActivity action = start(OrderFormActionActivity.class, shadowOf(menu).getNextStartedActivity());
		click(action, R.id.makeOrderProceedButton);
		return next(action);
	}

	/**
	 * Reads the unit spinner's items in order; the list changes whenever a different product is
	 * selected.
	 */
	private static List<Object> units(OrderFormViewActivity screen) {
		Spinner spinner = screen.findViewById(R.id.quantitySpinnerOrder);
		List<Object> units = new ArrayList<>();
		for (int i = 0; i < spinner.getCount(); i++) {
			units.add(spinner.getItemAtPosition(i));
		}
		return units;
	}

	/**
	 * The product is selected before the unit because changing the product refills the unit list,
	 * so the unit index refers to the list for the new product.
	 */
	private static void addRow(OrderFormViewActivity screen, int product, int unit, String quantity) {
		select(screen, R.id.productSpinnerOrder, product);
		select(screen, R.id.quantitySpinnerOrder, unit);
		type(screen, R.id.orderQuantityEdit, quantity);
		click(screen, R.id.orderAddButton);
	}

	@Test
	public void linesAreSavedUnderTheNextOrderIdUploadedAndListedAmongConfirmedOrders() throws Exception {
		OrderFormViewActivity screen = start(OrderFormViewActivity.class, orderFormIntent());
		ApordSQLiteHelper db = new ApordSQLiteHelper(context);
		storePendingRows(db, "R002");
		// Product 0 offers 250 gm and 500 gm, while product 2 offers only 1 ltr.
		assertEquals(Arrays.asList("250 gm", "500 gm"), units(screen));
		select(screen, R.id.productSpinnerOrder, 2);
		assertEquals(Arrays.asList("1 ltr"), units(screen));

		// Product 0 with unit 1 is 500 gm, which is why the first uploaded line reports skuqty
		// 500; product 2 with unit 0 is 1 ltr.
		addRow(screen, 0, 1, "3");
		addRow(screen, 2, 0, "12");
		assertEquals(2, ((ViewGroup) screen.findViewById(R.id.orderTableLayout)).getChildCount());
		click(screen, R.id.orderFormViewProceedButton);

		assertEquals(OrderStatusActivity.class.getName(), next(screen).getComponent().getClassName());
		// The id was 102 before the save, as the back test checks, and proceeding moves it to 103.
		assertEquals("103", ApordSharedPrefManager.getApordSharedPrefManagerInstance(context).getLastOrderIDValue());
		waitFor(() -> server.rows(Constants.UP_RETAILER_ORDER_DATA_TAG).size() == 2);
		JSONObject line = server.rows(Constants.UP_RETAILER_ORDER_DATA_TAG).get(0);
		assertEquals(103, line.getInt("orderid"));
		assertEquals("Tea", line.getString("Product"));
		assertEquals(500, line.getInt("skuqty"));
		assertTrue(line.getBoolean("syncpending"));
		waitFor(() -> db.getAllRetailerOrderData("R001").isEmpty());
		assertEquals(1, db.getAllRetailerOrderData("R002").size());
		// The server's confirmed orders for today's date, in server format, are read here; the new
		// order appears as the fifth entry, carrying id 103 and the product of its last line.
		List<JSONObject> confirmed = server.confirmedOrders(USER, Utils.getUtilsInstance(context).getServerSpecDate());
		assertEquals(5, confirmed.size());
		assertEquals(103, confirmed.get(4).getInt("lastorderid"));
		assertEquals("Juice", confirmed.get(4).getString("product"));
	}

	@Test
	public void blankQuantityIsRefused() {
		OrderFormViewActivity screen = start(OrderFormViewActivity.class, orderFormIntent());

		addRow(screen, 0, 0, "");

		assertEquals("Please enter quantity", ShadowToast.getTextOfLatestToast());
		// A refused line adds nothing to the table.
		assertEquals(0, ((ViewGroup) screen.findViewById(R.id.orderTableLayout)).getChildCount());
	}

	@Test
	public void backAsksToSaveDiscardOrCancel() {
		OrderFormViewActivity saved = backAsksToSaveDiscardOrCancel(OrderFormViewActivity.class, orderFormIntent(),
				R.id.orderFormViewBackButton, screen -> {
					// The id is still 102 while lines are entered and becomes 103 only after the
					// save, so the id is taken when the order is saved.
					assertEquals("102", ApordSharedPrefManager.getApordSharedPrefManagerInstance(context).getLastOrderIDValue());
					addRow(screen, 1, 0, "2");
				});

		assertEquals(OrderStatusActivity.class.getName(), next(saved).getComponent().getClassName());
		assertEquals("103", ApordSharedPrefManager.getApordSharedPrefManagerInstance(context).getLastOrderIDValue());
	}
}
