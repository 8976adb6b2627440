package com.zenvivel.strong.ui.share;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.model.ForwardTransferm;
import com.zenvivel.strong.ui.friend.MyGroupActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDSearchBar;
import com.zenvivel.strong.widget.SearchBarListener;

/**
 * 分享给好友
 */
public class ShareToFriendActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ShareListener, SearchBarListener {

    private HDListFragment listFragment;
    private CreateChatHeader headerHolder;
    private FriendSearchAdapter contactAdapter;

    /**
     * Holds the most recently added popup; onDestroy removes it by its tag.
     */
    private SharePopupFragment sharePopup;

    private int argsType;
    private String residId;
    private String title;
    private String showTitle;
    private String content;
    private String image;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_list);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        Intent intent = getIntent();
        if (intent != null) {
            argsType = intent.getIntExtra("args_type", 0);
            residId = intent.getStringExtra("args_resid");
            title = intent.getStringExtra("args_title");
            showTitle = intent.getStringExtra("args_show_title");
            content = intent.getStringExtra("args_content");
            image = intent.getStringExtra("args_image");
        }
        
        // set actionbar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("分享给小伙伴");

        headerHolder = new CreateChatHeader(this);

        contactAdapter = new FriendSearchAdapter(this, this);
        // The list fragment must already exist under this tag in the layout; otherwise getListView
        // fails.
        listFragment = (HDListFragment) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.tag_list_fragment));
        listFragment.getListView().setDivider(null);
        listFragment.getListView().setOnItemClickListener(this);
        // The header cannot be selected, and it shifts every list position by the header count.
        listFragment.getListView().addHeaderView(headerHolder.view, null, false);

        listFragment.setAdapter(contactAdapter);
        listFragment.setListShown(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 22203 matches the request code used when MyGroupActivity is started from the header.
        if (resultCode == RESULT_OK && requestCode == 22203 && data != null) {
            // 从圈子来
            String pickedGroupName = data.getStringExtra("result_name");
            String pickedGroupThread = data.getStringExtra("result_thread");

            showSharePopup(pickedGroupName, pickedGroupThread);
        }
    }

    @Override
    protected void onDestroy() {
        removeFragment("tag_share_popup_fragment");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.createchat_header_item_group:
            // 好友圈
            Intent itnt = new Intent(this, MyGroupActivity.class);
            // MyGroupActivity receives type 2 on this path.
            itnt.putExtra("args_type", 2);
            startActivityForResult(itnt, 22203);
            break;

        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Turns the list position into a cursor row: with one header, position 3 reads row 2.
        int p = position - listFragment.getListView().getHeaderViewsCount();
        Cursor cursor = contactAdapter.getCursor();
        cursor.moveToPosition(p);
        // The nickname and thread columns come from the friend query's projection.
        String name = cursor.getString(cursor.getColumnIndex("nickname"));
        String tid = cursor.getString(cursor.getColumnIndex("thread"));

        showSharePopup(name, tid);
    }

    @Override
    public void onShareConfirmed(SharePopupFragment popup) {
    	// The image is passed as both avatar and image, and a null message becomes an empty
    	// string.
    	sendForward(title,content,image,image,residId,popup.getThread(),popup.getInputText()==null?"":popup.getInputText());
    }

    @Override
    public void onTextChanged(HDSearchBar view, String txt) {
        // Each change of the search text refilters the adapter.
        contactAdapter.getFilter().filter(txt);
    }

    @Override
    public void onFocusChanged(HDSearchBar view, boolean hasFocus) {
    }

    @Override
    public void onEditorAction(HDSearchBar view, TextView v, int actionId, KeyEvent event) {
        CommonUtils.hideKeyboard(this);
    }

    @Override
    public void onSearchButtonClicked(HDSearchBar view, View v) {
    }

    private void showSharePopup(String name, String tid) {
        Bundle bundle = new Bundle();
        bundle.putInt("args_type", argsType);
        bundle.putString("args_title", title);
        bundle.putString("args_show_title", showTitle);
        bundle.putString("args_content", content);
        bundle.putString("args_image", image);
        bundle.putString("args_nickname", name);
        bundle.putString("args_thread", tid);

        // Each pick adds a new popup under the same tag over the whole content area.
        sharePopup = (SharePopupFragment) addFragment(this,
                SharePopupFragment.class.getName(), bundle, "tag_share_popup_fragment", android.R.id.content, true);
        sharePopup.setListener(this);
    }
    
    
  //分享到好友,转发消息
    protected void sendForward(String title,String summary,String avatar,String image,String resid,String thread,String message) {
        // The callback gets the title, id, image and message, as well as the request input.
        SignedRequest<ForwardTransferm> request = new ShareToFriendCallback(this, this, title, resid, image, message);
        
        ForwardTransferm.Input input = new ForwardTransferm.Input();
        input.setTitle(title);
        input.setSummary(summary);
        input.setResid(resid);
        input.setThread(thread);
        input.setImage(image);
        input.setAvatar(avatar);
        input.setMessage(message);
        String tip = getResources().getString(R.string.sending);
        request.callApi("forward/transferM", input, ForwardTransferm.class, tip);
    }

    /**
     * Query friends whose nickname or pinyin contains the constraint.
     * 
     * @param constraint is used to query.
     * @return a cursor for the query result.
     */
    Cursor queryContacts(CharSequence constraint) {
        // Only rows whose avatar type is 1 are listed. A non-empty constraint is wrapped in
        // wildcards and matched against nickname, pinyin and py: "li" becomes "%li%" for all
        // three. An empty or null constraint returns every such friend. Rows are sorted by pinyin.
        String selection = AvatarTable.qualify("type") + "=1";
        String[] selectionArgs = null;
        if (!TextUtils.isEmpty(constraint)) {
            String pattern = "%" + constraint + "%";
            selection += " and (nickname like ? or pinyin like ? or py like ?)";
            selectionArgs = new String[] { pattern, pattern, pattern };
        }
        return getContentResolver().query(FriendTable.getInstance().getContentUri(3, 0), FriendTable.getProjection(3), selection, selectionArgs,
                AvatarTable.qualify("pinyin"));
    }

}
