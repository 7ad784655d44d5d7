/*
 * Shows feed articles as rows of a RecyclerView. The constructor wraps each Article in a Model
 * tagged TYPE_ARTICLE. onCreateViewHolder inflates news_item rows, and onBindViewHolder passes the
 * article at the resolved position to ArticleViewHolder.bind. Binding strips images from the
 * description HTML for the text, takes a thumbnail from the article or from its first embedded
 * image, formats the date, and wires the share button and the row tap. A row tap sends the article
 * link to the listener set through setOnAdapterClick.
 */
package easy.earn.btc.news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.prof.rssparser.Article;
import com.squareup.picasso.Picasso;

import easy.earn.btc.App;
import easy.earn.btc.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Holds one Model per article, in the order the constructor received them; items are added
     * only in the constructor.
     */
    private List<Model> items = new ArrayList<>();

    /**
     * The articles list must not be null, since the loop iterates it; an empty list gives an
     * adapter with no rows.
     */
    public NewsAdapter(List<Article> articles) {
        for (Article article : articles) {
            items.add(Model.create(article));
        }
    }


    /**
     * Receives the article link when a row is tapped; it stays null until setOnAdapterClick is
     * called.
     */
    private OnAdapterClick onAdapterClick;

    /**
     * Every Model is created with this type, and the create and bind methods act only on this
     * value.
     */
    public static final int TYPE_ARTICLE = 0;


    public void setOnAdapterClick(OnAdapterClick onAdapterClick) {
        this.onAdapterClick = onAdapterClick;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ARTICLE:
                // attachToRoot is false because RecyclerView adds the row to the parent itself.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.news_item, parent, false);
                return new ArticleViewHolder(view);

        }

        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Prefers the holder's current adapter position and uses the passed position only when
        // that is negative; if both are negative, the row is left unbound.
        position = getHolderPosition(holder, position);
        if (position < 0) {
            return;
        }
        if (getItemViewType(position) == TYPE_ARTICLE) {
            ((ArticleViewHolder) holder).bind(items.get(position).article);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The type comes from the Model at that index, so an index outside 0 to size minus one
        // throws IndexOutOfBoundsException.
        return items.get(position).type;
    }


    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }


    /**
     * For example, an adapter position of -1 with position 3 returns 3, while an adapter position
     * of 5 returns 5 whatever position is.
     */
    private int getHolderPosition(RecyclerView.ViewHolder holder, int position) {
        int holderPosition = holder.getAdapterPosition();
        if (holderPosition < 0) {
            holderPosition = position;
        }
        return holderPosition;
    }


    public interface OnAdapterClick {
        void onArticle(String url);
    }


    /**
     * Being an inner class lets the row click listener reach the adapter's onAdapterClick field.
     */
    protected class ArticleViewHolder extends RecyclerView.ViewHolder {
        protected ImageView ivImage;
        protected TextView tvDescr;
        protected TextView tvTitle;
        protected ImageButton ibShare;
        protected TextView tvTime;


        private ArticleViewHolder(View itemView) {
            super(itemView);

            ivImage = itemView.findViewById(R.id.ivImage);
            tvDescr = itemView.findViewById(R.id.tvDescr);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTime = itemView.findViewById(R.id.tvTime);
            ibShare = itemView.findViewById(R.id.ibShare);
        }


        /**
         * The holder is reused for other articles, so each call resets every view and replaces
         * both click listeners.
         */
        public void bind(final Article article) {
            String originalDesc = article.getDescription();

            String html = "";

            // description text without its embedded images
            if (originalDesc != null) {
                Document doc = Jsoup.parse(originalDesc);
                Elements imgs = doc.select("img");
                imgs.remove();
                // toString serializes the whole parsed document, including the html and body
                // wrapper Jsoup adds; this string feeds both the description view and the share
                // text.
                html = doc.toString();
            }

            // The description is parsed a second time, this time keeping its img tags, so the
            // first one can serve as the thumbnail; the article's link is the base of its sources.
            Elements imgs = null;
            if (originalDesc != null) {
                Document doc = Jsoup.parse(originalDesc, article.getLink() != null ? article.getLink() : "");
                imgs = doc.select("img");
            }

            // fall back to the first image of the description
            String imageUrl = article.getImage();
            // The feed's own image wins, and the description's first img is used only when
            // getImage is null or empty.
            if (TextUtils.isEmpty(imageUrl)) {
                if (imgs != null && imgs.size() > 0) {
                    Element img = imgs.get(0);
                    // absUrl resolves the src against the article's link; a relative src of an
                    // article without a link yields an empty string.
                    imageUrl = img.absUrl("src");
                }
            }

            tvTitle.setText(article.getTitle());
            // With no description, html stays empty and the description view shows nothing.
            tvDescr.setText(Html.fromHtml(html));


            // html is reassigned above, so the anonymous listener needs this effectively final
            // copy.
            final String htmlCopy = html;
            ibShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The shared text is the description as plain text, then a blank line, then
                    // the article link.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlCopy) + "\n\n" + article.getLink());
                    sendIntent.setType("text/plain");
                    Intent shareIntent = Intent.createChooser(sendIntent, App.getContext().getResources().getString(R.string.share_title));

                    // The chooser is started from the application context, not an activity, and
                    // Android requires FLAG_ACTIVITY_NEW_TASK for that.
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getContext().startActivity(shareIntent);


                }

            });

            // Uses the device's date format settings, so only the date is shown, not the time.
            DateFormat mediumDateFormat = android.text.format.DateFormat.getDateFormat(App.getContext());

            tvTime.setText(article.getPubDate() != null ? mediumDateFormat.format(article.getPubDate()) : "");

            // Cancelling first stops a load begun for an earlier article on this recycled holder
            // from landing in this row.
            Picasso.with(itemView.getContext()).cancelRequest(ivImage);
            // Picasso rejects an empty path but accepts null, which makes no request; so an
            // article without any image loads nothing into the view.
            Picasso.with(itemView.getContext()).load(TextUtils.isEmpty(imageUrl) ? null : imageUrl).into(ivImage);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = article.getLink();
                    // onAdapterClick must be set before a row is clicked; an article without a
                    // link has nothing to open.
                    if (link != null) {
                        onAdapterClick.onArticle(link);
                    }

                }
            });


        }

        /**
         * Converts dp to pixels with the display density and truncates toward zero; for example, 5
         * dp at density 1.5 gives 7.5, returned as 7.
         */
        public int getPixel(float dp) {
            return (int) (dp * App.getContext().getResources().getDisplayMetrics().density);
        }


    }


    /**
     * Pairs an article with its view type, so that getItemViewType can read the type by position.
     */
    private static class Model {
        private int type;
        private Article article;


        public static Model create(Article article) {
            Model model = new Model();
            model.article = article;
            model.type = TYPE_ARTICLE;
            return model;
        }

    }


}
