/*
 * Drives the four test-play screens under Robolectric, starting each from the test menu and
 * entering answers on the on-screen keypad, then checks how each answer is graded, echoed in the
 * result dialog and recorded. Every test opens its screen through open, which stores the menu's
 * MAIN_ID in the id field; counters and stats are then queried for that user. Expected answers are
 * computed from the task cells on screen, so the checks hold for whatever task is generated. Later
 * tests cover keypad cursor rules, unreadable answers and the landscape side switch, which is
 * saved in DB_settings.
 */
package ru.mimera.fractions2.Test;

import static org.junit.Assert.*;
import static ru.mimera.fractions2.Flows.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import ru.mimera.fractions2.Activity_test_menu;
import ru.mimera.fractions2.DB_settings;
import ru.mimera.fractions2.R;

/** The four tests: a right and a wrong answer each through the keypad, graded, counted and logged. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * User id taken from the menu intent by the most recent open call, or -1 if the extra is
     * absent. It must be set before any counters or stats assertion, because those read the
     * records for this id.
     */
    int id;

    <T extends Activity> T open(int button, Class<T> cls, int subtitle) {
        Activity_test_menu m = menuFor("Ира");
        id = m.getIntent().getIntExtra("MAIN_ID", -1);
        click(m, button);
        T a = follow(m, cls);
        assertEquals(a.getString(subtitle), text(a, R.id.id_train_play_tvSubTitle));
        assertEquals(View.GONE, a.findViewById(R.id.id_play_train_butLandSide).getVisibility());
        return a;
    }

    /**
     * Presses the keypad Enter key; in these tests it moves the cursor to the next answer cell, or
     * opens the next row.
     */
    static void enter(Activity a) {
        click(a, R.id.id_bt_test_enter);
    }

    /**
     * Euclid's algorithm by recursion: gcd(8, 12) calls gcd(12, 8), then gcd(8, 4), then gcd(4,
     * 0), and returns 4.
     */
    static int gcd(int x, int y) {
        return y == 0 ? x : gcd(y, x % y);
    }

    @Test
    public void testA() {
        Activity_test_play_a a = open(R.id.button1, Activity_test_play_a.class, R.string.theory_a_simple);
        // n/d brought to the denominator v: the new numerator goes in tv07
        int d = cell(a, R.id.id_tv_01), v = cell(a, R.id.id_tv_03), n = cell(a, R.id.id_tv_05);
        // The source denominator is repeated in tv06, so the task layout read above can be checked
        // before answering.
        assertEquals(d, cell(a, R.id.id_tv_06));
        // Integer division gives the expected numerator when d divides n*v; for 2/3 in twelfths
        // the keypad gets 2*12/3 = 8.
        type(a, n * v / d);
        // The boolean is the verdict the dialog must report; the returned dialog is then read for
        // the answer it echoes.
        AlertDialog r = okShow(a, true);
        assertEquals(String.valueOf(n * v / d), text(r, R.id.id_tv_07));
        // After one right answer counters read 1 1 0, and after a wrong one 2 1 1, which gives
        // total, right, wrong. Each stats entry is mode index, right, wrong, and entries are
        // joined by ", ".
        assertEquals("1 1 0", counters(id));
        assertEquals("0 1 0", stats(id));
        // Button14 on the result dialog goes on to a new task in the same activity.
        clickDialog(R.id.button14);
        // new task, other way: s/v back to n/d, typed into tv05 and tv06; a wrong denominator
        d = cell(a, R.id.id_tv_01);
        v = cell(a, R.id.id_tv_03);
        int s = cell(a, R.id.id_tv_07);
        // For 8/12 in thirds the numerator is 8*3/12 = 2; Enter then moves the cursor to the
        // denominator cell.
        type(a, s * d / v);
        enter(a);
        type(a, d + 1);
        r = okShow(a, false);
        // A wrong result shows the correct fraction in tv05/tv06 and the typed one in tv13/tv14.
        assertEquals(String.valueOf(s * d / v), text(r, R.id.id_tv_05));
        assertEquals(String.valueOf(d), text(r, R.id.id_tv_06));
        assertEquals(String.valueOf(s * d / v), text(r, R.id.id_tv_13));
        assertEquals(String.valueOf(d + 1), text(r, R.id.id_tv_14));
        assertEquals("2 1 1", counters(id));
        assertEquals("0 1 0, 0 0 1", stats(id));
        // Button13 on the result dialog ends the test, so the activity finishes.
        clickDialog(R.id.button13);
        assertTrue(a.isFinishing());
    }

    @Test
    public void testB() {
        Activity_test_play_b a = open(R.id.button2, Activity_test_play_b.class, R.string.theory_b_transform);
        // improper u/d to the mixed number w n/d in tv04, tv05/tv06
        int u = cell(a, R.id.id_tv_01), d = cell(a, R.id.id_tv_02);
        // For 17/5 the keypad gets 3, Enter, 2, Enter, 5: whole part, remainder, then denominator.
        type(a, u / d);
        enter(a);
        type(a, u % d);
        enter(a);
        type(a, d);
        AlertDialog r = okShow(a, true);
        assertEquals(u / d + " " + u % d + " " + d, text(r, R.id.id_tv_04) + " " + text(r, R.id.id_tv_05)
                + " " + text(r, R.id.id_tv_06));
        assertEquals("1 1 0", counters(id));
        assertEquals("1 1 0", stats(id));
        clickDialog(R.id.button14);
        // mixed w n/d to improper in tv05/tv06; a wrong numerator
        int w = cell(a, R.id.id_tv_00), n = cell(a, R.id.id_tv_01);
        d = cell(a, R.id.id_tv_02);
        // For 3 2/5 the right numerator is 3*5+2 = 17; typing 18 makes the answer wrong while the
        // denominator stays right.
        type(a, w * d + n + 1);
        enter(a);
        type(a, d);
        r = okShow(a, false);
        // The correct improper numerator is shown in tv05 and the typed one in tv13.
        assertEquals(String.valueOf(w * d + n), text(r, R.id.id_tv_05));
        assertEquals(String.valueOf(w * d + n + 1), text(r, R.id.id_tv_13));
        assertEquals("2 1 1", counters(id));
        assertEquals("1 1 0, 1 0 1", stats(id));
    }

    @Test
    public void testC() {
        Activity_test_play_c a = open(R.id.button3, Activity_test_play_c.class, R.string.theory_c_proper);
        int n = cell(a, R.id.id_tv_01), d = cell(a, R.id.id_tv_02), g = gcd(n, d);
        // The generated task must be reducible; otherwise the right answer would equal the
        // fraction given.
        assertTrue(g > 1);
        // For 8/12, g = 4, so the keypad gets 2, Enter, 3.
        type(a, n / g);
        enter(a);
        type(a, d / g);
        AlertDialog r = okShow(a, true);
        assertEquals((n / g) + "/" + (d / g), text(r, R.id.id_tv_05) + "/" + text(r, R.id.id_tv_06));
        assertEquals("1 1 0", counters(id));
        assertEquals("2 1 0", stats(id));
        clickDialog(R.id.button14);
        // an equal but unreduced fraction is wrong
        n = cell(a, R.id.id_tv_01);
        d = cell(a, R.id.id_tv_02);
        // The fraction is retyped unchanged, so its value is equal but it is graded wrong because
        // it is not reduced.
        type(a, n);
        enter(a);
        type(a, d);
        r = okShow(a, false);
        assertEquals(n + "/" + d, text(r, R.id.id_tv_13) + "/" + text(r, R.id.id_tv_14));
        assertEquals("2 1 1", counters(id));
        assertEquals("2 1 0, 2 0 1", stats(id));
    }

    /**
     * Sign buttons in the order less, equal, greater, matching the values 0, 1 and 2 returned by
     * sign and the order of the symbol array in testD.
     */
    static final int[] EQ = {R.id.id_test_but_eq_sign_00, R.id.id_test_but_eq_sign_01, R.id.id_test_but_eq_sign_02};

    /**
     * Compares tv00/tv01 with tv03/tv04 by cross-multiplying. For 1/2 against 2/3, l = 1*3 = 3 and
     * r = 2*2 = 4, so it returns 0 for "<". The denominators must be positive for the sign to
     * hold.
     */
    static int sign(Activity a) {
        int l = cell(a, R.id.id_tv_00) * cell(a, R.id.id_tv_04), r = cell(a, R.id.id_tv_03) * cell(a, R.id.id_tv_01);
        return l < r ? 0 : l == r ? 1 : 2;
    }

    @Test
    public void testD() {
        Activity_test_play_d a = open(R.id.button4, Activity_test_play_d.class, R.string.theory_d_compare);
        int k = sign(a);
        // A wrong sign is clicked first, so the check below shows that the second click replaces
        // it.
        click(a, EQ[(k + 1) % 3]);
        click(a, EQ[k]); // the sign cell holds one sign: the last one counts
        AlertDialog r = okShow(a, true);
        String[] s = {"<", "=", ">"};
        assertEquals(s[k], text(r, R.id.id_sa_01));
        assertEquals("1 1 0", counters(id));
        assertEquals("3 1 0", stats(id));
        clickDialog(R.id.button14);
        // second mode: rows open with Enter; DblEnter opens the big row and closes it again
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_lyt_mng_00).getVisibility());
        click(a, R.id.id_bt_test_enter2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_lyt_mng_05).getVisibility());
        assertEquals("_", text(a, R.id.id_tv_10));
        click(a, R.id.id_bt_test_enter2);
        assertEquals(View.GONE, a.findViewById(R.id.id_lyt_mng_05).getVisibility());
        assertEquals("", text(a, R.id.id_tv_10));
        // After the big row closes, the cursor is back in tv05; Enter then opens row 01 with the
        // cursor in tv06.
        assertEquals("_", text(a, R.id.id_tv_05));
        enter(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_lyt_mng_01).getVisibility());
        assertEquals("_", text(a, R.id.id_tv_06));
        k = sign(a);
        // Clicking a cell moves the cursor there; a wrong sign is then put into it.
        a.findViewById(R.id.id_tv_02).performClick();
        click(a, EQ[(k + 1) % 3]);
        r = okShow(a, false);
        assertEquals(s[k], text(r, R.id.id_sa_01));
        // The wrong dialog shows the correct sign in sa_01 and the chosen one in sa_04.
        assertEquals(s[(k + 1) % 3], text(r, R.id.id_sa_04));
        assertEquals("2 1 1", counters(id));
        assertEquals("3 1 0, 3 0 1", stats(id));
    }

    @Test
    public void keypadCursorAndBack() {
        Activity_test_play_a a = open(R.id.button1, Activity_test_play_a.class, R.string.theory_a_simple);
        // A fresh answer cell shows "?" followed by the cursor mark "_".
        assertEquals("?_", text(a, R.id.id_tv_07));
        type(a, 12);
        assertEquals("12_", text(a, R.id.id_tv_07));
        click(a, R.id.id_bt_test_backspace);
        assertEquals("1_", text(a, R.id.id_tv_07));
        // Row 01 stays hidden while the first row is being filled.
        assertEquals(View.GONE, a.findViewById(R.id.id_lyt_mng_01).getVisibility());
        // The first Enter commits tv07 and moves the cursor to tv08; a second Enter on the empty
        // cell opens row 01.
        enter(a);
        assertEquals("1", text(a, R.id.id_tv_07));
        assertEquals("_", text(a, R.id.id_tv_08));
        enter(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_lyt_mng_01).getVisibility());
        click(a, R.id.id_test_but_sign_00);
        click(a, R.id.id_test_but_sign_02);
        // In this mode the sign cell keeps every sign pressed, unlike the single sign cell of mode
        // D.
        assertEquals("+x_", text(a, R.id.id_tv_09));
        // Clicking another cell moves the cursor and drops the "_" from the cell it leaves.
        a.findViewById(R.id.id_tv_07).performClick();
        assertEquals("+x", text(a, R.id.id_tv_09));
        assertEquals("1_", text(a, R.id.id_tv_07));
        // Backspace on an empty cell steps back to the previous one
        a.findViewById(R.id.id_tv_08).performClick();
        click(a, R.id.id_bt_test_backspace);
        assertEquals("1_", text(a, R.id.id_tv_07));
        // Back asks first; cancel keeps the test open
        click(a, R.id.id_play_train_butBack);
        assertEquals(a.getString(R.string.exit), text(dialog(), R.id.id_tv_dialog_title));
        clickDialog(R.id.button13);
        assertFalse(a.isFinishing());
        // OK, then cancel: nothing is counted
        click(a, R.id.id_bt_test_ok);
        clickDialog(R.id.button13);
        // Cancelling the result dialog records nothing: the counters stay at zero and stats is
        // empty.
        assertEquals("0 0 0", counters(id));
        assertEquals("", stats(id));
        click(a, R.id.id_play_train_butBack);
        clickDialog(R.id.button14);
        assertTrue(a.isFinishing());
    }

    static void back(Activity a) {
        click(a, R.id.id_bt_test_backspace);
    }

    /**
     * Puts the first sign key's character into the current cell, which is not a digit.
     */
    static void signKey(Activity a) {
        click(a, R.id.id_test_but_sign_00);
    }

    /** An answer cell left empty, holding a sign or too many digits is graded wrong, in every mode. */
    @Test
    public void unreadableAnswersAreWrong() {
        Activity_test_play_a a = open(R.id.button1, Activity_test_play_a.class, R.string.theory_a_simple);
        signKey(a);
        okShow(a, false);
        clickDialog(R.id.button14);
        // Further down, open starts a fresh menu and activity for each mode; the earlier activity
        // is left as it is.
        back(a); // mode 1: the "?" of the numerator erased, then left empty
        enter(a);
        okShow(a, false);
        Activity_test_play_b b = open(R.id.button2, Activity_test_play_b.class, R.string.theory_b_transform);
        back(b);
        enter(b);
        signKey(b);
        okShow(b, false);
        clickDialog(R.id.button14);
        signKey(b);
        okShow(b, false);
        Activity_test_play_c c = open(R.id.button3, Activity_test_play_c.class, R.string.theory_c_proper);
        back(c);
        enter(c);
        // Typing 123456 twice without Enter leaves twelve digits in one cell, more than an int can
        // hold.
        type(c, 123456);
        type(c, 123456);
        okShow(c, false);
        Activity_test_play_d d = open(R.id.button4, Activity_test_play_d.class, R.string.theory_d_compare);
        // OK before any sign is chosen is graded wrong.
        okShow(d, false);
        clickDialog(R.id.button14);
        back(d);
        enter(d);
        okShow(d, false);
    }

    /**
     * After pending main-looper work runs, compares the window x of the OK key with that of task
     * cell tv01; the result is true when the keypad sits to the left of the task.
     */
    static boolean keypadLeft(Activity a) {
        idle();
        int[] k = new int[2], t = new int[2];
        a.findViewById(R.id.id_bt_test_ok).getLocationInWindow(k);
        a.findViewById(R.id.id_tv_01).getLocationInWindow(t);
        return k[0] < t[0];
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeSideSwitch() {
        Activity_test_menu m = menuFor("Ира");
        int[] b = {R.id.button1, R.id.button4};
        Class<?>[] cls = {Activity_test_play_a.class, Activity_test_play_d.class};
        // Repeated for modes A and D. The side button shows only in landscape.
        for (int k = 0; k < 2; k++) {
            click(m, b[k]);
            @SuppressWarnings("unchecked")
            ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) cls[k],
                    org.robolectric.Shadows.shadowOf(m).getNextStartedActivity()).setup();
            Activity a = c.get();
            View side = a.findViewById(R.id.id_play_train_butLandSide);
            assertEquals(View.VISIBLE, side.getVisibility());
            assertFalse(keypadLeft(a));
            // The click stores side 1 and recreates the activity; the same controller's get then
            // returns the new instance.
            side.performClick();
            idle();
            assertEquals(1, new DB_settings(a).getFieldSide());
            assertTrue(a.isDestroyed());
            a = c.get(); // recreated on the left-hand layout
            assertTrue(keypadLeft(a));
            a.findViewById(R.id.id_play_train_butLandSide).performClick();
            idle();
            assertEquals(0, new DB_settings(a).getFieldSide());
            // A second click stores side 0, and the recreated activity puts the keypad back on the
            // right.
            assertFalse(keypadLeft(c.get()));
        }
    }
}
