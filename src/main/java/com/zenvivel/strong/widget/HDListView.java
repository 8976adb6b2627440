/*
 * Extends ListView with three features: pull-to-refresh in a header, load-more rows at the bottom
 * and/or top, and an empty-state view held in a header container. Each feature sets a bit in
 * modeFlags through its listener setter. onInterceptTouchEvent and onTouchEvent drive the refresh
 * state machine through setRefreshState. onScrollStateChanged uses the last drag direction to
 * start footer or header loading and to notify the load-more listener. Callers end a round with
 * finishRefresh, refreshData or finishAll, which collapse the loading views and rebuild the empty
 * view from the adapter's count.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HDListView extends ListView implements AbsListView.OnScrollListener {

	// ===========================================================
	// Constants
	// ===========================================================

	private final static int MODE_REFRESH = 1;
	/**
	 * Mode bits 1, 2, 4 and 8 are combined in modeFlags and in the masks passed to refreshData and
	 * finishRefresh; refreshAll passes 1|2|4 = 7, so the empty bit 8 is controlled only by
	 * setEmptyViewListener.
	 */
	private final static int MODE_FOOTER = 2;
	private final static int MODE_HEADER = 4;
	private final static int MODE_EMPTY = 8;

	/**
	 * States shared by the refresh header and both load-more rows; the load-more rows are only
	 * ever moved between NONE and REFRESH by the calls shown.
	 */
	private final static int STATE_NONE = 0;
    private final static int STATE_PULL = 1;
    private final static int STATE_RELEASE = 2;
    private final static int STATE_REFRESH = 3;
    /**
     * Text shown while refreshing; if no tip was set, it is filled from R.string.refreshing when
     * the header is first built.
     */
    private String refreshingTip;

	// ===========================================================
	// Fields
	// ===========================================================

	private BaseAdapter adapter;
	/**
	 * Package-private, so other classes in this package can read the item factory.
	 */
	ItemViewFactory itemViewListener;
	private EmptyViewFactory emptyViewListener;

	/**
	 * Called from setRefreshState each time the state enters STATE_REFRESH.
	 */
	private OnBottomScrollListener refreshListener;
	/**
	 * Shared by footer and header loading; the boolean passed to onScrollToggled is true for the
	 * footer and false for the header.
	 */
	private OnScrollToggleListener loadMoreListener;

	private ScrollStateListener scrollStateListener;
	/**
	 * Client scroll listener; the list registers itself with the superclass in init and forwards
	 * each callback here.
	 */
	private OnScrollListener scrollListener;

	private int touchDownX;
	private int touchDownY;
	/**
	 * Y at the start of the current gesture, used as the base for the pull distance in
	 * onTouchEvent; set by ACTION_DOWN and again when a vertical move is intercepted.
	 */
	private int touchStartY = -1;

	private LinearLayout refreshHeader;
	/**
	 * Natural height of the refresh header, measured once; the header is hidden by a top padding
	 * of minus this value.
	 */
	private int headerHeight = 0;
	/**
	 * list refresh state machine
	 */
	private int refreshState = STATE_NONE;

	private LinearLayout loadMoreFooter;
	private int loadMoreFooterState = STATE_NONE;

	private LinearLayout loadMoreHeader;
	private int loadMoreHeaderState = STATE_NONE;

	private int modeFlags = 0x00;

	/**
	 * Drag direction of the latest ACTION_MOVE, read by onScrollStateChanged to pick which
	 * load-more end to trigger; after any move exactly one of the two is true.
	 */
	private boolean scrolledUp = false;
	private boolean scrolledDown = false;

	private boolean pullEnabled = true;

	/**
	 * header views
	 **/
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private ImageView progressImage;
	private TextView tipText;
	private TextView lastUpdatedText;

	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	private Animation loadingAnimation;

	/**
	 * List given to setDataSource and returned by getEntries.
	 */
	private ArrayList<?> dataSource;

	/**
	 * Pixels subtracted from the measured list height when sizing the empty container;
	 * setEmptyheight caps it at 48 dp.
	 */
	private int emptyHeightCap;
	int emptyBackgroundColor;
	private RelativeLayout emptyContainer;
	private View emptyView;

	/**
	 * A value of 1 makes showEmptyView size the container to getEmptyheight.
	 */
	private int emptyViewGravity = 0;
	// ===========================================================
	// Constructors
	// ===========================================================

	public HDListView(final Context context) {
		super(context);
		this.init(context);
	}

	public HDListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	private boolean isRefreshEnabled() {
		return (this.modeFlags & MODE_REFRESH) > 0;
	}

	private boolean isLoadMoreFooterEnabled() {
		return (this.modeFlags & MODE_FOOTER) > 0;
	}

	private boolean isLoadMoreHeaderEnabled() {
		return (this.modeFlags & MODE_HEADER) > 0;
	}

	private boolean isEmptyViewEnabled(){
		return (this.modeFlags & MODE_EMPTY) > 0;
	}

	/**
	 * True in every refresh state except NONE, including the PULL state armed on touch down before
	 * any movement.
	 */
	private boolean isPulling() {
		return this.refreshState != STATE_NONE;
	}

	private boolean isRefreshLoading() {
		return this.refreshState == STATE_REFRESH;
	}

	private boolean isLoadMoreFooterLoading(){
		return this.loadMoreFooterState == STATE_REFRESH;
	}

	private boolean isLoadMoreHeaderLoading(){
		return this.loadMoreHeaderState == STATE_REFRESH;
	}
	private boolean isPullEnabled() {
		return this.pullEnabled;
	}

	public void setRefreshingTextTip(final String tip){
		this.refreshingTip = tip;
		// Builds the refresh header if it does not exist yet, so setting a tip adds the header
		// even when no refresh listener is set.
		this.initRefreshHeader();
	}
	public void setOnRefreshListener(final OnBottomScrollListener listener) {
		this.refreshListener = listener;
		if (listener != null) {
            this.modeFlags |= HDListView.MODE_REFRESH;
			// The header is built once and kept; clearing the listener only clears the mode bit
			// and leaves the header view in the list.
			this.initRefreshHeader();
		} else {
            this.modeFlags &= ~HDListView.MODE_REFRESH;
		}
	}

	public void setOnLoadMoreListener(final OnScrollToggleListener listener) {
		// Mode 1 enables the footer only.
		this.setLoadMoreListener(listener, 1);

	}

	// loadMode bit 1 selects the footer, bit 2 the header
	public void setLoadMoreListener(final OnScrollToggleListener listener, final int loadMode){
		if(listener != null){
			if((loadMode & 2) > 0){
                this.modeFlags |= HDListView.MODE_HEADER;
				this.initLoadMoreHeader();
			}
			if((loadMode & 1) > 0){
                this.modeFlags |= HDListView.MODE_FOOTER;
				// The first call creates the footer hidden; a repeat call while the footer is
				// loading expands it again through the second branch of initLoadMoreFooter.
				if (this.loadMoreFooter == null || this.isLoadMoreFooterLoading()) {
					this.initLoadMoreFooter();
				}
			}
			this.loadMoreListener = listener;
		} else {
			// Clearing collapses the row but keeps it attached, and leaves loadMoreListener in
			// place for the other end.
			if((loadMode & 2) > 0){
                this.modeFlags &= ~HDListView.MODE_HEADER;
				this.resetLoadMoreHeader();
			}
			if((loadMode & 1) > 0) {
                this.modeFlags &= ~HDListView.MODE_FOOTER;
				this.resetLoadMoreFooter();
			}
		}
	}

	public void setOnEmptyViewListener(final EmptyViewFactory factory) {
		// A background colour of 0 makes the container fully transparent.
		this.setEmptyViewListener(factory, 0);
	}

	public void setEmptyViewListener(final EmptyViewFactory factory,
			int emptyBgColor) {
		this.emptyViewListener = factory;
		// The colour is applied only when setAdapter creates the container, so it must be set
		// before setAdapter.
		this.emptyBackgroundColor = emptyBgColor;
		if (factory != null) {
            this.modeFlags |= HDListView.MODE_EMPTY;
		} else {
            this.modeFlags &= ~HDListView.MODE_EMPTY;
		}
	}

	public void setEmptyViewGravity(int gravity){
		this.emptyViewGravity = gravity;
	}

	public void setOnGetItemViewListener(final ItemViewFactory factory) {
		this.itemViewListener = factory;
		// Reinstalls this.adapter, such as the one built by setDataSource, through the superclass
		// and bypasses this class's setAdapter, so the empty container is not added on this path.
		super.setAdapter(this.adapter);
	}

	public void setOnScrollStateChangedListener(final ScrollStateListener listener) {
		this.scrollStateListener = listener;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onScroll(final AbsListView view,
			final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
		if (this.scrollListener != null) {
			this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		if (this.scrollListener != null) {
			this.scrollListener.onScrollStateChanged(view, scrollState);
		}

		if (this.scrollStateListener != null) {
			this.scrollStateListener.onScrollStateChanged(scrollState);
		}

		// Footer loading starts when the last drag was upward, the footer is enabled and idle, and
		// the last visible row reaches the second-to-last position of getAdapter(), whose count
		// can include header and footer rows. Example: first visible 10 with 8 children and count
		// 19 gives 18 ≥ 18, so it triggers. The not-loading check stops repeat calls until
		// finishRefresh resets the state.
		if(this.scrolledUp && this.loadMoreListener != null && this.isLoadMoreFooterEnabled() && !this.isLoadMoreFooterLoading()
                && (this.getFirstVisiblePosition() + this.getChildCount() >= this.getAdapter().getCount() - 1)){
			this.setLoadMoreFooterState(STATE_REFRESH);
			this.loadMoreListener.onScrollToggled(this, true);
		}

		// Header loading starts after a downward drag once the first visible position is within
		// the header rows, for example position 1 with 2 headers.
		if(this.scrolledDown && this.loadMoreListener != null && this.isLoadMoreHeaderEnabled()
				&& !this.isLoadMoreHeaderLoading() && this.getFirstVisiblePosition() <= this.getHeaderViewsCount()){
			this.setLoadMoreHeaderState(STATE_REFRESH);
			this.loadMoreListener.onScrollToggled(this, false);
		}

	}

	/**
	 * Creates the container only once, as a non-selectable header row kept GONE until
	 * showEmptyView reveals it.
	 */
	private void addEmptyContainer(int emptyBackgroundColor) {
		if (this.emptyContainer == null) {
			this.emptyContainer = new RelativeLayout(this.getContext());
			LayoutParams params = null;
			if (this.emptyViewGravity == 1) {//居中
				params = new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
			} else {
				params = new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
			}
			this.emptyContainer.setLayoutParams(params);
			this.emptyContainer.setBackgroundColor(emptyBackgroundColor);
			this.addHeaderView(this.emptyContainer, null, false);
			this.emptyContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Fallback used when no EmptyViewFactory is set; updateEmptyView asks for it to be centred.
	 */
	private View createDefaultEmptyView(){
		final ImageView view = new ImageView(this.getContext());
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		view.setLayoutParams(params);
		view.setImageResource(R.drawable.nodate);
		return view;
	}


	private void showEmptyView(View v, boolean isCenter) {
		if (this.emptyContainer == null) {
			return;
		}

		// Sizing needs the list's measured height, so before the first layout the call posts a
		// LayoutRunnable 30 ms later and shows nothing for now.
		if (this.getMeasuredHeight() <= 0) {
			this.postDelayed(new LayoutRunnable(this), 30);
			return;
		}

		this.emptyContainer.removeAllViews();
		// With gravity 1 the container fills the list minus the cap. Example: a measured height of
		// 1200 px and a cap of 144 px give 1056 px; a negative result falls back to WRAP_CONTENT.
		if(this.emptyViewGravity == 1){
			this.emptyContainer.getLayoutParams().height = this
					.getEmptyheight() < 0 ? LayoutParams.WRAP_CONTENT
					: this.getEmptyheight();
		}
		this.emptyContainer.requestLayout();
		this.emptyContainer.setVisibility(View.VISIBLE);
		// A centred view gets new WRAP_CONTENT params that replace its own.
		if (isCenter) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			v.setLayoutParams(params);
		}
		this.emptyContainer.addView(v);
	}

	public int getEmptyheight() {
		// Before measurement the measured height is 0, so this returns minus the cap.
		return this.getMeasuredHeight() - this.emptyHeightCap;
	}

	public void setEmptyheight(int emptyheight) {
		// Values above 48 dp are cut to 48 dp; smaller values, including negative ones, are kept
		// as given.
		this.emptyHeightCap = emptyheight > CommonUtils.dpToPx(48, this.getContext()) ? CommonUtils
				.dpToPx(48, this.getContext()) : emptyheight;
	}

	public void hideEmptyView() {
		if (this.emptyContainer == null) {
			return;
		}
		this.emptyContainer.removeAllViews();
		// The height is set to zero as well as the view hidden. emptyView is cleared so that the
		// next updateEmptyView treats whatever view it gets as new and shows it.
		this.emptyContainer.getLayoutParams().height = 0;
		this.emptyContainer.setVisibility(View.GONE);
		this.emptyView = null;
	}

	private void initRefreshHeader() {
		// 下拉刷新所用到的header
		if (this.refreshHeader == null) {
		    // The header is inflated, measured and hidden by a negative top padding equal to its
		    // own height before it is added, so it takes no space until pulled.
		    this.refreshHeader = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.pull_to_refresh_header, null, false);
		    this.headerHeight = this.measureHeight(this.refreshHeader);
		    this.refreshHeader.setPadding(0, -this.headerHeight, 0, 0);
		    this.addHeaderView(this.refreshHeader, null, false);

		    this.arrowImage = (ImageView) this.refreshHeader.findViewById(R.id.head_arrowImageView);
		    this.progressImage = (ImageView) this.refreshHeader.findViewById(R.id.head_progress_img);
			this.progressBar = (ProgressBar) this.refreshHeader.findViewById(R.id.head_progressBar);
            this.tipText = (TextView) this.refreshHeader.findViewById(R.id.head_tipsTextView);
            // The default tip is applied only when the header is first built; a tip set later
            // through setRefreshingTextTip replaces it.
            if(this.refreshingTip == null){
            	this.refreshingTip = this.getContext().getString(R.string.refreshing);
            }
            this.lastUpdatedText = (TextView) this.refreshHeader.findViewById(R.id.head_lastUpdatedTextView);
		}

		// The arrow flips up when a pull passes the release threshold and flips back when the pull
		// drops below it; fill-after keeps the arrow at its final angle.
		if (this.flipUpAnimation == null) {
		    this.flipUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		    this.flipUpAnimation.setInterpolator(new LinearInterpolator());
		    this.flipUpAnimation.setDuration(250L);
		    this.flipUpAnimation.setFillAfter(true);
		}

		if (this.flipDownAnimation == null) {
		    this.flipDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		    this.flipDownAnimation.setInterpolator(new LinearInterpolator());
		    this.flipDownAnimation.setDuration(200L);
		    this.flipDownAnimation.setFillAfter(true);
		}

		// Spinner animation started on the progress image when the state enters STATE_REFRESH.
		if (this.loadingAnimation == null) {
		    this.loadingAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.tip);
			LinearInterpolator lir = new LinearInterpolator();
		    this.loadingAnimation.setInterpolator(lir);
		}
	}

	private void initLoadMoreFooter() {
		// The first call adds the footer collapsed by a -100 px top padding. Later calls expand it
		// with 20 dp above and 30 dp below, which is how the loading row is shown.
		if(this.loadMoreFooter == null){
		    this.loadMoreFooter = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.listfooter, null, false);
			this.loadMoreFooter.setPadding(0, -100, 0, 0);
		    this.addFooterView(this.loadMoreFooter, null, false);
		} else {
			this.loadMoreFooter.setPadding(0, CommonUtils.dpToPx(20, this.getContext()), 0, CommonUtils.dpToPx(30, this.getContext()));
		}
	}

	private void resetLoadMoreFooter() {
		if (this.loadMoreFooter != null) {
			// Collapses the footer without removing it, so initLoadMoreFooter can reopen the same
			// view.
			this.loadMoreFooter.setPadding(0, CommonUtils.dpToPx(-100, this.getContext()), 0, 0);
		}
	}

	/**
	 * Mirrors initLoadMoreFooter for the top row: it inflates the same layout and adds it as a
	 * header view.
	 */
	private void initLoadMoreHeader() {
		if(this.loadMoreHeader== null){
		    this.loadMoreHeader = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.listfooter, null, false);
			this.loadMoreHeader.setPadding(0, CommonUtils.dpToPx(-100, this.getContext()), 0, 0);
		    this.addHeaderView(this.loadMoreHeader, null, false);
		} else {
			this.loadMoreHeader.setPadding(0, CommonUtils.dpToPx(20, this.getContext()), 0, CommonUtils.dpToPx(30, this.getContext()));
		}
	}

	private void resetLoadMoreHeader() {
		if (this.loadMoreHeader != null) {
			this.loadMoreHeader.setPadding(0, CommonUtils.dpToPx(-100, this.getContext()), 0, 0);
		}
	}

	/**
	 * Measures a view that has not been laid out yet. The width comes from its params against an
	 * unconstrained parent. The height is exact when the params give a positive size and
	 * unconstrained otherwise, so the view's natural height is returned.
	 */
	private int measureHeight(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		child.measure(childWidthSpec, childHeightSpec);
		return child.getMeasuredHeight();
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * Init method for constructors.
	 * @param context
	 */
	private void init(final Context context) {

		// A transparent cache hint keeps the list from painting a solid colour behind its rows
		// while scrolling.
		this.setCacheColorHint(context.getResources().getColor(
				android.R.color.transparent));
		// The list listens to its own scroll events; clients register through the override of
		// setOnScrollListener below, which leaves this registration intact.
		super.setOnScrollListener(this);

	}

	@Override
	public void setOnScrollListener(final OnScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no pull or load-more feature enabled, the base ListView handles the event
		// unchanged.
		if (!this.isRefreshEnabled() && !this.isLoadMoreFooterEnabled() && !this.isLoadMoreHeaderEnabled()) {
			return super.onTouchEvent(event);
		}
		boolean touchEvent = true;
	    switch (event.getActionMasked()) {
	    case MotionEvent.ACTION_DOWN:
	        this.touchStartY = (int) event.getY();
	        // Arms STATE_PULL when the first row is at the top, so a following downward move can
	        // reveal the header.
	        if (!this.isPulling() && this.isRefreshEnabled() && this.isPullEnabled() && this.getFirstVisiblePosition() == 0) {
	            this.setRefreshState(STATE_PULL);
	        }
	        break;
	    case MotionEvent.ACTION_UP:
	        // In PULL, a release below the threshold snaps the header closed. In RELEASE, the
	        // release starts a refresh and notifies the listener. During REFRESH the header stays
	        // fully open.
	        switch (this.refreshState) {
	        case STATE_PULL:
	            this.setRefreshState(STATE_NONE);
	            break;
	        case STATE_RELEASE:
	            this.setRefreshState(STATE_REFRESH);
	            break;
	        case STATE_REFRESH:
                this.refreshHeader.setPadding(0, 0, 0, 0);
	            break;
	        default:
	            break;
	        }
	        break;
	    case MotionEvent.ACTION_MOVE:
	        int touchY = (int) event.getY();
	        // Only downward distance counts; an upward move gives 0.
	        int delta = Math.max(0, touchY - this.touchStartY);
            this.scrolledUp = touchY < this.touchStartY;
            this.scrolledDown = !this.scrolledUp;
	        if (this.isPulling() && this.isPullEnabled()) {
	            // The header moves at one third of the finger distance. Example: with a 60 px
	            // header, a delta of 90 gives padding 30 - 60 = -30 and state PULL. A delta of 180
	            // reaches 3 × 60, so the state becomes RELEASE and the padding 0. While
	            // refreshing, offset starts at 180, so the padding stays at about delta/3 beyond
	            // fully open.
	            int offset = (this.isRefreshLoading()) ? this.headerHeight*3 + delta : delta;
	            if (!this.isRefreshLoading()) {
	            	if(delta < this.headerHeight * 3){
	            		this.setRefreshState(STATE_PULL);
	            	}else {
		            	this.setRefreshState(STATE_RELEASE);
					}
				}
				this.refreshHeader.setPadding(0, offset /3 - this.headerHeight, 0, 0);
	        }
	        break;
	    default:
	        break;
	    }
	    // the event is consumed whenever pull or load-more is enabled
	    super.onTouchEvent(event);
	    return touchEvent;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean isIntercept = true;
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
        case MotionEvent.ACTION_DOWN:
			// Records the start point so later moves can be classified by direction.
			this.touchDownX = (int) ev.getX();
			this.touchDownY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) Math.abs(this.touchDownX - ev.getX());
			int deltaY = (int) Math.abs(this.touchDownY - ev.getY());
			// Moves within the touch slop on both axes are left to the base list.
			if(deltaX <= ViewConfiguration.get(this.getContext()).getScaledTouchSlop()
					&& deltaY <= ViewConfiguration.get(this.getContext()).getScaledTouchSlop()){
				break;
			}
			// With integer division these ratio tests are true only when the quotient is 0, that
			// is when the smaller axis is under the larger. Example: deltaX 20 and deltaY 15 give
			// 0, so a mainly horizontal move is not intercepted. deltaY 30 and deltaX 10 pass the
			// next test and are intercepted as vertical. Equal deltas fail both tests and go to
			// the superclass.
			if(deltaX > 0 && (deltaY/deltaX) < 0.3){
				return false;
			}
			if(deltaY > 0 && (deltaX/deltaY) < 0.3){
				// Resets the pull base to the point where the list takes over the gesture, and
				// arms PULL when the list is at the top.
				this.touchStartY = (int) ev.getY();
                if (!this.isPulling() && this.isRefreshEnabled() && this.getFirstVisiblePosition() == 0) {
					this.setRefreshState(STATE_PULL);
                }
                return isIntercept;
			}
			break;
		default:
			break;
		}
		isIntercept = super.onInterceptTouchEvent(ev);
		return isIntercept;
	}
	
	/**
	 * Collapses the header without updating the last-updated text, which only finishRefresh sets.
	 */
	public void stopRefresh(){
		this.setRefreshState(STATE_NONE);
	}

	private void setRefreshState(int refreshState) {
	    // Only a real transition updates the header, so repeated calls with the same state do
	    // nothing and the REFRESH callback fires once per entry. The branches use the header views
	    // directly, so initRefreshHeader must have built them.
	    if (this.refreshState != refreshState) {
	        int lastState = this.refreshState;
	        this.refreshState = refreshState;
	        if (this.arrowImage != null) {
				this.arrowImage.clearAnimation();
				this.progressImage.clearAnimation();
			}
			if (this.refreshState == STATE_NONE)
			{
				this.refreshHeader.setPadding(0, -this.headerHeight, 0, 0);
				this.arrowImage.setImageResource(R.drawable.actionbar_icon__arrow);
				this.progressBar.setVisibility(View.GONE);
				this.progressImage.setVisibility(View.GONE);
				this.tipText.setText(this.getContext().getString(R.string.pull_down_to_refresh));
			}
			else if (this.refreshState == STATE_PULL)
			{
				this.arrowImage.setVisibility(View.VISIBLE);
				// The arrow flips back only when returning from RELEASE; entering PULL from NONE
				// leaves it unrotated.
				if (lastState == STATE_RELEASE) {
					this.arrowImage.startAnimation(this.flipDownAnimation);
				}
				this.progressBar.setVisibility(View.GONE);
				this.progressImage.setVisibility(View.GONE);
				this.tipText.setText(this.getContext().getString(R.string.pull_down_to_refresh));
			}
			else if (this.refreshState == STATE_RELEASE)
			{
				this.arrowImage.setVisibility(View.VISIBLE);
				this.arrowImage.startAnimation(this.flipUpAnimation);
				this.progressBar.setVisibility(View.GONE);
				this.progressImage.setVisibility(View.GONE);
				this.tipText.setText(this.getContext().getString(R.string.release_to_refresh));
			}
			else if (this.refreshState == STATE_REFRESH)
			{
				this.refreshHeader.setPadding(0, 0, 0, 0);
				this.arrowImage.setVisibility(View.GONE);
				this.progressBar.setVisibility(View.GONE);
				this.progressImage.setVisibility(View.VISIBLE);
				this.progressImage.startAnimation(this.loadingAnimation);
	            this.tipText.setText(this.refreshingTip);
	            // Entering REFRESH is what notifies the refresh listener, whether it comes from
	            // ACTION_UP or from another caller.
	            if(this.refreshListener != null){
	            	this.refreshListener.onScrolledToBottom(this);
	            }
			}
	    }
	}

	private void setLoadMoreFooterState(int refreshState){
		// Only NONE and REFRESH change the footer view; PULL and RELEASE only record the state.
		if(this.loadMoreFooterState != refreshState){
			switch (refreshState) {
			case STATE_NONE:
				this.resetLoadMoreFooter();
				break;
			case STATE_PULL:

				break;
			case STATE_RELEASE:

				break;
			case STATE_REFRESH:
				// Expands the existing footer; initLoadMoreFooter creates a hidden footer only
				// when none exists.
				this.initLoadMoreFooter();
				break;
			default:
				break;
			}
			this.loadMoreFooterState = refreshState;
		}
	}

	private void setLoadMoreHeaderState(int refreshState){
		// Same rules as setLoadMoreFooterState, applied to the top load-more row.
		if(this.loadMoreHeaderState != refreshState){
			switch (refreshState) {
			case STATE_NONE:
				this.resetLoadMoreHeader();
				break;
			case STATE_PULL:

				break;
			case STATE_RELEASE:

				break;
			case STATE_REFRESH:
				this.initLoadMoreHeader();
				break;
			default:
				break;
			}
			this.loadMoreHeaderState = refreshState;
		}
	}
	
	public void refreshAll() {
		// Ends all three loading modes and refreshes the data; the empty bit is outside this mask,
		// but updateEmptyView checks it separately.
		this.refreshData(MODE_REFRESH | MODE_FOOTER | MODE_HEADER);
	}

	public void refreshData(int mode) {
		// When header loading is being finished, the first visible position and its child's top
		// offset are read before the data change. After notifyDataSetChanged the selection is
		// restored at ten rows past that position with the same offset.
		boolean restorePosition = this.isLoadMoreHeaderLoading() && (mode & HDListView.MODE_HEADER) > 0;
		int position = 0;
		int top = 0;
		if (restorePosition) {
		    position = this.getFirstVisiblePosition() + 10;
		    View firstItem = this.getChildAt(0);
		    top = (firstItem == null) ? 0 : firstItem.getTop();
		}
		// updateEmptyView runs finishRefresh before the adapter is notified; an adapter from
		// setAdapter or setDataSource is required here.
		this.updateEmptyView(mode);
		this.adapter.notifyDataSetChanged();
		if (restorePosition) {
		    this.setSelectionFromTop(position, top);
		}
	}

	public void finishRefresh(int mode) {
	    // Only a pull in progress is closed, and only when the mask includes MODE_REFRESH; the
	    // last-updated text is stamped with the current time as yyyy/MM/dd HH:mm.
	    if (this.isPulling() && (mode & HDListView.MODE_REFRESH) > 0) {
	        SimpleDateFormat formater = new SimpleDateFormat("yyyy/MM/dd HH:mm");
	        String date = formater.format(new Date(System.currentTimeMillis()));
	        this.lastUpdatedText.setText(this.getContext().getString(R.string.recently_update) + date);
	        this.setRefreshState(STATE_NONE);
	    }
		if(this.isLoadMoreFooterLoading() && (mode & HDListView.MODE_FOOTER) > 0){
			this.setLoadMoreFooterState(STATE_NONE);
		}
		if(this.isLoadMoreHeaderLoading() && (mode & HDListView.MODE_HEADER) > 0){
			this.setLoadMoreHeaderState(STATE_NONE);
		}
	}

	public void finishAll() {
		// Resets the same states as refreshAll but does not notify the adapter.
		this.updateEmptyView(HDListView.MODE_REFRESH | HDListView.MODE_FOOTER | HDListView.MODE_HEADER);
	}

	public void updateEmptyView(int mode) {
		//统一重设各外部状态
		this.finishRefresh(mode);
		// Counts this.adapter itself, so header and footer rows are not included in the count.
		if (this.adapter != null && this.adapter.getCount() == 0 && this.isEmptyViewEnabled()) {
			View oView = this.emptyView;
			boolean isCenter = false;
			if(this.emptyViewListener!= null){
				// A view is requested on every empty update. It is re-added only when the factory
				// returns a different instance than before. The default view is always a new
				// instance, so it is always shown again.
				this.emptyView = this.emptyViewListener.createEmptyView(this);
			} else {
				this.emptyView = this.createDefaultEmptyView();
				isCenter = true;
			}
			if(oView != this.emptyView){
				this.showEmptyView(this.emptyView, isCenter);
			}
		} else {
			this.hideEmptyView();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The cast limits this list to BaseAdapter subclasses. The empty container is added here,
		// so it exists only if the empty-view listener was set before this call.
		this.adapter = (BaseAdapter) adapter;
		if(this.isEmptyViewEnabled()){
			this.addEmptyContainer(this.emptyBackgroundColor);
		}
		super.setAdapter(adapter);
	}


	public <T> void setDataSource(ArrayList<T> dataSource) {
		this.dataSource = dataSource;
		// The new adapter is stored but not installed; only setOnGetItemViewListener puts it on
		// the list.
		this.adapter = new ListViewAdapter(this, this.getContext(), 0, dataSource);
	}

	public ArrayList<?> getEntries() {
		return this.dataSource;
	}

}
