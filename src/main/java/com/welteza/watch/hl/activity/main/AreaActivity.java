/*
 * Shows a list of area codes parsed from the bundled code.json and returns the one the user taps
 * to the calling activity. onCreate fills list, hands it to an AreaAdapter on a vertical
 * RecyclerView, and the Onclick listener maps a tapped row back to its list entry and finishes
 * with that entry's code in first_param.
 */
package com.welteza.watch.hl.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welteza.watch.R;
import com.welteza.watch.hl.adapter.AreaAdapter;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.debug.Logger;
import com.welteza.watch.hl.okhttp.request.CodeJson;
import com.welteza.watch.hl.ui.recycler.RecycleViewDivider;
import com.welteza.watch.hl.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区号，结果通过 first_param 返回
 */
public class AreaActivity extends TitleBarActivity {
    @Bind(R.id.rlv)
    RecyclerView rlv;
    private List<CodeJson> list = new ArrayList<>();
    private AreaAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_activity);
        ButterKnife.bind(this);

        getTitleBarCenterTextView().setText(R.string.txt_area);
        // Must run before the adapter is built: setData replaces list with a new object, so an
        // adapter created earlier would keep the empty initial list.
        setData();

        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line)));
        adapter = new AreaAdapter(this, list, R.layout.area_item);
        adapter.setOnClick(new Onclick());
        rlv.setAdapter(adapter);
    }

    private class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The row index comes from the tag stored on the clicked view under
            // R.string.recyclerview_position and indexes the same list the adapter was given.
            int position = (int) v.getTag(R.string.recyclerview_position);
            Logger.getLogger().d("asdasd>" + position);
            Intent intent = new Intent();
            intent.putExtra("first_param", list.get(position).getCode());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void setData() {
        String json = Util.getJson("code.json", this);
        Gson gson = new Gson();
        list = gson.fromJson(json, new TypeToken<List<CodeJson>>() {
        }.getType());
    }

}
