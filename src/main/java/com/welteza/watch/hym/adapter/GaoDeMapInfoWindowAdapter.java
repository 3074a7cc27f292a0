/*
 * Supplies AMap with a custom info window for a marker: getInfoWindow inflates the
 * gaode_info_window layout and copies the clicked marker's own title and snippet into its two text
 * views.
 */
package com.welteza.watch.hym.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.welteza.watch.R;

public class GaoDeMapInfoWindowAdapter implements AMap.InfoWindowAdapter {
    public Context mContext;
    public String title;
    public String snippet;

    public GaoDeMapInfoWindowAdapter(Context context, String title, String snippet) {
        this.mContext = context;
        this.title = title;
        this.snippet = snippet;
    }

    /**
     * AMap uses a non-null view from this method as the whole info window, frame included. A fresh
     * view is inflated on every call.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gaode_info_window, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.map_info_title);
        TextView tvSubTitle = (TextView) view.findViewById(R.id.map_info_snippet);
        tvTitle.setText(marker.getTitle());
        tvSubTitle.setText(marker.getSnippet());
        return view;
    }

    /**
     * Because getInfoWindow always returns a view, AMap does not fall back to this method.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
