/*
 * Lists the user's friends so members can be picked for a new class, and records which ones are
 * picked. A CursorLoader reads friend rows where the avatar type is 1, sorted by pinyin, and
 * MemberListAdapter shows them. Tapping a row toggles its target id in selectedIds and toggles the
 * row's check mark. The host reads the choice through isEnoughMembers and getMemberIds. A header
 * row that cannot be selected opens AddFriendActivity.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.AlertMessage;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.ui.friend.AddFriendActivity;
import com.zenvivel.strong.ui.friend.ContactItem;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDListFragment;

import java.util.ArrayList;

public class CreateClassMemberFragment extends HDListFragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
    private CursorAdapter adapter;

    @Override
    protected void onAfterActivityCreated(Bundle savedInstanceState) {
        super.onAfterActivityCreated(savedInstanceState);

        // The adapter starts without a cursor; onLoadFinished supplies one.
        adapter = new MemberListAdapter(this, getActivity());

        getListView().setDivider(null);

        ContactItem header = new ContactItem(getActivity());
        header.setId(R.id.create_class_member_header);
        header.setTitle("添加小伙伴");
        header.setCount(0);
        header.setOnClickListener(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                CommonUtils.dpToPx(50.0f,getActivity()));
        header.setLayoutParams(layoutParams);
        // The header is added before setAdapter, because older ListView versions reject headers
        // added after an adapter is set. Its isSelectable argument is false, so its clicks reach
        // onClick, not onListItemClick.
        getListView().addHeaderView(header, null, false);

        setAdapter(adapter);
        // Keeps the list hidden until onLoadFinished shows it.
        setListShown(false);

        // Uses loader id 0. The args are null and onCreateLoader does not read them.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Keeps only rows whose qualified avatar type column equals 1, ordered by the qualified
        // pinyin column.
        String where = AvatarTable.qualify("type") + "=1";
        return new CursorLoader(getActivity(),
                FriendTable.getInstance().getContentUri(3,0),
                null,
                where,
                null,
                AvatarTable.qualify("pinyin"));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor s) {
        // Swapping leaves closing the cursor to the loader, which owns it.
        adapter.swapCursor(s);
        setListShown(true);
        getListView().finishAll();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    /**
     * Holds the target ids of picked friends in pick order; getMemberIds joins them in this order.
     */
    ArrayList<Integer> selectedIds = new ArrayList<Integer>();

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // l.getAdapter() returns the header-wrapping adapter, so position maps to the right row
        // without subtracting the header.
        Cursor cursor = (Cursor) l.getAdapter().getItem(position);

        // The id is boxed as an Integer so that selectedIds.remove removes the value, not the
        // element at that index.
        Integer targetid = cursor.getInt(cursor.getColumnIndex("targetid"));

        MemberItemView itemView = (MemberItemView) v.getTag();
        // The view's selected flag decides the toggle. bindView sets that flag from selectedIds,
        // so the view and the list agree.
        if (itemView.isSelected()) {
            selectedIds.remove(targetid);
            itemView.setSelected(false);
        }
        else {
            selectedIds.add(targetid);
            itemView.setSelected(true);
        }
    }

    public boolean isEnoughMembers()
    {
        // At least five ids must be picked: 4 fails and 5 passes.
        if (selectedIds.size() < 5) {
            AlertMessage alert = new AlertMessage();
            alert.setTitle("提示");
            alert.setMessage("需要邀请五位以上好友");
            alert.setNegativeText(getString(R.string.ok));
            sendMessage(2, alert);
            return false;
        }

        return true;
    }

    public String getMemberIds()
    {
        // Joins ids with commas and no trailing comma. For example, [3, 8, 12] gives "3,8,12", and
        // an empty list gives an empty string.
        String memberIds = "";
        for (int i = 0; i < selectedIds.size(); i++) {
            memberIds += String.valueOf(selectedIds.get(i));

            if (i != selectedIds.size() - 1)
                memberIds += ",";
        }

        return memberIds;
    }

    @Override
    public void onClick(View v) {
        // Only the header's id is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.create_class_member_header: {
                getActivity().startActivity(new Intent(getActivity(), AddFriendActivity.class));
                break;
            }
        }
    }
}
