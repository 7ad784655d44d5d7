/*
 * Tests the news screen, the news adapter, the news page and the remote config against the files
 * FeedServer serves, starting it once before the class and stopping it after. The feed arrives
 * asynchronously, so tests poll with await until an adapter is set before reading rows.
 */
package easy.earn.btc;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prof.rssparser.Article;
import com.prof.rssparser.Parser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;

import easy.earn.btc.activity.MainActivity;
import easy.earn.btc.activity.NewsActivity;
import easy.earn.btc.news.NewsAdapter;
import easy.earn.btc.offers.Offer;
import easy.earn.btc.pager.NewsFragment;
import easy.earn.btc.push.PushRemoteConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The news feed and the remote config, served from stubs/server. */
public class NewsTest extends AppHelper {

    @BeforeClass
    public static void serve() throws Exception {
        // Starts serving the feed files once for every test in the class.
        FeedServer.start();
    }

    @AfterClass
    public static void stopServing() {
        FeedServer.stop();
    }

    @Test
    public void newsScreenListsTheFeedOpensAndSharesItsItems() throws Exception {
        MainActivity main = startMain(0F);
        // The news button finishes the main activity and starts NewsActivity, which is then built
        // from that intent.
        main.findViewById(R.id.btnNews).performClick();
        assertTrue(main.isFinishing());
        NewsActivity news = start(NewsActivity.class, started(NewsActivity.class));
        RecyclerView list = news.findViewById(R.id.rvItem);
        await(() -> list.getAdapter() != null);

        // Once the feed is listed, the progress bar is hidden; the served feed holds three items.
        assertEquals(View.GONE, news.findViewById(R.id.pbProgress).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
        View item = row(list, 0);
        assertEquals("Bitcoin hash rate reaches a new high", ((TextView) item.findViewById(R.id.tvTitle)).getText().toString());
        String text = ((TextView) item.findViewById(R.id.tvDescr)).getText().toString().trim();
        assertEquals("Miners added more machines than ever this month.", text);
        assertFalse(((TextView) item.findViewById(R.id.tvTime)).getText().toString().isEmpty());

        // Tapping a row opens its link with ACTION_VIEW.
        item.performClick();
        Intent open = shadowOf(news.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1:8765/news/hash-rate.html", open.getDataString());

        item.findViewById(R.id.ibShare).performClick();
        // The share button starts a chooser whose EXTRA_INTENT holds the share intent; its text is
        // the description, a blank line, then the link.
        Intent share = shadowOf(news.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(text));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\nhttp://127.0.0.1:8765/news/hash-rate.html"));

        news.onBackPressed();
        assertTrue(started(MainActivity.class) != null);
    }

    @Test
    public void itemsWithoutDescriptionDateLinkOrWholeImageAddressAreListed() throws Exception {
        // parse is not public, so reflection makes it callable; invoking it with a null target
        // works because it is static.
        Method parse = Parser.class.getDeclaredMethod("parse", InputStream.class);
        parse.setAccessible(true);
        // The first item lacks a description, a date and an image; the second lacks a link, and
        // its escaped description holds an img tag with a relative src before its text.
        String feed = "<rss><channel><item><title>No description</title><link>http://127.0.0.1:8765/a.html</link></item>"
                + "<item><title>No link</title><description>&lt;img src=\"/icon.png\"/&gt;Text</description></item></channel></rss>";
        @SuppressWarnings("unchecked")
        List<Article> articles = (List<Article>) parse.invoke(null, new ByteArrayInputStream(feed.getBytes("UTF-8")));
        RecyclerView list = new RecyclerView(startMain(0F));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        NewsAdapter adapter = new NewsAdapter(articles);
        // Any call to the click callback fails the test, so the click on the linkless row below
        // must not reach it.
        adapter.setOnAdapterClick(link -> fail("an item without a link has nothing to open"));
        list.setAdapter(adapter);

        // A missing description and a missing date show as empty text, and the second description
        // shows only its text.
        assertEquals("", ((TextView) row(list, 0).findViewById(R.id.tvDescr)).getText().toString());
        assertEquals("", ((TextView) row(list, 0).findViewById(R.id.tvTime)).getText().toString());
        assertEquals("Text", ((TextView) row(list, 1).findViewById(R.id.tvDescr)).getText().toString().trim());
        row(list, 1).performClick();
    }

    @Test
    public void newsPageListsTheFeed() throws Exception {
        MainActivity main = startMain(0F);
        NewsFragment page = new NewsFragment();
        main.loadFragment(page);
        idle(0);
        await(() -> page.rvItems.getAdapter() != null);
        assertEquals(3, page.rvItems.getAdapter().getItemCount());
    }

    @Test
    public void remoteConfigIsFetchedAtStartAndKept() throws Exception {
        // Waits for the config fetched at start: timeNoOffers 86400000 ms is one day,
        // delayForOffers 3600000 ms is one hour, the second offer is tagged push, and an unknown
        // key reads 0.
        await(() -> PushRemoteConfig.getLong("timeNoOffers") == 86400000L);
        assertEquals(3600000L, PushRemoteConfig.getLong("delayForOffers"));
        assertEquals("push", Offer.getOffers().get(1).getTag());
        assertEquals(0L, PushRemoteConfig.getLong("absent"));

        // offers are due a day after the first start
        assertEquals(View.GONE, startMain(0F).findViewById(R.id.llOffers).getVisibility());
        // Moving the first-start time back one day makes offers due, so the offers row shows on
        // the next start.
        App.getCurrentUser().dateStart -= 86400000L;
        assertEquals(View.VISIBLE, startMain(0F).findViewById(R.id.llOffers).getVisibility());
    }
}
