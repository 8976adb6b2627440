/*
 * Shows a user's personal center in one of two modes, fixed at start by comparing the intent's
 * account id with the session user. The own page adds visitor statistics and a settings menu,
 * while another user's page adds tabs, a timeline and a follow bar. onAfterCreate starts the
 * uc/home request, plus uc/timeline for other users. bindHomeData builds the list headers and
 * adapter on its first call, and on every call refreshes the header, the relationship bar and the
 * visitor row. Clicks, the menu and activity results act on homeData and accountId, so homeData
 * must be set before they run.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.widget.list.LoadMoreListener;
import com.google.gson.Gson;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common.BadgeInfo;
import com.zenvivel.strong.model.Common.GameUchome;
import com.zenvivel.strong.model.UcHome;
import com.zenvivel.strong.model.UcHome.UcHomeData;
import com.zenvivel.strong.model.UcHome.UcHomeDataVisitorsItem;
import com.zenvivel.strong.model.UcTimeline;
import com.zenvivel.strong.model.UcTimeline.UcTimelineDataTimelineItem;
import com.zenvivel.strong.model.UserSetpreference;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.socket.BadgeListener;
import com.zenvivel.strong.socket.BadgeManager;
import com.zenvivel.strong.ui.setting.BgChangedEvent;
import com.zenvivel.strong.ui.setting.UserSettingActivity;
import com.zenvivel.strong.ui.square.PhotoViewActivity;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDHorizontalScrollView;
import com.zenvivel.strong.widget.list.HDListFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 个人中心页面
 *
 */

public class UsercenterActivity extends BaseActivity implements OnClickListener, OnItemClickListener, LoadMoreListener,BadgeListener {

    /**
     * Hosts the single list; its headers and adapter are set once, in setupHeader.
     */
    HDListFragment listFragment;
    UsercenterHeadHolder headerHelper;
    OtherHeaderHolder photoHelper;

    /**
     * Created only on another user's page, and null until the menu exists; bindHomeData checks it
     * for that reason.
     */
    MenuItem removeMenuItem;

    private ItemBase<UcHomeDataVisitorsItem> visitorsAdapter;
    /**
     * Non-null only when viewing another user, which is how setupHeader and onActivityResult tell
     * the two modes apart.
     */
    UsercenterTabsListener profileAdapter;
    // 访客统计
    private TextView visitHistoryView, visitTodayView;

    LinearLayout addLayout;
    /**
     * Account being shown, read from args_accountid; 0 if the intent lacks it.
     */
    int accountId = 0;
    UcHomeData homeData;

    TextView addTextView;
    private LinearLayout visitorsLayout = null;

