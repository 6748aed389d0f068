/*
 * Checks the forgot password screen. A typed email sends exactly one request carrying the user id,
 * the device id and a sync time stamp, while a blank email is refused with a toast before anything
 * is sent.
 */
package app.com.apord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.com.apord.appconstant.Constants;
import app.com.apord.views.ForgotPasswordActivity;

public class ForgotPasswordActivityTest extends ApordTestBase {

	@Test
	public void requestCarriesTimeStampEmailAndDeviceId() throws Exception {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The shadow telephony manager returns this id, so the request's imei field can be
		// compared exactly.
		shadowOf(telephony).setDeviceId("356938035643809");
		ForgotPasswordActivity screen = Robolectric.setupActivity(ForgotPasswordActivity.class);

		type(screen, R.id.emailEditText, USER);
		click(screen, R.id.forgotPassUserButton);

		waitFor(() -> server.rows(Constants.FORGOT_PASSWORD_TAG).size() == 1);
		JSONObject request = server.rows(Constants.FORGOT_PASSWORD_TAG).get(0);
		assertEquals(USER, request.getString("userid"));
		assertEquals("356938035643809", request.getString("imei"));
		// Only the shape yyyy-MM-dd HH:mm:ss is checked, because the value depends on when the
		// test runs.
		assertTrue(request.getString("syncdate").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void blankEmailIsRefused() {
		ForgotPasswordActivity screen = Robolectric.setupActivity(ForgotPasswordActivity.class);

		// The field holds only spaces, so the screen's check must trim the text before testing for
		// empty.
		type(screen, R.id.emailEditText, "  ");
		click(screen, R.id.forgotPassUserButton);

		assertEquals("Please enter email id", ShadowToast.getTextOfLatestToast());
		List<JSONObject> requests = server.rows(Constants.FORGOT_PASSWORD_TAG);
		// No request reached the server, so the refusal happened before any upload started.
		assertTrue(requests.isEmpty());
	}
}
