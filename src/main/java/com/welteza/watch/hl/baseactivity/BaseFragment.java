/*
 * Base for fragments that wraps a subclass's content view in a full-size LinearLayout. The
 * subclass's no-argument onCreateView hook must call setContentView, which inflates v_content. The
 * framework onCreateView then places that view in the wrapper and returns it.
 */
package com.welteza.watch.hl.baseactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welteza.watch.hl.debug.Logger;

public abstract class BaseFragment extends Fragment {

    public Context mContext;

    public LinearLayout layout;
    public LinearLayout.LayoutParams layoutParams;

    protected abstract void onCreateView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so getActivity() is available here, and layout is
        // built before any view is created.
        mContext = getActivity();

        layout = new LinearLayout(mContext);
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }

    public View v_content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        onCreateView();
        // A view created again (e.g. back from the back stack) replaces the old content.
        layout.removeAllViews();
        // v_content must have been set by the hook; adding a null child throws.
        layout.addView(v_content, layoutParams);
        return layout;
    }

    public void setContentView(int layoutResID) {
        v_content = View.inflate(getActivity(), layoutResID, null);
    }

    public void toActivity(Class<?> cls) {
        // A detached fragment has no activity, so the error is logged and no navigation happens.
        if (getActivity() == null) {
            Logger.getLogger().e(new RuntimeException("Context not be null!!!"));
        } else {
            getActivity().startActivity(new Intent(getActivity(), cls));
        }
    }
}
