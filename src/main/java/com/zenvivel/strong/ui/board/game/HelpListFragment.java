/*
 * Shows one game board's help posts in a pull-to-refresh list, with a header of board masters, a
 * filter menu item and a floating ask button. Every load goes through requestPosts, which stores
 * the request seq in the adapter and sends a post/list call. HelpPostListCallback later reads that
 * seq to decide whether to replace the list (seq 0) or append a page. Loading starts from run() as
 * a Task; the loading and wantsLoad flags let onActivityCreated retry a run that came too early.
 * Results from the publish and detail screens return through onActivityResult and either reload
 * the list or patch single rows.
 */
package com.zenvivel.strong.ui.board.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.WebviewActivity;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.e.ScrollSpeedListener;
import com.zenvivel.strong.model.PostList;
import com.zenvivel.strong.model.manual.GameboardHelpHeaderNode;
import com.zenvivel.strong.util.BitFlags;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemListAdapter;
import com.zenvivel.strong.util.Task;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

public class HelpListFragment extends HDListFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<HDListView>, Task {

    /**
     * Package-visible so HelpPostListCallback can fill it and read its timestamp.
     */
    ItemListAdapter<PostList.PostListDataPostsItem> adapter;
    private ImageView askButton;

    /**
     * The filter sent as the post/list type: 0 or 1, toggled by the menu item.
     */
    private int filterType = 0;
    private HelpHeaderHolder headerHolder;
    private MenuItem filterItem;

    private String resid;
    private int gameId;
    private String gameName;

    /**
     * loading blocks a second initial request; wantsLoad records that run() was asked to load,
     * even if it could not yet do so.
     */
    private boolean loading = false;
    private boolean wantsLoad = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle argsBundle = getArguments();

        if (argsBundle != null) {
            resid = argsBundle.getString("args_resid");
            gameName = argsBundle.getString("args_gamename");
            gameId = argsBundle.getInt("args_gameid");
        }