    /**
     * Set when the own profile was edited, so that finish returns RESULT_OK; it is kept across
     * instance-state saves.
     */
    private boolean profileChanged = false;
    boolean isSelf;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_usercenter_list);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        SignedRequest.setFrom(16);
        Intent intent1 = getIntent();
        if (intent1 != null) {
            accountId = intent1.getIntExtra("args_accountid", 0);
        }
        // Decided once here; every later choice between the own page and another user's page reads
        // this flag.
        isSelf = UserSession.getInstance().isCurrentUser(accountId);

        // 头部
        headerHelper = new UsercenterHeadHolder(this, this);
        photoHelper = new OtherHeaderHolder(this, this);
        listFragment = (HDListFragment) findFragment("list_fragment");
        addLayout = (LinearLayout) findViewById(R.id.user_add_view);
        addTextView = (TextView) findViewById(R.id.user_add_text_view);
        addTextView.setOnClickListener(this);
        // Hidden until bindHomeData knows the relationship.
        addTextView.setVisibility(View.GONE);

        if (!isSelf) {
            // init list adapter
            profileAdapter = new UsercenterTabsListener(this, this);
            headerHelper.headView.setBackgroundColor(Color.WHITE);
        }
        listFragment.setOnRefreshListener(null);
        listFragment.setRefreshEnabled(false);
        loadHomeData();
        if (!isSelf) {
            loadTimeline(0);
        }
        // Both registrations are undone in onDestroy.
        BadgeManager.getInstance().addListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("个人中心");
        }
    }

    /**
     * Runs from the first bindHomeData. Every header is added before setListAdapter at the end,
     * and the adapter, no longer null, stops later bindHomeData calls from adding the headers
     * again. showTabs affects only the certificate view.
     */
    private void setupHeader(boolean showTabs) {
        listFragment.getListView().addHeaderView(headerHelper.headView, null, false);
        headerHelper.certificateView.setVisibility(showTabs ? View.VISIBLE : View.GONE);
        if (isSelf) {
            // inflateOwnHeader also fills visitorsLayout and the visit counters, which
            // bindHomeData writes to right after this call on the own page.
            listFragment.getListView().addHeaderView(inflateOwnHeader());

            listFragment.getListView().addHeaderView(
                    new MyselfHeaderHolder(this, this).headerView, null,
                    false);
        }
        else {
            listFragment.getListView().addHeaderView(profileAdapter.getFloatingTabs());
            listFragment.setOnEmptyListener(new UsercenterEmptyViewFactory(this));
        }

        listFragment.getListView().setOnItemClickListener(this);
        listFragment.getListView().setDivider(null);
        listFragment.getListView().setSelector(new ColorDrawable(0));
        UsercenterListScrollListener scrollListener = new UsercenterListScrollListener(this, this, findViewById(R.id.header_shadow), listFragment.getListView(), headerHelper.headView);
        listFragment.setOnScrollListener(scrollListener);
        if (profileAdapter != null) {
            // When tabs exist, scrolling is also forwarded to the tab listener.
            scrollListener.setDelegate(profileAdapter);
        }

        // Another user's page starts on the tab listener's likeAdapter; the own page lists games
        // with GameUchomeListAdapter.
        listFragment.setListAdapter(profileAdapter != null ? profileAdapter.likeAdapter
                : new GameUchomeListAdapter(this, this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isSelf) {
            // 设置图标
            MenuItem item = menu.add(Menu.NONE,
                    R.id.actionbar_usercenter_setting, Menu.NONE, "设置");
            item.setIcon(R.drawable.topbar_icon_chang);
            MenuItemCompat.setShowAsAction(item,MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        else {
            removeMenuItem = menu.add(Menu.NONE,
                    R.id.actionbar_usercenter_remove, 1, "解除关注");
            MenuItemCompat.setShowAsAction(removeMenuItem,MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.actionbar_usercenter_setting: {
                Intent intent = new Intent(this, UserSettingActivity.class);
                startActivityForResult(intent,100);
            }
            break;

            case R.id.actionbar_usercenter_remove: {
                // The remove item sends action 0 with the current relationship; the follow button
                // sends action 1.
                changeRelationship(0,
                        homeData.profile.relationship);
            }
            break;
            default:
                break;
        }
        // Always reports the item as handled, including ids matched by no case.
        return true;
    }


    @Override
    public void finish() {
        // Only an edited own profile reports RESULT_OK to the caller.
        if (isSelf && profileChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * Inflated only for the own page; until then visitorsLayout and both counters stay null.
     */
    private View inflateOwnHeader() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.usercenter_head_ourself_view, null, false);
        visitorsLayout = (LinearLayout) view
                .findViewById(R.id.user_head_visit_layout);
        visitHistoryView = (TextView) view
                .findViewById(R.id.user_head_visit_history);
        visitTodayView = (TextView) view
                .findViewById(R.id.user_head_visit_today);
        return view;
    }

    @Override
    public void onBadgeUpdated(BadgeInfo badgeInfo,String key,String value) {
        if (badgeInfo.type == 1) {
            if (isSelf) {
            }
        }
    }

    /**
     * 显示访客头像列表
     *
     * @param visitors
     */
    private void showVisitors(ArrayList<UcHomeDataVisitorsItem> visitors) {
        // Null on another user's page, where no own header was inflated.
        if (visitorsLayout == null) {
            return;
        }
        visitorsLayout.removeAllViews();
        // With no visitors, a centered message in a 50dp row takes the strip's place. Otherwise a
        // horizontal strip with 10dp gaps and a new VisitorsAdapter is built again on each call.
        if (visitors.size() == 0) {
            visitorsLayout.getLayoutParams().height = CommonUtils.dpToPx(50.0F,
                    this);
            visitorsLayout.setGravity(Gravity.CENTER);
            TextView tv = new TextView(this);
            tv.setGravity(Gravity.CENTER);
            tv.setText("还没有小伙伴拜访过您的个人空间，发布几张照片\n让大家认识你吧");
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimension(R.dimen.font_h2));
            tv.setTextColor(getResources().getColor(R.color.color_g2));
            visitorsLayout.addView(tv);
        }
        else {
            visitorsAdapter = new VisitorsAdapter(this, this);
            HDHorizontalScrollView photoView = new HDHorizontalScrollView(this);
            photoView.setSelector(new ColorDrawable(0));
            photoView.setItemMargin(CommonUtils.dpToPx(10.0F, this));
            photoView.setAdapter(visitorsAdapter);

            visitorsLayout.addView(photoView, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            visitorsAdapter.setItems(visitors);

            // 点击
            photoView.setOnItemClickListener(new AvatarItemClickListener(this));
        }
    }

    /**
     * Runs for each home response. On another user's page, consumptionamount decides the
     * certificate view: 0 hides it and any other value shows it. The own page always shows it, and
     * header setup happens only while the list has no adapter.
     */
    void bindHomeData(UcHomeData ucHome) {
        int consumptionamount = ucHome.getStat().getConsumptionamount();
        if (listFragment.getListAdapter() == null) {
            if (isSelf) {
                setupHeader(true);
            }
            else {
                setupHeader(consumptionamount != 0);
            }
        }
        if (isSelf) {
                // The own page rewrites the visitor strip and counters from stat each time, e.g.
                // homecount 12 and homecounttoday 3 give 访客 (12) and 今日 (3).
                showVisitors(ucHome.visitors);
                visitHistoryView.setText("访客 (" + ucHome.stat.homecount + ")");
                visitTodayView.setText("今日 (" + ucHome.stat.homecounttoday
                        + ")");
            }

        addLayout.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        headerHelper.bindData(ucHome);
        if (!isSelf) {
            // 0 or 3 offers follow and hides remove; 2 hides the whole bar and shows remove; 4
            // offers chat and shows remove. Any other code keeps the previous text, and
            // removeMenuItem is checked because the menu may not exist yet.
            int relationship = ucHome.getProfile().getRelationship();
            if (relationship == 0
                    || relationship == 3) {
                addTextView.setText("关注小伙伴");
                if (removeMenuItem != null) {
                    removeMenuItem.setVisible(false);
                }
            } else if (relationship == 2) {
                addTextView.setText("已关注");
                addLayout.setVisibility(View.GONE);

                if (removeMenuItem != null) {
                    removeMenuItem.setVisible(true);
                }
            }
            else if (relationship == 4) {
                addTextView.setText("开始聊天");

                if (removeMenuItem != null) {
                    removeMenuItem.setVisible(true);
                }
            }
            addTextView.setVisibility(View.VISIBLE);
        }
        scheduleDelayedUpdate();
    }

    /**
     * Posts OpenProfileRunnable 300 ms later on a Handler bound to the calling thread's looper;
     * each bind posts another one.
     */
    private void scheduleDelayedUpdate() {
        final Handler handler = new Handler();
        handler.postDelayed(new OpenProfileRunnable(this), 300L);
    }


    /**
     * action is handed to follow, and the relationship value before the change is handed to the
     * callback too.
     */
    void changeRelationship(int action, final int relationship) {
        FollowResultCallback callback = new FollowResultCallback(this, this,
                action, relationship);
        callback.follow(accountId, action);
    }

    /**
     * Shows the count only when it is positive and the page is the own page, e.g. 5 shows "5"; 0,
     * or another user's page, hides the view.
     */
    void setCountText(int count, TextView textView) {
        if (count > 0 && isSelf) {
            textView.setText(String.valueOf(count));
            textView.setVisibility(View.VISIBLE);
        }
        else {
            textView.setVisibility(View.GONE);
        }
    }

    private void loadHomeData() {
        SignedRequest<UcHome> call = new UcHomeCallback(this, this);
        UcHome.Input input = new UcHome.Input();
        input.setAccountid(accountId);

        call.callApi("uc/home", input, UcHome.class);
    }

    /**
     * seq 0 asks for the first page; onLoadMore passes likeAdapter's timestamp as the cursor.
     */
    private void loadTimeline(long seq) {
        SignedRequest<UcTimeline> callback = new UcTimelineCallback(this,
                this, seq);
        UcTimeline.Input input = new UcTimeline.Input();
        input.setAccountid(accountId);
        input.setSeq(seq);
        callback.callApi("uc/timeline", input, UcTimeline.class);
    }

    // 每逢新的日期插入一条 id 为 -1 的日期分组项
    final ArrayList<UcTimelineDataTimelineItem> insertDateHeaders(
            ArrayList<UcTimelineDataTimelineItem> timeline) {
        String lastDate = "";
        // Changes the list in place and returns it. Example: with A and B on one date and C on the
        // next, i=0 puts a header at 0, and add(i++) plus the loop step move i past A to B, which
        // matches lastDate; C then gets its own header, giving header, A, B, header, C. Parsing
        // and then formatting with yyyy-MM-dd keeps only the date part of createdtime.
        for (int i = 0; i < timeline.size(); i++) {
            UcTimelineDataTimelineItem timelineItem = timeline.get(i);
            String createdtime = timelineItem.getCreatedtime();
            String current = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                current = sdf.format(sdf.parse(createdtime)).toString();
            }
            catch (ParseException e) {
                e.printStackTrace();
            }

            if (!lastDate.equals(current)) {
                UcTimelineDataTimelineItem dateItem = new UcTimelineDataTimelineItem();
                dateItem.setCreatedtime(timelineItem.getCreatedtime());
                dateItem.setId_(-1);
                timeline.add(i++, dateItem);
                lastDate = current;
            }
        }
        return timeline;
    }

    @Override
    public void onLoadMore() {
        loadTimeline(profileAdapter.likeAdapter.getTimeStamp());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.user_add_text_view:
                // 0 or 3 follows; 4 closes this page and opens the chat thread; any other code
                // does nothing.
                if (homeData.profile.relationship == 0
                        || homeData.profile.relationship == 3) {
                    changeRelationship(1, homeData.profile.relationship);
                }
                else if (homeData.profile.relationship == 4) {
                    finish();
                    Navigator.openChat(this, homeData.profile.thread,homeData.profile.nickname, 0, 0);
                }
                break;

            case R.id.user_center_vip:
                Navigator.openConsumptionWebview(this);
                break;

            case R.id.user_avatar_view:
                // The own avatar opens settings with request 100, which onActivityResult handles.
                // Another user's avatar opens a single-photo viewer, with EXTRA_PHOTO_URL built by
                // CommonUtils.formatCountWithUnit from the account id, atype and v.
                if (isSelf) {
                        Intent intent1 = new Intent(this, UserSettingActivity.class);
                        startActivityForResult(intent1, 100);
                }
                else {
                    intent = new Intent(this, PhotoViewActivity.class);
                    intent.putExtra(
                            PhotoViewActivity.EXTRA_PHOTO_URL,
                            CommonUtils.formatCountWithUnit(accountId,
                                    homeData.profile.atype, homeData.profile.v,
                                    ""));
                    intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_TYPE,
                            PhotoViewActivity.TYPE_SINGLE);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void onGetPhotoData(int requestCode, ArrayList<String> data) {
        super.onGetPhotoData(requestCode, data);
        // Only the first picked path is used; it is sent as bgimg through user/setpreference.
        final String url = data.get(0);
        if (url != null) {
            SignedRequest<UserSetpreference> request = new UserSetpreferenceCallback(this, this);
            UserSetpreference.Input input = new UserSetpreference.Input();
            input.setBgimg(url);

            request.callApi("user/setpreference", input, UserSetpreference.class, "上传中...");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 12 comes back from GameIdCardDetailActivity with the position sent in
                // onItemClick. That position is checked against the list's own adapter, which
                // includes headers just as in onItemClick. The first template's data is then
                // replaced and the rows redrawn.
                case 12:
                    if (intent != null) {
                        String templateData = intent.getStringExtra("result_templatedata");
                        int position = intent.getIntExtra("position", -1);
                        if (position >= 0 && position < listFragment.getListView().getAdapter().getCount()) {
                            GameUchome item = (GameUchome) listFragment.getListView().getAdapter().getItem(position);
                            if (item.getTemplates().size() > 0) {
                                item.getTemplates().get(0).setTemplatedata(templateData);
                                if (profileAdapter != null) {
                                    profileAdapter.dynamicAdapter.notifyDataSetChanged();
                                }
                                else {
                                    listFragment.getListView().invalidateViews();
                                }
                            }
                        }
                    }
                    break;
                
                case 100: {
                    // 100 follows the settings screen: session values are copied into
                    // homeData.profile and the header is refreshed without a new request.
                    homeData.profile.setGender(UserSession.getInstance().getAccountType());
                    homeData.profile.setNickname(UserSession.getInstance().getNickname());
                    homeData.profile.setIntroduction(UserSession.getInstance()
                            .getLocation());
                    headerHelper.refreshSelfInfo();
                    profileChanged = true;
                }
                break;

                case 110: {
                        // 110 requests the whole home data again.
                        loadHomeData();
                    }
                    break;

                case 1101:
                {
                    // 1101 marks the profile changed, takes the photo count from the session and
                    // passes the result intent to photoHelper.
                    profileChanged = true;
                    homeData.stat.setPhotocount(UserSession.getInstance()
                            .getFollowCount());
                    photoHelper.loadPhotos(intent);
                }
                default:
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // profileChanged and accountId are kept when the activity is recreated.
        outState.putBoolean("args_change", profileChanged);
        outState.putInt("args_accountid", accountId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            profileChanged = savedInstanceState.getBoolean("args_change",
                    false);
            accountId = savedInstanceState.getInt("args_accountid", 0);
        }
    }

    @Override
    public void onDestroy() {
        if (headerHelper != null) {
            headerHelper.cancelAnimation();
        }
        removeFragment(getResources().getString(R.string.tag_list_fragment));
        // Undoes the registrations made in onAfterCreate.
        BadgeManager.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A game row opens its detail for result 12, sent as Gson JSON along with the account and
        // list position. A timeline row opens its appurl when Appurl.parser returns one.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof GameUchome) {
            GameUchome game_data = (GameUchome) item;

            final Intent intent = new Intent(this,
                    GameIdCardDetailActivity.class);
            intent.putExtra("game_data", new Gson().toJson(game_data));
            intent.putExtra("accountid", accountId);
            intent.putExtra("position", position);
            startActivityForResult(intent, 12);
        }
        else if (item instanceof UcTimelineDataTimelineItem) {
            UcTimelineDataTimelineItem dataItem = (UcTimelineDataTimelineItem) item;
            Appurl app = Appurl.parser(dataItem.getAppurl());
            if (app != null) {
                Appurl.push(this, app);
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each BgChangedEvent while the activity is
     * registered, from onAfterCreate until onDestroy.
     */
    public void onEventMainThread(BgChangedEvent event) {
        if (headerHelper != null) {
            headerHelper.updateBackground(event);
        }
    }
}
