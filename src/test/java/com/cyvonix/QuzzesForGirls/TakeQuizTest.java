/*
 * Robolectric tests of the quiz screen. Each quiz is entered through QuizlistTest.pick, so it
 * starts from a real list click. The helpers read texts, find the option group and choose an
 * option, then advance the main looper's clock 140 ms, the wait before the next question appears.
 * The tests cover answering, the result screen, sharing, taking a quiz again, leaving, ad and
 * analytics logging, and how per-position counts pick the result title.
 */
package com.cyvonix.QuzzesForGirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TakeQuizTest {

	private static String text(TakeQuiz quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	private static RadioGroup options(TakeQuiz quiz) {
		// The options are a RadioGroup, the first child of radiolayout. It is looked up on each
		// call, so callers get the group now on screen.
		return (RadioGroup) ((LinearLayout) quiz.findViewById(R.id.radiolayout)).getChildAt(0);
	}

	/** Chooses the option at pos of the question shown, then lets the 140 ms delay pass. */
	private static void choose(TakeQuiz quiz, int pos) {
		options(quiz).getChildAt(pos).performClick();
		// idleFor moves the paused main looper's clock forward and runs the tasks due by then. 140
		// ms is enough for the next question to show, while 100 ms is not.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(140));
	}

	/** The flower quiz: three questions of three options, answered with option 1 each time. */
	private static TakeQuiz takeFlowerQuiz() {
		// Row 1 is the flower quiz. Its questions show only after the start button is clicked.
		TakeQuiz quiz = QuizlistTest.pick(1).get();
		quiz.findViewById(R.id.startquiz).performClick();
		for (int q = 0; q < 3; q++) {
			choose(quiz, 1);
		}
		return quiz;
	}

	@Test
	public void takingTheQuizEndsInTheMostChosenResult() {
		TakeQuiz quiz = QuizlistTest.pick(1).get();
		// The start button's height is read before the click, because the result screen's share
		// button must take the same height.
		int startHeight = quiz.findViewById(R.id.startquiz).getHeight();
		quiz.findViewById(R.id.startquiz).performClick();
		assertEquals("Question 1", text(quiz, R.id.questionno));
		assertEquals("Where would you spend a free day?", text(quiz, R.id.questions));
		assertEquals(3, options(quiz).getChildCount());
		RadioButton chosen = (RadioButton) options(quiz).getChildAt(1);
		chosen.performClick();
		// The chosen option gets the bgcolor background at once, before the delay runs out.
		assertEquals(R.drawable.bgcolor, shadowOf(chosen.getBackground()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// After 100 ms the first question is still shown. The second has replaced it once 140 ms
		// have passed in all.
		assertEquals("Question 1", text(quiz, R.id.questionno));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		assertEquals("Question 2", text(quiz, R.id.questionno));
		assertEquals("Yellow", ((RadioButton) options(quiz).getChildAt(1)).getText().toString());
		// The answers are positions 1, 0 and 1. Position 1 leads with two of the three, so the
		// result is Sunflower.
		choose(quiz, 0);
		choose(quiz, 1);
		// On the result screen the question-number field holds the result title and the question
		// field holds its text.
		assertEquals("Sunflower", text(quiz, R.id.questionno));
		assertTrue(text(quiz, R.id.questions).startsWith("Sunflower\nYou bring light"));
		View share = quiz.findViewById(R.id.sharebtn);
		assertTrue(startHeight > 0);
		assertEquals(startHeight, share.getLayoutParams().height);
		assertEquals(View.VISIBLE, share.getVisibility());
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.takequizbtn).getVisibility());
		assertEquals(View.INVISIBLE, quiz.findViewById(R.id.optscrollview).getVisibility());
	}

	@Test
	public void shareSendsTheResult() {
		TakeQuiz quiz = takeFlowerQuiz();
		quiz.findViewById(R.id.sharebtn).performClick();
		// Sharing starts a chooser that wraps an ACTION_SEND intent, which is read back from
		// EXTRA_INTENT.
		Intent chooser = shadowOf(quiz).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Quizzes For Girls: ", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String shared = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared.contains("Which Flower Are You?"));
		assertTrue(shared.contains("Sunflower"));
		// The link is read from TakeQuiz itself, so the test does not repeat its value.
		assertTrue(shared.contains(TakeQuiz.link));
	}

	@Test
	public void takingItAgainStartsOverWithNewChoices() {
		TakeQuiz quiz = takeFlowerQuiz();
		quiz.findViewById(R.id.takequizbtn).performClick();
		assertEquals("Question 1", text(quiz, R.id.questionno));
		assertEquals(3, options(quiz).getChildCount());
		// count is a List, and List equality needs the same size. Three zeros show one slot per
		// option of this quiz, all reset.
		assertEquals(Arrays.asList(0, 0, 0), quiz.count);
		for (int q = 0; q < 3; q++) {
			choose(quiz, 2);
		}
		// Position 2 chosen three times gives Lily, a result different from the first run's
		// Sunflower.
		assertEquals("Lily", text(quiz, R.id.questionno));
	}

	@Test
	public void backAndHomeLeaveTheQuiz() {
		ActivityController<TakeQuiz> controller = QuizlistTest.pick(1);
		// onCreateOptionsMenu must return true for the menu to show. RoboMenu gives it a menu to
		// fill.
		assertTrue(controller.get().onCreateOptionsMenu(new RoboMenu(controller.get())));
		controller.get().onBackPressed();
		assertTrue(controller.get().isFinishing());
		TakeQuiz quiz = QuizlistTest.pick(0).get();
		// Clicking android.R.id.home acts as the up button. The call returns true only if the
		// click was handled.
		assertTrue(shadowOf(quiz).clickMenuItem(android.R.id.home));
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void quizScreenPausesItsBannerAndEndsTheTimedEvent() {
		ActivityController<TakeQuiz> controller = QuizlistTest.pick(1);
		controller.pause().resume().pause().stop().destroy();
		List<String> banner = QuizlistTest.logs("AdView");
		// The quiz's banner must log pause, resume, pause and destroy as its last four calls,
		// following the lifecycle driven above.
		assertEquals(Arrays.asList("pause", "resume", "pause", "destroy"), banner.subList(banner.size() - 4, banner.size()));
		// Opening the quiz starts a timed event, and leaving it must end that event.
		assertTrue(QuizlistTest.logs("FlurryAgent").contains("logEvent Read Article (timed)"));
		assertTrue(QuizlistTest.logs("FlurryAgent").contains("endTimedEvent Read Article"));
	}

	@Test
	public void resultIsThePositionChosenMostOften() {
		// Each row gives the counts for the four option positions of the dream-job quiz, and
		// titles holds the result expected for each row. Two of the rows contain ties.
		int[][] cases = { { 2, 3, 3, 1 }, { 1, 0, 1, 0 }, { 0, 0, 2, 0 } };
		String[] titles = { "Doctor", "Scientist", "Scientist" };
		for (int c = 0; c < cases.length; c++) {
			TakeQuiz quiz = QuizlistTest.pick(0).get();
			for (int p = 0; p < 4; p++) {
				// count is overwritten in place with set, so it must already hold four entries.
				quiz.count.set(p, cases[c][p]);
			}
			// Setting questionIndex to noq, the number of questions, makes displayques show the
			// result screen without any answers being clicked.
			quiz.questionIndex = quiz.noq;
			quiz.displayques();
			assertEquals(titles[c], text(quiz, R.id.questionno));
		}
	}
}
