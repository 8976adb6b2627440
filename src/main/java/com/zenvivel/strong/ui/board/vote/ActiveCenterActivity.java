/*
 * Lists the user's activities from uc/acts in a pull-to-refresh list. A pull down reloads from seq
 * 0, and a pull up passes the adapter's time stamp as the seq of the next page;
 * ActiveCenterCallback gets the refresh flag to tell the two apart. A tap opens the detail screen
 * for the row's type, with the row index as "args_pos" and the type as request code. A successful
 * answer marks that row as joined and counts the join once.
 */
package com.zenvivel.strong.ui.board.vote;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.WebviewActivity;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.UcActs;
import com.zenvivel.strong.util.PrefsUtil;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

/**
 * The activity centre: polls, complaints and 商不起 items the user started or was invited to,
 * paged through uc/acts. A row opens its activity; when the user joins there, the row is marked.
 */
public class ActiveCenterActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<HDListView>, AdapterView.OnItemClickListener {

    ActiveCenterAdapter adapter;
    HDListFragment listFragment;
    SharedPreferences preferences;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_active_center);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("活动中心");

        // The tip flag is read from the "current_user" preferences and defaults to shown.
        preferences = PrefsUtil.getPreferences(this, "current_user");
        final LinearLayout tipLayout = (LinearLayout) findViewById(R.id.active_center_tip_layout);
        // The tip stays hidden once it has been closed.
        tipLayout.setVisibility(preferences.getBoolean("activecenter_show", true) ? View.VISIBLE : View.GONE);
        // The listener gets the layout so it can act on the tip it was set on.
        tipLayout.setOnClickListener(new ActiveCenterTipListener(this, tipLayout));

        adapter = new ActiveCenterAdapter(this, this);
        // The fragment is found by tag from the layout and must be there before its views are
        // used.
        listFragment = (HDListFragment) getSupportFragmentManager().findFragmentByTag(
                getResources().getString(R.string.tag_list_fragment));
        // Starts with pull-down refresh only.
        listFragment.getRefreshView().setMode(Mode.PULL_FROM_START);
        listFragment.getRefreshView().setOnRefreshListener(this);
        listFragment.getListView().setOnItemClickListener(this);
        listFragment.setAdapter(adapter);
        // The list stays hidden until the first page arrives.
        listFragment.setListShown(false);

        loadActs(0, true);
    }

    /**
     * seq 0 loads the first page and replaces the list; a later seq appends the next page.
     */
    private void loadActs(long seq, boolean refresh) {
        final SignedRequest<UcActs> request = new ActiveCenterCallback(this, this, refresh);
        final UcActs.Input input = new UcActs.Input();
        input.setSeq(seq);
        request.callApi("uc/acts", input, UcActs.class);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
        loadActs(0, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
        // The adapter's time stamp marks where the loaded items end and becomes the seq of the
        // next page.
        loadActs(adapter.getTimeStamp(), false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Asking the list's own adapter keeps positions right when it wraps ActiveCenterAdapter;
        // rows that are not acts, or null, are ignored.
        final Object item = parent.getAdapter().getItem(position);
        if (!(item instanceof Common.Act)) {
            return;
        }
        final Common.Act act = (Common.Act) item;
        // The row's index comes back as args_pos when the user joined.
        final int pos = adapter.getItems().indexOf(act);
        Intent intent = null;
        if (act.type == 1) {
            intent = new Intent(this, VoteDetailsActivity.class);
            intent.putExtra("vote_id", act.id_);
        } else if (act.type == 2) {
            intent = new Intent(this, SpitDetailsActivity.class);
            intent.putExtra("spit_id", act.id_);
        } else if (act.type == 3) {
            intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("args_url", StrongConfig.sbqIndexUrl + act.id_);
        }
        if (intent != null) {
            intent.putExtra("args_pos", pos);
            // The type doubles as request code, so only types 1 to 3 open a screen and only those
            // codes are handled on return.
            startActivityForResult(intent, act.type);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1 || requestCode == 2 || requestCode == 3)
                && resultCode == Activity.RESULT_OK && data != null) {
            final int pos = data.getIntExtra("args_pos", -1);
            // Positions outside the list, such as after a reload shrank it, are dropped.
            if (pos >= 0 && pos < adapter.getCount()) {
                final Common.Act act = adapter.getItem(pos);
                // Counts only the first join: joins 4 with me_join 0 becomes 5 and 1, and a second
                // answer leaves it at 5.
                if (act.me_join == 0) {
                    act.me_join = 1;
                    act.joins++;
                }
                adapter.notifyChanged();
            }
        }
    }
}
