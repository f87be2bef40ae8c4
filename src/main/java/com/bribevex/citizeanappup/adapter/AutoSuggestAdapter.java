/*
 * Binds a list of Place results from the places library to two-line rows, with the place name on
 * the first line and the formatted address on the second. A tapped row's name is reported through
 * PlaceNameListener. The adapter keeps the caller's own list object, so changes the caller makes
 * to that list show after a notify call.
 */
package com.bribevex.citizeanappup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mmi.services.api.Place;

import java.util.ArrayList;

/**
 * Rows of suggested places, name over address. Tapping a row gives its place name to the listener.
 */
public class AutoSuggestAdapter extends RecyclerView.Adapter<AutoSuggestAdapter.ViewHolder> {

    /**
     * Receives only the name; the address shown in the row is not passed on.
     */
    public interface PlaceNameListener {
        void nameSelected(String placeName);
    }

    private final ArrayList<Place> places;
    private final PlaceNameListener listener;

    public AutoSuggestAdapter(ArrayList<Place> places, PlaceNameListener listener) {
        this.places = places;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Place place = places.get(position);
        holder.name.setText(place.getPlaceName());
        holder.address.setText(place.getFormattedAddress());
        // The listener is set on every bind because rows are recycled. It captures this position's
        // place, so a reused row reports the place it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.nameSelected(place.getPlaceName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    /**
     * Caches the two TextViews of simple_list_item_2, so binding skips the findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(android.R.id.text1);
            address = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
