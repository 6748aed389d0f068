/*
 * Tests the screen where the user records how much of each confirmed order line was received. Its
 * table holds a header row followed by one row per line. A radio choice sets the quantity fields
 * for every line. Full keeps the ordered amounts and leaves the fields disabled, zero writes 0
 * into them, and part lets the user edit them. Proceeding checks each quantity, uploads one
 * tracking row per line and opens the return screen. A date dialog fetches the confirmed orders
 * for the chosen day from the server into the table.
 */
package app.com.apord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import java.time.LocalDate;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.com.apord.appconstant.Constants;
import app.com.apord.apputil.Utils;
import app.com.apord.database.ApordSQLiteHelper;
import app.com.apord.views.MainMenuActivity;
import app.com.apord.views.OrderStatusActivity;
import app.com.apord.views.ReturnOrderActivity;

public class OrderStatusActivityTest extends ApordTestBase {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Returns the intent the menu starts, so the screen receives the real retailer and user
	 * extras.
	 */
	private Intent statusIntent() {
		MainMenuActivity menu = menu(home(), R001);
		click(menu, R.id.orderStatusButton);
		return shadowOf(menu).getNextStartedActivity();
	}

	/** The received-quantity field of a shown order line; row 0 is the header. */
	private static EditText received(OrderStatusActivity screen, int line) {
		// Row 0 is the header, so line n is child n + 1, and within a row the received field is
		// the third child, index 2.
		return (EditText) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.rowAddLayout)).getChildAt(line + 1)).getChildAt(2);
	}

	/**
	 * idle runs the work the radio change posts to the main looper, so the fields are updated
	 * before the next check.
	 */
	private static void mark(OrderStatusActivity screen, int radio) {
		((RadioButton) screen.findViewById(radio)).setChecked(true);
		idle();
	}

	@Test
	public void receivedQuantitiesAreSavedUploadedAndReturnOrderOpens() throws Exception {
		OrderStatusActivity screen = start(OrderStatusActivity.class, statusIntent());
		// With full receipt, the default, the field shows the ordered 10.0 and cannot be edited.
		assertEquals("10.0", received(screen, 0).getText().toString());
		assertFalse(received(screen, 0).isEnabled());
		// Zero writes 0 into every line's field; part then makes the fields editable again.
		mark(screen, R.id.zeroRecRadio);
		assertEquals("0", received(screen, 1).getText().toString());

		mark(screen, R.id.partRecRadio);
		assertTrue(received(screen, 0).isEnabled());
		received(screen, 0).setText("10");
		received(screen, 1).setText("1.5");
		click(screen, R.id.orderStatusProceedBtn);

		assertEquals(ReturnOrderActivity.class.getName(), next(screen).getComponent().getClassName());
		waitFor(() -> server.rows(Constants.UP_RETAILER_ORDER_TRACKING_TAG).size() == 2);
		List<JSONObject> sent = server.rows(Constants.UP_RETAILER_ORDER_TRACKING_TAG);
		assertEquals("FULL", sent.get(0).getString("ordersts"));
		assertEquals("PART", sent.get(1).getString("ordersts"));
		assertEquals(1.5, sent.get(1).getDouble("actualtotalqtydelivered"), 0);
		assertEquals(1, server.confirmedOrders(USER, Utils.getUtilsInstance(context).getServerSpecDate()).size());
	}

	@Test
	public void emptyOrNonNumericQuantityIsRefused() {
		OrderStatusActivity screen = start(OrderStatusActivity.class, statusIntent());
		mark(screen, R.id.partRecRadio);
		// A field holding only a space counts as empty.
		received(screen, 1).setText(" ");

		click(screen, R.id.orderStatusProceedBtn);

		assertEquals("Quantity can not be empty", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());

		// A lone "." passes the empty check but fails to parse as a number.
		received(screen, 1).setText(".");
		click(screen, R.id.orderStatusProceedBtn);

		assertEquals("Quantity is not a number", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		// Both refusals leave the two stored tracking rows as they were.
		assertEquals(2, new ApordSQLiteHelper(context).getAllRetailerTrackingData("R001").size());
	}

	/**
	 * DatePickerDialog counts months from 0, while LocalDate counts them from 1 to 12, so the
	 * month is lowered by one.
	 */
	private static void pickDate(OrderStatusActivity screen, LocalDate day) {
		click(screen, R.id.viewLastOrderButton);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void dateDialogFetchesTheConfirmedOrdersOfTheChosenDay() {
		OrderStatusActivity screen = start(OrderStatusActivity.class, statusIntent());
		ApordSQLiteHelper db = new ApordSQLiteHelper(context);
		// The local tracking rows are cleared first, so the two rows counted afterwards must have
		// come from the date fetch.
		db.clearSMOrderTrackingData();

		pickDate(screen, LocalDate.now());
		waitFor(() -> db.getAllRetailerTrackingData("R001").size() == 2);
		// Three children means the header plus two order lines.
		assertEquals(3, ((ViewGroup) screen.findViewById(R.id.rowAddLayout)).getChildCount());

		// The test server has no confirmed orders for this day, so the table empties, and the next
		// click shows the no-data toast.
		pickDate(screen, LocalDate.of(2026, 1, 11));
		waitFor(() -> ((ViewGroup) screen.findViewById(R.id.rowAddLayout)).getChildCount() == 0);
		click(screen, R.id.viewLastOrderButton);
		assertEquals("No tracking data available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksToSaveDiscardOrCancel() throws Exception {
		// Zero is chosen before the save, so the uploaded status is ZERO.
		OrderStatusActivity saved = backAsksToSaveDiscardOrCancel(OrderStatusActivity.class, statusIntent(),
				R.id.orderStatusBackButton, screen -> mark(screen, R.id.zeroRecRadio));

		assertTrue(saved.isFinishing());
		waitFor(() -> server.rows(Constants.UP_RETAILER_ORDER_TRACKING_TAG).size() == 2);
		assertEquals("ZERO", server.rows(Constants.UP_RETAILER_ORDER_TRACKING_TAG).get(0).getString("ordersts"));
	}
}
