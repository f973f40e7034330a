/*
 * These Robolectric tests drive the training screens the way a user would: from the main screen to
 * the training menu, then into each of the four exercise activities, each built from the intent
 * that the previous screen really started. Small helpers read the activity's private fields by
 * reflection to learn the right key for the current cell, and press only keys that are shown.
 * Through them the tests solve each task until the result dialog opens and check its arithmetic.
 * They also check wrong-key marks, the OK button, the landscape side swap stored in DB_settings,
 * ad visibility from shared preferences and the colour theme.
 */
package ru.mimera.fractions2.Train;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ru.mimera.fractions2.DB_settings;
import ru.mimera.fractions2.MainActivity;
import ru.mimera.fractions2.R;

/** Training: menu, the four exercises solved through their keypads, OK, landscape side, ads, theme. */
@RunWith(RobolectricTestRunner.class)
public class TrainTest {
    /**
     * MENU and EX are parallel arrays: the button MENU[k] must start EX[k], and open(k) asserts
     * exactly that pairing.
     */
    static final int[] MENU = {R.id.id_button_00, R.id.id_button_01, R.id.id_button_02, R.id.id_button_03};
    static final Class<?>[] EX = {Activity_train_a_simple_frct.class, Activity_train_b_simple_imp.class,
            Activity_train_c_simple_trans.class, Activity_train_d_simple_comp.class};
    /**
     * DIG[v] is the key for digit v, so key codes 0 to 9 index this array directly.
     */
    static final int[] DIG = {R.id.id_train_play_but_manage_00, R.id.id_train_play_but_manage_01,
            R.id.id_train_play_but_manage_02, R.id.id_train_play_but_manage_03, R.id.id_train_play_but_manage_04,
            R.id.id_train_play_but_manage_05, R.id.id_train_play_but_manage_06, R.id.id_train_play_but_manage_07,
            R.id.id_train_play_but_manage_08, R.id.id_train_play_but_manage_09};
    /**
     * Sign keys use negative codes: -1 selects SIGN[0] and -5 selects SIGN[4], through the index
     * -v - 1.
     */
    static final int[] SIGN = {R.id.id_train_play_but_sign_00, R.id.id_train_play_but_sign_01,
            R.id.id_train_play_but_sign_02, R.id.id_train_play_but_sign_03, R.id.id_train_play_but_sign_04};
    /**
     * These are the three keypad rows, which the OK test expects to be hidden while an answer is
     * revealed.
     */
    static final int[] ROWS = {R.id.id_lyt_bt_mng_00, R.id.id_lyt_bt_mng_01, R.id.id_lyt_bt_mng_02};

    /**
     * getDeclaredField sees only fields declared on the runtime class itself, not inherited ones;
     * any reflection failure becomes an AssertionError so the test fails with its cause.
     */
    static Object f(Object o, String name) {
        try {
            Field x = o.getClass().getDeclaredField(name);
            x.setAccessible(true);
            return x.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Building the menu from the intent that button2 really started makes it receive whatever that
     * intent carries.
     */
    static Activity menu() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.button2).performClick();
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(Activity_train_menu.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_train_menu.class, i).setup().get();
    }

