package com.zenvivel.strong.ui.commentstar;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.model.GameCreatestar;
import com.zenvivel.strong.model.GameCreatestarinfo;
import com.zenvivel.strong.ui.square.PhotoViewActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes or edits the user's rating of a game: stars, text with smileys and up to 9 pictures.
 * Started with "gameid" and "game_name"; returns RESULT_OK once the rating is saved.
 */
public class CreateCommentStarActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {

    int gameId;

    /**
     * The game's name, shown as the title.
     */
    String title;

    EditText commentView;

    TextView currencyView;

    RatingBar ratingBar;

    PicPickerController picPicker;

    /**
     * The star level sent with the rating.
     */
    int starLevel;

    /**
     * True while no star is given; a rating without stars is not sent.
     */
    boolean noStar = true;

    /**
     * When true, a saved rating asks the user to fill in the game card.
     */
    boolean promptGameCard;

    /**
     * Set once the user has typed or given stars; leaving then asks first.
     */
    boolean contentChanged;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        Intent intent = getIntent();
        if (intent != null) {
            gameId = intent.getIntExtra("gameid", 0);
            title = intent.getStringExtra("game_name");
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(TextUtils.isEmpty(title) ? "点评" : title);

        ratingBar = (RatingBar) findViewById(R.id.create_comment_rating);
        ratingBar.setOnRatingBarChangeListener(this);
        currencyView = (TextView) findViewById(R.id.create_comment_currency);
        commentView = (EditText) findViewById(R.id.create_comment_content);
        commentView.addTextChangedListener(new TextLengthWatcher(this, (TextView) findViewById(R.id.create_comment_count)));

        EmoticonPanelController emoticonPanel = new EmoticonPanelController(this, this);
        commentView.setOnClickListener(emoticonPanel);

        picPicker = new PicPickerController(this, this, findViewById(R.id.create_comment_add_pic_button),
                (HDHorizontalScrollView) findViewById(R.id.create_comment_pics));

        loadStarInfo();
    }

    /**
     * Loads the user's earlier rating of this game, if any, into the form.
     */
    private void loadStarInfo() {
        SignedRequest<GameCreatestarinfo> request = new CreateStarInfoCallback(this, this);
        GameCreatestarinfo.Input input = new GameCreatestarinfo.Input();
        input.setGameid(gameId);
        request.callApi("game/createstarinfo", input, GameCreatestarinfo.class);
    }

    static void setStarDisplay(CreateCommentStarActivity activity, int star) {
        activity.ratingBar.setRating(star);
    }

    void setStarLevel(int star) {
        starLevel = star;
    }

    @Override
    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        setStarLevel((int) rating);
        noStar = (int) rating == 0;
        if (fromUser) {
            contentChanged = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, R.id.actionbar_right_view, 1, "提交"), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionbar_right_view) {
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the form, then uploads the pictures picked on this device. Pictures already on the
     * server (from the earlier rating) are sent as they are.
     */
    private void submit() {
        if (noStar) {
            CommonUtils.showToast(this, "请先评分");
            return;
        }
        if (CommonUtils.getCharLength(commentView.getText().toString()) > 256) {
            CommonUtils.showToast(this, "已超过最大字数限制。");
            return;
        }

        ArrayList<String> remotePics = new ArrayList<String>();
        ArrayList<String> localPics = new ArrayList<String>();
        for (String pic : picPicker.getSelectedPics()) {
            if (pic.startsWith("http://")) {
                remotePics.add(pic);
            } else {
                localPics.add(pic);
            }
        }

        if (localPics.isEmpty()) {
            String pics = "";
            for (String pic : remotePics) {
                pics += "[img]" + pic + "[/img]";
            }
            submitComment(this, pics);
            return;
        }

        // Each local file goes as "file0", "file1"... with type 1; the answer names each file by
        // its key and gives its path already in [img] tags.
        String[] fileNames = new String[localPics.size()];
        Map<String, Integer> typeMap = new HashMap<String, Integer>();
        FileUpload.Input input = new FileUpload.Input();
        for (int i = 0; i < localPics.size(); i++) {
            fileNames[i] = "file" + i;
            input.addFile(fileNames[i], localPics.get(i));
            typeMap.put(fileNames[i], 1);
        }
        input.setType(new com.google.gson.Gson().toJson(typeMap));
        input.setWithfullurl(1);
        input.setWithtag(1);
        input.setWithparam(1);
        SignedRequest<FileUpload> request = new PhotoUploadCallback(this, this, fileNames, remotePics);
        request.callApi("file/upload", input, FileUpload.class, getResources().getString(R.string.sending));
    }

    /**
     * Sends the rating with the pictures, given as a string of [img] tags.
     */
    static void submitComment(CreateCommentStarActivity activity, String pics) {
        SignedRequest<GameCreatestar> request = new CreateCommentStarCallback(activity, activity);
        GameCreatestar.Input input = new GameCreatestar.Input();
        input.setGameid(activity.gameId);
        input.setStar(activity.starLevel);
        input.setComment(activity.commentView.getText().toString());
        input.setPhotos(pics);
        request.callApi("game/createstar", input, GameCreatestar.class, activity.getResources().getString(R.string.sending));
    }

    @Override
    public void onGetPhotoData(int type, ArrayList<String> filepaths) {
        super.onGetPhotoData(type, filepaths);
        // The picker hands back the new pictures followed by those already chosen.
        picPicker.setPics(filepaths);
        contentChanged = true;
    }

    @Override
    protected void onActivityResultImpl(int requestCode, int resultCode, Intent data) {
        super.onActivityResultImpl(requestCode, resultCode, data);
        // 11: the viewer of the chosen pictures, where some may have been removed.
        if (requestCode == 11 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pics = data.getStringArrayListExtra(PhotoViewActivity.EXTRA_PHOTO_URL_LIST);
            if (pics != null) {
                picPicker.setPics(pics);
                contentChanged = true;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && contentChanged) {
            new AlertDialog.Builder(this)
                    .setMessage("放弃这次点评？")
                    .setPositiveButton(R.string.ok, new CreateCommentStarDismissListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
