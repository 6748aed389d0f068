/*
 * Uses the real database helper to check that a tracking line stored with its pending flag set
 * still reads as pending after an order status is written. The first read is the plain read and
 * the second is the upload read.
 */
package app.com.apord;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.com.apord.appmodel.RetailerOrderTrackingBean;
import app.com.apord.database.ApordSQLiteHelper;

@RunWith(RobolectricTestRunner.class)
public class ApordSQLiteHelperTest {

	@Test
	public void aPendingTrackingLineIsReadBackAsPendingBeforeAndAfterItsStatus() {
		ApordSQLiteHelper db = new ApordSQLiteHelper(RuntimeEnvironment.getApplication());
		RetailerOrderTrackingBean line = new RetailerOrderTrackingBean();
		line.setRetailerid("R001");
		line.setLastorderid(101);
		line.setOrderline(1);
		line.setUserid("ravi@apord.example");
		line.setRetdistributor("Delhi Traders");
		line.setProduct("Tea");
		line.setLastorderdate("2026-01-12 10:15:00");
		// The status starts empty and is only set by the update below, so the first assert sees
		// the line before it has a status.
		line.setOrdersts("");
		line.setSyncpending(true);
		db.insertIntoRetailerOrderTrackingData(new ArrayList<>(List.of(line)));

		assertTrue(db.getAllRetailerTrackingData("R001").get(0).isSyncpending());
		// The same bean is reused, so the update carries the same retailer, order id and line as
		// the insert.
		line.setOrdersts("FULL");
		db.updateRetailerOrderTrackingData(new ArrayList<>(List.of(line)));
		assertTrue(db.getAllRetailerTrackingDataForUpload("R001").get(0).isSyncpending());
	}
}
