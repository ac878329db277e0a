/*
 * Robolectric tests of the quiz list screen. They build Quizlist through its lifecycle, read the
 * list, banner and action bar, and click rows and back presses. Each test then checks the intents,
 * dialogs and log lines that follow. pick() and logs() are shared with TakeQuizTest. pick() clicks
 * a real row and builds TakeQuiz from the intent that click starts. Ad and analytics calls are
 * seen only as ShadowLog entries under the tags FlurryAgent, InterstitialAd and AdView, which
 * those classes write on each call.
 */
package com.cyvonix.QuzzesForGirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizlistTest {

	/** Opens the list, clicks row pos as a user would and opens the TakeQuiz that the click starts. */
	static ActivityController<TakeQuiz> pick(int pos) {
		// setup() runs the activity up to resumed and visible, so the list is laid out and
		// getChildAt returns real row views.
		Quizlist list = Robolectric.buildActivity(Quizlist.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.listView1);
		// The row's position is passed as its id as well, so the click does not depend on the
		// adapter's ids.
		lv.performItemClick(lv.getChildAt(pos), pos, pos);
		// getNextStartedActivity takes the intent off Robolectric's queue of started activities,
		// so a second call would return the next one.
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(TakeQuiz.class.getName(), intent.getComponent().getClassName());
		// The click must also set the fade-in animation as the enter transition.
		assertEquals(R.anim.fade_in, shadowOf(list).getPendingTransitionEnterAnimationResourceId());
		// The controller is returned, not just the activity, so callers can drive later lifecycle
		// steps or read the launching intent.
		return Robolectric.buildActivity(TakeQuiz.class, intent).setup();
	}

	/**
	 * Collects the message text of each entry logged under tag, in logged order. ShadowLog is
	 * cleared between tests, so the list holds only the current test's calls.
	 */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void opensWithEveryQuizNewestFirst() {
		ActivityController<Quizlist> controller = Robolectric.buildActivity(Quizlist.class).setup();
		Quizlist list = controller.get();
		ListView lv = (ListView) list.findViewById(R.id.listView1);
		// The bundled data holds two quizzes. The dream-job quiz has qid 2 and the flower quiz qid
		// 1, as the click tests show, so the list runs from the higher id down.
		assertEquals(2, lv.getCount());
		TextView name = (TextView) lv.getChildAt(0).findViewById(R.id.dtext);
		assertEquals("What's Your Dream Job?", name.getText().toString());
		// Only checks that the row title has a typeface set, not which one.
		assertNotNull(name.getTypeface());
		assertNotNull(((ImageView) lv.getChildAt(0).findViewById(R.id.dimg)).getDrawable());
		// The adapter's items are the plain quiz names, so an item compares directly with a
		// String.
		assertEquals("Which Flower Are You?", lv.getItemAtPosition(1));
		assertEquals("", list.getSupportActionBar().getTitle().toString());
		LinearLayout banner = (LinearLayout) list.findViewById(R.id.layout01);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		// The AdView measures to its banner size, so it must stay shorter than the list.
		assertTrue(banner.getChildAt(0).getHeight() < lv.getHeight());
		// Stopping the activity is what produces onEndSession.
		controller.stop();
		// The launch event must be the first Flurry call of the test.
		assertEquals("logEvent QuizzesForGirls launched", logs("FlurryAgent").get(0));
		assertTrue(logs("FlurryAgent").contains("onStartSession"));
		assertTrue(logs("FlurryAgent").contains("onEndSession"));
	}

	@Test
	public void bundledDatabaseReplacesTheAppsOwn() {
		// Puts a different database with one stale row at the app's database path before the
		// activity exists.
		File file = RuntimeEnvironment.getApplication().getDatabasePath("QuizzesForGirls");
		// The databases directory does not exist yet in a fresh test app, so it is created first.
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("create table qfg_quizzes(qid integer, qname text)");
		old.execSQL("insert into qfg_quizzes values (9, 'Stale')");
		old.close();
		// Opening the list must replace that file. It shows the two bundled quizzes and no "Stale"
		// row.
		Quizlist list = Robolectric.buildActivity(Quizlist.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.listView1);
		assertEquals(2, lv.getCount());
		assertEquals("What's Your Dream Job?", lv.getItemAtPosition(0));
	}

	@Test
	public void pickingAQuizOpensIt() {
		TakeQuiz quiz = pick(1).get();
		assertEquals("Which Flower Are You?", ((TextView) quiz.findViewById(R.id.qheading2)).getText().toString());
		assertEquals("Three questions tell which flower matches your mood.",
				((TextView) quiz.findViewById(R.id.questions)).getText().toString());
		assertNotNull(((ImageView) quiz.findViewById(R.id.thumbimg)).getDrawable());
		assertTrue(quiz.findViewById(R.id.startquiz).isShown());
		assertTrue((quiz.getSupportActionBar().getDisplayOptions()
				& com.actionbarsherlock.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
	}

	@Test
	public void aNameWithAnApostropheFindsItsOwnQuiz() {
		// The dream-job name holds an apostrophe, so the lookup by name must cope with quoting.
		// The extras match that quiz's row: qid 2, two questions, four options and its
		// description.
		Intent intent = pick(0).getIntent();
		assertEquals(2, intent.getIntExtra("qid", 0));
		assertEquals(2, intent.getIntExtra("noq", 0));
		assertEquals(4, intent.getIntExtra("noopt", 0));
		assertEquals("Two questions point you to the work you would love.", intent.getStringExtra("desc"));
	}

	@Test
	public void aNameThatStartsAnotherFindsItsOwnQuiz() {
		Quizlist list = Robolectric.buildActivity(Quizlist.class).setup().get();
		// The helper's database is written after the list is filled, so the screen still shows two
		// rows and row 1 is still the flower quiz.
		SQLiteDatabase db = list.mDbHelper.getWritableDatabase();
		// The new quiz's name begins with the flower quiz's name, so a match by prefix would see
		// two candidates. The click must still start qid 1.
		db.execSQL("insert into qfg_quizzes values (3, ?, '', 1, 1)", new Object[] { "Which Flower Are You? Part 2" });
		db.close();
		ListView lv = (ListView) list.findViewById(R.id.listView1);
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		assertEquals(1, shadowOf(list).getNextStartedActivity().getIntExtra("qid", 0));
	}

	@Test
	public void backAsksBeforeExit() {
		Quizlist list = Robolectric.buildActivity(Quizlist.class).setup().get();
		list.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle().toString());
		assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Button clicks and the dismissal are posted to the main looper, so it is idled before
		// state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(list.isFinishing());
		list.onBackPressed();
		// A second back press shows a new dialog, so the latest dialog is looked up again. Its
		// positive button must finish the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.isFinishing());
	}

	@Test
	public void bannerAndInterstitialFollowTheActivity() {
		ActivityController<Quizlist> controller = Robolectric.buildActivity(Quizlist.class).setup();
		// Setup may already have requested an interstitial, so the count after setup is the
		// baseline.
		int requests = logs("InterstitialAd").size();
		controller.pause();
		// One pause adds exactly one interstitial request. The later pause, stop and destroy add
		// one more, giving baseline plus 2.
		assertEquals(requests + 1, logs("InterstitialAd").size());
		controller.resume().pause().stop().destroy();
		assertEquals(requests + 2, logs("InterstitialAd").size());
		// The banner's last three calls must be resume, pause and destroy, in that order. Earlier
		// entries such as loadAd are not checked.
		List<String> banner = logs("AdView");
		assertEquals("destroy", banner.get(banner.size() - 1));
		assertEquals("pause", banner.get(banner.size() - 2));
		assertEquals("resume", banner.get(banner.size() - 3));
	}
}
