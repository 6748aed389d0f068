/*
 * Tests the inventory screen opened from the menu of retailer R001. Rows are added through the
 * distributor and product spinners and the quantity field. Proceed uploads the rows and opens the
 * order form action screen, a blank quantity is refused, and back asks whether to save, discard or
 * cancel. The first test also stores rows for another retailer to prove that only R001's rows
 * leave the database.
 */
package app.com.apord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.com.apord.appconstant.Constants;
import app.com.apord.database.ApordSQLiteHelper;
import app.com.apord.views.InventoryActivity;
import app.com.apord.views.MainMenuActivity;
import app.com.apord.views.OrderFormActionActivity;

public class InventoryActivityTest extends ApordTestBase {

	/**
	 * Returns the intent the menu started, so a test can open the screen as many times as it
	 * needs.
	 */
	private Intent inventoryIntent() {
		MainMenuActivity menu = menu(home(), R001);
		click(menu, R.id.retailerInventoryButton);
		return shadowOf(menu).getNextStartedActivity();
	}

	private static void addRow(InventoryActivity screen, int distributor, int product, String quantity) {
		select(screen, R.id.retailerSpinnerInventory, distributor);
		select(screen, R.id.productSpinnerInventory, product);
		type(screen, R.id.quantityEditInventory, quantity);
		click(screen, R.id.addButton);
	}

	@Test
	public void rowsAreSavedUploadedAndTheOrderFormActionOpens() throws Exception {
		InventoryActivity screen = start(InventoryActivity.class, inventoryIntent());
		ApordSQLiteHelper db = new ApordSQLiteHelper(RuntimeEnvironment.getApplication());
		// R002's rows are stored first, so the end of the test can prove the upload removes only
		// R001's inventory rows.
		storePendingRows(db, "R002");
		addRow(screen, 1, 0, "5");
		addRow(screen, 0, 2, "7");
		ViewGroup rows = screen.findViewById(R.id.tableView);
		assertEquals(2, rows.getChildCount());
		// Rows are expected in the order they were added; the first row shows the distributor
		// picked at spinner position 1.
		assertEquals("City Distributors", ((TextView) rows.getChildAt(0).findViewById(10)).getText().toString());

		click(screen, R.id.inventoryProceedButton);

		assertEquals(OrderFormActionActivity.class.getName(), next(screen).getComponent().getClassName());
		waitFor(() -> server.rows(Constants.UP_INVENTORY_DATA_TAG).size() == 2);
		List<JSONObject> sent = server.rows(Constants.UP_INVENTORY_DATA_TAG);
		assertEquals("R001", sent.get(0).getString("retailerid"));
		assertEquals("Tea", sent.get(0).getString("product"));
		assertEquals("7", sent.get(1).getString("skuqty"));
		// Uploaded rows still carry syncpending true, the flag they were stored with.
		assertTrue(sent.get(0).getBoolean("syncpending"));
		waitFor(() -> db.getAllInventoryData("R001").isEmpty());
		// R002 keeps its single inventory row, since storePendingRows adds exactly one.
		assertEquals(1, db.getAllInventoryData("R002").size());
	}

	@Test
	public void blankQuantityIsRefused() {
		InventoryActivity screen = start(InventoryActivity.class, inventoryIntent());

		addRow(screen, 0, 0, " ");

		assertEquals("Please enter quantity", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ViewGroup) screen.findViewById(R.id.tableView)).getChildCount());
	}

	@Test
	public void backAsksToSaveDiscardOrCancel() {
		// The helper cancels, discards, and then saves on a second screen; exactly one row is
		// expected at the server, so the discarded row must not be sent.
		InventoryActivity saved = backAsksToSaveDiscardOrCancel(InventoryActivity.class, inventoryIntent(),
				R.id.inventoryBackButton, screen -> addRow(screen, 0, 1, "9"));

		assertTrue(saved.isFinishing());
		waitFor(() -> server.rows(Constants.UP_INVENTORY_DATA_TAG).size() == 1);
	}
}
