/*
 * Checks that the app's launcher entry is the splash screen and that login starts only once the
 * splash delay has passed. It runs on the plain Robolectric runner without the shared base class.
 */
package app.com.apord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.com.apord.appconstant.Constants;
import app.com.apord.views.LoginActivity;
import app.com.apord.views.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launcherOpensLoginOnceTheSplashTimeHasPassed() {
		// The launcher activity is resolved from the manifest, not named, so the test also checks
		// that the splash screen is what launches.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("app.com.apord");
		Intent launcher = new Intent(launch).setComponent(
				org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0)
						.activityInfo.getComponentName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();

		// 100 ms before the delay ends, nothing has started; peek leaves the queue as it is, so
		// the later get still sees the login intent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_LAUNCH_TIME - 100));
		assertNull(shadowOf(splash).peekNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
