/*
 * Lets the user open the rate-us prompt on demand and toggle ad consent, which is stored through
 * AdsGDPRHelper. Back returns to the main screen the same way the history screen does.
 */
package easy.earn.btc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;

import easy.earn.btc.R;
import easy.earn.btc.helper.AdsGDPRHelper;
import easy.earn.btc.helper.RateUsHelper;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        findViewById(R.id.ivBack).setOnClickListener((v) -> onBackPressed());
        findViewById(R.id.btnRateUs).setOnClickListener((v) -> RateUsHelper.show(this, true, R.color.colorPrimary));

        CheckBox cbConsent = findViewById(R.id.cbConsent);
        // The box is set from storage before the listener is attached, so this initial state is
        // not written back as a change.
        cbConsent.setChecked(AdsGDPRHelper.getConsent());
        cbConsent.setOnCheckedChangeListener((v, checked) -> AdsGDPRHelper.setConsent(checked));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
