/*
 * Full-screen check-in game in which the user picks one of three cards against a group's boss.
 * onCreate reads the group and boss from the arguments, and onViewCreated looks up the views.
 * onActivityCreated starts two endlessly swaying hand images, starts MorraTicker to cycle the
 * highlight and fills in both players' avatars and names. Tapping a choice goes through
 * callCheckin, which locks input and sends the card to the server with a CheckinCallback; that
 * callback, MorraTicker and WinResultRunnable all work on this fragment's package-private fields.
 * Tapping the root, the result overlay or the win button removes the fragment.
 */
package com.zenvivel.strong.ui.square;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.model.GroupCheckinfightboss;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

public class SignAnimationFragment extends BaseFragment implements View.OnClickListener{

    ImageView signView;
    ImageView signView1;
    HDPortrait myAvatarView2;
    RelativeLayout submitBgLayout;
    ImageView submitBgView;
    ImageView resultView;
    ImageView[] morraViews;
    View rootView;
    /**
     * Index of the choice the ticker highlights next; MorraTicker wraps it from 3 back to 0.
     */
    int tickIndex = 0;

    private HDPortrait bossAvatarView;
    private HDPortrait myAvatarView;
    private TextView bossNameView;
    private TextView classNameView;
    private TextView myNicknameView;

    ResultListener listener;
    private String bossAvatarUrl;
    private String bossName;
    private String groupName;
    private int groupId;
    /**
     * Read from the arguments and 0 if absent. It is compared with the session user id to decide
     * whether a win shows the win panel.
     */
    int bossAccountId;

    private RotateAnimation leftAnim;
    private RotateAnimation rightAnim;
    /**
     * Set only by WinResultRunnable; a non-null value tells onDestroyView that submitBgView exists
     * and is spinning.
     */
    RotateAnimation winAnim;

