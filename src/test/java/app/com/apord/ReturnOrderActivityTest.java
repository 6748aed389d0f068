/*
 * Tests the return screen, where each product is a button that opens a dialog for entering a
 * quantity. The dialog's quantity is kept until proceed. Proceed uploads one row for each product
 * that has a quantity, then deletes the current retailer's pending local rows. Text that is not a
 * number is refused at proceed with a toast, and nothing is saved.
 */
package app.com.apord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.com.apord.appconstant.Constants;
import app.com.apord.database.ApordSQLiteHelper;
import app.com.apord.views.MainMenuActivity;
import app.com.apord.views.ReturnOrderActivity;

public class ReturnOrderActivityTest extends ApordTestBase {

	private Intent returnIntent() {
		MainMenuActivity menu = menu(home(), R001);
		click(menu, R.id.returnOrderButton);
		return shadowOf(menu).getNextStartedActivity();
	}

	/** Taps the product's button and enters the quantity in its dialog. */
	private static void enter(ReturnOrderActivity screen, int product, String quantity) {
		// Product buttons use their positions 0, 1 and 2 as view ids. performClick returns true
		// only when a click listener handled the click, so the assertion also checks that the
		// button is active.
		assertTrue(screen.findViewById(product).performClick());
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.productQuantityEdit)).setText(quantity);
		dialog.findViewById(R.id.productUpdateQuantityBtn).performClick();
		// idle lets the dialog's dismissal and the screen's update finish before the next entry.
		idle();
	}

	@Test
	public void quantitiesPerProductAreSavedAndUploaded() throws Exception {
		ReturnOrderActivity screen = start(ReturnOrderActivity.class, returnIntent());
		ApordSQLiteHelper db = new ApordSQLiteHelper(RuntimeEnvironment.getApplication());
		storePendingRows(db, "R002");
		// Ids 0 and 2 resolve to the first and third product buttons.
		assertEquals("Tea", ((Button) screen.findViewById(0)).getText().toString());
		assertEquals("Juice", ((Button) screen.findViewById(2)).getText().toString());

		enter(screen, 0, "4");
		// Product 2 is given an empty quantity, so it sends no row, and the upload holds only
		// Tea's line.
		enter(screen, 2, "");
		click(screen, R.id.returnOrderProceedButton);

		assertTrue(screen.isFinishing());
		waitFor(() -> server.rows(Constants.UP_RETURN_ORDER_DATA_TAG).size() == 1);
		JSONObject line = server.rows(Constants.UP_RETURN_ORDER_DATA_TAG).get(0);
		assertEquals("Tea", line.getString("Product"));
		assertEquals(4, line.getDouble("skuqty"), 0);
		assertTrue(line.getBoolean("syncpending"));
		waitFor(() -> db.getAllSMReturnOrderStatusData("R001").isEmpty());
		assertEquals(1, db.getAllSMReturnOrderStatusData("R002").size());
	}

	@Test
	public void textThatIsNotANumberIsRefused() {
		ReturnOrderActivity screen = start(ReturnOrderActivity.class, returnIntent());

		// The dialog takes any text without checking it; the refusal comes later, at proceed.
		enter(screen, 1, "two");
		click(screen, R.id.returnOrderProceedButton);

		assertEquals("Invalid input", ShadowToast.getTextOfLatestToast());
		assertTrue(new ApordSQLiteHelper(RuntimeEnvironment.getApplication()).getAllSMReturnOrderStatusData("R001").isEmpty());
	}

	@Test
	public void backAsksToSaveDiscardOrCancel() {
		ReturnOrderActivity saved = backAsksToSaveDiscardOrCancel(ReturnOrderActivity.class, returnIntent(),
				R.id.returnOrderBackButton, screen -> enter(screen, 1, "2"));

		assertTrue(saved.isFinishing());
		waitFor(() -> server.rows(Constants.UP_RETURN_ORDER_DATA_TAG).size() == 1);
	}
}
