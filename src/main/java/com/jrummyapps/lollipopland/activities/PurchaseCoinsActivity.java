package com.jrummyapps.lollipopland.activities;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.jrummyapps.lollipopland.R;

import app.billing.Billing;
import app.util.AppUtils;

/**
 * Dialog offering a pack of coins. A paid purchase adds them and returns RESULT_OK to the shop's
 * request 72.
 */
public class PurchaseCoinsActivity extends Activity {

    static final int PACK_COINS = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase);
        // The container is the shared element, so it starts in the colour of the view it grew from.
        findViewById(R.id.purchase).setBackgroundColor(
                getIntent().getIntExtra("EXTRA_SHARED_ELEMENT_START_COLOR", 0xFFFFFFFF));

        findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Billing.purchase("coins_" + PACK_COINS)) {
                    AppUtils.addCoins(PreferenceManager.getDefaultSharedPreferences(PurchaseCoinsActivity.this), PACK_COINS);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(PurchaseCoinsActivity.this, R.string.not_paid, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
