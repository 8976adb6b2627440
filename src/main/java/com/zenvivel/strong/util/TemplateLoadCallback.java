/*
 * Callback for template/getitem. After the base SignedRequest handling it stores every returned
 * template through VoteTemplateHelper.insertTemplate, then hands only the first one to the owning
 * TemplateLoader's onLoaded hook. There is no onFail override, so a failed request gets only the
 * base handling and onLoaded is not called.
 */
package com.zenvivel.strong.util;

import android.content.Context;

import java.util.List;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common.TemplateDetail;
import com.zenvivel.strong.model.TemplateGetitem;
import com.zenvivel.strong.ui.taxonomy.VoteTemplateHelper;

class TemplateLoadCallback extends SignedRequest<TemplateGetitem> {

    final TemplateLoader owner;

    TemplateLoadCallback(TemplateLoader owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(TemplateGetitem object) {
        handleSuccess(object);
    }

    public void handleSuccess(TemplateGetitem object) {
        super.onSuccess(object);
        // The data and its item list must be non-null. A null here throws before anything is
        // stored.
        TemplateGetitem.TemplateGetitemData data = object.getData();
        List<TemplateDetail> templateDetailList = data.getItems();
        for (TemplateDetail item : templateDetailList) {
            VoteTemplateHelper.insertTemplate(owner.context, item.getId_(), item.getGameid(), item.getLayouts(), item.getVersion(), item.getEngineversion(), item.getTemplatetype());
        }

        // An empty list stores nothing and skips onLoaded. With three items, all three are stored
        // and only item 0 is passed on.
        if (data.getItems().size() > 0) {
            TemplateDetail temp = data.getItems().get(0);
            owner.onLoaded(temp);
        }
    }
}
