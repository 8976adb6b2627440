/*
 * Receives the home counter response and writes the consumption count into the header's free-count
 * label. Both onSuccess overloads cast the response to HomeCounter and pass it to onCounterLoaded.
 */
package com.zenvivel.strong.ui.home;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.HomeCounter;

class HomeCounterCallback extends SignedRequest{
    final HomeFragment owner;

    HomeCounterCallback(HomeFragment owner, Fragment ctx) {
        super(ctx);
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onCounterLoaded((HomeCounter)response);
    }

    @Override
    public void onSuccess(Object response) {
        onCounterLoaded((HomeCounter)response);
    }

    public void onCounterLoaded( HomeCounter counter){
        super.onSuccess(counter);

        int freeCount = counter.getData().getFreecount();
        int freeUsedCount = counter.getData().getConsumptioncount();
        int privilage = counter.getData().getPrivilegecount();

        // Skipped while the fragment has no header helper yet, because showFreeCount reads the
        // inflated header view.
        if( owner.headerHelper != null)
            owner.headerHelper.showFreeCount( freeUsedCount, privilage);

    }

}
