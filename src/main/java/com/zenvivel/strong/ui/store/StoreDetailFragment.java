/*
 * Shows the detail panel for one store item and holds the buy panel that goes with it. The id,
 * category and type come from the fragment arguments; onViewCreated then requests shop/itemview,
 * and StoreDetailCallback sends the result to bindData. Type decides most of the layout: types 1
 * and 2 get stock counts, a countdown and a buy fragment, type 3 gets source and validity lines,
 * and the buttons differ by type. bindData also keeps the title, resid, icon and content, which
 * createShareArgs later reads.
 */
package com.zenvivel.strong.ui.store;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.ShopItemview;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDNetworkImageView;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class StoreDetailFragment extends BaseFragment {
    private TextView giftTitleView;
    private TextView itemContentView;
    private HDNetworkImageView iconView;

    private TextView titleView;

    private TextView countView;
    private TextView warehouseFromView;

    private TextView valueView;
    private TextView timeLeftView;
    private TextView validityView;

    private TextView itemUsageTitleView;
    private TextView itemUsageView;

    private LinearLayout bottomLayout;

    private FrameLayout exchangeBgView;
    private TextView exchangeView;

    private FrameLayout presentBgView;
    private TextView presentView;

    private FrameLayout buyBgView;
    private TextView buyView;

    private LinearLayout titleLayout;

    private View.OnClickListener clickListener;

    /**
     * Read by StoreDetailCallback after bindData, so it gets data only after the screen has been
     * bound.
     */
    ItemDataListener detailListener;

    private BuyItemListener buyListener;

    /**
     * Holds at most one timer at a time; it is replaced on each bind and cancelled in
     * onDestroyView.
     */
    private GiftCountDownTimer countDownTimer;

    private int itemId;
    private int category;
    private int type;
    private String resid;
    private String title;
    private String icon;
    private String content;

    private BuyItemFragment buyFragment;

    /**
     * Adds the fragment over the activity's content view under the tag store_detail, unless one is
     * already attached.
     */
    public static Fragment show(FragmentActivity activity, Bundle args) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // reuse the fragment already attached under the tag
        Fragment f  = fm.findFragmentByTag("store_detail");
        // If a fragment already exists under the tag, it is returned as is, and the new args are
        // not applied to it.
        if (f == null) {
            f = Fragment.instantiate(activity,
                    StoreDetailFragment.class.getName(), args);

            fm.beginTransaction().add(android.R.id.content, f,
                    "store_detail").commit();
        }

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.store_detail_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // Without arguments, id, category and type stay 0, and type 0 matches none of the
        // type-specific branches.
        if (args != null) {
            itemId = args.getInt("args_id");
            category = args.getInt("args_category");
            type = args.getInt("args_type");
        }

        iconView = (HDNetworkImageView) view.findViewById(R.id.store_detail_icon);
        titleView = (TextView) view.findViewById(R.id.store_detail_title);

        countView = (TextView) view.findViewById(R.id.store_detail_count_view);
        warehouseFromView = (TextView) view.findViewById(R.id.store_detail_warehouse_from_type);

        valueView = (TextView) view.findViewById(R.id.store_detail_value_view);
        timeLeftView = (TextView) view.findViewById(R.id.store_detail_time_left);

        validityView = (TextView) view.findViewById(R.id.store_detail_time_validity);

        giftTitleView = (TextView) view.findViewById(R.id.store_detail_gift_content_title);
        itemContentView = (TextView) view.findViewById(R.id.store_detail_item_content_view);

        itemUsageTitleView = (TextView) view.findViewById(R.id.store_detail_item_usage_title);
        itemUsageView = (TextView) view.findViewById(R.id.store_detail_item_usage_view);

        bottomLayout = (LinearLayout) view.findViewById(R.id.store_detail_bottom_view);

        exchangeBgView = (FrameLayout) view.findViewById(R.id.store_detail_exchang_bg_view);
        exchangeView = (TextView) view.findViewById(R.id.store_detail_exchange_view);

        presentBgView = (FrameLayout) view.findViewById(R.id.store_detail_present_bg_view);
        presentView = (TextView) view.findViewById(R.id.store_detail_present_view);

        buyBgView = (FrameLayout) view.findViewById(R.id.store_detail_buy_bg_view);
        buyView = (TextView) view.findViewById(R.id.store_detail_buy_view);

        titleLayout = (LinearLayout) view.findViewById(R.id.store_detail_title_layout);

        // The request is sent only after every view is looked up, because the callback's bindData
        // writes to them.
        loadDetail(itemId, category);
    }

    @Override
    protected void onAfterActivityCreated(Bundle savedInstanceState) {
        super.onAfterActivityCreated(savedInstanceState);

        // The buy fragment exists only for types 1 and 2. The buy listener is read once here, so
        // setBuyListener must be called before this point to take effect.
        if (type == 1 || type == 2) {
            buyFragment = (BuyItemFragment) addFragment(getActivity(),
                    BuyItemFragment.class.getName(),
                    null, "tag_buy_fragment", android.R.id.content);
            buyFragment.setListener(buyListener);
        }
    }

    private void loadDetail(int id, int category) {
        // The fragment is passed both as the target and as the request's owning fragment.
        StoreDetailCallback callback = new StoreDetailCallback(this, this);
        ShopItemview.Input input = new ShopItemview.Input();
        input.setId_(id);
        callback.callApi("shop/itemview", input, ShopItemview.class,
                getResources().getString(R.string.loading_more_data));
    }

    void bindData(ShopItemview.ShopItemviewData data) {
        // A null result or an item-less result leaves the screen untouched, including the stored
        // share fields.
        if (data == null || data.getItem() == null) return;

        ShopItemview.ShopItemviewDataItem item = data.getItem();
        iconView.loadImageWithDefaults(item.getIcon(), getImageLoader());

        titleView.setText(item.getTitle());

        bindCount(item.getRemains(), item.getTotalcount());
        bindSource(item.getCategory());

        // A discount of 100 means the full wealth price; any other value uses the discounted
        // price.
        bindPrice(item.getDiscount() == 100 ? item.getWealth()
                : item.getDiscountwealth());

        bindTimeLeft(item.getLifetime());
        bindValidity(item.getEndtime());

        bindGiftContent(item.getContent(), item.getCategory());
        bindUsage(item.getAnnotation(), item.getCategory());

        // The buttons are set up on every bind, so a click listener set after a bind is only
        // attached at the next bind.
        updateButtons();

        passItemToBuyFragment(item);

        // Stored last, so they hold the values of the most recently bound item.
        title = item.getTitle();
        resid = item.getResid();
        icon = item.getIcon();
        content = item.getContent();
    }

    private void updateButtons() {
        // Type 3 hides the bottom bar. Type 1 shows only exchange, and type 2 shows present and
        // buy.
        bottomLayout.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
        exchangeBgView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        presentBgView.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        buyBgView.setVisibility(type == 2 ? View.VISIBLE : View.GONE);

        exchangeView.setOnClickListener(clickListener);
        presentView.setOnClickListener(clickListener);
        buyView.setOnClickListener(clickListener);
    }

    private void bindCount(int remains, int totalCount) {
        if (type == 1 || type == 2) {
            countView.setVisibility(View.VISIBLE);

            // A negative remains count leaves the view visible but keeps whatever text it had
            // before.
            if (remains >= 0) {
                String countText = "剩余：" + remains + "/" + totalCount;
                // The red span starts after the three-character prefix and covers the digits of
                // remains. For example, remains 42 of 100 gives 剩余：42/100, with characters 3 to 5,
                // the 42, in red.
                int len = String.valueOf(remains).length();

                countView.setText(CommonUtils.createColoredText(countText,
                        getResources().getColor(R.color.color_red), 3, 3 + len));
            }
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    private void bindSource(int category) {
        // Only type 3 shows the source; categories other than 1 and 2 keep the view visible
        // without changing its text.
        boolean show = type == 3;
        warehouseFromView.setVisibility(show ? View.VISIBLE : View.GONE);

        if (show) {
            switch (category) {
                case 1:
                    warehouseFromView.setText("物品来源：礼包中心");
                    break;

                case 2:
                    warehouseFromView.setText("物品来源：热卖商城");
                    break;

                default:
                    break;
            }
        }
    }

    private void bindPrice(int price) {
        // Index 3 of this text is the slash, which the image span below replaces with the gold
        // coin icon.
        String valueText = "花费：/ " + String.valueOf(price);

        SpannableStringBuilder ssb = new SpannableStringBuilder(valueText);

        Drawable drawable = getResources().getDrawable(R.drawable.com_icon_goldmoney);
        // An ImageSpan needs the drawable's bounds set, or the icon has no size to draw at.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());

        ImageSpan is = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        ssb.setSpan(is, 3, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        valueView.setText(ssb);
    }

    private void bindTimeLeft(int timeLeft) {
        if (type == 2 || type == 1) {
            timeLeftView.setVisibility(View.VISIBLE);

            // An existing timer is cancelled first, so two timers never both write to
            // timeLeftView; both branches then start a new timer from the new lifetime, in
            // seconds.
            if (countDownTimer == null) {
                countDownTimer = new GiftCountDownTimer(this, timeLeft * 1000L, 1000L);
                countDownTimer.start();
            } else {
                countDownTimer.cancel();
                countDownTimer= null;

                countDownTimer = new GiftCountDownTimer(this, timeLeft * 1000L, 1000L);
                countDownTimer.start();
            }
        } else {
            timeLeftView.setVisibility(View.GONE);
        }
    }

    void updateCountdown(long timeLeft) {
        if (timeLeft > 0) {
            // Splits the seconds into days, hours, minutes and seconds by subtracting the larger
            // units. For example, 90061000 ms gives 90061 s, which becomes 1 day, 25 - 24 = 1
            // hour, 1501 - 1500 = 1 minute and 90061 - 90060 = 1 second, shown as 1天1:1:1 without
            // zero padding.
            long seconds = timeLeft / 1000;

            long days = TimeUnit.SECONDS.toDays(seconds);
            long hours = TimeUnit.SECONDS.toHours(seconds) - (days * 24);
            long minutes = TimeUnit.SECONDS.toMinutes(seconds)
                    - (TimeUnit.SECONDS.toHours(seconds) * 60);
            long secs = TimeUnit.SECONDS.toSeconds(seconds)
                    - (TimeUnit.SECONDS.toMinutes(seconds) * 60);

            String content = getString(R.string.game_gift_time_left, days + "天"
                    + hours + ":"
                    + minutes + ":"
                    + secs);
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
            // Everything from index 7 to the end is colored red, so the leading text from the
            // string resource is left uncolored.
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red)), 7, content.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            timeLeftView.setText(ssb);
        } else {
            timeLeftView.setText("已下架");
        }
    }

    private void bindValidity(String endTime) {
        if (type == 3) {
            validityView.setVisibility(View.VISIBLE);

            // An end time of "-1" means no time limit; any other value is read as epoch seconds
            // and multiplied by 1000 for the formatter.
            if (endTime.equals("-1")) {
                validityView.setText("无时间限制");
            } else {
                String validity = "有效期至：" + new SimpleDateFormat("yyyy.MM.dd",
                        Locale.CHINA).format(Long.valueOf(endTime) * 1000L);

                SpannableStringBuilder ssb = new SpannableStringBuilder(validity);

                int len = validity.length();
                // Index 5 is just after the five-character prefix, so only the date is red.
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red)),
                        5, len, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                validityView.setText(ssb);
            }
        } else {
            validityView.setVisibility(View.GONE);
        }
    }

    private void bindGiftContent(String content, int category) {
        // The gift title appears for type 1, or for type 3 in category 1, but the content text
        // itself is always shown.
        boolean show = type == 1 || (type == 3 && category == 1);
        giftTitleView.setVisibility(show ? View.VISIBLE : View.GONE);

        itemContentView.setVisibility(View.VISIBLE);
        itemContentView.setText(content);
    }

    private void bindUsage(String annotation, int category) {
        // Tapping the title area goes to the same shared click listener as the buttons.
        titleLayout.setOnClickListener(clickListener);

        // && binds tighter than ||, so this reads as type 1, or type 2 or 3 in category 1.
        boolean show = type == 1 || ( type == 3 || type == 2) && category == 1;

        Common.ShopItemAnnotationGift obj = new com.google.gson.Gson().fromJson(
                annotation, Common.ShopItemAnnotationGift.class);

        // Even when the type allows it, a missing annotation or an empty usage hides both usage
        // views.
        if (obj == null || TextUtils.isEmpty(obj.getUsage())) {
            show = false;
        }

        itemUsageTitleView.setVisibility(show ? View.VISIBLE : View.GONE);
        itemUsageView.setVisibility(show ? View.VISIBLE : View.GONE);

        itemUsageView.setText(obj == null ? null : obj.getUsage());

    }

    /**
     * This uses the same type check as onAfterActivityCreated, so buyFragment exists whenever this branch
     * runs.
     */
    private void passItemToBuyFragment(Common.ShopItem item) {
        if (type == 2 || type == 1) {
            buyFragment.setShopItem(item);
        }
    }

    /**
     * Does nothing for types without a buy fragment; otherwise it sets the buy type and then shows
     * the panel.
     */
    public void refreshBuyFragment(int buyType) {
        if (buyFragment != null) {
            buyFragment.setBuyType(buyType);
            buyFragment.show();
        }
    }

    /**
     * Returns true only when a visible buy panel was hidden, and false when there was nothing to
     * close.
     */
    public boolean closeBuyFragment() {
        if (buyFragment != null && buyFragment.isShowing()) {
            buyFragment.hide();
            return true;
        }

        return false;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setDetailListener(ItemDataListener listener) {
        detailListener = listener;
    }

    public void setBuyListener(BuyItemListener listener) {
        buyListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling here stops further ticks from reaching the views of a layout that has been
        // torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Builds share arguments from the last bound item; the type is fixed at 2, and the title fills
     * both title keys.
     */
    public Bundle createShareArgs() {
        Bundle bundle = new Bundle();
        bundle.putInt("args_type", 2);
        bundle.putString("args_show_title", title);

        bundle.putString("args_title", title);

        // The resid is put in as a string, and the jump URL ends with the same resid.
        bundle.putString("args_resid", "" + resid);
        bundle.putString("args_content", content);
        bundle.putString("args_image", icon);

        bundle.putString("args_jump_url", "http://www.share-portal.example/forward/" + resid);
        return bundle;
    }
}
