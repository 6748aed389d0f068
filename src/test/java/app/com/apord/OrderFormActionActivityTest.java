/*
 * Tests the screen where the user either goes on to make an order or records that no order is
 * taken today, with a reason. Its intent comes from clicking the order-form button on a real main
 * menu, so it carries the extras the menu sends. A saved no-order reason is checked in two places:
 * in the row the server receives, and in the local table, where the upload clears only the current
 * retailer's rows.
 */
package app.com.apord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.com.apord.appconstant.Constants;
import app.com.apord.database.ApordSQLiteHelper;
import app.com.apord.views.MainMenuActivity;
import app.com.apord.views.OrderFormActionActivity;
import app.com.apord.views.OrderFormViewActivity;

public class OrderFormActionActivityTest extends ApordTestBase {

	/**
	 * Returns the intent the menu really starts rather than building one, so the extras match the
	 * ones the menu sends.
	 */
	private Intent actionIntent() {
		MainMenuActivity menu = menu(home(), R001);
		click(menu, R.id.orderFormButton);
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void noOrderTodayWithAReasonIsSavedUploadedAndTheOrderFormOpens() throws Exception {
		OrderFormActionActivity screen = start(OrderFormActionActivity.class, actionIntent());
		ApordSQLiteHelper db = new ApordSQLiteHelper(RuntimeEnvironment.getApplication());
		// Rows stored for a second retailer show that the upload deletes only R001's rows and
		// leaves R002's single row in place.
		storePendingRows(db, "R002");
		assertEquals(View.GONE, screen.findViewById(R.id.noOrderOptionsForm).getVisibility());

		click(screen, R.id.noOrderForTodayButton);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.noOrderOptionsForm).getVisibility());
		((RadioButton) screen.findViewById(R.id.radioReasonOther)).setChecked(true);
		// Picking the 'other' reason reveals the free-text field, whose text is then sent as the
		// reason.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.orderReasonEdit).getVisibility());
		type(screen, R.id.orderReasonEdit, "Owner away at a wedding");
		click(screen, R.id.orderFormProceedButton);

		assertEquals(OrderFormViewActivity.class.getName(), next(screen).getComponent().getClassName());
		waitFor(() -> server.rows(Constants.UP_RETAILER_ZERO_ORDER_DATA_TAG).size() == 1);
		JSONObject sent = server.rows(Constants.UP_RETAILER_ZERO_ORDER_DATA_TAG).get(0);
		assertEquals("Owner away at a wedding", sent.getString("reason"));
		assertTrue(sent.getBoolean("syncpending"));
		// Local rows are deleted only after the asynchronous upload is answered, so the test has
		// to wait for this.
		waitFor(() -> db.getAllZeroRetailerData("R001").isEmpty());
		assertEquals(1, db.getAllZeroRetailerData("R002").size());
	}

	@Test
	public void makeOrderOpensTheOrderForm() {
		OrderFormActionActivity screen = start(OrderFormActionActivity.class, actionIntent());

		click(screen, R.id.makeOrderProceedButton);

		assertEquals(OrderFormViewActivity.class.getName(), next(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backAsksToSaveDiscardOrCancel() throws Exception {
		// The shared helper runs the save, discard and cancel checks on the back dialog. The
		// lambda chooses a reason before the save, and the helper returns the screen on which save
		// was chosen.
		OrderFormActionActivity saved = backAsksToSaveDiscardOrCancel(OrderFormActionActivity.class, actionIntent(),
				R.id.orderFormBackButton, screen -> {
					click(screen, R.id.noOrderForTodayButton);
					((RadioButton) screen.findViewById(R.id.radioReasonDealerRefused)).setChecked(true);
				});

		assertTrue(saved.isFinishing());
		waitFor(() -> server.rows(Constants.UP_RETAILER_ZERO_ORDER_DATA_TAG).size() == 1);
		// Choosing the dealer-refused radio button sends this fixed reason text.
		assertEquals("Distributor_refused_to_take_order",
				server.rows(Constants.UP_RETAILER_ZERO_ORDER_DATA_TAG).get(0).getString("reason"));
	}
}
