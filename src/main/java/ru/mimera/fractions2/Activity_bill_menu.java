package ru.mimera.fractions2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import ru.mimera.fractions2.util.IabBroadcastReceiver;
import ru.mimera.fractions2.util.IabHelper;
import ru.mimera.fractions2.util.IabResult;
import ru.mimera.fractions2.util.Inventory;
import ru.mimera.fractions2.util.Purchase;

public class Activity_bill_menu extends Activity implements IabBroadcastReceiver.IabBroadcastListener {

    RelativeLayout backLayout;
    TextView tvTitle, tvNote;
    Button btPay, btCancel, btBack;

    Context context;
    DB_settings dbc;
    ArrayList<HashMap<String, String>> colorConfig;

    int resTopColor, resBotColor, resTextColor;
    GradientDrawable gradientDrawable;
    final int lineWidth = 2;
    final int cornerRadius = 10;

    private ProgressDialog pDialog;

    private SharedPreferences mSetting;

    // Key SKU for the product
    static final String SKU_KEY = "key";
    // Request code to use when launching the in-app buy flow to the API
    static final int RC_REQUEST = 10001;

    // буфер покупки
    Purchase keyPurchase;

    // A receiver to receive notifications about changes to the user's purchases
    IabBroadcastReceiver mBroadcastReceiver;
    IntentFilter broadcastFilter;

    // Message about buy
    String stBuy;

    // Buy manager
    IabHelper mHelper;
    // Public key of the application for in-app billing
    final String publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    // Date for autorization buy
    final String APP_PREFERENCE = "mysetting";
    final String APP_PREFERENCE_CHECK = "check";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_menu);

        // Defanition of context
        context = this;

        // Connection to DB
        dbc = new DB_settings(context);

        // int all interface pointer
        backLayout = (RelativeLayout) findViewById(R.id.backLayout_bill);
        tvTitle = (TextView) findViewById(R.id.textView2);
        tvNote = (TextView) findViewById(R.id.textView35);
        btBack = (Button) findViewById(R.id.button39);
        btPay = (Button) findViewById(R.id.button7);
        btCancel = (Button) findViewById(R.id.button8);

        // Get message from resourse
        stBuy = getString(R.string.bill_buy);

        // Create Dialog progress
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(stBuy);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);

        // Theme update
        ThemeUpdater();

        // Read data of purchase
        mSetting = getSharedPreferences(APP_PREFERENCE, MODE_PRIVATE);

        // Make buy helper
        mHelper = new IabHelper(this, publicKey);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    return;
                }
                if (mHelper == null) return;

                mBroadcastReceiver = new IabBroadcastReceiver(Activity_bill_menu.this);
                broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(mBroadcastReceiver, broadcastFilter);

                try {
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    complain("Error querying inventory. Another async operation in progress.");
                }
            }
        });
    }

    /**
     * Theme updates
     */
    public void ThemeUpdater() {
        // Read color theme from sql database
        colorConfig = dbc.getColorConfig();
        if (colorConfig.size() > 0) {
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));
            // Change text
            tvTitle.setTextColor(resTextColor);
            tvNote.setTextColor(resTextColor);
            // Change background
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{resTopColor, resBotColor});
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) backLayout.setBackground(gradientDrawable);
            // Change top button
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(lineWidth, resTextColor);
            gradientDrawable.setCornerRadius(cornerRadius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btBack.setBackground(gradientDrawable);
                btBack.setTextColor(resTextColor);
            }
            // Change green button
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(lineWidth, resTextColor);
            gradientDrawable.setCornerRadius(cornerRadius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btPay.setBackground(gradientDrawable);
                btPay.setTextColor(resTextColor);
                btCancel.setBackground(gradientDrawable);
                btCancel.setTextColor(resTextColor);
            }
        } else {
            resTextColor = Color.BLACK;
        }
    }

    /**
     * Back button function
     *
     * @param view
     */
    public void onBack(View view) {
        finish();
    }

    /**
     * Buy button function
     *
     * @param view
     */
    public void onBuy(View view) {
        setWaitScreen(true);
        String payload = "";
        try {
            mHelper.launchPurchaseFlow(this, SKU_KEY,
                    RC_REQUEST, mPurchaseFinishedListener, payload);
        } catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error launching purchase flow. Another async operation in progress.");
            setWaitScreen(false);
        }
    }

    /**
     * Don't buy function
     *
     * @param view
     */
    public void onDontBuy(View view) {
        finish();
    }

    // Inventory query finished of purchase
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                return;
            }

                /*
                 * Check for items we own. Notice that for each purchase, we check
                 * the developer payload to see if it's correct! See
                 * verifyDeveloperPayload().
                 */

            // Do we have the key?
            keyPurchase = inventory.getPurchase(SKU_KEY);
            if ((keyPurchase != null) &&
                    verifyDeveloperPayload(keyPurchase)) {
                try {
                    mHelper.consumeAsync(inventory.getPurchase(SKU_KEY),
                            mConsumeFinishedListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    complain("Error consuming gas. Another async operation in progress.");
                }
                return;
            } else {
                setWaitScreen(false);
            }
        }
    };

    // Purchase finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // if we were disposed of in the meantime, quit.
            if (mHelper == null) {
                setWaitScreen(false);
                return;
            }

            if (result.isFailure()) {
                setWaitScreen(false);
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                setWaitScreen(false);
                return;
            }

            try {
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                complain("Error consuming key. Another async operation in progress.");
                setWaitScreen(false);
                return;
            }
            setWaitScreen(false);
        }
    };

    // Consumes finished
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    // if we were disposed of in the meantime, quit.
                    if (mHelper == null) return;

                    if (result.isSuccess()) {
                        // successfully consumed, so we store the purchase flag
                        SharedPreferences.Editor editor = mSetting.edit();
                        editor.putBoolean(APP_PREFERENCE_CHECK, true);
                        editor.apply();
                        setResult(-1);
                        setWaitScreen(false);
                        finish();
                    } else {
                        complain("Error while consuming: " + result);
                    }
                    setWaitScreen(false);
                }
            };

    /**
     * Result of buy activity
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (mHelper == null) {
            return;
        }
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d("Pay", "onActivityResult handled by IABUtil.");
        }
        setWaitScreen(false);
    }

    /**
     * listener for notifications about changes to the user's purchases
     */
    @Override
    public void receivedBroadcast() {
        try {
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error querying inventory. Another async operation in progress.");
        }
        setWaitScreen(false);
    }

    /**
     * Destroy activity function
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        Log.d("Destroy", "Destroying helper.");
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
        setWaitScreen(false);
    }

    /**
     * function for Dialog progress
     *
     * @param set
     */
    void setWaitScreen(boolean set) {
        if (set) {
            pDialog.show();
        } else {
            pDialog.dismiss();
        }
    }

    /**
     * Verifies the developer payload of a purchase.
     *
     * @param p
     * @return
     */
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        return true;
    }

    /**
     * Error dialog
     *
     * @param message
     */
    void complain(String message) {
        alert("Error: " + message);
    }

    /**
     * Alert dialog window
     *
     * @param message
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

}