        filterType = 0;

        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupList();
    }

    private void setupList() {
        headerHolder = new HelpHeaderHolder(this, getActivity());

        final ScrollSpeedListener speedListener = new ScrollSpeedListener();
        adapter = new HelpListAdapter(this, getActivity(), speedListener);

        getListView().setDivider(null);
        getListView().setOnItemClickListener(this);
        getListView().setOnScrollListener(null);
        getListView().setSelector(new ColorDrawable(0));
        // The header is not selectable, and onItemClick subtracts the header count before indexing
        // the adapter.
        getListView().addHeaderView(headerHolder.root, null, false);
        getListView().addFooterView(createFooterView(), null, false);

        getRefreshView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        getRefreshView().setOnRefreshListener(this);

        setAdapter(adapter);

        // The list stays hidden until the first response or failure calls setListShown(true).
        setListShown(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Replays a run() that arrived earlier but did not send a request.
        if (!loading && wantsLoad) {
            run();
        }

        // The button is added only when the root view is a FrameLayout, anchored 15dp from the bottom-right
        // corner.
        if (getView() != null && getView() instanceof FrameLayout) {
            askButton = new ImageView(getActivity());
            askButton.setId(R.id.actionbar_mygame_ask);
            askButton.setImageResource(R.drawable.com_gicon_ask);
            askButton.setOnClickListener(this);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            lp.rightMargin = CommonUtils.dpToPx(15, getActivity());
            lp.bottomMargin = CommonUtils.dpToPx(15, getActivity());

            ((FrameLayout) getView()).addView(askButton, lp);
        }
    }

    @Override
    public void onDestroyView() {
        loading = false;
        wantsLoad = false;

        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // 22203 is the request code used for the ask button's publish screen; on OK the list
            // reloads from the top, as long as a resid is known.
            if (requestCode == 22203) {
                if (!TextUtils.isEmpty(resid)) {
                    getListView().setSelection(0);
                    setListShown(false);

                    requestPosts(resid, filterType, 0);
                }
            } else if (requestCode == 22204) {
                // 22204 comes back from a post detail screen; the returned resid selects the row
                // to patch.
                String resultResid = data.getStringExtra("result_resid");

                if (!TextUtils.isEmpty(resultResid)) {
                    for (int i = 0; i < adapter.getCount(); i++) {
                        PostList.PostListDataPostsItem listItem = adapter.getItem(i);

                        if (resultResid.equals(listItem.getResid())) {
                            // Each extra defaults to -1, meaning unchanged. For gem and top, 0
                            // clears the bit and any other value sets it; any value for delete
                            // removes the row.
                            int gemValue = data.getIntExtra("result_gem", -1);
                            int topValue = data.getIntExtra("result_top", -1);
                            int deleteValue = data.getIntExtra("result_delete", -1);

                            if (gemValue != -1) {
                                listItem.setFlag(BitFlags.withFlag2(listItem.getFlag(), gemValue == 0 ? false : true));
                            }

                            if (topValue != -1) {
                                listItem.setFlag(BitFlags.withFlag8(listItem.getFlag(), topValue == 0 ? false : true));
                            }

                            if (deleteValue != -1) {
                                adapter.removeItem(i);
                            }

                            adapter.notifyDataSetChanged();

                            // Stops at the first row whose resid matches.
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        filterItem = menu.add(Menu.NONE, R.id.actionbar_mygame_help_filter, 1, getFilterLabel(filterType));
        MenuItemCompat.setShowAsAction(filterItem, MenuItem.SHOW_AS_ACTION_ALWAYS);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionbar_mygame_help_filter: {
                // Toggles between 0 and 1, relabels the item, then jumps to the top and reloads
                // page zero with the new type. For example, 0 becomes 1 and the label switches to
                // the type-1 text.
                if (filterType == 0) {
                    filterType = 1;
                } else {
                    filterType = 0;
                }

                filterItem.setTitle(getFilterLabel(filterType));

                getListView().setSelection(0);
                setListShown(false);

                requestPosts(resid, filterType, 0);
            }

            break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void run() {
        final Activity context = getActivity();

        if (context != null && context instanceof BaseActivity) {
            // A request is sent only with a BaseActivity context, a known resid, and none already
            // in flight. wantsLoad is set regardless, so onActivityCreated can retry.
            if (!loading && resid != null) {
                requestPosts(resid, filterType, 0);

                // Set after the call is made; onDestroyView resets it.
                loading = true;
            }
        }

        wantsLoad = true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows come first in the list. With the one header added in setupList, tap position
        // 1 maps to adapter index 0, and header or footer taps fall outside the range check.
        position = position - getListView().getHeaderViewsCount();

        if (position >= 0 && position < adapter.getCount()) {
            String resid = adapter.getItem(position).getResid();

            Intent intent = new Intent(getActivity(), GameboardCommentActivity2.class);
            intent.putExtra("args_resid", resid);
            intent.putExtra("args_gamename", gameName);
            intent.putExtra("args_gameid", gameId);
            intent.putExtra("args_from", GameboardCommentActivity2.FROM_GAME_BOARD);

            // Started for a result so the detail screen's gem, top or delete changes reach
            // onActivityResult under 22204.
            startActivityForResult(intent, 22204);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
        requestPosts(resid, filterType, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
        // Pull-up sends the seq stored by the last response, so the callback appends rows instead
        // of clearing.
        requestPosts(resid, filterType, adapter.getTimeStamp());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_mygame_ask: {
                Intent intent = new Intent(getActivity(), GameboardPublishActivity.class);
                intent.putExtra("args_resid", resid);
                startActivityForResult(intent, 22203);
            }

            break;
            case R.id.header_bg_view: {
                Intent intent = new Intent(getActivity(), GameboardRanklistActivity.class);
                intent.putExtra("args_ranktype", 0);
                intent.putExtra("args_gameid", gameId);
                intent.putExtra("args_gamename", gameName);

                startActivity(intent);
            }

            break;
            case R.id.header_master_apply_view: {
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                // bzApplyUrl is a format string that receives the game id.
                intent.putExtra("args_url", String.format(StrongConfig.bzApplyUrl, gameId));

                startActivity(intent);
            }

            break;
        }
    }

    private String getFilterLabel(int type) {
        // Returns the type-1 label when filter 1 is active, otherwise the type-0 label.
        final String label = type == 1 ? "查看全部" : "抢答";

        return label;
    }

    void applyHeader(String header) {
        // The background shows only for a non-empty header; an empty one leaves the apply and
        // master views as they were.
        headerHolder.setBgVisible(!TextUtils.isEmpty(header));

        if (!TextUtils.isEmpty(header)) {
            // The header is a JSON object, parsed with Gson into GameboardHelpHeaderNode; a
            // nonzero canapplyhelper shows the apply entry.
            GameboardHelpHeaderNode node = new com.google.gson.Gson().fromJson(header, GameboardHelpHeaderNode.class);

            headerHolder.setApplyVisible(node.getCanapplyhelper() == 0 ? false : true);
            headerHolder.setMasters(node.getHelpers());
        }
    }

    //-- Request --

    private void requestPosts(String resid, int type, long seq) {
        SignedRequest<PostList> callback = new HelpPostListCallback(this, this);
        // Set before the call so the callback can tell a first-page request (0) from a page
        // continuation.
        adapter.setTimeStamp(seq);

        PostList.Input postList = new PostList.Input();
        postList.setResid(resid);
        postList.setSeq(seq);
        postList.setType(type);
        // Header data is requested only with the first page. This matches the callback, which
        // applies it only when the timestamp is 0.
        postList.setWithheader(seq == 0 ? 1 : 0);

        callback.callApi("post/list", postList, PostList.class);
    }

    //-- Other --

    private View createFooterView() {
        // An 8dp blank spacer below the last row.
        View view = new View(getActivity());
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                CommonUtils.dpToPx(8, getActivity())));

        return view;
    }
}