    /**
     * Created with the fragment, so it posts to the thread that constructs it. MorraTicker and
     * CheckinCallback use it to schedule the ticker.
     */
    Handler handler = new Handler();
    Runnable ticker = new MorraTicker(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sign_animation_fragment_layout, null);
        // Setting a listener makes the root clickable, so a tap outside the choices dismisses the
        // fragment until callCheckin disables it.
        rootView.setOnClickListener(this);
        return rootView;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null){
            // Missing arguments leave groupId and bossAccountId at 0 and the strings null.
            groupId = bundle.getInt("args_groupid", 0);
            bossAvatarUrl = bundle.getString("args_boss_aratar");
            bossName = bundle.getString("args_boss_name");
            groupName = bundle.getString("args_group_name");
            bossAccountId = bundle.getInt("args_boss_accountid", 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        signView = (ImageView) rootView.findViewById(R.id.sign_view);
        signView1 = (ImageView) rootView.findViewById(R.id.sign_view1);

        bossAvatarView = (HDPortrait) rootView.findViewById(R.id.sign_boss_avatar_view);
        myAvatarView = (HDPortrait) rootView.findViewById(R.id.sign_oneself_avatar_view);
        bossNameView = (TextView) rootView.findViewById(R.id.class_boss_name_view);
        classNameView = (TextView) rootView.findViewById(R.id.class_name_view);
        myNicknameView = (TextView) rootView.findViewById(R.id.sign_oneself_nickname_view);
        submitBgLayout = (RelativeLayout) rootView.findViewById(R.id.sign_submit_bg_layout);
        resultView = (ImageView) rootView.findViewById(R.id.sign_result_view);

        // The array order matches the ticker's index: 0, 1 and 2 are the first, second and third
        // choice.
        morraViews = new ImageView[3];
        morraViews[0] = (ImageView) rootView.findViewById(R.id.sign_morra1_view);
        morraViews[1] = (ImageView) rootView.findViewById(R.id.sign_morra2_view);
        morraViews[2] = (ImageView) rootView.findViewById(R.id.sign_morra3_view);

        rootView.findViewById(R.id.sign_morra1_view).setOnClickListener(this);
        rootView.findViewById(R.id.sign_morra2_view).setOnClickListener(this);
        rootView.findViewById(R.id.sign_morra3_view).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The left hand swings from 0 to -30 degrees about a pivot 0 px across and 103 dp down
        // from its top-left corner, with the distance converted by CommonUtils.dpToPx. It takes
        // 150 ms each way and swings back and forth forever through REVERSE with INFINITE repeats.
        leftAnim = new RotateAnimation(0, -30, 0, CommonUtils.dpToPx(103, getActivity()));
        leftAnim.setInterpolator(new LinearInterpolator());
        leftAnim.setDuration(150);
        leftAnim.setFillAfter(false);
        leftAnim.setRepeatCount(Animation.INFINITE);
        leftAnim.setRepeatMode(Animation.REVERSE);
        signView.setAnimation(leftAnim);
        leftAnim.start();

        // Mirror of the left hand: it swings from 0 to +30 degrees about a pivot 175 dp across and
        // 103 dp down.
        rightAnim = new RotateAnimation(0, 30, CommonUtils.dpToPx(175, getActivity()),
                CommonUtils.dpToPx(103, getActivity()));
        rightAnim.setInterpolator(new LinearInterpolator());
        rightAnim.setDuration(150);
        rightAnim.setFillAfter(false);
        rightAnim.setRepeatCount(Animation.INFINITE);
        rightAnim.setRepeatMode(Animation.REVERSE);
        signView1.setAnimation(rightAnim);
        rightAnim.start();

        // The first highlight step comes after 500 ms; MorraTicker then repeats every 300 ms.
        handler.postDelayed(ticker, 500);

        myAvatarView.setUrlAndAccountId(UserSession.getInstance().getSessionToken(),
                UserSession.getInstance().getUserId());
        myNicknameView.setText(UserSession.getInstance().getNickname());

        bossAvatarView.setUrlAndAccountId(bossAvatarUrl, bossAccountId);
        bossNameView.setText("我是签到王\n" + bossName);
        classNameView.setText(groupName);

    }

    @Override
    public void onDestroyView() {
        // Stops the ticker so it no longer touches these views after they are gone; signView is
        // null if the view was never set up.
        if(signView != null && handler != null){
            signView.clearAnimation();
            handler.removeCallbacks(ticker);
        }
        // winAnim is set only together with submitBgView, so this check guards the submitBgView
        // access.
        if(winAnim != null){
            submitBgView.clearAnimation();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // The three choices send the cards 1, 0 and 2 to the server
        switch(v.getId()){
            case R.id.sign_morra1_view:{
                callCheckin(1);

                // callCheckin has already stopped the ticker, so this highlight stays on the
                // picked choice.
                morraViews[0].setBackgroundResource(R.drawable.sign_sbg_highlight);
                morraViews[1].setBackgroundResource(R.drawable.sign_sbg);
                morraViews[2].setBackgroundResource(R.drawable.sign_sbg);

                break;
            }

            case R.id.sign_morra2_view:{
                callCheckin(0);

                morraViews[0].setBackgroundResource(R.drawable.sign_sbg);
                morraViews[1].setBackgroundResource(R.drawable.sign_sbg_highlight);
                morraViews[2].setBackgroundResource(R.drawable.sign_sbg);

                break;
            }

            case R.id.sign_morra3_view:{
                callCheckin(2);

                morraViews[0].setBackgroundResource(R.drawable.sign_sbg);
                morraViews[1].setBackgroundResource(R.drawable.sign_sbg);
                morraViews[2].setBackgroundResource(R.drawable.sign_sbg_highlight);

                break;
            }
        }

        // Choice views never match these checks, so only the root, the result overlay or the win
        // button dismiss the fragment. The overlay and the button get this listener only once a
        // result is shown.
        if(v == rootView){
            getFragmentManager().beginTransaction().remove(this).commit();
        }else if(v == rootView.findViewById(R.id.sign_submit_bg_layout) ||
                v.getId() == R.id.sign_btn_view){
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    public void setListener(ResultListener listener){
        this.listener = listener;
    }

    /**
     * Locks the root and the choices first, so no second request or dismissal can happen while the
     * reply is awaited. The root is unlocked again by CheckinCallback or WinResultRunnable; the
     * choices are unlocked only on failure.
     */
    private void callCheckin(int flag){
        rootView.setClickable(false);
        handler.removeCallbacks(ticker);

        morraViews[0].setClickable(false);
        morraViews[1].setClickable(false);
        morraViews[2].setClickable(false);

        // A progress view fills the overlay while the request runs; CheckinCallback removes it.
        View progressView = LayoutInflater.from(getActivity()).inflate(R.layout.progress, null, false);
        submitBgLayout.addView(progressView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        submitBgLayout.setVisibility(View.VISIBLE);

        SignedRequest<GroupCheckinfightboss> apiCallback = new CheckinCallback(this, getActivity());
        GroupCheckinfightboss.Input input = new GroupCheckinfightboss.Input();
        input.setGroupid(groupId);
        input.setMycard(flag);
        // Sends the group id and the chosen card to group/checkinfightboss and has the reply
        // parsed as GroupCheckinfightboss for CheckinCallback.
        apiCallback.callApi("group/checkinfightboss", input,
                GroupCheckinfightboss.class);
    }

    /**
     * Called by CheckinCallback after it hid and emptied the overlay. It makes the root and the
     * overlay dismiss on tap, then adds the lose layout and fades the overlay in from transparent
     * to opaque over 500 ms.
     */
    void showLoseResult(){
        rootView.setClickable(true);
        submitBgLayout.setOnClickListener(this);

        View loseView = LayoutInflater.from(getActivity()).inflate(R.layout.sign_result_lose_view, null, false);
        submitBgLayout.addView(loseView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(500);
        submitBgLayout.setVisibility(View.VISIBLE);
        submitBgLayout.setAnimation(aa);
        aa.startNow();
    }

    /**
     * Defers the win panel by 500 ms on a new Handler; the root stays untappable until
     * WinResultRunnable runs.
     */
    final void showWinResult(){
        new Handler().postDelayed(new WinResultRunnable(this), 500);
    }
}
