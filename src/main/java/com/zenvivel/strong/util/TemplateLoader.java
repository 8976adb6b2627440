/*
 * Loads the templates named by one id string with a template/getitem request. A subclass overrides
 * onLoaded to receive the first returned template, which arrives after TemplateLoadCallback has
 * stored them all.
 */
package com.zenvivel.strong.util;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common.TemplateDetail;
import com.zenvivel.strong.model.TemplateGetitem;

public class TemplateLoader {
    /**
     * Package-private so that TemplateLoadCallback can use it when storing templates.
     */
    Context context;
    private String templateIds;

    public TemplateLoader(Context context, String templateIds) {
        this.context = context;
        this.templateIds = templateIds;
    }

    public void load() {
        SignedRequest<TemplateGetitem> getOlderSignedRequest = new TemplateLoadCallback(this, context);
        TemplateGetitem.Input apiIn = new TemplateGetitem.Input();
        // String.valueOf turns a null templateIds into the text "null".
        apiIn.setTemplateids(String.valueOf(templateIds));
        getOlderSignedRequest.callApi("template/getitem", apiIn, TemplateGetitem.class);
    }

    protected void onLoaded(TemplateDetail object) {
    }
}