    /**
     * The cast is unchecked because EX holds Class<?>; the controller is returned so the landscape
     * test can fetch the activity after it is recreated.
     */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> open(int k) {
        Activity menu = menu();
        menu.findViewById(MENU[k]).performClick();
        Intent i = shadowOf(menu).getNextStartedActivity();
        assertEquals(EX[k].getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity((Class<Activity>) EX[k], i).setup();
    }

    /** Presses the key that types code v (digit, or sign -1..-5); a hidden key cannot be pressed. */
    static void press(Activity a, int v) {
        // For example, v = -3 gives SIGN[2].
        View b = a.findViewById(v >= 0 ? DIG[v] : SIGN[-v - 1]);
        // isShown is false if the key or any ancestor is hidden, so a key in a hidden row fails
        // the test instead of being clicked.
        assertTrue("key " + v + " shown", b.isShown());
        b.performClick();
    }

    static int next(Activity a) {
        // cellPlan holds, for each step, the code of the right key in press's convention, and
        // cellCounter is the current step.
        return ((int[]) f(a, "cellPlan"))[(int) f(a, "cellCounter")];
    }

    static TextView cell(Activity a) {
        // The cell being typed is tv_smp at the activity's current position.
        return ((TextView[]) f(a, "tv_smp"))[(int) f(a, "position")];
    }

    static int[] marker(TextView t) {
        // Index 0 of the gradient is the theme's bottom colour and index 1 is the mark colour,
        // which turns red or green after a key.
        return ((GradientDrawable) t.getBackground()).getColors();
    }

    static String txt(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int num(View root, int id) {
        // Every non-digit is stripped, so "12кг" gives 12 and a minus sign is lost; text with no
        // digits makes parseInt throw.
        return Integer.parseInt(txt(root, id).replaceAll("\\D", ""));
    }

    static Dialog shown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that has been dismissed counts as none, so the typing loop stops only on a
        // dialog that is still open.
        return d != null && d.isShowing() ? d : null;
    }

    /** Types every cell with the right keys until dialog_train_play_ok opens, checks it, goes on. */
    static void solveModes(int k, int modes, BiConsumer<Activity, View> check) {
        Activity a = open(k).get();
        for (int mode = 0; mode < modes; mode++) {
            // With several modes, actionMode must equal the loop index, so the modes are visited
            // in order 0, 1 and so on.
            if (modes > 1) assertEquals(mode, f(a, "actionMode"));
            // The cap of 60 presses keeps a task that never finishes from looping forever; the
            // assert below then fails.
            for (int n = 0; n < 60 && shown() == null; n++) press(a, next(a));
            Dialog d = shown();
            assertNotNull("mode " + mode + " solved", d);
            View v = d.findViewById(R.id.id_tv_title).getRootView();
            check.accept(a, v);
            // button13 closes the dialog and starts a new task, so the step counter must be back
            // at 0.
            v.findViewById(R.id.button13).performClick();
            assertFalse(d.isShowing());
            assertEquals(0, f(a, "stepCounter"));
        }
        // After the last mode the exercise wraps back to mode 0, for example 0, 1, then 0 again.
        if (modes > 1) assertEquals(0, f(a, "actionMode"));
    }

    @Test
    public void menuOpensEachExerciseAndBackCloses() {
        for (int k = 0; k < 4; k++) assertNotNull(open(k).get());
        Activity m = menu();
        m.findViewById(R.id.id_button).performClick();
        assertTrue(m.isFinishing());
    }

    @Test
    public void exerciseA_partOfAmount_bothModes() {
        solveModes(0, 2, (a, v) -> {
            int den = num(v, R.id.id_tv_01), vol = num(v, R.id.id_tv_02), n = num(v, R.id.id_tv_03);
            assertEquals(den, num(v, R.id.id_tv_00));
            assertEquals(den, num(v, R.id.id_tv_04));
            // The answer is n parts of den taken from vol. For example, den 4, vol 12 and n 3 give
            // 9, since 3*12 = 9*4 = 36.
            assertEquals(n * vol, num(v, R.id.id_tv_05) * den);
            // the typed answer stands on the screen: ?kg cell in mode 0, the fraction in mode 1
            assertEquals(txt(v, R.id.id_tv_05), txt(a.getWindow().getDecorView(), R.id.id_tv_07));
            assertEquals(txt(v, R.id.id_tv_03), txt(a.getWindow().getDecorView(), R.id.id_tv_05));
        });
    }

    @Test
    public void exerciseB_improperAndMixed_bothModes() {
        solveModes(1, 2, (a, v) -> {
            // Exactly one of tv_07 and tv_06 is visible, and which one it is gives the direction
            // of the conversion.
            boolean toMixed = v.findViewById(R.id.id_tv_07).getVisibility() == View.VISIBLE;
            assertNotEquals(toMixed, v.findViewById(R.id.id_tv_06).getVisibility() == View.VISIBLE);
            int w = num(v, toMixed ? R.id.id_tv_07 : R.id.id_tv_06);
            int a1 = num(v, R.id.id_tv_00), b1 = num(v, R.id.id_tv_01);
            int a2 = num(v, R.id.id_tv_03), b2 = num(v, R.id.id_tv_04);
            assertEquals(b1, b2);
            // For example, 11/4 becomes 2 3/4 because 2*4+3 = 11; in the other direction the whole
            // part and the numerator trade places.
            if (toMixed) assertEquals(a1, w * b2 + a2);
            else assertEquals(a2, w * b1 + a1);
        });
    }

    @Test
    public void exerciseC_reducing_oneMode() {
        solveModes(2, 1, (a, v) -> {
            int a1 = num(v, R.id.id_tv_00), b1 = num(v, R.id.id_tv_01);
            int a2 = num(v, R.id.id_tv_03), b2 = num(v, R.id.id_tv_04);
            // Equal cross products mean the fractions are equal, for example 6*4 = 3*8 for 6/8 and
            // 3/4, and b2 < b1 proves it was really reduced.
            assertEquals(a1 * b2, a2 * b1);
            assertTrue(b2 < b1);
            assertEquals(View.GONE, v.findViewById(R.id.id_tv_02).getVisibility());
        });
    }

    @Test
    public void exerciseD_comparing_threeModes() {
        solveModes(3, 3, (a, v) -> {
            // a/b is compared with c/d through a*d against c*b; for example, 2/3 against 3/5 gives
            // 10 > 9, so ">".
            int c = Integer.compare(num(v, R.id.id_tv_00) * num(v, R.id.id_tv_04),
                    num(v, R.id.id_tv_03) * num(v, R.id.id_tv_01));
            assertEquals(c < 0 ? "<" : c > 0 ? ">" : "=", txt(v, R.id.id_sa));
        });
    }

    @Test
    public void wrongKeyIsMarkedBadAndReplacedByTheNextRightKey() {
        Activity a = open(0).get();
        for (int step = 0; step < 2; step++) {
            // step 0: first cell (plain); step 1: the "?kg" answer cell of mode 0
            if (step == 1) while ((int) f(a, "position") != 5) press(a, next(a));
            TextView t = cell(a);
            String suffix = step == 1 ? "кг" : "";
            // (right + 1) % 10 always differs from a digit right, for example 9 gives 0.
            int right = next(a), wrong = (right + 1) % 10;
            press(a, wrong);
            // The wrong digit stays in the same cell t with its red mark, and the right key then
            // overwrites that cell, so a wrong key does not advance the position.
            assertEquals(wrong + suffix, t.getText().toString());
            assertEquals(Color.RED, marker(t)[1]);
            press(a, right);
            assertEquals(right + suffix, t.getText().toString());
            assertEquals(Color.GREEN, marker(t)[1]);
        }
    }

    @Test
    public void okShowsAnswerThenNewTask_backCloses_sideButtonGoneInPortrait() {
        for (int k = 0; k < 4; k++) {
            Activity a = open(k).get();
            assertEquals(View.GONE, a.findViewById(R.id.id_play_train_butLandSide).getVisibility());
            TextView ok = a.findViewById(R.id.id_train_play_but_manage_ok);
            assertEquals("?", ok.getText().toString());
            // res_result holds each position's answer in the key-code convention, so a negative
            // value names a sign through signPlan, for example -2 gives signs[1].
            int[] task = (int[]) f(a, "res_result");
            int p = (int) f(a, "position"), want = task[p];
            TextView t = cell(a);
            // The first OK reveals the current answer, relabels the button and hides every keypad
            // row.
            ok.performClick();
            String[] signs = (String[]) f(a, "signPlan");
            assertEquals(want >= 0 ? String.valueOf(want) : signs[-want - 1], t.getText().toString());
            assertEquals("OK", ok.getText().toString());
            for (int r : ROWS) assertEquals(View.GONE, a.findViewById(r).getVisibility());
            // The second OK builds a new task array, resets the step counter and shows the keypad
            // again.
            ok.performClick();
            assertEquals("?", ok.getText().toString());
            assertNotSame(task, f(a, "res_result"));
            assertEquals(0, f(a, "stepCounter"));
            assertTrue(a.findViewById(R.id.id_lyt_bt_mng_02).isShown());
            a.findViewById(R.id.id_play_train_butBack).performClick();
            assertTrue(a.isFinishing());
        }
    }

    /** 1 when the keypad stands right of the task area, 0 when left. */
    static int keypadSide(Activity a) {
        View pad = (View) a.findViewById(R.id.id_lyt_bt_mng_00).getParent();
        // The result is the pad's index among its container's children.
        return ((ViewGroup) pad.getParent()).indexOfChild(pad);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeSideButtonSwapsStoresAndRebuilds() {
        DB_settings dbs = new DB_settings(RuntimeEnvironment.getApplication());
        for (int k = 0; k < 4; k++) {
            ActivityController<Activity> c = open(k);
            Activity a = c.get();
            assertEquals(1, keypadSide(a));
            a.findViewById(R.id.id_play_train_butLandSide).performClick();
            // After the first click the stored side is 1 while the pad moves to index 0, and the
            // second click stores 0 and puts the pad back at index 1.
            assertEquals(1, dbs.getFieldSide());
            // The rebuild only runs once the main looper idles; after that, the controller holds a
            // new activity instance.
            shadowOf(Looper.getMainLooper()).idle();
            Activity b = c.get();
            assertNotSame(a, b);
            assertEquals(0, keypadSide(b));
            assertTrue(b.findViewById(R.id.id_play_train_butLandSide).isShown());
            b.findViewById(R.id.id_play_train_butLandSide).performClick();
            assertEquals(0, dbs.getFieldSide());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, keypadSide(c.get()));
        }
    }

    @Test
    public void adShowsWhileLockedAndIsGoneOnceChecked() {
        for (boolean check : new boolean[]{false, true}) {
            // commit writes the preference synchronously, before the menu reads it; check set to
            // true must hide the ad on the menu and on all four exercises.
            RuntimeEnvironment.getApplication().getSharedPreferences("mysetting", 0).edit()
                    .putBoolean("check", check).commit();
            int want = check ? View.GONE : View.VISIBLE;
            assertEquals(want, menu().findViewById(R.id.adView).getVisibility());
            for (int k = 0; k < 4; k++)
                assertEquals(want, open(k).get().findViewById(R.id.adView).getVisibility());
        }
    }

    @Test
    public void colourThemeColoursScreenAndMarkers() {
        DB_settings dbs = new DB_settings(RuntimeEnvironment.getApplication());
        // Six distinct colours make each assertion show which theme slot feeds which part of the
        // screen.
        int top = 0xFF112233, text = 0xFF445566, bot = 0xFF778899, ntl = 0xFFAA0001, gd = 0xFF00AA02, bd = 0xFF0000A3;
        dbs.createColorConfig("t", new int[]{top, text, bot, ntl, gd, bd});
        // The first config that is read back is made the active one.
        dbs.updateColorConfigStatus(dbs.readColorConfigs().get(0).get("CONFIG_COLOR_ID"));
        Activity a = open(0).get();
        GradientDrawable back = (GradientDrawable) a.findViewById(R.id.backLayout_train_play).getBackground();
        assertArrayEquals(new int[]{top, bot}, back.getColors());
        TextView t = cell(a);
        assertEquals(text, t.getCurrentTextColor());
        // The marker keeps the bottom colour first and then shows the neutral, bad or good colour
        // in turn.
        assertArrayEquals(new int[]{bot, ntl}, marker(t));
        int right = next(a);
        press(a, (right + 1) % 10);
        assertArrayEquals(new int[]{bot, bd}, marker(t));
        press(a, right);
        assertArrayEquals(new int[]{bot, gd}, marker(t));
    }
}
