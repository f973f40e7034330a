/*
 * Opens each of the seven theory lessons as the app does, from MainActivity through the Learn
 * button and the theory menu to a lesson button, then steps through its animations and checks the
 * private state they leave. openMenu and openLesson rebuild the whole chain on every call, so each
 * call gives a fresh activity. click runs the main looper after each press so that chained
 * animations finish before any field is read. get and at read fields and array elements by
 * reflection, and num reduces shown text to its digits. The last tests lay out or draw custom
 * views directly to check their geometry, and that one-part values draw without error.
 */
package ru.mimera.fractions2.Theory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.mimera.fractions2.MainActivity;
import ru.mimera.fractions2.R;
import ru.mimera.fractions2.Theory.A_theory_simple_frct.A_theory_simple_backGround;
import ru.mimera.fractions2.Theory.A_theory_simple_frct.A_theory_simple_frame_00;
import ru.mimera.fractions2.Theory.A_theory_simple_frct.Activity_theory_a;
import ru.mimera.fractions2.Theory.A_theory_simple_frct_count.Activity_theory_a_numb;
import ru.mimera.fractions2.Theory.B_theory_imp.Activity_theory_b;
import ru.mimera.fractions2.Theory.B_theory_imp_count.Activity_theory_b_numb;
import ru.mimera.fractions2.Theory.C_theory_trans.Activity_theory_c;
import ru.mimera.fractions2.Theory.C_theory_trans.C_theory_label;
import ru.mimera.fractions2.Theory.C_theory_trans.C_theory_lines;
import ru.mimera.fractions2.Theory.C_theory_trans.C_theory_shape;
import ru.mimera.fractions2.Theory.C_theory_trans_count.Activity_theory_c_numb;
import ru.mimera.fractions2.Theory.D_theory_comp.Activity_theory_d;
import ru.mimera.fractions2.Theory.D_theory_comp.D_theory_lines;

/** Theory lessons, each opened as the app opens it: home -> Learn -> theory menu -> lesson. */
@RunWith(RobolectricTestRunner.class)
public class TheoryLessonsTest {

    /**
     * Parallel arrays: the menu button at index i must start LESSONS[i], and openLesson asserts
     * this for each index it is given.
     */
    static final int[] LESSON_BUTTONS = {R.id.id_button_00, R.id.id_button_01, R.id.id_button_02,
            R.id.id_button_03, R.id.id_button_04, R.id.id_button_05, R.id.id_button_06};
    static final Class<?>[] LESSONS = {Activity_theory_a.class, Activity_theory_a_numb.class,
            Activity_theory_b.class, Activity_theory_b_numb.class, Activity_theory_c.class,
            Activity_theory_c_numb.class, Activity_theory_d.class};

