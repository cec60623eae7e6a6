/*
 * Shows one category of assets as a three-column image grid. onCreateView inflates the layout,
 * sets up the grid and its spacing, and reads the "category" argument. loadCategory then picks the
 * matching AssetCatalog list and installs a StickerAdapter. Each cell loads its image from the
 * app's assets with Glide and gets a ThumbClickListener for its position. The adapter and the
 * click listener both read the category field to build paths, so it must be set before
 * loadCategory runs.
 */
package com.raltetec.tatoos.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.raltetec.tatoos.assets.AssetCatalog;
import com.raltetec.tatoos.util.GridSpacingDecoration;
import com.raltetec.turbanphotoeditor.R;

import java.util.ArrayList;

public class StickerFragment extends Fragment {
    RecyclerView recyclerView;
    String category;

    /**
     * Keys are matched exactly and are case-sensitive. A key that is not listed leaves data null.
     */
    private void loadCategory(String category) {
        ArrayList<String> data = null;
        switch (category) {

            case "beard":
                data = AssetCatalog.listBeards();
                break;
            case "turban":
                data = AssetCatalog.listTurbans();
                break;
            case "moustache":
                data = AssetCatalog.listMoustaches();
                break;
            case "google":
                data = AssetCatalog.listGoogles();
                break;
            case "tattoo":
                data = AssetCatalog.listTattoos();
                break;
            case "tie":
                data = AssetCatalog.listTies();
                break;
            case "stickers":
                data = AssetCatalog.listStickers();
                break;
        }
        // Each call makes a new adapter that replaces any earlier one.
        StickerAdapter myfilesViewAdapter = new StickerAdapter(data);
        recyclerView.setAdapter(myfilesViewAdapter);
    }

    public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<String> items;
        /**
         * The enclosing fragment, kept so ThumbClickListener can reach its activity and category.
         */
        final StickerFragment fragment;

        private class StickerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            private StickerViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.stickerimage);


            }
        }

        /**
         * Keeps the given list itself, not a copy, so any later change to it must be reported to
         * the adapter.
         */
        private StickerAdapter(ArrayList<String> items) {
            this.items = items;
            this.fragment = StickerFragment.this;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listimageitem, parent, false);
            return new StickerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only creates StickerViewHolder, so this check passes for every
            // holder it makes.
            if (holder instanceof StickerViewHolder) {
                StickerViewHolder imageHolder = (StickerViewHolder) holder;
                RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity())
                        .load("file:///android_asset/tatoos/" + category +"/" + items.get(position));
                requestBuilder.listener(new ImageLoadListener(this));
                requestBuilder.into(imageHolder.imageView);

                // A new listener on each bind captures the position as it was at that bind.
                imageHolder.imageView.setOnClickListener(new ThumbClickListener(this, position));

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View bindingfullscore = inflater.inflate(R.layout.fragmentlayout, container, false);
        recyclerView = bindingfullscore.findViewById(R.id.rv_fullscore);
        // Three columns, with spacing taken in pixels from the R.dimen.one dimension.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        int spacing = getResources().getDimensionPixelSize(R.dimen.one);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spacing));

        // The arguments must be present and carry a "category" string. With no arguments this call
        // fails. The value drives both the list choice and the asset paths.
        category = getArguments().getString("category");
        loadCategory(category);

        return bindingfullscore;
    }
}
