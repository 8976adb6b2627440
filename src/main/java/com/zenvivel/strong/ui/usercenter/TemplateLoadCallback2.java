/*
 * TemplateLoader for one row: when the template detail arrives, it runs the base handling, has the
 * activity render the template's layouts at the stored position, then fills those fields with the
 * template data from the captured user data.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.TemplateLoader;

class TemplateLoadCallback2 extends TemplateLoader {
    final GameProfileCompleteActivity activity;
    final int position;
    final Common.TemplateUserdata userdata;

    TemplateLoadCallback2(GameProfileCompleteActivity activity, Context context, String ids, int position, Common.TemplateUserdata userdata) {
        super(context, ids);
        this.activity = activity;
        this.position = position;
        this.userdata = userdata;
    }

    @Override
    protected void onLoaded(Common.TemplateDetail item) {
        super.onLoaded(item);
        activity.renderTemplate(item.getLayouts(), position);
        activity.fillFieldValues(userdata.getTemplatedata());
    }
}
