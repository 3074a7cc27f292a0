package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the AMap search SDK's PoiResult: the query and one page of items. */
public class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois) {
        this.query = query;
        this.pois = pois;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    /** The SDK returns SuggestionCity objects; the stand-in has no city suggestions. */
    public List<Object> getSearchSuggestionCitys() {
        return Collections.emptyList();
    }
}
