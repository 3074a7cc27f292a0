/*
 * Shows a list of image URL strings, one per row, in Fresco drawee views. Each bind parses the
 * string into a Uri and installs a fresh controller for it. bindAction is empty, so rows get no
 * click handlers here.
 */
package com.welteza.watch.hl.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welteza.watch.R;
import com.welteza.watch.hl.ui.recycler.BaseRecyclerView;
import com.welteza.watch.hl.ui.recycler.RecyclerViewHolder;

public class ExaminationDetialAdapter extends BaseRecyclerView {

    private View.OnClickListener listener;

    public ExaminationDetialAdapter(Context context, Object list, int mLayoutID) {
        super(context, list, mLayoutID);
    }


    @Override
    public void bindData(RecyclerViewHolder viewHolder, Object o, int position) {
        String imgUrl = (String) o;
        // Every element must be a String; Uri.parse does not validate it, so a bad URL only shows
        // up as a failed load.
        Uri uri = Uri.parse(imgUrl);
        SimpleDraweeView draweeView = viewHolder.getView(R.id.img);
        draweeView.setImageURI(uri);
        // Passing the old controller lets Fresco reuse it when a recycled row is rebound, and
        // tap-to-retry lets the user reload an image whose download failed.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setTapToRetryEnabled(true).setOldController(draweeView.getController()).build();
        draweeView.setController(controller);

    }

    @Override
    public void bindAction(RecyclerViewHolder viewHolder, Object o, int position) {

    }

    public void setOnClick(View.OnClickListener listener) {
        this.listener = listener;
    }
}
