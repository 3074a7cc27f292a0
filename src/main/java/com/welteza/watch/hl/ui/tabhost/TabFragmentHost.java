package com.welteza.watch.hl.ui.tabhost;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentTabHost that adds each tab's fragment once and then hides and shows it, so fragments
 * keep their state and get onHiddenChanged on every switch.
 */
public class TabFragmentHost extends FragmentTabHost {
    private final List<String> tags = new ArrayList<>();
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<Bundle> args = new ArrayList<>();
    private FragmentManager mManager;
    private int mContainerId;
    private String mShown;

    public TabFragmentHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        mManager = manager;
        mContainerId = containerId;
    }

    /**
     * The tabs are kept here, not in FragmentTabHost, whose own attach/detach then has nothing to do.
     */
    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle bundle) {
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(getContext());
            }
        });
        tags.add(tabSpec.getTag());
        classes.add(clss);
        args.add(bundle);
        addTab(tabSpec);
    }

    /**
     * Shows the current tab if no tab change has shown it yet.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String tag = getCurrentTabTag();
        if (tag != null && !tag.equals(mShown)) {
            onTabChanged(tag);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        mShown = tabId;
        FragmentTransaction ft = mManager.beginTransaction();
        for (int i = 0; i < tags.size(); i++) {
            Fragment fragment = mManager.findFragmentByTag(tags.get(i));
            if (tags.get(i).equals(tabId)) {
                if (fragment == null) {
                    ft.add(mContainerId, Fragment.instantiate(getContext(), classes.get(i).getName(), args.get(i)), tabId);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
        super.onTabChanged(tabId);
    }
}
