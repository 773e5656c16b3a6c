/*
 * Tests the daily quiz end to end: opening the N5 level from the main screen, answering all
 * fifteen questions, revisiting one, reading the score dialog and quitting through back. Questions
 * live in the static QuizActivity.mListQuest and answers in the static Util.checkChoice, so setUp
 * resets checkChoice to fifteen unset entries before each test to keep one test's answers out of
 * the next. openN5Quiz goes through the drawer and the level list as a user would, checks the
 * table name passed in the intent and builds the QuizActivity from that intent.
 */
package com.talrinor.zenvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talrinor.viewpagertab.SlidingTabLayout;
import com.zenvador.entity.QuestionsObject;
import com.zenvador.fragment.QuestionFragment;
import com.zenvador.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * Radio button ids for the four choices in order, so a choice index from 0 to 3 maps straight
     * to its button.
     */
    private static final int[] CHOICES = { R.id.viewChoiceA, R.id.viewChoiceB, R.id.viewChoiceC, R.id.viewChoiceD };

    @Before
    public void setUp() {
        Util.checkChoice = new boolean[15];
    }

    /** Opens Daily Test in the drawer and taps the first level, JLPT N5. */
    static QuizActivity openN5Quiz() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main.getWindow().getDecorView(), "Daily Test");
        Screens.clickRow(main.getWindow().getDecorView(), "JLPT N5");
        // peek leaves the intent queued, so follow can still take it and build the quiz from it.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals("jlpt_n5", intent.getStringExtra("table"));
        return Screens.follow(main, QuizActivity.class);
    }

    @Test
    public void answeringAllFifteenShowsFinishAndTheScore() {
        QuizActivity quiz = openN5Quiz();
        assertEquals("JLPT N5", quiz.getTitle().toString());
        ViewPager pager = (ViewPager) quiz.findViewById(R.id.pager);
        // The tab layout's first child is the strip holding one tab view per question.
        ViewGroup strip = (ViewGroup) ((SlidingTabLayout) quiz.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(15, strip.getChildCount());
        assertEquals("15", ((TextView) strip.getChildAt(14).findViewById(R.id.title)).getText().toString());
        strip.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        View finish = quiz.findViewById(R.id.btnFinish);

        // The fifteen correct answers are all different, and each question's four choices are
        // drawn only from this set.
        HashSet<String> hiragana = new HashSet<String>();
        for (QuestionsObject question : QuizActivity.mListQuest) {
            hiragana.add(question.getHiragana());
        }
        assertEquals(15, hiragana.size());
        for (int i = 0; i < 15; i++) {
            pager.setCurrentItem(i);
            Screens.idle();
            // instantiateItem hands back the fragment already made for that position, so its view
            // can be read.
            QuestionFragment page = (QuestionFragment) pager.getAdapter().instantiateItem(pager, i);
            QuestionsObject question = QuizActivity.mListQuest.get(i);
            assertEquals(Util.replaceComma(question.getEnglish()),
                    ((TextView) page.getView().findViewById(R.id.txtQuestion)).getText().toString());
            ArrayList<String> answers = question.getListQuest();
            // The right answer appears exactly once among the four choices, so indexOf gives its
            // button.
            int right = answers.indexOf(question.getHiragana());
            assertEquals(4, answers.size());
            assertEquals(right, answers.lastIndexOf(question.getHiragana()));
            assertTrue(hiragana.containsAll(answers));
            // every even question is answered right, every odd one wrong
            int choice = i % 2 == 0 ? right : (right + 1) % 4;
            // Finish stays hidden until the last question is answered and shows after it.
            assertEquals(View.GONE, finish.getVisibility());
            ((RadioButton) page.getView().findViewById(CHOICES[choice])).performClick();
            // Each answered tab turns red, whether the answer was right or wrong.
            assertEquals(Color.RED, ((ColorDrawable) strip.getChildAt(i).getBackground()).getColor());
        }
        assertEquals(View.VISIBLE, finish.getVisibility());

        // a question revisited from far away, then on rebuilt pages, keeps its choices and the one picked
        QuestionsObject third = QuizActivity.mListQuest.get(3);
        ArrayList<String> shown = new ArrayList<String>(third.getListQuest());
        int picked = third.getChoiceId();
        for (int pass = 0; pass < 2; pass++) {
            if (pass == 1) {
                pager.getAdapter().notifyDataSetChanged();
            }
            strip.getChildAt(3).performClick();
            Screens.idle();
            View page = ((QuestionFragment) pager.getAdapter().instantiateItem(pager, 3)).getView();
            for (int j = 0; j < 4; j++) {
                assertEquals(shown.get(j), ((RadioButton) page.findViewById(CHOICES[j])).getText().toString());
            }
            assertTrue(((RadioButton) page.findViewById(CHOICES[picked])).isChecked());
            assertEquals(shown, third.getListQuest());
        }

        // Finish opens the result dialog with the score and one row per question.
        finish.performClick();
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        View content = result.getWindow().getDecorView();
        assertEquals("Correct : 8/15", ((TextView) content.findViewById(R.id.txtResult)).getText().toString());
        ViewGroup rows = (ViewGroup) content.findViewById(R.id.contentView);
        assertEquals(15, rows.getChildCount());
        // A right answer is marked "(Correct)" and checked; a wrong pick is shown visibly with
        // "(Wrong)".
        assertTrue(((RadioButton) Screens.findText(rows.getChildAt(0), QuizActivity.mListQuest.get(0).getHiragana() + "(Correct)")).isChecked());
        assertTrue(Screens.findText(rows.getChildAt(1), QuizActivity.mListQuest.get(1).getListQuest()
                .get(QuizActivity.mListQuest.get(1).getChoiceId()) + "(Wrong)").getVisibility() == View.VISIBLE);
        // The neutral button closes the quiz.
        result.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Screens.idle();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void backAsksBeforeQuittingTheTest() {
        QuizActivity quiz = openN5Quiz();
        // Back asks before quitting: CANCEL keeps the quiz open, OK finishes it.
        quiz.onBackPressed();
        assertTrue(Screens.findText(Screens.dialog(), "Are you sure want to quit this test?") != null);
        Screens.click(Screens.dialog(), "CANCEL");
        assertFalse(quiz.isFinishing());
        quiz.onBackPressed();
        Screens.click(Screens.dialog(), "OK");
        assertTrue(quiz.isFinishing());
    }
}
