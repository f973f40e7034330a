/*
 * Drives the home screen from a fresh MainActivity: locked and unlocked routing of the Tests and
 * Statistics buttons, the two store dialogs, creating, choosing and deleting colour themes, and
 * the unlock screen with and without an owned store item. Navigation is checked by reading the
 * next started intent from the shadow activity and, where the flow goes on, launching the target
 * with that same intent. Results go back with receiveResult followed by idling the main looper, so
 * the receiving screen refreshes before its views are read. StoreAccount state is cleared after
 * each test.
 */
package ru.mimera.fractions2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.mimera.fractions2.Theory.Activity_theory_menu;
import ru.mimera.fractions2.Train.Activity_train_menu;
import ru.mimera.fractions2.util.StoreAccount;

/** Home screen, colour themes and the unlock screen, driven from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs after each test so an item owned in one test cannot make the unlock screen finish early
     * in another.
     */
    @After
    public void clearStore() {
        StoreAccount.clear();
    }

    /**
     * Each call builds a new activity, so it sees the unlock flag as it stands at that moment.
     */
    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity also takes the intent off the queue, so a later call returns the next
     * launch or null.
     */
    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks the target class, then starts it with the intent that was actually fired, so its
     * extras reach the new screen.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Same preference key the unlock screen writes, as ownedKeyIsConsumedAndUnlocksHome checks.
     */
    private static void unlock(Activity activity) {
        activity.getSharedPreferences("mysetting", 0).edit().putBoolean("check", true).commit();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsSevenButtonsWithTestsLocked() {
        MainActivity home = home();
        int[] ids = {R.id.button, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button16, R.id.button17};
        for (int id : ids) assertTrue(home.findViewById(id).isShown());
        // While locked, the two labels carry extra characters around the word, and both buttons
        // lead to the unlock screen.
        assertEquals("\uD83D\uDD12Тесты\uD83D\uDD12", text(home, R.id.button3));
        assertEquals("\uD83D\uDD12Статистика\uD83D\uDD12", text(home, R.id.button4));
        assertEquals(Activity_theory_menu.class.getName(), click(home, R.id.button).getComponent().getClassName());
        assertEquals(Activity_train_menu.class.getName(), click(home, R.id.button2).getComponent().getClassName());
        assertEquals(Activity_bill_menu.class.getName(), click(home, R.id.button3).getComponent().getClassName());
        assertEquals(Activity_bill_menu.class.getName(), click(home, R.id.button4).getComponent().getClassName());
    }

    @Test
    public void unlockedHomeOpensPlayersAndStatistics() {
        MainActivity home = home();
        // The flag is written after the first screen was set up, so a second instance is built to
        // show the unlocked labels and routes.
        unlock(home);
        home = home();
        assertEquals("Тесты", text(home, R.id.button3));
        assertEquals("Статистика", text(home, R.id.button4));
        assertEquals(Activity_test_players_list.class.getName(), click(home, R.id.button3).getComponent().getClassName());
        assertEquals(Activity_stat_players_list.class.getName(), click(home, R.id.button4).getComponent().getClassName());
    }

    @Test
    public void othersAndRateOpenTheStoreOrClose() {
        MainActivity home = home();
        String[] buttons = {"https://play.google.com/store/apps/dev?id=DEVELOPER_ID&hl=ru", "market://details?id=ru.mimera.fractions2"};
        int[] ids = {R.id.button16, R.id.button17};
        // For each button, the dialog's button14 fires one ACTION_VIEW intent with the expected
        // URI and closes the dialog; button13 closes it without a launch, which the null check
        // proves because the confirm path's intent was already taken off the queue.
        for (int i = 0; i < 2; i++) {
            home.findViewById(ids[i]).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.button14).performClick();
            Intent view = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(buttons[i]), view.getData());
            assertFalse(dialog.isShowing());

            home.findViewById(ids[i]).performClick();
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.button13).performClick();
            assertFalse(dialog.isShowing());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void themeIsCreatedChosenAndRestylesHome() {
        ActivityController<MainActivity> homeController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = homeController.get();
        // The image view opens the theme list; before any theme is saved it holds only the
        // built-in base theme.
        Intent toList = click(home, R.id.imageView);
        Activity_color_list list = open(Activity_color_list.class, toList);
        ListView lv = list.findViewById(R.id.listView_color_list5);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Базовая тема", ((java.util.HashMap<?, ?>) lv.getAdapter().getItem(0)).get("CONFIG_COLOR_NAME"));

        Intent toCreate = click(list, R.id.button_color_list50);
        Activity_color_create create = open(Activity_color_create.class, toCreate);
        EditText name = create.findViewById(R.id.editText);
        // The first save, with an empty name, only marks the name field.
        create.findViewById(R.id.button_color_create_save).performClick();
        assertEquals("Введите имя", name.getError().toString());
        name.setText("Синяя");
        EditText top = create.findViewById(R.id.editText_color_00);
        // Text the colour parser rejects marks the top field and keeps the screen open; the other
        // five fields must already hold parsable colours, since the next save succeeds with only
        // the top one changed.
        top.setText("синий");
        create.findViewById(R.id.button_color_create_save).performClick();
        assertNotNull(top.getError());
        assertFalse(create.isFinishing());
        top.setText("#0000FF");
        create.findViewById(R.id.button_color_create_save).performClick();
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        // Delivering RESULT_OK makes the list reload, giving the base theme plus the new one.
        shadowOf(list).receiveResult(toCreate, Activity.RESULT_OK, null);
        assertEquals(2, lv.getAdapter().getCount());
        // Choosing row 1 restyles the list at once; colour 0 of its gradient is the top colour,
        // 0xFF0000FF from the #0000FF typed above.
        shadowOf(lv).performItemClick(1);
        GradientDrawable back = (GradientDrawable) list.findViewById(R.id.backLayout_color_list).getBackground();
        assertEquals(0xFF0000FF, back.getColors()[0]);

        list.findViewById(R.id.button_color_list49).performClick();
        assertTrue(list.isFinishing());
        // Home restyles only after the result arrives and the looper runs; its background then
        // starts with the new top colour.
        shadowOf(home).receiveResult(toList, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        home = homeController.get();
        assertEquals(0xFF0000FF, ((GradientDrawable) home.findViewById(R.id.backLayout_main).getBackground()).getColors()[0]);
        assertEquals(0xFF000000, ((Button) home.findViewById(R.id.button)).getCurrentTextColor());

        // The base theme clears the active one and cannot be deleted.
        list = open(Activity_color_list.class, click(home, R.id.imageView));
        lv = list.findViewById(R.id.listView_color_list5);
        shadowOf(lv).performItemClick(0);
        assertEquals(0, new DB_settings(list).getColorConfig().size());
        longPressAndDelete(list, lv, 0);
        assertEquals("Базовую тему удалить нельзя", ShadowToast.getTextOfLatestToast());
        longPressAndDelete(list, lv, 1);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(0, new DB_settings(list).readColorConfigs().size());
        list.findViewById(R.id.button_color_list59).performClick();
        assertTrue(list.isFinishing());
    }

    /**
     * Measures and lays the list out at 480 by 800 so its rows exist as children for getChildAt;
     * item 0 of the context menu is the delete choice in both calls.
     */
    private static void longPressAndDelete(Activity activity, ListView lv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        lv.measure(0, 0);
        lv.layout(0, 0, 480, 800);
        lv.getChildAt(position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(0);
    }

    @Test
    public void unlockScreenStaysLockedOnTheUnpaidStore() {
        ActivityController<MainActivity> homeController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = homeController.get();
        Intent toBill = click(home, R.id.button3);
        Activity_bill_menu bill = open(Activity_bill_menu.class, toBill);
        bill.findViewById(R.id.button7).performClick();
        assertFalse(bill.isFinishing());
        assertFalse(bill.getSharedPreferences("mysetting", 0).getBoolean("check", false));
        bill.findViewById(R.id.button8).performClick();
        assertTrue(bill.isFinishing());
        bill = open(Activity_bill_menu.class, toBill);
        bill.findViewById(R.id.button39).performClick();
        assertTrue(bill.isFinishing());
        shadowOf(home).receiveResult(toBill, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\uD83D\uDD12Тесты\uD83D\uDD12", text(homeController.get(), R.id.button3));
    }

    @Test
    public void ownedKeyIsConsumedAndUnlocksHome() {
        ActivityController<MainActivity> homeController = Robolectric.buildActivity(MainActivity.class).setup();
        Intent toBill = click(homeController.get(), R.id.button4);
        StoreAccount.own("key");
        Activity_bill_menu bill = open(Activity_bill_menu.class, toBill);
        assertTrue(bill.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bill).getResultCode());
        assertTrue(bill.getSharedPreferences("mysetting", 0).getBoolean("check", false));
        shadowOf(homeController.get()).receiveResult(toBill, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Тесты", text(homeController.get(), R.id.button3));
        assertEquals("Статистика", text(homeController.get(), R.id.button4));
    }
}
