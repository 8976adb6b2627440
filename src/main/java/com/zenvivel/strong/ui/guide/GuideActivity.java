/*
 * Runs a four-step intro. It builds a fixed list of steps and hands it to the background view,
 * then shows each step's title along with buttons whose listeners move between steps. The first
 * step uses a screen capture path taken from the launching intent, and the others use drawables.
 * showStep updates the title, the buttons and the background together, so the steps must be built
 * before the first showStep call.
 */
package com.zenvivel.strong.ui.guide;

import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private List<GuideStep> steps;

    private int currentStep;

    private String screenCapture;

    private TextView titleView;
    private TextView exitView;
    private TextView moreView;

    GuideBackgroundView backgroundView;

    RelativeLayout titleLayout;


    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.guide_activity_layout);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        ActionBar actionBar = getSupportActionBar();
        actionBar.show();


        // This is null when the intent has no such extra. It is passed into the first step only.
        screenCapture = getIntent().getStringExtra("screen_capture");
        initViews();
        initSteps();

        showFirstStep();

    }

    private void initViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.guide_title_layout);
        titleView = (TextView) findViewById(R.id.guide_title);
        exitView = (TextView) findViewById(R.id.guide_exit);
        moreView = (TextView) findViewById(R.id.guide_more);

        backgroundView = (GuideBackgroundView) findViewById(R.id.guide_back_ground);
    }

    private void initSteps() {
        steps = new ArrayList<GuideStep>();

        // The order of the steps matters: GuideBackgroundView.onStepChanged switches on indices 0
        // to 3. Only the fourth step is marked last, which changes which buttons it shows.
        GuideStep guideStep0 = GuideStep.create(GuideStep.SOURCE_CAPTURE, GuideStep.MODE_CAPTURE, 0, "每日推荐,精选玩家推荐力度最大的游戏", false, screenCapture);
        steps.add(guideStep0);

        GuideStep guideStep1 = GuideStep.create(GuideStep.SOURCE_IMAGE, GuideStep.MODE_IMAGE, R.drawable.intro_1, "看看大家都在玩啥，和小伙伴一起玩游戏", false, null);
        steps.add(guideStep1);

        GuideStep guideStep2 = GuideStep.create(GuideStep.SOURCE_IMAGE, GuideStep.MODE_IMAGE, R.drawable.intro_2, "“就是xx控！”查看你心中的完美集合", false, null);
        steps.add(guideStep2);

        GuideStep guideStep3 = GuideStep.create(GuideStep.SOURCE_IMAGE, GuideStep.MODE_IMAGE, R.drawable.login_bg, "选个感兴趣的游戏，点进去看看吧", true, null);
        steps.add(guideStep3);

        backgroundView.setSteps(steps);
    }

    private void showFirstStep() {
        currentStep = 0;
        showStep(currentStep);

    }


    /**
     * An index at or past the step count does nothing; for example, 4 with four steps leaves the
     * screen unchanged.
     */
    public void showStep(int step) {

        int totalStepCount = steps.size();
        if (step < totalStepCount) {
            this.currentStep = step;
            GuideStep guideStep = steps.get(step);

            titleView.setText(guideStep.getTitle());

            // This listener is set for every step and then replaced in both branches below, so the
            // listener that stays depends on whether the step is last.
            exitView.setOnClickListener(new ExitClickListener(this));

            if (!guideStep.isLast()) {
                moreView.setVisibility(View.VISIBLE);
                moreView.setOnClickListener(new MoreClickListener(this, step));

                exitView.setVisibility(View.VISIBLE);
                exitView.setOnClickListener(new SkipClickListener(this));
            } else {
                moreView.setVisibility(View.GONE);
                exitView.setVisibility(View.VISIBLE);
                // The exit label is changed only here. Earlier steps keep the text the layout
                // gives it.
                exitView.setText("立刻开始");
                exitView.setOnClickListener(new StartClickListener(this));
            }

            // This runs after the texts and listeners are set, so the background follows the step
            // now on screen.
            backgroundView.onStepChanged(step);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
