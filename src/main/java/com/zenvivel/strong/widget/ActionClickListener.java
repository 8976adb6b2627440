/*
 * Click listener that opens a user profile through Navigator, using the context, id and type
 * captured when it is built; the two-argument constructor sets type to -1.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.view.View;

import com.zenvivel.strong.util.Navigator;

public class ActionClickListener implements android.view.View.OnClickListener {

    Context context;

    int type = -1;

    int id;

    public ActionClickListener(Context ctx, int aId) {
        this(ctx, aId, -1);
    }

    public ActionClickListener(Context ctx, int aId, int aType) {
        context = ctx;
        id = aId;
        type = aType;
    }

    @Override
    public void onClick(View v) {
        Navigator.openUserProfile(context, id, type);
    }

}
