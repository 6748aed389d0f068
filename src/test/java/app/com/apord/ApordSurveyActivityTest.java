/*
 * Drives the survey screen reached from the main menu of retailer R001 and checks what its submit
 * and back buttons send to the server and which screens they close. survey() keeps the menu in a
 * field so a test can check afterwards whether the menu is finishing. Without a network, the
 * answers are expected in the database and are sent when the screen opens again.
 */
package app.com.apord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import app.com.apord.appconstant.Constants;
import app.com.apord.appmodel.SurveyDataBean;
import app.com.apord.database.ApordSQLiteHelper;
import app.com.apord.views.ApordSurveyActivity;
import app.com.apord.views.MainMenuActivity;

public class ApordSurveyActivityTest extends ApordTestBase {

	private MainMenuActivity menu;

	/**
	 * Goes through login, home and the menu on every call, so each test starts from a fresh login
	 * against its own server.
	 */
	private ApordSurveyActivity survey() {
		menu = menu(home(), R001);
		click(menu, R.id.surveyFormButton);
		return start(ApordSurveyActivity.class, shadowOf(menu).getNextStartedActivity());
	}

	/**
	 * Each question is a child of the form layout in question order, and its answer control is
	 * that child's second child, at index 1.
	 */
	private static ViewGroup control(ApordSurveyActivity screen, int question) {
		return (ViewGroup) ((LinearLayout) screen.findViewById(R.id.surveyFormLayout)).getChildAt(question);
	}

	@Test
	public void submitUploadsOneAnswerPerQuestionAndClosesSurveyAndMenu() throws Exception {
		ApordSurveyActivity screen = survey();
		// Four questions are expected, and indexes 0 to 3 below address them in that order.
		assertEquals(4, ((LinearLayout) screen.findViewById(R.id.surveyFormLayout)).getChildCount());
		((RadioGroup) control(screen, 0).getChildAt(1)).check(6);
		// The first and third boxes are checked; the expected joined answer lists each checked
		// label followed by a comma, the last one included.
		ViewGroup boxes = (ViewGroup) control(screen, 1).getChildAt(1);
		((CheckBox) boxes.getChildAt(0)).setChecked(true);
		((CheckBox) boxes.getChildAt(2)).setChecked(true);
		((Spinner) control(screen, 2).getChildAt(1)).setSelection(1);
		((EditText) control(screen, 3).getChildAt(1)).setText(" Needs more shelf space ");

		click(screen, R.id.surveySubmitButton);

		assertTrue(screen.isFinishing());
		assertTrue(menu.isFinishing());
		// The upload runs asynchronously, so waitFor idles the main looper until all four rows
		// have arrived before they are read.
		waitFor(() -> server.rows(Constants.UP_SURVEY_RECORDS_TAG).size() == 4);
		List<JSONObject> answers = server.rows(Constants.UP_SURVEY_RECORDS_TAG);
		String[] expected = { "No", "Tea,Juice,", "Weekly", "Needs more shelf space" };
		for (int i = 0; i < expected.length; i++) {
			// Rows are expected in question order, with the key conrtolseq counting from 1.
			assertEquals(i + 1, answers.get(i).getInt("conrtolseq"));
			// The text answer is expected without the spaces typed around it.
			assertEquals(expected[i], answers.get(i).getString("controloptionanswers"));
		}
	}

	@Test
	public void withoutNetworkTheAnswersAreKeptAndSentFromTheNextVisit() throws Exception {
		ApordSurveyActivity screen = survey();
		((EditText) control(screen, 3).getChildAt(1)).setText("Closed early");
		ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network the screen's connectivity check fails, so submit must keep the
		// answers locally.
		shadowOf(connectivity).setActiveNetworkInfo(null);

		click(screen, R.id.surveySubmitButton);

		assertTrue(screen.isFinishing());
		ApordSQLiteHelper db = new ApordSQLiteHelper(screen);
		List<SurveyDataBean> kept = db.getAllApordSurveyData("R001");
		// All four questions are kept, answered or not; the fourth carries sequence 4, the typed
		// text and the pending flag.
		assertEquals(4, kept.size());
		assertEquals(4, kept.get(3).getSurveryseq());
		assertEquals("Closed early", kept.get(3).getSurveyresponse());
		assertTrue(kept.get(3).isSyncpending());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		// Restarting with the same intent and the network restored should upload the kept rows; an
		// empty table is the sign that they were sent.
		start(ApordSurveyActivity.class, screen.getIntent());
		waitFor(() -> db.getAllApordSurveyData("R001").isEmpty());
		assertEquals("Closed early", server.rows(Constants.UP_SURVEY_RECORDS_TAG).get(3).getString("surveyresponse"));
	}

	@Test
	public void backUploadsAndClosesOnlyTheSurvey() {
		ApordSurveyActivity screen = survey();

		click(screen, R.id.surveyBackButton);

		assertTrue(screen.isFinishing());
		// Unlike submit, back leaves the menu open, yet it still uploads all four answers.
		assertFalse(menu.isFinishing());
		waitFor(() -> server.rows(Constants.UP_SURVEY_RECORDS_TAG).size() == 4);
	}
}
