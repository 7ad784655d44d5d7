/*
 * Models one offer entry, filled by Gson from a JSON array stored under the "offers" key in
 * PushRemoteConfig. Seven string fields are mapped from JSON by @SerializedName. The time,
 * shown-count and clicked fields start from field defaults unless JSON or a setter changes them.
 * getOffers reads the config string and parses it into a list. It returns an empty list when the
 * string parses to nothing or parsing fails.
 */
package easy.earn.btc.offers;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import easy.earn.btc.push.PushRemoteConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Offer {

    @SerializedName("id")
    public String id;
    @SerializedName("url")
    public String url;
    @SerializedName("title")
    public String title;
    @SerializedName("descr")
    public String descr;
    @SerializedName("btnText")
    public String btnText;
    @SerializedName("icon")
    public String icon;
    @SerializedName("tag")
    public String tag;
    /**
     * Gson can build Offer through its no-argument constructor, so these defaults of 10, 0 and
     * false hold when the JSON omits the fields. Gson also maps unannotated fields by their Java
     * name, so JSON with "shownCount": 3 sets 3.
     */
    public int secondsMustBeSpend = 10;
    public int shownCount = 0;
    public boolean isClicked = false;

    public final static String PUSH_DELAY = "delayForPush";
    public final static String OFFERS_DELAY = "delayForOffers";

    public Offer() {
    }

    /**
     * Sets every field, counters and clicked flag included, for building offers in code rather
     * than from JSON.
     */
    public Offer(String id, String url, String title, String descr, String btnText, String icon, String tag, int secondsMustBeSpend, int shownCount, boolean isClicked) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.descr = descr;
        this.btnText = btnText;
        this.icon = icon;
        this.tag = tag;
        this.secondsMustBeSpend = secondsMustBeSpend;
        this.shownCount = shownCount;
        this.isClicked = isClicked;
    }

    /**
     * Adds one with no upper bound; nothing here stores the new count.
     */
    public void increaseShownCount(){
        shownCount++;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    public int getShownCount() {
        return shownCount;
    }

    public void setShownCount(int shownCount) {
        this.shownCount = shownCount;
    }

    public boolean getIsClicked() {
        return isClicked;
    }

    public void setIsClicked(boolean clicked) {
        isClicked = clicked;
    }

    public int getSecondsMustBeSpend() {
        return secondsMustBeSpend;
    }

    public void setSecondsMustBeSpend(int secondsMustBeSpend) {
        this.secondsMustBeSpend = secondsMustBeSpend;
    }

    /**
     * Builds a new list on each call. If getString or fromJson throws, the stack trace is printed
     * and the empty list created first is returned, since offers is reassigned only after a
     * successful parse.
     */
    public static List<Offer> getOffers() {
        List<Offer> offers = new ArrayList<>();
        try {
            String json = PushRemoteConfig.getString(OFFERS_KEY);
            // The anonymous TypeToken subclass keeps the generic ArrayList<Offer> type, which
            // erasure would otherwise lose, so Gson builds Offer objects rather than maps.
            final Type type = new TypeToken<ArrayList<Offer>>() {
            }.getType();
            // Gson returns null for empty or null JSON, which reads as no offers.
            offers = new Gson().fromJson(json, type);
            if (offers == null) {
                offers = new ArrayList<>();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return offers;
    }

    /**
     * The config value under this key is parsed as a JSON array of offer objects.
     */
    public final static String OFFERS_KEY = "offers";

}
