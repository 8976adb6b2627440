package com.zenvivel.strong.html;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserCheckin;
import com.zenvivel.strong.model.UserCheckindata;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.util.CommonUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class H5CheckinGame extends BaseActivity {
    public static final String FRAGMENT_TAG = "check_in_game";

    WebView mWebView;

    /**
     * These fields are filled by requestUserData and read back by the Callback bridge. They stay
     * null or zero until the first successful response arrives.
     */
    ArrayList<UserCheckindata.UserCheckindataDataAdsItem> mAdsListItem;
    String mMaxScore;
    int mTodayPlayedCount;
    int mLevelsCount;
    /**
     * Rebuilt on each check-in: doCheckin clears it and requestUserCheckIn appends one entry per
     * gift.
     */
    ArrayList<CheckinLevel> mCheckLevels;
    ArrayList<UserCheckindata.UserCheckindataDataGamecountsItem> mReasons;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.h5_container);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        mWebView = (WebView) findViewById(R.id.h5webview);
        mWebView.setClickable(false);
        getSupportActionBar().hide();
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // Screen height minus status bar, e.g. 1920 - 72 = 1848 pixels. If the status bar lookup
        // fails it yields 0 and the view takes the full screen height.
        final int contentH = dm.heightPixels - getStatusBarHeight();
        mWebView.getLayoutParams().height = contentH;


        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setScrollContainer(false);

        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming only move events keeps the page from being dragged or scrolled, while
                // taps and other events still reach the WebView.
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });

        // Both bridge objects are added before loadUrl so the page loaded next can see them:
        // "checkin" for game data and "StrongApp" for app navigation.
        mWebView.addJavascriptInterface(new Callback(this), "checkin");
        mWebView.addJavascriptInterface(new JavascriptInterface(this), "StrongApp");

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // User data is requested on every page-finished event, so load() is only invoked
                // once the page exists to receive it.
                requestUserData();
                super.onPageFinished(view, url);
            }
        });
        mWebView.loadUrl("file:///android_asset/h5/h5CheckinGame.html");
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The list is created here rather than at declaration; doCheckin and levelDatas both check
        // it for null.
        mCheckLevels = new ArrayList<CheckinLevel>();
    }

    /**
     * Converts each game-count item into a {title, count} JSON object in list order; an empty list
     * gives [].
     */
    final JSONArray getReasons(ArrayList<UserCheckindata.UserCheckindataDataGamecountsItem> reasons) {
        JSONArray a = new JSONArray();
        for (UserCheckindata.UserCheckindataDataGamecountsItem item : reasons) {
            Map map = new HashMap();
            map.put("title", item.getTitle());
            map.put("count", item.getCount());
            a.put(new JSONObject(map));
        }
        return a;
    }

    /**
     * All fields are assigned before load() is invoked, so any bridge call the page makes from
     * load() sees the new values.
     */
    final void requestUserData() {
        SignedRequest request = new SignedRequest<UserCheckindata>(this) {
            @Override
            public void onSuccess(UserCheckindata data) {
                super.onSuccess(data);
                mAdsListItem = data.getData().getAds();
                mMaxScore = data.getData().getHistorycircle();
                mReasons = data.getData().getGamecounts();
                mTodayPlayedCount = data.getData().getTodayplayedcount();
                mLevelsCount = data.getData().getNextgamecount();
                mWebView.loadUrl("javascript:load()");
            }

            @Override
            public void onFail(Exception error, int code, String message) {
                // Failure only delegates to the base class: fields keep their previous values and
                // load() is not invoked.
                super.onFail(error, code, message);
            }
        };
        request.callApi("user/checkindata", new UserCheckindata.Input(),
                UserCheckindata.class);
    }

    final void requestUserCheckIn() {
        SignedRequest request = new SignedRequest<UserCheckin>(this) {
            @Override
            public void onSuccess(UserCheckin data) {
                super.onSuccess(data);
                UserCheckin.UserCheckinData result = data.getData();
                ArrayList<UserCheckin.UserCheckinDataGiftsItem> gifts = result.getGifts();
                ArrayList<UserCheckin.UserCheckinDataUsersItem> users = result.getUsers();

                for(UserCheckin.UserCheckinDataGiftsItem item : gifts) {
                    // Each gift is paired with the user at the position indexOf reports for that
                    // gift, so users needs at least as many entries as gifts.
                    UserCheckin.UserCheckinDataUsersItem user = users.get(gifts.indexOf(item));
                    CheckinLevel level = new CheckinLevel();
                    level.amount = item.amount;
                    level.type = item.type;
                    level.score = item.getCircle();

                    CheckinLevel.CheckinUser checkinUser = new CheckinLevel.CheckinUser();
                    // The avatar string is built from the user's account id and v value through
                    // the formatting helper, with 1 as its middle argument.
                    checkinUser.avatar = CommonUtils.formatCountWithUnit(user.getAccountid(), 1, user.getV());
                    checkinUser.comment = user.comment;

                    level.user = checkinUser;
                    mCheckLevels.add(level);
                }
                // start() runs only after every level is added, so levelDatas then returns the
                // complete list.
                mWebView.loadUrl("javascript:start()");
            }

            @Override
            public void onFail(Exception error, int code, String message) {
                super.onFail(error, code, message);
            }
        };
        request.callApi("user/checkin", new UserCheckin.Input(),
                UserCheckin.class);
    }

    /**
     * Its methods are invoked by the WebView's JavaScript bridge on a background thread, not the
     * UI thread, and read the activity's fields directly.
     */
    public static class Callback {
        final H5CheckinGame game;

        public Callback(H5CheckinGame game) {
            this.game = game;
        }

        @android.webkit.JavascriptInterface
        public String infoDatas() throws JSONException {
            Map map = new HashMap();
            map.put("exp", String.valueOf(0));
            map.put("useravatar", UserSession.getInstance().getSessionToken());
            map.put("point", String.valueOf(0));
            map.put("money", String.valueOf(0));
            map.put("maxScore", game.mMaxScore);
            map.put("todayplayed", String.valueOf(game.mTodayPlayedCount));
            map.put("levelscount", String.valueOf(game.mLevelsCount));
            JSONObject jsonObj = new JSONObject(map);
            jsonObj.put("reasons", game.getReasons(game.mReasons));
            return jsonObj.toString();
        }



        @android.webkit.JavascriptInterface
        public void doCheckin() {
            if (game.mCheckLevels != null) {
                // Clearing first stops the levels from an earlier check-in from being appended to.
                game.mCheckLevels.clear();
            }
            game.requestUserCheckIn();
        }

        @android.webkit.JavascriptInterface
        public String levelDatas() {
            // Returns an empty string instead of JSON when the list is null. Gson writes the
            // public fields type, score, amount and user.
            return game.mCheckLevels != null ? new Gson().toJson(game.mCheckLevels) : "";
        }

        @android.webkit.JavascriptInterface
        public String adsDatas() {
            return game.mAdsListItem != null ? new Gson().toJson(game.mAdsListItem) : "";
        }

        @android.webkit.JavascriptInterface
        public void dismiss() {
            game.finish();
        }
    }

    /**
     * Shape sent to the page by levelDatas, with these field names as the JSON keys. The name
     * field is never set in this class and is sent as "".
     */
    static class CheckinLevel {
        public int type = 0;
        public String score = "";
        public String amount = "";
        public CheckinUser user;

        static class CheckinUser {
            public String name = "";
            public String avatar = "";
            public String comment = "";
        }
    }

    /**
     * Exposed to the page as "StrongApp". openhd runs the given string through Appurl.parser and
     * then Appurl.push.
     */
    public static class JavascriptInterface {
        private Context mContext;

        public JavascriptInterface(Context context) {
            mContext = context;
        }

        @android.webkit.JavascriptInterface
        public void openhd(String url) {
            Appurl appurl = Appurl.parser(url);
            if (appurl != null) {
                Appurl.push(mContext, appurl);
            }
        }
    }

    /**
     * Looks up the platform's internal status_bar_height resource id by reflection and converts it
     * to pixels. Any exception is printed and 0 is returned.
     */
    public int getStatusBarHeight() {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = getResources().getDimensionPixelSize(x);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }
}
