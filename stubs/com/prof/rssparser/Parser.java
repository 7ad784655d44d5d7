// Replacement for the RSS parser library (not served here): downloads an RSS 2.0 feed in the
// background and parses its items; the result, or the error, goes to the main thread.
package com.prof.rssparser;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

public class Parser {
    private static final String MEDIA = "http://search.yahoo.com/mrss/";

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnTaskCompleted onComplete;

    public interface OnTaskCompleted {
        void onTaskCompleted(ArrayList<Article> list);

        void onError();
    }

    public void onFinish(OnTaskCompleted onComplete) {
        this.onComplete = onComplete;
    }

    public void execute(final String url) {
        new Thread(() -> {
            ArrayList<Article> articles = null;
            try {
                URLConnection connection = new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    articles = parse(in);
                }
            } catch (Exception e) {
                Log.e("Parser", "feed " + url + " not read", e);
            }
            final ArrayList<Article> result = articles;
            main.post(() -> {
                if (onComplete == null) {
                    return;
                }
                if (result == null) {
                    onComplete.onError();
                } else {
                    onComplete.onTaskCompleted(result);
                }
            });
        }).start();
    }

    static ArrayList<Article> parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        NodeList items = factory.newDocumentBuilder().parse(in).getElementsByTagName("item");
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        ArrayList<Article> articles = new ArrayList<>();
        for (int i = 0; i < items.getLength(); i++) {
            Element item = (Element) items.item(i);
            Article article = new Article();
            article.title = text(item, "title");
            article.link = text(item, "link");
            article.description = text(item, "description");
            String date = text(item, "pubDate");
            article.pubDate = date == null ? null : rfc822.parse(date);
            NodeList enclosures = item.getElementsByTagName("enclosure");
            for (int e = 0; e < enclosures.getLength() && article.image == null; e++) {
                Element enclosure = (Element) enclosures.item(e);
                if (enclosure.getAttribute("type").startsWith("image/")) {
                    article.image = enclosure.getAttribute("url");
                }
            }
            for (String tag : new String[]{"thumbnail", "content"}) {
                NodeList media = item.getElementsByTagNameNS(MEDIA, tag);
                if (article.image == null && media.getLength() > 0) {
                    article.image = ((Element) media.item(0)).getAttribute("url");
                }
            }
            articles.add(article);
        }
        return articles;
    }

    private static String text(Element item, String tag) {
        NodeList nodes = item.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }
}
