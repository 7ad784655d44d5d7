// Replacement for the RSS parser library (not served here): one item of a feed.
package com.prof.rssparser;

import java.util.Date;

public class Article {
    String title;
    String link;
    String description;
    String image;
    Date pubDate;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    /** An enclosed or media image of the item, null when it has none. */
    public String getImage() {
        return image;
    }

    public Date getPubDate() {
        return pubDate;
    }
}
