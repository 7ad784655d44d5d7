/*
 * Fetches an RSS feed and lists its articles. Every onStart shows a progress layout, hides the
 * list and runs a Parser on the URL from R.string.rss_url. When parsing completes the callback
 * swaps the visibility back, builds a NewsAdapter from the articles and sets it on the
 * RecyclerView. A tapped article opens its link in Chrome, falling back to any app that handles
 * the link. On a parse error the failure is only logged.
 */
package easy.earn.btc.pager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prof.rssparser.Article;
import com.prof.rssparser.Parser;

import easy.earn.btc.R;
import easy.earn.btc.news.NewsAdapter;

import java.util.ArrayList;

public class NewsFragment extends Fragment {
    private NewsAdapter adapter;
    public RecyclerView rvItems;
    public RelativeLayout rlProgress;

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each return to this fragment fetches the feed again. The views
        // from onCreateView already exist by this point.
        loadNews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.news_fragment, container, false);
        rvItems = v.findViewById(R.id.rvItem);
        rlProgress = v.findViewById(R.id.pbProgress);
        return v;
    }

    public void loadNews() {
        // A new layout manager is set on each load, replacing the one from the previous start.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rvItems.getContext(), LinearLayoutManager.VERTICAL, false);
        rvItems.setLayoutManager(linearLayoutManager);
        rvItems.setHasFixedSize(true);


        // The progress view stays up until the parser calls back.
        rlProgress.setVisibility(View.VISIBLE);
        rvItems.setVisibility(View.GONE);
        String urlAddress = getResources().getString(R.string.rss_url);
        Parser parser = new Parser();
        parser.execute(urlAddress);
        parser.onFinish(new Parser.OnTaskCompleted() {

            @Override
            public void onTaskCompleted(ArrayList<Article> list) {
                rvItems.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                //What to do when the parsing is done
                //Sending the parsed data to the list adapter
                adapter = new NewsAdapter(list);
                adapter.setOnAdapterClick(new NewsAdapter.OnAdapterClick() {
                    @Override
                    public void onArticle(String link) {
                        try {
                            // FLAG_ACTIVITY_NEW_TASK plus a fixed package targets Chrome. If
                            // Chrome is missing, startActivity throws and the catch below retries
                            // without a package.
                            Intent openLink = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            openLink.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            openLink.setPackage("com.android.chrome");
                            getActivity().startActivity(openLink);
                        } catch (Throwable e) {
                            // Any failure from the first attempt lands here, and the plain
                            // ACTION_VIEW lets the system choose a handler.
                            Intent openLink = new Intent(Intent.ACTION_VIEW);
                            openLink.setData(Uri.parse(link));
                            getActivity().startActivity(openLink);
                        }
                    }
                });
                rvItems.setAdapter(adapter);

            }

            @Override
            public void onError() {
                // Only logs, so the progress layout stays visible and the list stays hidden after
                // an error.
                Log.e("FUCK", "onError: ");
            }

        });
    }
}
