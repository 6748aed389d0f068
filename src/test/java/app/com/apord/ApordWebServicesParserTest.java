/*
 * Pins down the parser's success rule: only a success field equal to 1 counts, while 0 or a
 * missing field both count as failure.
 */
package app.com.apord;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.com.apord.services.ApordWebServicesParser;

@RunWith(RobolectricTestRunner.class)
public class ApordWebServicesParserTest {

	@Test
	public void onlySuccessOneIsASuccess() {
		ApordWebServicesParser parser = new ApordWebServicesParser();

		assertTrue(parser.isServiceSuccess("{\"success\":1}"));
		assertFalse(parser.isServiceSuccess("{\"success\":0}"));
		assertFalse(parser.isServiceSuccess("{}"));
	}
}
