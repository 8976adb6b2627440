/*
 * Builds and drives the home list header: the image slider with its dot indicator, the
 * favorite-games strip, the free-count label and three shortcut buttons. getHeaderView must run
 * first, because showFavorites, setSliders and showFreeCount all use the views it inflates. One
 * Handler carries the timed work: SliderAutoPlayTask advances the pager every 3 s and reposts
 * itself, and CounterRefreshTask reloads the counter every two minutes. Touching the slider pauses
 * auto-play for 8 s.
 */
package com.zenvivel.strong.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.HomeHome108;
import com.zenvivel.strong.ui.store.StoreItemListActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.Navigator;

import java.util.ArrayList;

/**
 * Helper class to show home headerview
 */
class HomeHeaderHelper implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {

    final HomeFragment owner;

    ArrayList<RadioButton> dotButtons;
    ViewPager sliderPager;
    View headerView;
    LinearLayout favoriteContainer;
    HorizontalScrollView favoriteScroll;
    TextView favoriteEmpty;

    boolean userTouched;
    /**
     * Stays -1 until sliders first arrive; SliderAutoPlayTask and resumeAutoSlide act only while
     * it is above 0.
     */
    int sliderCount;
    /**
     * Created on the thread that builds the helper, the fragment's UI thread, so the posted tasks
     * run there and may update views.
     */
    Handler handler;
    Runnable autoSlideTask;
    Runnable refreshTask;
    Runnable homeRefreshTask;

    Context context;

    HomeHeaderHelper(HomeFragment fragment, Context ctx) {
        owner = fragment;

        dotButtons = new ArrayList<RadioButton>();
        sliderCount = -1;
        handler = new Handler();
        autoSlideTask = new SliderAutoPlayTask(this);
        refreshTask = new CounterRefreshTask(this);
        homeRefreshTask = new HomeDataRefreshTask(this);

        context = ctx;
    }

    public View getHeaderView(){
        if( headerView == null){
            headerView = LayoutInflater.from(context).inflate(R.layout.home_consume_header, null, false);

            //Editor recommend
            ((ImageView)((View)(headerView.findViewById(R.id.editor_recommend)).findViewById(R.id.img))).setImageResource(R.drawable.com_icon_editor);
            ((TextView)((View)(headerView.findViewById(R.id.editor_recommend)).findViewById(R.id.text))).setText("编辑推荐");

            //Setup others
            headerView.findViewById(R.id.store).setOnClickListener(this);
            headerView.findViewById(R.id.freeing).setOnClickListener(this);
            headerView.findViewById(R.id.activity_center).setOnClickListener(this);

            //store scrollview and favorite games container
            favoriteScroll = (HorizontalScrollView)headerView.findViewById(R.id.favorite);
            // A HorizontalScrollView holds a single child, so the favorite cells go into this
            // horizontal LinearLayout rather than into the scroll view itself.
            LinearLayout llContainer = new LinearLayout(context);
            llContainer.setOrientation(LinearLayout.HORIZONTAL);
            favoriteContainer = llContainer;
            favoriteScroll.addView( llContainer);

            favoriteEmpty = (TextView)headerView.findViewById(R.id.favorite_empty);
        }
        return headerView;
    }

    public void showFavorites( ArrayList<Common.GameListItem> games){
        // With games present, the old cells are removed and rebuilt. With none, the strip is
        // hidden and the empty text is set to open the game list, while the old cells stay in the
        // hidden container.
        if( games.size() > 0) {
            favoriteContainer.removeAllViews();
            for (Common.GameListItem item : games) {
                FavoriteItemHolder2 holder = new FavoriteItemHolder2(this, context);
                holder.icon.setUrl(item.getIcon());
                holder.nameView.setText(item.getName());
                // The rating is floored, so a favorrate of 87.6 shows as 好评:87%.
                holder.commentView.setText("好评:" + (int) Math.floor(item.getFavorrate()) + "%");

                // indexOf gives the item's position; cells not at 0 get 10 dp of left padding to
                // space them apart.
                if (games.indexOf(item) != 0)
                    ((LinearLayout) holder.itemView).setPadding(CommonUtils.dpToPx(10, context), 0, 0, 0);
                favoriteContainer.addView(holder.itemView);

                holder.itemView.setOnClickListener(new GameItemClickListener(this, item));
            }

            favoriteScroll.setVisibility(View.VISIBLE);
            favoriteEmpty.setVisibility(View.GONE);
        }else {
            favoriteScroll.setVisibility(View.GONE);
            favoriteEmpty.setVisibility(View.VISIBLE);
            favoriteEmpty.setOnClickListener( new GameListClickListener(this));
        }
    }

    public void setSliders( ArrayList<HomeHome108.HomeHome108DataSlidersItem> sliders){
        // Dots are rebuilt only for a non-empty list. showSliders runs either way, but for an
        // empty list it only looks up the pager, so the previous slides stay in place.
        if( sliders.size() > 0)
            buildDots(context, sliders.size());
        showSliders(sliders);
    }


