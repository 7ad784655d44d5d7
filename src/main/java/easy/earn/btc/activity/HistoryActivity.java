/*
 * Shows each credit of the current user as one text row of satoshi and a short date-time, with a
 * placeholder when there are none. Back returns to the main screen.
 */
package easy.earn.btc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import easy.earn.btc.App;
import easy.earn.btc.R;
import easy.earn.btc.model.User;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        findViewById(R.id.ivBack).setOnClickListener((v) -> onBackPressed());

        // the credits to the balance, newest first
        List<User.Credit> history = App.getCurrentUser().getHistory();
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        List<String> rows = new ArrayList<>();
        // The history is kept oldest first, so walking the indices downward puts the newest credit
        // at the top. An empty history skips the loop, and tvNoHistory is shown instead of the
        // list.
        for (int i = history.size() - 1; i >= 0; i--) {
            User.Credit credit = history.get(i);
            rows.add(getString(R.string.history_row, credit.satoshi, format.format(new Date(credit.date))));
        }
        ListView lvHistory = findViewById(R.id.lvHistory);
        lvHistory.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        findViewById(R.id.tvNoHistory).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // super.onBackPressed already finishes this screen. CLEAR_TOP then closes the activities
        // above an existing MainActivity instead of stacking a new one on top of them.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
