/*
 * Shows a list of articles parsed from the RSS feed at the rss_url string resource, with a
 * progress view while it loads. onStart calls loadNews each time the screen becomes visible, so
 * the list is fetched again after returning from a browser. Tapping an article opens it in Chrome
 * or, if that fails, in any viewer for the URL. Back and settings both leave by starting another
 * activity and finishing this one.
 */
package easy.earn.btc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.prof.rssparser.Article;
import com.prof.rssparser.Parser;

import easy.earn.btc.R;
import easy.earn.btc.networks.AdsNetworkHandler;
import easy.earn.btc.news.NewsAdapter;

import java.util.ArrayList;

public class NewsActivity extends AppCompatActivity {

    public RecyclerView rvItems;

    public RelativeLayout rlProgress;

    private NewsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_fragment);

        rvItems = findViewById(R.id.rvItem);
        rlProgress = findViewById(R.id.pbProgress);


        findViewById(R.id.ivBack).setOnClickListener((v)-> onBackPressed());
        findViewById(R.id.btnSettings).setOnClickListener((v) -> {
            AdsNetworkHandler.show(null);
            Intent intent = new Intent(NewsActivity.this, SettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadNews();
    }

    /**
     * Hides the list behind the progress view and starts the parser on the feed URL. On completion
     * it swaps the views back and installs a new adapter; on error it only logs, so the progress
     * view stays shown.
     */
    public void  loadNews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(rvItems.getContext(), LinearLayoutManager.VERTICAL, false);
        rvItems.setLayoutManager(layoutManager);
        rvItems.setHasFixedSize(true);

        rlProgress.setVisibility(View.VISIBLE);
        rvItems.setVisibility(View.GONE);
        String url = getResources().getString(R.string.rss_url);
        Parser parser = new Parser();
        parser.execute(url);
        parser.onFinish(new Parser.OnTaskCompleted() {

            @Override
            public void onTaskCompleted(ArrayList<Article> list) {
                rvItems.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                adapter = new NewsAdapter(list);
                adapter.setOnAdapterClick(new NewsAdapter.OnAdapterClick() {
                    @Override
                    public void onArticle(String url) {
                        // Chrome is tried first by pinning the package. If starting it throws, a
                        // plain VIEW intent lets the system pick any handler.
                        try {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            browserIntent.setPackage("com.android.chrome");
                            startActivity(browserIntent);
                        } catch (Throwable e) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(url));
                            startActivity(browserIntent);
                        }
                    }
                });
                rvItems.setAdapter(adapter);
            }

            @Override
            public void onError() {
                Log.e("FUCK", "onError: ");
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The default Back finishes this activity; MainActivity is then started with CLEAR_TOP so
        // the user lands on the main screen.
        super.onBackPressed();

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }
}