    /**
     * freeUsed is formatted into R.string.frees_got_num; headerView must already be inflated when
     * this runs.
     */
    public void showFreeCount( int freeUsed, int privilage){
        ((TextView)headerView.findViewById(R.id.free)).setText(owner.getString(R.string.frees_got_num, freeUsed));
    }

    void showSliders( ArrayList<HomeHome108.HomeHome108DataSlidersItem> sliders){

        // The pager is looked up and its listeners attached only once, on the first call.
        if( sliderPager == null) {
            sliderPager = (ViewPager) headerView.findViewById(R.id.viewpager);
            sliderPager.setOnPageChangeListener(this);
            sliderPager.setOnTouchListener(this);
        }

        if( sliders.size() > 0){
            //Update layout sized for sliders based on the image size set on server side
            int[] size = CommonUtils.parseImageSizeFromUrl(sliders.get(0).getImageurl());
            if( size != null && size.length == 2){
                int originWidth = size[0];
                int originHeight = size[1];
                // Scales the first slide to the screen width: a 720x300 image on a 1080 px screen
                // gives 1080*300/720 = 450 px. Multiplying before dividing leaves integer
                // truncation to the final step.
                int newHeight = context.getResources().getDisplayMetrics().widthPixels * originHeight / originWidth;
                View parentLayout = headerView.findViewById(R.id.container);
                parentLayout.getLayoutParams().height = newHeight;
            }

            SliderAdapter sliderAdapter = new SliderAdapter(this, sliders);
            sliderPager.setAdapter(sliderAdapter);

            sliderCount = sliders.size();

            // Any pending auto-play is removed before posting because SliderAutoPlayTask reposts
            // itself; two posts would start two chains and advance the slides twice as often.
            cancelAutoSlide();
            scheduleAutoSlide(sliders.size());
        }
    }

    private void buildDots(Context context, int size){
        // The RadioGroup is rebuilt only when the slide count changes. With the same count, the
        // existing dots are kept and only the first is checked again.
        if( size != dotButtons.size()){
            dotButtons.clear();
            RadioGroup rgContainer = (RadioGroup)headerView.findViewById(R.id.radiogroup);
            rgContainer.removeAllViews();

            for( int i = 0; i < size; i++){
                RadioButton dotItem = (RadioButton)LayoutInflater.from(context).inflate(R.layout.radiobutton, null, false);
                // Each dot is 6 dp square with a 10 dp right margin; for example, three slides
                // give three dots in the group.
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(CommonUtils.dpToPx(6,context), CommonUtils.dpToPx(6,context));
                params.rightMargin = CommonUtils.dpToPx(10,context);
                dotItem.setLayoutParams(params);
                dotButtons.add(dotItem);
                rgContainer.addView(dotItem);
            }
            if( size > 0)
                dotButtons.get(0).setChecked(true);
        }else if( size > 0){
            dotButtons.get(0).setChecked(true);
        }
    }

    public void resumeAutoSlide(){
        if( sliderCount > 0)
            scheduleAutoSlide(sliderCount);
    }

    public void scheduleAutoSlide(int totalSliderCount){
        // The first advance comes 3000 ms after posting; SliderAutoPlayTask then reposts itself
        // with the same delay.
        handler.postDelayed(autoSlideTask, 3000);
    }

    public void cancelAutoSlide(){
        handler.removeCallbacks(autoSlideTask);
    }

    public void scheduleRefresh(){
        // 2 * 60 * 1000 evaluates to 120000 ms, so the first counter reload comes two minutes
        // after this is called.
        final int fiveMinutes = 2 * 60 * 1000;
        handler.postDelayed(refreshTask, fiveMinutes);
    }

    public void cancelRefresh(){
        // Removing the pending post ends the chain, because CounterRefreshTask reposts only while
        // it runs.
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Only the three buttons registered in getHeaderView reach this switch; any other id
        // matches no case and leaves intent null.
        switch (v.getId()) {
            case R.id.store :
                intent = new Intent(owner.getActivity(), StoreItemListActivity.class);
                intent.putExtra("args_category", 1);
                owner.startActivity(intent);
                break;
            case R.id.freeing :
                Navigator.openGameCertificationList(owner.getActivity(), -1, null);
                break;
            case R.id.activity_center :
                Navigator.openActivityCenter(owner.getActivity());
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This works because buildDots made one dot per slide, and the RadioGroup unchecks the
        // other dots when one is checked.
        dotButtons.get(position).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_UP on the pager does anything. It cancels auto-play, detaches this listener
        // so that further touches cannot post again, and resumes auto-play after 8000 ms, when
        // SliderAutoPlayTask reattaches the listener. Every path returns false, so the pager still
        // receives the touch and swiping keeps working.
        switch (view.getId()){
            case R.id.viewpager:
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_UP:
                        userTouched = true;
                        cancelAutoSlide();
                        view.setOnTouchListener(null);
                        handler.postDelayed(autoSlideTask, 8000);
                    default:
                        return false;
                }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Common.GameListItem item = (Common.GameListItem) adapterView.getAdapter().getItem(position);

        Navigator.openGameView(context, item.getId_(), item.getName());
    }
}
