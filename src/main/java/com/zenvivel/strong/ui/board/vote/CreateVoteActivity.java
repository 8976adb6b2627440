/*
 * Builds a poll for a group chat from a form. publish checks for a title, at least two non-blank
 * options and an end time later than now, disables the submit button and then either creates the
 * poll at once or uploads the photos as file0 to fileN through CreateVoteUploadCallback.
 * createPoll sends poll/create with the non-blank options as a JSON array, the multi flag, the
 * formatted end time and, when present, the image paths. Photos are chosen through sendMessage and
 * come back in onGetPhotoData, which rebuilds the photo row. Option rows and optionTexts are kept
 * in step by index.
 */
package com.zenvivel.strong.ui.board.vote;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.util.BitmapLoader;
import com.google.gson.Gson;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.model.PollCreate;
import com.zenvivel.strong.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Creates a poll in a group chat from a title, up to nine photos, two or more options, single or
 * multiple choice and an end time. Opened with "args_group_id". Photos go up through file/upload
 * first; setImagePaths then creates the poll with the uploaded paths.
 */
public class CreateVoteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 0 when the intent carries no "args_group_id".
     */
    private int groupId;

    /**
     * The end time picked through CreateVoteDateSetListener and VoteEndTimeListener. month is
     * 0-based, as the date picker gives it.
     */
    int year;
    int month;
    int day;
    int hour;
    int minute;

    /** One row per option; each row's tag is its index in optionTexts. */
    List<View> optionViews = new ArrayList<View>();
    /** The typed option texts, kept in step by OptionTextWatcher. */
    List<String> optionTexts = new ArrayList<String>();

    View submitButton;

    private EditText titleEdit;
    private CheckBox multiView;
    private LinearLayout photoLayout;
    private LinearLayout optionLayout;
    /**
     * Local paths in display order; index i matches child i of photoLayout, with the add button
     * after the last photo.
     */
    private ArrayList<String> photoPaths = new ArrayList<String>();

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_create_vote);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        final Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getIntExtra("args_group_id", 0);
        }

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("投票");

        // The pickers open at the current time.
        final Calendar now = Calendar.getInstance();
        // Seeded with now, so an untouched form fails the end-time check in publish until a later
        // time is picked.
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH);
        day = now.get(Calendar.DAY_OF_MONTH);
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);

        titleEdit = (EditText) findViewById(R.id.create_vote_title_view);
        multiView = (CheckBox) findViewById(R.id.create_vote_multi_view);
        photoLayout = (LinearLayout) findViewById(R.id.create_vote_photo_layout);
        optionLayout = (LinearLayout) findViewById(R.id.create_vote_option_layout);
        submitButton = findViewById(R.id.create_vote_submit_view);

        findViewById(R.id.create_vote_date_view).setOnClickListener(this);
        findViewById(R.id.create_vote_add_option_view).setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // The add button comes first; onGetPhotoData inserts photos at indexes before it.
        addPhotoButton();
        // A poll starts with two options.
        addOption();
        addOption();

        // Posted so the focus request runs once the view is attached and laid out.
        titleEdit.post(new FocusEditRunnable(this, titleEdit));
    }

    private void addPhotoButton() {
        final ImageView addPhotoButton = new ImageView(this);
        addPhotoButton.setId(R.id.vote_add_photo);
        addPhotoButton.setBackgroundResource(R.drawable.com_addpic160);
        addPhotoButton.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.dpToPx(75.0F, this),
                CommonUtils.dpToPx(75.0F, this)));
        addPhotoButton.setOnClickListener(this);
        photoLayout.addView(addPhotoButton);
    }

    /**
     * Adds an empty option row at the end.
     */
    private void addOption() {
        final View optionView = LayoutInflater.from(this)
                .inflate(R.layout.create_vote_option_item, optionLayout, false);
        // The tag is the row's index as text: the third row is tagged "2".
        optionView.setTag(String.valueOf(optionTexts.size()));
        final EditText editText = (EditText) optionView.findViewById(R.id.create_vote_edit_view);
        // Hints count from 1, so the third row's hint ends in 3.
        editText.setHint("选项" + (optionTexts.size() + 1));
        editText.addTextChangedListener(new OptionTextWatcher(this, editText));
        // The text list grows together with the rows, which keeps each tag a valid index.
        optionTexts.add("");
        optionViews.add(optionView);
        optionLayout.addView(optionView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vote_add_photo:
                // Nine is the cap; the picker gets the limit and the current paths, and its answer
                // comes back in onGetPhotoData.
                if (photoPaths.size() == 9) {
                    CommonUtils.showToast(this, "最多上传9张图片");
                    return;
                }
                sendMessage(9, photoPaths);
                break;
            case R.id.activity_photo_del: {
                // The delete icon's tag is the photo path set in onGetPhotoData.
                final String tag = (String) v.getTag();
                if (tag != null) {
                    // Photo views sit at the same indexes as their paths, ahead of the add button.
                    final int index = photoPaths.indexOf(tag);
                    // The same index is removed from both lists, keeping paths and photo views
                    // aligned.
                    photoPaths.remove(index);
                    photoLayout.removeViewAt(index);
                }
                break;
            }
            case R.id.create_vote_add_option_view:
                addOption();
                // Posted so the new row is laid out before focus moves to it.
                optionLayout.post(new FocusLastOptionRunnable(this));
                break;
            case R.id.create_vote_date_view:
                CommonUtils.hideKeyboard(this);
                // The picker opens at the stored date; CreateVoteDateSetListener writes the chosen
                // one back into the fields.
                new DatePickerDialog(this, new CreateVoteDateSetListener(this), year, month, day).show();
                break;
            case R.id.create_vote_submit_view:
                publish();
                break;
        }
    }

    /**
     * Checks the form, then uploads the photos or, without photos, creates the poll at once.
     */
    private void publish() {
        // Trimmed, so a title of only spaces is rejected.
        if (titleEdit.getText().toString().trim().length() == 0) {
            CommonUtils.showToast(this, "请输入投票标题");
            titleEdit.post(new FocusKeyboardRunnable(this, titleEdit));
            return;
        }
        // Blank rows do not count: rows "A", " ", "B" give two filled options and pass.
        if (getFilledOptions().size() < 2) {
            CommonUtils.showToast(this, "请至少填写两个选项");
            return;
        }
        // Seconds are 0, so picking 10:30 when it is 10:30:20 gives 10:30:00, which is not later
        // than now and is rejected.
        if (getEndTime().getTimeInMillis() <= System.currentTimeMillis()) {
            CommonUtils.showToast(this, "请选择投票结束时间");
            return;
        }

        // Disabled until the request fails, so the poll cannot be sent twice.
        submitButton.setEnabled(false);

        // Without photos the upload is skipped and the poll is created straight away.
        if (photoPaths.size() == 0) {
            createPoll(null);
            return;
        }
        final SignedRequest<FileUpload> request = new CreateVoteUploadCallback(this, this);
        final Map<String, Object> typeMap = new HashMap<String, Object>();
        final FileUpload.Input input = new FileUpload.Input();
        // Keys run file0 to file(n-1); two photos give a type map with file0 and file1 both set to
        // 1.
        for (int i = 0; i < photoPaths.size(); i++) {
            final String key = "file" + i;
            input.addFile(key, photoPaths.get(i));
            typeMap.put(key, 1);
        }
        input.setWithfullurl(1);
        input.setWithtag(0);
        input.setWithparam(1);
        // The type map goes along as a JSON string.
        input.setType(new Gson().toJson(typeMap));
        request.callApi("file/upload", input, FileUpload.class, "发布中...");
    }

    private ArrayList<String> getFilledOptions() {
        // Blank texts are left out, but filled texts keep their own spaces and their order.
        final ArrayList<String> options = new ArrayList<String>();
        for (String text : optionTexts) {
            if (text.trim().length() > 0) {
                options.add(text);
            }
        }
        return options;
    }

    private Calendar getEndTime() {
        final Calendar calendar = Calendar.getInstance();
        // month is 0-based as Calendar expects; seconds are set to 0, while milliseconds keep the
        // current moment's value.
        calendar.set(year, month, day, hour, minute, 0);
        return calendar;
    }

    /**
     * Called with the uploaded image paths joined with commas; creates the poll with them.
     */
    static void setImagePaths(CreateVoteActivity activity, String imagePaths) {
        // Static, so the upload callback can hand the joined paths back to this activity.
        activity.createPoll(imagePaths);
    }

    private void createPoll(String imagePaths) {
        final SignedRequest<PollCreate> request = new CreateVoteCallback(this, this);
        final PollCreate.Input input = new PollCreate.Input();
        input.setGroupid(groupId);
        input.setTitle(titleEdit.getText().toString());
        // The same filter as in publish, so the JSON array holds exactly the options that passed
        // the check, such as ["A","B"].
        input.setOptions(new Gson().toJson(getFilledOptions()));
        input.setMulti(multiView.isChecked() ? 1 : 0);
        // Calendar's 0-based month comes out as the usual 1-based month in this format.
        input.setEndtime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(getEndTime().getTime()));
        // With no photos the imgs field is not set at all.
        if (imagePaths != null) {
            input.setImgs(imagePaths);
        }
        request.callApi("poll/create", input, PollCreate.class, "发布中...");
    }

    @Override
    public void onGetPhotoData(int requestCode, ArrayList<String> newPaths) {
        // The picker result replaces the whole selection, and the layout is rebuilt to match it.
        photoPaths.clear();
        photoPaths.addAll(newPaths);
        photoLayout.removeAllViews();
        addPhotoButton();
        for (int i = 0; i < photoPaths.size(); i++) {
            // Inflated with no parent; addView below gives it its place in the row.
            final View v = LayoutInflater.from(this).inflate(R.layout.activity_add_photo_item, null, false);
            final ImageView photoDelView = (ImageView) v.findViewById(R.id.activity_photo_del);
            // The path as tag lets the delete click find this photo's index.
            photoDelView.setTag(photoPaths.get(i));
            photoDelView.setOnClickListener(this);
            final ImageView photoView = (ImageView) v.findViewById(R.id.activity_photo);
            // Decoded to the 75 dp thumbnail size and cropped to fill it.
            photoView.setImageBitmap(BitmapLoader.decodeFile(photoPaths.get(i),
                    CommonUtils.dpToPx(75.0F, this), CommonUtils.dpToPx(75.0F, this)));
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Inserting at i keeps the photos in selection order ahead of the add button.
            photoLayout.addView(v, i);
        }
    }

    @Override
    protected void processHomeAsUp() {
        // The keyboard is hidden before the screen is left.
        CommonUtils.hideKeyboard(this);
        super.processHomeAsUp();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the group id is saved; the form fields are not saved here.
        outState.putInt("args_group_id", groupId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            groupId = savedInstanceState.getInt("args_group_id", 0);
        }
    }
}