    /**
     * The Learn button must start the theory menu; the menu is then built from that very intent
     * and set up, so it sees the extras the app passes.
     */
    static Activity_theory_menu openMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_theory_menu.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_theory_menu.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T openLesson(int index) {
        Activity_theory_menu menu = openMenu();
        menu.findViewById(LESSON_BUTTONS[index]).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(LESSONS[index].getName(), intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity((Class<T>) LESSONS[index], intent).setup().get();
    }

    /** Clicks a button, then lets the animations it starts (and their chains) run to the end. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Five seconds of looper time are run; an animation chain that runs longer would leave
        // fields mid-step when the caller reads them.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /**
     * Searches from the runtime class up through its superclasses, so a private field of any
     * ancestor is found, and a subclass field hides one of the same name. Primitive values come
     * back boxed, so assertEquals(30, get(...)) compares Integer with Integer. A missing field
     * fails with an AssertionError that names it.
     */
    static Object get(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /**
     * Works on primitive and object arrays alike, boxing primitive elements.
     */
    static Object at(Object array, int i) {
        return java.lang.reflect.Array.get(array, i);
    }

    /**
     * The back control differs by lesson: id_button on the step lessons and the menu, button28 on
     * the numeric ones.
     */
    static void assertBackCloses(Activity a, int backId) {
        a.findViewById(backId).performClick();
        assertTrue(a.isFinishing());
    }

    static String dialogText(AlertDialog d, int id) {
        // Fails with ClassCastException if the view is not a TextView, and with
        // NullPointerException if the dialog has no such view.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Draws the view onto a bitmap of its size, as its window would. */
    static void draw(View v) {
        // Bitmap.createBitmap throws for a width or height of zero, so the view must already be
        // laid out.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A view as the layout would make it, 300x500 and never drawn. */
    static <V extends View> V fresh(V v) {
        // Gives a view with no parent a 300x500 size, so draw can make its bitmap.
        v.layout(0, 0, 300, 500);
        return v;
    }

    static int num(String s) {
        // Drops every non-digit character: "(120 kg)" becomes 120. A minus sign is lost as well,
        // and a string with no digits throws NumberFormatException.
        return Integer.parseInt(s.replaceAll("[^0-9]", ""));
    }

    @Test
    public void adShowsWhileLockedAndIsGoneOnceCheckIsSet() {
        Activity_theory_menu menu = openMenu();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.adView).getVisibility());
        for (int i = 0; i < 7; i++) {
            Activity lesson = openLesson(i);
            assertEquals(LESSONS[i].getSimpleName(), View.VISIBLE,
                    lesson.findViewById(R.id.adView).getVisibility());
        }
        // commit writes the preference synchronously, so the activities rebuilt below already read
        // the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("mysetting", 0).edit()
                .putBoolean("check", true).commit();
        menu = openMenu();
        assertEquals(View.GONE, menu.findViewById(R.id.adView).getVisibility());
        for (int i = 0; i < 7; i++) {
            Activity lesson = openLesson(i);
            assertEquals(LESSONS[i].getSimpleName(), View.GONE,
                    lesson.findViewById(R.id.adView).getVisibility());
        }
        // The first menu, opened before the preference changed, is still live and is the one
        // closed here.
        assertBackCloses(menu, R.id.id_button);
    }

    @Test
    public void lessonASplitsAndMergesThroughThirtyStepsThenWraps() {
        Activity_theory_a a = openLesson(0);
        Object[] labels = (Object[]) get(a, "label");
        // The step counter starts at 1, so 29 clicks bring it to 30.
        for (int step = 2; step <= 30; step++) click(a, R.id.id_button_01);
        assertEquals(30, get(a, "stepCounter"));
        // Last merge: the running label ends as 6/6 of the whole, the merged sixth is hidden.
        assertEquals("6", get(labels[2], "numerator"));
        assertEquals("6", get(labels[2], "denominator"));
        assertEquals("(120 kg)", get(labels[2], "value"));
        assertTrue((Boolean) get(labels[2], "showSignal"));
        assertFalse((Boolean) get(labels[5], "showSignal"));

        // A 31st click wraps back to step 1 and hides every label.
        click(a, R.id.id_button_01);
        assertEquals(1, get(a, "stepCounter"));
        for (Object l : labels) assertFalse((Boolean) get(l, "showSignal"));
        click(a, R.id.id_button_01);
        click(a, R.id.id_button_01);
        // From step 3, button 00 brings the counter back to 1.
        click(a, R.id.id_button_00);
        assertEquals(1, get(a, "stepCounter"));
        assertBackCloses(a, R.id.id_button);
    }

    @Test
    public void lessonANumbDialogShowsTheDrawnExampleAndSwitchesMode() {
        Activity_theory_a_numb a = openLesson(1);
        // Button27 is pressed directly here, and the looper runs after the check, so on step 3 of
        // mode 1 the flier is read just as the click set it, before its animation moves it.
        for (int mode = 0; mode < 2; mode++) {
            assertEquals(mode, get(a, "actionMode"));
            for (int step = 1; step <= 5; step++) {
                a.findViewById(R.id.button27).performClick();
                if (mode == 1 && step == 3) {
                    // The part weight flies from where the task line draws it (slot 7: column 5,
                    // row 1) down to the second line.
                    Object flier = at(get(a, "view_theory_simbs"), 1);
                    List<?> task = (List<?>) get(get(a, "view_theory_static"), "arrayList");
                    assertEquals(task.get(7), get(flier, "st_a"));
                    assertEquals(5, get(flier, "start_x"));
                    assertEquals(1, get(flier, "start_y"));
                }
                ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            }
            // After the last step the task line holds every value the example computed.
            List<?> drawn = (List<?>) get(get(a, "view_theory_static"), "arrayList");
            // A sixth press, after five steps, opens the summary dialog instead of advancing.
            click(a, R.id.button27);
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            // The denominator is taken from tv00's digits.
            int den = num(dialogText(d, R.id.id_tv_00));
            assertEquals(drawn.get(0), dialogText(d, R.id.id_tv_00));
            assertEquals(drawn.get(1), dialogText(d, R.id.id_tv_01));
            assertEquals(num((String) drawn.get(2)), num(dialogText(d, R.id.id_tv_02)));
            assertEquals(drawn.get(5), dialogText(d, R.id.id_tv_03));
            assertEquals(drawn.get(6), dialogText(d, R.id.id_tv_04));
            assertEquals(num((String) drawn.get(7)), num(dialogText(d, R.id.id_tv_05)));
            // whole / den parts = part weight / numerator
            int whole = num(dialogText(d, R.id.id_tv_02));
            int n = num(dialogText(d, R.id.id_tv_03));
            // Cross-multiplied to stay in integers: for a whole of 120 in 6 parts and n = 5, the
            // part weight is 100 and 120*5 = 100*6.
            assertEquals(whole * n, num(dialogText(d, R.id.id_tv_05)) * den);
            assertTrue(n < den);
            // Closing the dialog resets the step counter to 0; the next pass then runs in the
            // other mode.
            d.findViewById(R.id.button13).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(d.isShowing());
            assertEquals(0, get(a, "stepCounter"));
        }
        // After both modes have run, the mode wraps back to 0.
        assertEquals(0, get(a, "actionMode"));
        click(a, R.id.button27);
        click(a, R.id.button25);
        assertEquals(0, get(a, "stepCounter"));
        // The identity check shows that button26 installs a new res_result object; it does not
        // compare contents.
        Object before = get(a, "res_result");
        click(a, R.id.button26);
        assertTrue(before != get(a, "res_result"));
        assertBackCloses(a, R.id.button28);
    }

    @Test
    public void lessonBShowsSeventeenFifthsAsThreeAndTwoFifthsAndWraps() {
        Activity_theory_b b = openLesson(2);
        // Clicks for steps 2 to 5 leave the lesson at step 5, where 17 is split into three groups
        // of 5 and 2 fifths remain.
        for (int step = 2; step <= 5; step++) click(b, R.id.id_button_01);
        Object title = get(b, "b_theory_title");
        assertEquals("17", get(title, "numerator"));
        assertTrue((Boolean) get(title, "equalSignal"));
        for (String l : new String[]{"b_theory_label_01", "b_theory_label_02", "b_theory_label_03"}) {
            assertEquals("3", get(get(b, l), "integral"));
        }
        Object last = get(b, "b_theory_label_04");
        assertEquals("2", get(last, "numerator"));
        assertEquals("5", get(last, "denominator"));
        // By step 10 the first label shows 7/3.
        for (int step = 6; step <= 10; step++) click(b, R.id.id_button_01);
        assertEquals("7", get(get(b, "b_theory_label_01"), "numerator"));
        assertEquals("3", get(get(b, "b_theory_label_01"), "denominator"));
        // The button must still be clickable at the last step, so the next click can wrap to step
        // 1.
        assertTrue(b.findViewById(R.id.id_button_01).isClickable());
        click(b, R.id.id_button_01);
        assertEquals(1, get(b, "stepCounter"));
        click(b, R.id.id_button_01);
        click(b, R.id.id_button_00);
        assertEquals(1, get(b, "stepCounter"));
        assertBackCloses(b, R.id.id_button);
    }

    @Test
    public void lessonBNumbDialogShowsTheConvertedNumberInBothDirections() {
        Activity_theory_b_numb b = openLesson(3);
        // This lesson's modes are numbered 1 and 2, and closing the dialog switches to the other
        // one.
        for (int mode = 1; mode <= 2; mode++) {
            assertEquals(mode, get(b, "actionMode"));
            for (int step = 1; step <= 5; step++) click(b, R.id.button27);
            List<?> drawn = (List<?>) get(get(b, "view_theory_static"), "arrayList");
            click(b, R.id.button27);
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            int whole, n, den, improper;
            if (mode == 1) { // improper -> mixed: tv00/tv01 = tv07 tv03/tv04
                assertEquals(View.GONE, d.findViewById(R.id.id_tv_06).getVisibility());
                assertEquals(View.VISIBLE, d.findViewById(R.id.id_tv_07).getVisibility());
                improper = num(dialogText(d, R.id.id_tv_00));
                whole = num(dialogText(d, R.id.id_tv_07));
                n = num(dialogText(d, R.id.id_tv_03));
                den = num(dialogText(d, R.id.id_tv_04));
                assertEquals(drawn.get(0), dialogText(d, R.id.id_tv_00));
                assertEquals(drawn.get(3), dialogText(d, R.id.id_tv_07));
                assertEquals(drawn.get(4), dialogText(d, R.id.id_tv_03));
            } else { // mixed -> improper: tv06 tv00/tv01 = tv03/tv04
                assertEquals(View.VISIBLE, d.findViewById(R.id.id_tv_06).getVisibility());
                assertEquals(View.GONE, d.findViewById(R.id.id_tv_07).getVisibility());
                whole = num(dialogText(d, R.id.id_tv_06));
                n = num(dialogText(d, R.id.id_tv_00));
                den = num(dialogText(d, R.id.id_tv_01));
                improper = num(dialogText(d, R.id.id_tv_03));
                assertEquals(drawn.get(0), dialogText(d, R.id.id_tv_06));
                assertEquals(drawn.get(4), dialogText(d, R.id.id_tv_03));
            }
            // Both directions must satisfy improper = whole*den + n; for 17/5 that is 3*5 + 2.
            assertEquals(improper, whole * den + n);
            assertTrue(n < den);
            d.findViewById(R.id.button13).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(d.isShowing());
        }
        // After mode 2 the mode wraps back to 1.
        assertEquals(1, get(b, "actionMode"));
        click(b, R.id.button27);
        click(b, R.id.button25);
        assertEquals(0, get(b, "stepCounter"));
        click(b, R.id.button26);
        assertEquals(0, get(b, "stepCounter"));
        assertBackCloses(b, R.id.button28);
    }

    @Test
    public void lessonCReducesEightTwelfthsToTwoThirdsAndWraps() {
        Activity_theory_c c = openLesson(4);
        Object title = get(c, "c_theory_title");
        // Two clicks take the title from 8/12 to 2/3.
        click(c, R.id.id_button_01);
        click(c, R.id.id_button_01);
        assertEquals("2", get(title, "numerator"));
        assertEquals("3", get(title, "denominator"));
        // Steps 4 to 9 end with the title at 1/2; the click after that brings back 8/12.
        for (int step = 4; step <= 9; step++) click(c, R.id.id_button_01);
        assertEquals("1", get(title, "numerator"));
        assertEquals("2", get(title, "denominator"));
        click(c, R.id.id_button_01);
        assertEquals("8", get(title, "numerator"));
        assertEquals("12", get(title, "denominator"));
        click(c, R.id.id_button_01);
        click(c, R.id.id_button_00);
        assertEquals(1, get(c, "stepCounter"));
        assertBackCloses(c, R.id.id_button);
    }

    @Test
    public void lessonCNumbDialogShowsTheReducedFraction() {
        Activity_theory_c_numb c = openLesson(5);
        for (int round = 0; round < 2; round++) {
            // This lesson has four steps before the dialog, not five.
            for (int step = 1; step <= 4; step++) click(c, R.id.button27);
            List<?> drawn = (List<?>) get(get(c, "view_theory_static"), "arrayList");
            click(c, R.id.button27);
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            int upN = num(dialogText(d, R.id.id_tv_00)), upD = num(dialogText(d, R.id.id_tv_01));
            int n = num(dialogText(d, R.id.id_tv_03)), den = num(dialogText(d, R.id.id_tv_04));
            assertEquals(drawn.get(0), dialogText(d, R.id.id_tv_00));
            assertEquals(drawn.get(1), dialogText(d, R.id.id_tv_01));
            assertEquals(drawn.get(3), dialogText(d, R.id.id_tv_03));
            assertEquals(drawn.get(4), dialogText(d, R.id.id_tv_04));
            // Equal values by cross-multiplying, as 8/12 against 2/3 gives 8*3 = 2*12 = 24. The
            // check below requires a smaller denominator and a proper result.
            assertEquals(upN * den, n * upD);
            assertTrue(upD > den && n < den);
            d.findViewById(R.id.button13).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(d.isShowing());
            assertEquals(0, get(c, "stepCounter"));
        }
        click(c, R.id.button27);
        click(c, R.id.button25);
        assertEquals(0, get(c, "stepCounter"));
        click(c, R.id.button26);
        assertEquals(0, get(c, "stepCounter"));
        assertBackCloses(c, R.id.button28);
    }

    /** The sign shown at the last step of each mode, against the fractions the title shows. */
    @Test
    public void lessonDFindsTheRightSignInEveryMode() {
        Activity_theory_d d = openLesson(6);
        // Number of clicks that brings each mode to the step showing its sign: 1 for mode 0 and 3
        // for modes 1 and 2.
        int[] lastStep = {1, 3, 3};
        // Two rounds cover the wrap from mode 2 back to mode 0.
        for (int round = 0; round < 2; round++) {
            for (int mode = 0; mode < 3; mode++) {
                assertEquals(mode, get(d, "modeCounter"));
                for (int step = 1; step <= lastStep[mode]; step++) click(d, R.id.id_button_02);
                String[] t = (String[]) get(get(d, "d_theory_title"), "nums");
                // Long products keep a large cross product from overflowing. For 2/3 against 3/5,
                // 2*5 - 3*3 = 1, which is positive and expected as ">".
                long cross = (long) num(t[0]) * num(t[3]) - (long) num(t[1]) * num(t[2]);
                String expected = cross > 0 ? ">" : cross < 0 ? "<" : "=";
                // The sign sits in fly label 1 in mode 0 and in label 0 in the other modes.
                Object signLabel = at(get(d, "d_theory_label_fly"), mode == 0 ? 1 : 0);
                assertEquals(expected, get(signLabel, "st_num"));
                assertTrue((Boolean) get(signLabel, "showSignal"));
                // One more click moves on to the next mode.
                click(d, R.id.id_button_02);
            }
        }
        click(d, R.id.id_button_02);
        click(d, R.id.id_button_02);
        click(d, R.id.id_button_00);
        // Button 00 resets the step to 0, and button 01 then leaves the mode at 0.
        assertEquals(0, get(d, "stepCounter"));
        click(d, R.id.id_button_01);
        assertEquals(0, get(d, "modeCounter"));
        assertBackCloses(d, R.id.id_button);
    }

    /** Lesson A's backdrop and borders, set up before their first draw, still centre on the view. */
    @Test
    public void lessonAViewsSetBeforeTheirFirstDrawTurnAboutTheCentre() {
        Activity_theory_a a = openLesson(0);
        A_theory_simple_backGround back = a.findViewById(R.id.view);
        back.drawUpdater(true, 4);
        draw(back);
        // Width and height are halved in int arithmetic before the conversion to float. For a
        // 300x500 view, cx = 150, cy = 250 and r = 50, so ray 1's x is 200 and ray 2's y is 300,
        // each within one pixel.
        float cx = back.getWidth() / 2, cy = back.getHeight() / 2, r = Math.min(cx, cy) / 3;
        // Of four rays, the second points right and the third down.
        assertEquals(cx + r, ((float[]) get(back, "positionGradX"))[1], 1);
        assertEquals(cy + r, ((float[]) get(back, "positionGradY"))[2], 1);

        A_theory_simple_frame_00 border = a.findViewById(R.id.view3);
        border.drawUpdater(true, 180);
        // The border's rotation is initialised and sampled by hand at 1000 ms; the centre mapping
        // back to itself within one pixel shows the pivot is the view's centre.
        Animation turn = border.getAnimation();
        turn.initialize(border.getWidth(), border.getHeight(), border.getWidth(), border.getHeight());
        turn.setStartTime(0);
        Transformation t = new Transformation();
        turn.getTransformation(1000, t);
        float[] centre = {border.getWidth() / 2f, border.getHeight() / 2f};
        t.getMatrix().mapPoints(centre);
        assertEquals(border.getWidth() / 2f, centre[0], 1);
        assertEquals(border.getHeight() / 2f, centre[1], 1);
    }

    /** One whole of one part, 1/1, shown on each pie view of lessons C and D. */
    @Test
    public void pieViewsDrawAWholeOfOnePart() {
        Activity_theory_c c = openLesson(4);
        C_theory_shape shape = c.findViewById(R.id.view_00);
        shape.drawUpdater(1, 1, true);
        draw(shape);
        // Views built here have no parent, so fresh gives them a size before they are drawn.
        C_theory_lines lines = fresh(new C_theory_lines(c));
        lines.drawUpdater(1, 1, true);
        draw(lines);
        C_theory_label label = fresh(new C_theory_label(c));
        label.drawUpdater(1, 1, "1", "1", "120", true);
        draw(label);
        D_theory_lines spokes = fresh(new D_theory_lines(c));
        spokes.drawUpdater(1, 1, 0, 0, true);
        draw(spokes);
    }

    /** An arc flight from another row than the last update's is drawn from the row it is given. */
    @Test
    public void arcFlightStartsOnTheRowItIsGiven() {
        // Each lesson's first flier is first placed on row 0, then given an arc flight; the start
        // row read back must be 3 from that flight's arguments, not row 0. Lesson B's class names
        // the field st_y.
        ru.mimera.fractions2.Theory.A_theory_simple_frct_count.View_theory_simb a =
                (ru.mimera.fractions2.Theory.A_theory_simple_frct_count.View_theory_simb)
                        at(get(openLesson(1), "view_theory_simbs"), 0);
        a.drawUpdater("7", 0, 0, 0, 0, 0, true);
        a.arcFlyUpdater(1, 3, 3, 4, 0, true);
        assertEquals(3, get(a, "start_y"));
        ru.mimera.fractions2.Theory.B_theory_imp_count.View_theory_simb b =
                (ru.mimera.fractions2.Theory.B_theory_imp_count.View_theory_simb)
                        at(get(openLesson(3), "view_theory_simbs"), 0);
        b.drawUpdater("7", 0, 0, 0, 0, 0, true);
        b.arcFlyUpdater(1, 3, 3, 4, 0, true);
        assertEquals(3, get(b, "st_y"));
        ru.mimera.fractions2.Theory.C_theory_trans_count.View_theory_simb c =
                (ru.mimera.fractions2.Theory.C_theory_trans_count.View_theory_simb)
                        at(get(openLesson(5), "view_theory_simbs"), 0);
        c.drawUpdater("7", 0, 0, 0, 0, 0, true);
        c.arcFlyUpdater(1, 3, 3, 4, 0, true);
        assertEquals(3, get(c, "start_y"));
    }
}
