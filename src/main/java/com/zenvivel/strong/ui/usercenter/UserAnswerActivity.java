/*
 * Screen for answering one interview question with either typed text or a recorded voice clip,
 * opened with the question, its ids and any earlier answer as intent extras. initViews reads those
 * extras, builds the views, adds a VoicePublishFragment as the recorder, and prefills whichever
 * earlier answer exists. The fragment calls back through the GameboardStateListener methods to
 * hand over a finished recording or clear it. The submit menu item posts text directly through
 * submitAnswer, while voice is first sent through uploadFiles to "file/upload", with the response
 * handled by UploadCallback.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.model.InterviewAnswer;
import com.zenvivel.strong.ui.board.game.GameboardStateListener;
import com.zenvivel.strong.ui.board.game.VoicePublishFragment;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.VoiceInfo;
import com.zenvivel.strong.widget.HDPlayView;

import java.util.HashMap;
import java.util.Map;

public class UserAnswerActivity extends BaseActivity implements View.OnClickListener, GameboardStateListener {

    // 0 = text answer, 1 = voice answer
    int answerType = 0;

    EditText answerInput;
    private TextView questionView;
    private HDPlayView voicePlayView;
    private ImageView deleteVoiceView;
    FrameLayout toolLayout;
    VoicePublishFragment voiceFragment;

    /**
     * Path of the clip to upload. When an earlier voice answer is being edited, this starts as
     * that stored voice string, so the submit check can tell an unchanged clip from a new one.
     */
    private String recordedVoicePath;

    /**
     * Set only by onFinished from a real recording and cleared by resetVoice. A prefilled earlier
     * voice leaves it at 0.
     */
    private int voiceDuration;
    private String answer;
    /**
     * Earlier voice answer from the intent, kept unchanged so it can be compared with
     * recordedVoicePath.
     */
    private String voice;
    private int questionId;
    private String question;
    private int gameId;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_user_answer);

    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            questionId = intent.getIntExtra("args_questionid", 0);
            gameId = intent.getIntExtra("args_gameid", 0);
            question = intent.getStringExtra("args_question");
            answer = intent.getStringExtra("args_answer");
            voice = intent.getStringExtra("args_voice");
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("回答问题");

        answerInput = (EditText) findViewById(R.id.interview_answer_question_view);

        questionView = (TextView) findViewById(R.id.interview_question_view);

        voicePlayView = (HDPlayView) findViewById(R.id.interview_play_view);
        voicePlayView.setType(0);
        deleteVoiceView = (ImageView) findViewById(R.id.interview_del_voice_view);

        toolLayout = (FrameLayout) findViewById(R.id.user_answer_tool);

        findViewById(R.id.user_answer_voice_layout).setVisibility(View.GONE);
        findViewById(R.id.user_answer_text_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.user_answer_text_view).setOnClickListener(this);
        findViewById(R.id.user_answer_voice_view).setOnClickListener(this);

        // The recorder fragment lives in the tool container, which stays hidden until voice mode
        // is chosen. It reports back to this activity through setListener.
        Bundle args = new Bundle();
        args.putBoolean("has_send", false);
        voiceFragment = (VoicePublishFragment) addFragment(this, VoicePublishFragment.class.getName(), args, "board_voice", R.id.user_answer_tool);
        toolLayout.setVisibility(View.GONE);
        voiceFragment.setListener(this);

        voicePlayView.setVisibility(View.GONE);
        deleteVoiceView.setVisibility(View.GONE);

        deleteVoiceView.setOnClickListener(this);

        questionView.setText(question);
        // If both an earlier text and an earlier voice answer are present, this block runs first
        // and the voice block below then overrides it, so voice mode wins.
        if (!TextUtils.isEmpty(answer)) {
            answerType = 0;
            findViewById(R.id.user_answer_voice_layout).setVisibility(View.GONE);
            findViewById(R.id.user_answer_text_layout).setVisibility(View.VISIBLE);
            toolLayout.setVisibility(View.GONE);
            answerInput.setText(answer);
            answerInput.setSelection(answer.length());
            CommonUtils.showKeyboard(this);
        }

        if (!TextUtils.isEmpty(voice)) {
            answerType = 1;
            findViewById(R.id.user_answer_voice_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.user_answer_text_layout).setVisibility(View.GONE);

            toolLayout.setVisibility(View.VISIBLE);

            // The stored voice string is parsed for its clip length and URL so the earlier answer
            // can be played back before any new recording.
            VoiceInfo info = VoiceInfo.parse(voice);
            voicePlayView.setDuration(info.getVoiceTime());
            voicePlayView.setUrl(info.getUrl(), true, -1);
            voicePlayView.setVisibility(View.VISIBLE);
            deleteVoiceView.setVisibility(View.VISIBLE);
            recordedVoicePath = voice;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem confirm = menu.add(Menu.NONE, R.id.actionbar_right_view, Menu.NONE, "提交");
        // 2 is the value of MenuItem.SHOW_AS_ACTION_ALWAYS, so "submit" stays in the action bar
        // rather than the overflow menu.
        MenuItemCompat.setShowAsAction(confirm, 2);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass runs first for every item, and this method returns true whether or not
        // the id matched.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.actionbar_right_view:
                if (answerType == 0) {
                    // Text that is only whitespace counts as empty. The untrimmed text is what
                    // gets submitted.
                    if (TextUtils.isEmpty(answerInput.getText().toString().trim())) {
                        CommonUtils.showToast(this, "请输入文字");
                    } else {
                        CommonUtils.hideKeyboard(this);
                        submitAnswer(null);
                    }
                } else if (answerType == 1) {
                    // An unchanged earlier voice answer is rejected, because recordedVoicePath
                    // still equals the original voice string until a new clip is recorded or it is
                    // deleted.
                    if (recordedVoicePath != null && recordedVoicePath.equals(voice)) {
                        CommonUtils.showToast(this, "语音未做改变,请重新录制语音");
                        return true;
                    }
                    // After deleting, or when no recording has finished, the duration is 0 and
                    // nothing is uploaded.
                    if (voiceDuration <= 0) {
                        CommonUtils.showToast(this, "请录制语音");
                        return true;
                    }
                    // Type code 2 is sent for the single voice file, together with its duration
                    // for the voicetime extra.
                    uploadFiles(new String[] { recordedVoicePath }, new int[] { 2 }, new int[] { voiceDuration });
                }
        }
        return true;
    }

    /**
     * Parallel arrays: types[i] and voiceTimes[i] must line up with files[i]. Each file gets the
     * key "file" plus its index. For example, files {"a.amr"}, types {2} and times {5} give a type
     * JSON of {"file0":2} and an extra JSON of {"file0":{"voicetime":5}}.
     */
    private void uploadFiles(String[] files, int[] types, int[] voiceTimes) {

        SignedRequest<FileUpload> request = new UploadCallback(this, this);
        Map<String, Integer> type = new HashMap<String, Integer>();
        Map<String, Map<String, Integer>> extra = null;
        // A null voiceTimes leaves extra null, so no extra field is set on the input.
        if (voiceTimes != null) {
            extra = new HashMap<String, Map<String, Integer>>();
        }
        FileUpload.Input input = new FileUpload.Input();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String key = "file" + Integer.toString(i);
                input.addFile(key, files[i]);
                type.put(key, types[i]);
                // Files with a duration of 0 or less get no voicetime entry. If every entry is
                // skipped, the extra is still sent as an empty JSON object.
                if (extra != null && voiceTimes[i] > 0) {
                    Map<String, Integer> e = new HashMap<String, Integer>();
                    e.put("voicetime", voiceTimes[i]);
                    extra.put(key, e);
                }
            }
        }

        Gson gson = new Gson();
        String typeStr = gson.toJson(type);
        input.setType(typeStr);
        if (extra != null) {
            String eStr = gson.toJson(extra);
            input.setExtra(eStr);
        }

        input.setWithfullurl(1);
        input.setWithtag(0);
        input.setWithparam(1);
        request.callApi("file/upload", input, FileUpload.class, getResources().getString(R.string.sending));
    }

    /**
     * The voice argument is used only in voice mode. The text path passes null and reads the
     * answer directly from the input box.
     */
    void submitAnswer(String voice) {
        SignedRequest<InterviewAnswer> request = new AnswerSubmitCallback(this, this, voice);
        InterviewAnswer.Input input = new InterviewAnswer.Input();
        input.setQuestionid(questionId);
        // answerType chooses which single field is filled, so a request carries text or voice but
        // never both.
        if (answerType == 0) {
            input.setAnswer(answerInput.getText().toString());
        } else if (answerType == 1) {
            input.setVoice(voice);
        }
        input.setGameid(gameId);
        request.callApi("interview/answer", input, InterviewAnswer.class, getResources().getString(R.string.sending));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.interview_del_voice_view:
                // Deleting the earlier server voice only hides its player. A newly recorded clip
                // also needs the recorder fragment reset.
                if (recordedVoicePath.equals(voice)) {
                    resetVoice();
                } else {
                    if (voiceFragment != null) {
                        voiceFragment.reset();
                        resetVoice();
                    }
                }

                break;
            case R.id.user_answer_text_view:
                answerType = 0;
                findViewById(R.id.user_answer_voice_layout).setVisibility(View.GONE);
                findViewById(R.id.user_answer_text_layout).setVisibility(View.VISIBLE);
                toolLayout.setVisibility(View.GONE);
                CommonUtils.showKeyboard(UserAnswerActivity.this);
                break;
            case R.id.user_answer_voice_view:
                answerType = 1;
                findViewById(R.id.user_answer_voice_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.user_answer_text_layout).setVisibility(View.GONE);
                // Switching to voice hides the keyboard but keeps any clip recorded earlier in
                // this session.
                CommonUtils.hideKeyboard(UserAnswerActivity.this, v);
                toolLayout.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void onPrepared(VoicePublishFragment fragment) {

    }

    @Override
    public void onFinished(VoicePublishFragment fragment) {
        // The fragment decides whether a recording counts. A successful recording replaces
        // recordedVoicePath, which lets the unchanged-voice check pass at submit.
        if (fragment.isRecorded()) {
            recordedVoicePath = fragment.getRecordPath();
            voiceDuration = fragment.getDuration();
            voicePlayView.setDuration(fragment.getDuration());
            voicePlayView.setUrl(fragment.getRecordPath(), true, -1);
            voicePlayView.setVisibility(View.VISIBLE);
            deleteVoiceView.setVisibility(View.VISIBLE);
        } else {
            // Shown when the fragment reports the recording as not taken, such as when speech was
            // too short.
            CommonUtils.showToast(UserAnswerActivity.this, "您说话时间太短啦");
        }
    }

    /**
     * Clears both the clip and its duration, so submitting in voice mode afterwards stops at the
     * "please record" check.
     */
    private void resetVoice() {
        recordedVoicePath = null;
        voiceDuration = 0;
        voicePlayView.setVisibility(View.GONE);
        deleteVoiceView.setVisibility(View.GONE);
    }

    /**
     * Any page change in the recorder fragment drops the current clip.
     */
    @Override
    public void onPageChanged(VoicePublishFragment fragment) {
        resetVoice();

    }

    /**
     * Stores the same keys that initViews reads from the intent, so a restored activity works with
     * the original question and earlier answer rather than with edits in progress.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("args_questionid", questionId);
        outState.putString("args_question", question);
        outState.putInt("args_gameid", gameId);
        outState.putString("args_answer", answer);
        outState.putString("args_voice", voice);
    }

    /**
     * Android calls this after onStart, so values restored here replace fields that initViews
     * already read from the intent. The views are not rebuilt here.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            questionId = savedInstanceState.getInt("args_questionid", 0);
            question = savedInstanceState.getString("args_question");
            voice = savedInstanceState.getString("args_voice");
            answer = savedInstanceState.getString("args_answer");
            gameId = savedInstanceState.getInt("args_gameid", 0);
        }
    }

}
