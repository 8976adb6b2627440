/*
 * Handles the signed API response that fills ActiveCenterActivity's list: on success it stores the
 * paging sequence, replaces or appends the acts, sets which pull directions are allowed and ends
 * the refresh state. On failure it reports the failed refresh and still ends the loading state so
 * the list does not stay hidden.
 */
package com.zenvivel.strong.ui.board.vote;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UcActs;

class ActiveCenterCallback extends SignedRequest {
    final ActiveCenterActivity activity;
    /**
     * True means the results replace the list (pull-to-refresh); false means they are appended
     * (loading more).
     */
    final boolean refresh;

    ActiveCenterCallback(ActiveCenterActivity activity, Context context, boolean broadcastInput) {
        super(context);
        this.activity = activity;
        this.refresh = broadcastInput;
    }

    /**
     * Both onSuccess overloads cast the response to UcActs and funnel into handleActs.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        handleActs((UcActs) response);
    }

    @Override
    public void onSuccess(Object response) {
        handleActs((UcActs) response);
    }

    public void handleActs(UcActs response) {
        // The base class handles the response first, before the list is touched.
        super.onSuccess(response);
        UcActs.UcActsData data = response.data;
        // The sequence value is stored before the items are added so the next page request can
        // continue from it.
        activity.adapter.setSeq(data.seq);
        if (refresh) {
            activity.adapter.clear();
        }
        activity.adapter.addAll(data.acts);
        if (refresh) {
            // After a refresh the list jumps back to its first row, since the old scroll position
            // no longer applies.
            activity.listFragment.getListView().setSelection(0);
        }
        activity.listFragment.getRefreshView().setMode(
                data.getLastpage() == 1 ? Mode.PULL_FROM_START : Mode.BOTH);
        activity.isRefreshSuccess(activity.listFragment.getRefreshView(), activity.REFRESHSUCCESS);
        activity.listFragment.getListView().finishAll();
        activity.listFragment.setListShown(true);
    }

    @Override
    public void onFail(Exception error, int status, String message) {
        super.onFail(error, status, message);
        activity.isRefreshSuccess(activity.listFragment.getRefreshView(), activity.REFRESHFAIL);
        activity.listFragment.getListView().finishAll();
        activity.listFragment.setListShown(true);
    }
}
