/*
 * Chat bubble style picker. setContentViewLayout builds a scrolling vertical container in code,
 * and onAfterCreate requests user/getmessagestyles through BubbleStylesCallback. loadBubbles then
 * inflates one card per returned style, each holding a check box, a preview image and a progress
 * bar. The static loadBubbleDrawable turns a style name into a background by trying the APK assets
 * first, then a file in the bubble directory, then a download, and finally a bundled default. It
 * needs only a Context, so it can be called without an instance.
 */
package com.zenvivel.strong.ui.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.android.lib.image.ImageLoader2;
import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.UserGetmessagestyles;
import com.zenvivel.strong.ui.board.chat.NinePatchChunk;
import com.zenvivel.strong.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class SettingBubbleActivity extends BaseActivity {

    /**
     * bubbleContainer is created in setContentViewLayout, so loadBubbles depends on that having
     * run first. selectedBox holds the box currently shown as checked.
     */
    LinearLayout bubbleContainer;
    CheckBox selectedBox;

    @Override
    protected void setContentViewLayout() {
        ScrollView scrollView = new ScrollView(this);
        bubbleContainer = new LinearLayout(this);
        bubbleContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(bubbleContainer);
        setContentView(scrollView);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("选择聊天气泡样式");

        new BubbleStylesCallback(this, this).callApi("user/getmessagestyles", new UserGetmessagestyles.Input(),
                UserGetmessagestyles.class, "数据加载中...");
    }

    final void loadBubbles(UserGetmessagestyles.UserGetmessagestylesData data) {
        for (int i = 0; i < data.allstyles.size(); i++) {
            // The cell is inflated with a null parent, so the root layout params from the XML are
            // dropped and replaced by the params set below.
            View bubbleCell = LayoutInflater.from(this).inflate(R.layout.bubble_item_cell, null, false);
            CheckBox bubbleName = (CheckBox)bubbleCell.findViewById(R.id.bubble_name_view);
            ImageView bubbleIcon = (ImageView)bubbleCell.findViewById(R.id.bubble_icon_view);
            ProgressBar loadingBar = (ProgressBar)bubbleCell.findViewById(R.id.bubble_progressbar);
            UserGetmessagestyles.UserGetmessagestylesDataAllstylesItem item = data.allstyles.get(i);
            int vipLevel = UserSession.getInstance().getVipLevel();
            int itemLevel = item.getLevel();
            // A style whose enabled flag is not 1 shows its required level under the name and gets
            // no click listener, so it cannot be picked.
            boolean isEnabled = (item.getEnabled() == 1 ? true : false);
            if (!isEnabled) {
                bubbleName.setText(item.name + "\n" + "(" + itemLevel + "级可用" + ")");
            } else {
                bubbleName.setText(item.name);
            }
            // Passing true and false asks for the left-side variant without the _s suffix for
            // every preview.
            loadBubbleDrawable(this, bubbleIcon, item.file, true, false);
            bubbleName.setTag(item.file);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    CommonUtils.dpToPx(80, this));
            // The cell whose file equals the session's getPhone() value starts checked and becomes
            // selectedBox.
            if (item.file.equals(UserSession.getInstance().getPhone())) {
                bubbleName.setChecked(true);
                selectedBox = bubbleName;
            }
            if (!isEnabled) {
                bubbleName.setClickable(false);
                bubbleName.setEnabled(false);
            } else {
                bubbleName.setOnClickListener(new BubbleClickListener(this, loadingBar, bubbleName));
            }

            // Margins and background depend on the cell's position, with 7dp side margins on every
            // cell. A lone item gets the full card; otherwise the first cell gets the top piece
            // and top margin, the last gets the bottom piece and bottom margin, and the rest get
            // the middle piece. For three styles, i=0 is top, i=1 is middle and i=2 is bottom.
            if (data.allstyles.size() == 1) {
                params.setMargins(CommonUtils.dpToPx(7, this), CommonUtils.dpToPx(7, this), CommonUtils.dpToPx(7, this), 0);
                bubbleCell.setBackgroundResource(R.drawable.com_card_bg01_selector);
            } else if (i == 0) {
                params.setMargins(CommonUtils.dpToPx(7, this), CommonUtils.dpToPx(7, this), CommonUtils.dpToPx(7, this), 0);
                bubbleCell.setBackgroundResource(R.drawable.card_bg_top);
            } else if (i == data.allstyles.size() - 1) {
                params.setMargins(CommonUtils.dpToPx(7, this), 0, CommonUtils.dpToPx(7, this), CommonUtils.dpToPx(7, this));
                bubbleCell.setBackgroundResource(R.drawable.card_bg_bottom);
            } else {
                params.setMargins(CommonUtils.dpToPx(7, this), 0, CommonUtils.dpToPx(7, this), 0);
                bubbleCell.setBackgroundResource(R.drawable.card_bg_middle);
            }
            bubbleCell.setLayoutParams(params);
            bubbleContainer.addView(bubbleCell);
        }

        // When the session value is empty, the first cell is checked as the default. This reads
        // child 0, so it assumes at least one cell was added above.
        String phone = UserSession.getInstance().getPhone();
        String mPhone = phone.equals("") || phone.length() == 0 ? "" : phone;
        if (mPhone.equals("")) {
            CheckBox bubbleName = (CheckBox)bubbleContainer.getChildAt(0).findViewById(R.id.bubble_name_view);
            bubbleName.setChecked(true);
            selectedBox = bubbleName;
        }
    }

    /**
     * Base URL for downloading bubble images; loadBubbleDrawable appends the file name it builds.
     */
    public static String bubbleUrl = "http://" + StrongConfig.basePath + "static/messagestyles/";

    public static Drawable loadBubbleDrawable(Context context, View view, String name, boolean b, boolean isPhone) {
        String prefix = "";
        // The prefix is the text before the first underscore, or the whole name if there is none.
        // For example, "blue_01" with b true and isPhone false gives "blue_l.9.png", and with
        // isPhone true it gives "blue_l_s.9.png".
        String[] strings = name.split("_");
        if (strings != null && strings.length > 1) {
            prefix = strings[0];
        } else {
            prefix = name;
        }
        prefix = prefix + (b ? "_l" : "_r");

        String fileName = isPhone ? (prefix + "_s") : prefix;
        fileName += ".9.png";
        // The bubble directory is created up front so that a later download has a place to write.
        File fillDir = new File(StrongConfig.getBubbleBgDir(context));
        if (!fillDir.exists()) {
            fillDir.mkdirs();
        }
        try {
            // Assets are tried first. A missing asset throws IOException, which moves control to
            // the file-and-download path in the catch block.
            InputStream inputStream = context.getAssets().open(fileName);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
            if (bitmap != null) {
                // The bitmap's nine-patch chunk supplies both the stretch data and the padding, so
                // asset images are expected to carry a compiled nine-patch chunk.
                NinePatchChunk mNinePatchChunk = NinePatchChunk.parse(bitmap.getNinePatchChunk());
                NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(context.getResources(), bitmap, bitmap.getNinePatchChunk(),
                        mNinePatchChunk.getPadding(), null);
                if (view != null) {
                    view.setBackgroundDrawable(ninePatchDrawable);
                }
                return ninePatchDrawable;
            }

        } catch (IOException e) {
            e.printStackTrace();
            // A file already in the directory is decoded as a plain BitmapDrawable, not as a
            // nine-patch.
            File file = new File(StrongConfig.getBubbleBgDir(context) + File.separator + fileName);

            if (!file.exists()) {
                // NinePatchCallback is handed the view, the file name and the target file. If load
                // returns false, the method returns null and sets no background. If load returns
                // true, control falls through and the default drawable is set and returned now.
                ImageLoader2 loader2 = new ImageLoader2(context, new NinePatchCallback(view, context, fileName, file),
                        new EmptyUploadCallback());
                if (!loader2.load(bubbleUrl + fileName)) {
                    return null;
                }
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
                if (bitmap != null) {
                    Drawable result = new BitmapDrawable(context.getResources(), bitmap);
                    if (view != null) {
                        view.setBackgroundDrawable(result);
                    }
                    return result;
                }
            }
        }

        // This point is reached when the asset decodes to null, when the saved file cannot be
        // decoded, or after a download is started. b chooses between the left and right default
        // drawables.
        Drawable drawable;
        if (b) {
            drawable = context.getResources().getDrawable(R.drawable.bubble_default_left);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.bubble_default_right);
        }
        if (view != null) {
            view.setBackgroundDrawable(drawable);
        }
        return drawable;
    }

}
