/*
 * Feeds a RecyclerView with menu cards and banner ad slots. The constructor builds
 * mRecyclerViewItems from the given list, inserting a null before every tenth item; each null
 * becomes an ad row and every other entry is bound as a MenuItem card. Binding a card sets its
 * label from the page number and a click listener that starts PdfActivity with "halaman" and
 * "judul" extras, while binding an ad row loads its banner.
 */
package com.ellanor.statuskatagalaulengkap;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;
import java.util.List;

class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int ADMOB_BANNER_AD_VIEW_TYPE = 1;

    public CardView cvMain;

    private final Context mContext;
    /**
     * Non-null entries must be MenuItem, or binding fails on the cast.
     */
    private final List<Object> listItems;

    private List<Object> mRecyclerViewItems = new ArrayList<Object>();


    public RecyclerViewAdapter(Context mContext, List<Object> listItems) {
        this.mContext = mContext;
        this.listItems = listItems;

        //add the menu items to recycler view, with a null ad slot before every tenth item
        for (int i = 0; i < listItems.size(); i++) {
            // With 25 items, nulls go before source indexes 10 and 20, giving 27 positions; source
            // item 10 lands at position 11.
            if (i > 0 && (i % 10 ==  0)) {
                mRecyclerViewItems.add(null);
            }
            mRecyclerViewItems.add(listItems.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null is the ad marker, so a null in the source list would also show as an ad.
        return (mRecyclerViewItems.get(position) == null) ? ADMOB_BANNER_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == MENU_ITEM_VIEW_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_container, parent, false);
            vh = new MenuItemViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_item, parent, false);
            vh = new AdViewHolder(itemView);
        }
        return vh;
    }

    //Attribute MenuItems from the recycler view to the XML layout elements
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position and matches the holder that
        // onCreateViewHolder made for it.
        if (getItemViewType(position) == MENU_ITEM_VIEW_TYPE) {
            MenuItemViewHolder itemViewHolder = (MenuItemViewHolder) holder;

            final MenuItem menuItem = (MenuItem) mRecyclerViewItems.get(position);
            itemViewHolder.menuItemName.setText("Status Kata Galau " + menuItem.getHalaman());
            //Clicking the item will open the PdfActivity
            itemViewHolder.cvMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent pdfIntent = new Intent(view.getContext(), PdfActivity.class);
                    pdfIntent.putExtra("halaman", menuItem.getHalaman());
                    pdfIntent.putExtra("judul", menuItem.getJudul());
                    view.getContext().startActivity(pdfIntent);
                }
            });
        } else {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // The banner loads an ad on every bind, including rebinds of recycled rows.
            adHolder.adsBanner.loadAd();
        }
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder {
        public CardView cvMain;
        private TextView menuItemName;
        private ImageView menuItemImage;

        MenuItemViewHolder(@NonNull View itemView) {
            super(itemView);
            menuItemName = itemView.findViewById(R.id.menu_item_name);
            cvMain = itemView.findViewById(R.id.menu_item_card_view);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        private Banner adsBanner;

        AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adsBanner = itemView.findViewById(R.id.startAppBanner250);
        }
    }
}
