/*
 * The start: Android cannot be had here, so this runs the app's launcher under Robolectric, its
 * host here, with the stand-in server on 127.0.0.1 and Constants pointed at it. It lets the splash
 * time pass, prints each screen that opens and writes a PNG of it under target/screens/.
 * Run by name: mvn test -Dtest=ApordStart
 */
package app.com.apord.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.com.apord.appconstant.Constants;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ApordStart {

	@Test
	public void start() throws Exception {
		ApordStandInServer server = new ApordStandInServer(0);
		Constants.apordServerDomain = server.url();
		Constants.apordImageServerUrl = server.imageUrl();
		try {
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("app.com.apord");
			Intent next = launch.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
					.resolveActivity(launch, 0).activityInfo.getComponentName());
			while (next != null) {
				Activity screen = Robolectric.buildActivity(
						Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
				System.out.println("Open screen: " + screen.getClass().getSimpleName());
				snap(screen);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_LAUNCH_TIME));
				next = shadowOf(screen).getNextStartedActivity();
			}
		} finally {
			server.stop();
		}
	}

	private static void snap(Activity screen) throws Exception {
		View root = screen.getWindow().getDecorView().getRootView();
		if (root.getWidth() == 0) {
			DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
			root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens", screen.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + file);
	}
}
