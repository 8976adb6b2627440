package com.zenvivel.strong.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseFragment;

/**
 * The app's list fragment, built like a ListFragment: its list is an HDListView inside a
 * pull-to-refresh RefreshView. Until the list is shown, a progress indicator stands in its place.
 * The list shows the fragment's empty view when its adapter holds no rows, unless
 * setEmptyViewEnabled(false) is called.
 */
public class HDListFragment extends BaseFragment {

    private final Handler handler = new Handler();

    private final Runnable requestFocus = new FocusAvailableRunnable(this);

    private final AdapterView.OnItemClickListener onClickListener = new ListItemClickListener(this);

    ListAdapter adapter;
    HDListView listView;
    RefreshView refreshView;
    View progressContainer;
    View listContainer;
    boolean listShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getActivity();

        FrameLayout root = new FrameLayout(context);

        // The progress container, shown until setListShown(true).
        LinearLayout pframe = new LinearLayout(context);
        pframe.setOrientation(LinearLayout.VERTICAL);
        pframe.setVisibility(View.GONE);
        pframe.setGravity(Gravity.CENTER);

        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        pframe.addView(progress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(pframe, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressContainer = pframe;

        // The list container holds the pull-to-refresh wrapper and its list.
        FrameLayout lframe = new FrameLayout(context);
        refreshView = new RefreshView(context);
        lframe.addView(refreshView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(lframe, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listContainer = lframe;

        root.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ensureList();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(requestFocus);
        listView = null;
        refreshView = null;
        listShown = false;
        progressContainer = listContainer = null;
        super.onDestroyView();
    }

    /**
     * Called when an item in the list is selected. Subclasses override it; the base class takes
     * no action.
     */
    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    /**
     * The view shown in the list while the adapter holds no rows.
     */
    View createEmptyView() {
        TextView emptyText = new TextView(getActivity());
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setText(R.string.list_empty_text);
        emptyText.setTextColor(getResources().getColor(R.color.color_g3));
        return emptyText;
    }

    /**
     * Turns the fragment's empty view on or off.
     */
    public void setEmptyViewEnabled(boolean enabled) {
        ensureList();
        listView.setOnEmptyViewListener(enabled ? new FragmentEmptyViewFactory(this) : null);
    }

    /**
     * Provide the cursor for the list view. The list is shown when the first adapter is set.
     */
    public void setAdapter(ListAdapter adapter) {
        boolean hadAdapter = this.adapter != null;
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
            if (!listShown && !hadAdapter) {
                // The list was hidden, and previously didn't have an adapter. It is now time to
                // show it.
                setListShown(true, getView().getWindowToken() != null);
            }
        }
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public HDListView getListView() {
        ensureList();
        return listView;
    }

    public RefreshView getRefreshView() {
        ensureList();
        return refreshView;
    }

    /**
     * Control whether the list is being displayed. While hidden, a progress indicator is shown
     * instead. The change is animated.
     */
    public void setListShown(boolean shown) {
        setListShown(shown, true);
    }

    private void setListShown(boolean shown, boolean animate) {
        ensureList();
        if (listShown == shown) {
            return;
        }
        listShown = shown;
        if (shown) {
            if (animate) {
                progressContainer.startAnimation(AnimationUtils.loadAnimation(
                        getActivity(), android.R.anim.fade_out));
                listContainer.startAnimation(AnimationUtils.loadAnimation(
                        getActivity(), android.R.anim.fade_in));
            } else {
                progressContainer.clearAnimation();
                listContainer.clearAnimation();
            }
            progressContainer.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        } else {
            if (animate) {
                progressContainer.startAnimation(AnimationUtils.loadAnimation(
                        getActivity(), android.R.anim.fade_in));
                listContainer.startAnimation(AnimationUtils.loadAnimation(
                        getActivity(), android.R.anim.fade_out));
            } else {
                progressContainer.clearAnimation();
                listContainer.clearAnimation();
            }
            progressContainer.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        }
    }

    private void ensureList() {
        if (listView != null) {
            return;
        }
        View root = getView();
        if (root == null) {
            throw new IllegalStateException("Content view not yet created");
        }
        listView = refreshView.getRefreshableView();
        listView.setOnItemClickListener(onClickListener);
        listView.setOnEmptyViewListener(new FragmentEmptyViewFactory(this));
        listShown = true;
        if (adapter != null) {
            ListAdapter adapter = this.adapter;
            this.adapter = null;
            setAdapter(adapter);
        } else {
            // We are starting without an adapter, so assume we won't have our data right away
            // and start with the progress indicator.
            if (progressContainer != null) {
                setListShown(false, false);
            }
        }
        handler.post(requestFocus);
    }
}
