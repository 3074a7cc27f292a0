package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Place;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK's PoiSearch: keyword search over the places of
 * stubs/places.txt (name or address contains the keyword, city contains the query's city when
 * one is given), one page of the hits posted to the listener on the main looper with code 1000.
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        handler.post(() -> {
            List<Place> hits = Place.search(query.keyword, query.city.isEmpty() ? null : query.city);
            ArrayList<PoiItem> page = new ArrayList<>();
            // Pages count from 1; page 0 is taken as the first page, as the SDK does.
            int from = Math.max(0, query.pageNum - 1) * query.pageSize;
            for (int i = from; i < hits.size() && i < from + query.pageSize; i++) page.add(new PoiItem(hits.get(i)));
            if (listener != null) listener.onPoiSearched(new PoiResult(query, page), 1000);
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword, type, city;
        int pageSize = 20, pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type == null ? "" : type;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) return false;
            Query q = (Query) o;
            return String.valueOf(keyword).equals(String.valueOf(q.keyword)) && type.equals(q.type) && city.equals(q.city)
                    && pageSize == q.pageSize && pageNum == q.pageNum;
        }

        @Override
        public int hashCode() {
            return String.valueOf(keyword).hashCode() * 31 + city.hashCode() + pageNum;
        }
    }
}
