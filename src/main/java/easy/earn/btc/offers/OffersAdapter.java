/*
 * Lists offers in a RecyclerView, leaving out any offer whose stored time under the preference key
 * "offer_<id>" is still in the future. The constructor does this filtering once and wraps each
 * remaining offer in a Model tagged TYPE_OFFER. onCreateViewHolder inflates offer_ad_item rows,
 * and onBindViewHolder hands the offer at the resolved position to OfferViewHolder.bind. Binding
 * fills the title, description, icon and button text. Pressing the button passes the offer's URL
 * and the offer itself to the listener set through setOnAdapterClick.
 */
package easy.earn.btc.offers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import easy.earn.btc.R;
import easy.earn.btc.utils.AppPreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class OffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Model.create assigns only TYPE_OFFER, and onCreateViewHolder inflates a row only for
     * TYPE_OFFER.
     */
    public static final int TYPE_OFFER = 0;
    public static final int TYPE_CUSTOMAD = 1;
    public static final int TYPE_FB_NATIVE = 2;
    public static final int TYPE_APPODEAL_NATIVE = 3;


    private List<Model> items = new ArrayList<>();

    public OffersAdapter(List<Offer> offers) {
        for (Offer offer : offers) {
            // An offer with id "42" is looked up under "offer_42"; a missing key reads as 0, which
            // is always in the past, so that offer is shown.
            long blockedUntil = AppPreferenceManager.getLong(String.format("offer_%s", offer.getId()), 0L);


                // skip offers whose stored time is still in the future
                if (blockedUntil - System.currentTimeMillis() <= 0) {
                    // A stored time equal to now gives a difference of 0 and the offer is kept. An
                    // offer whose time is set after construction stays listed until a new adapter
                    // is built.
                    items.add(Model.create(offer));
                }


        }
    }


    /**
     * Receives button presses; it stays null until setOnAdapterClick is called.
     */
    private OnAdapterClick onAdapterClick;


    public void setOnAdapterClick(OnAdapterClick onAdapterClick) {
        this.onAdapterClick = onAdapterClick;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_OFFER:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.offer_ad_item, parent, false);
                return new OfferViewHolder(view);

        }

        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's adapter position when it is not negative and the passed position
        // otherwise, as getHolderPosition shows.
        position = getHolderPosition(holder, position);
        if (position < 0) {
            return;
        }
        if (getItemViewType(position) == TYPE_OFFER) {
            ((OfferViewHolder) holder).bind(items.get(position).offer);
        }
    }


    @Override
    public int getItemViewType(int position) {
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
     * For example, an adapter position of -1 with position 2 returns 2, while an adapter position
     * of 4 returns 4.
     */
    private int getHolderPosition(RecyclerView.ViewHolder holder, int position) {
        int holderPosition = holder.getAdapterPosition();
        if (holderPosition < 0) {
            holderPosition = position;
        }
        return holderPosition;
    }

    /**
     * Receives both the offer's URL and the offer object that was pressed.
     */
    public interface OnAdapterClick {
        void onOfferClick(String url, Offer offer);
    }


    protected class OfferViewHolder extends RecyclerView.ViewHolder {
        protected FrameLayout flContainerInteraction;
        protected TextView title;
        protected TextView tvDescr;
        protected ImageView ivIcon;
        protected Button installButton;
        protected ViewGroup parent;
        protected TextView sponsorred;


        private OfferViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tvTitle);
            tvDescr = itemView.findViewById(R.id.tvDescr);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            sponsorred = itemView.findViewById(R.id.tvSponsored);
            installButton = itemView.findViewById(R.id.btn_install);
            // Looks up the view with id parent inside the row, not the RecyclerView that holds the
            // row.
            parent = itemView.findViewById(R.id.parent);

        }

        /**
         * A null offer returns before any view is touched, so the row keeps whatever the previous
         * binding put there.
         */
        public void bind(final Offer offer) {
            if (offer == null) {
                return;
            }

            // The sponsored label is hidden on every offer row this holder binds.
            sponsorred.setVisibility(View.GONE);
            title.setText(offer.getTitle());
            tvDescr.setText(offer.getDescr());


            String imageUrl = offer.getIcon();


            // Cancelling first stops an icon load begun for an earlier offer on this recycled
            // holder from landing in this row.
            Picasso.with(ivIcon.getContext()).cancelRequest(ivIcon);
            Picasso.with(ivIcon.getContext()).load(imageUrl).into(ivIcon);
            installButton.setText(offer.getBtnText());
            // The listener is replaced on each bind and captures the final offer, so a press
            // reports the offer currently bound.
            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdapterClick.onOfferClick(offer.getUrl(), offer);
                }
            });
        }


    }


    /**
     * Pairs an offer with its view type, so that getItemViewType can read the type by position.
     */
    private static class Model {
        private int type;
        private Offer offer;

        /**
         * Every model gets TYPE_OFFER, whatever the offer holds.
         */
        public static Model create(Offer offer) {
            Model model = new Model();
            model.offer = offer;
            model.type = TYPE_OFFER;
            return model;
        }

    }


}
