/*
 * Manages up to nine selected pictures for the comment screen. selectedPics is the list shown by
 * the PicGridAdapter in the scroll view; setPics replaces its contents, and addPics appends
 * without duplicates. Tapping the add button asks the activity, through sendMessage(9, options),
 * to open a photo picker limited to the remaining slots, with the current selection preselected.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.view.View;

import com.android.lib.photo.PhotoOptions;
import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDHorizontalScrollView;

import java.util.ArrayList;

/**
 * 图片选择面板控制器
 */
class PicPickerController implements View.OnClickListener {
    final CreateCommentStarActivity activity;
    /**
     * The same list object is handed to the adapter in setup and to the picker as its preselected
     * list.
     */
    ArrayList<String> selectedPics;
    ItemBase picAdapter;
    Context context;
    HDHorizontalScrollView picScroll;

    /**
     * 初始化图片选择面板上的一些控制器
     * @param activity 图片选择器选终发的按钮点击事件返回到哪个Activity上被处理，通常是CreateCommentStarActivity
     * @param context 用于创建适配器和提示
     * @param menu     添加图片按钮
     * @param scrollView 显示已选图片的横向列表
     */
    public PicPickerController(CreateCommentStarActivity activity, Context context, View menu, HDHorizontalScrollView scrollView) {
        this.activity = activity;
        selectedPics = new ArrayList<String>();
        this.context = context;
        menu.setOnClickListener(this);
        picScroll = scrollView;

        setup();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_comment_add_pic_button:
                // The free slots are 9 minus the current count; for example, 3 selected gives
                // maxNumber 6 and none selected gives 9. The count is read through
                // activity.picPicker.
                if (selectedPics.size() < 9) {
                    PhotoOptions options = new PhotoOptions();
                    if (selectedPics.size() > 0) {
                        options.maxNumber = 9 - activity.picPicker.getSelectedPics().size();
                    } else {
                        options.maxNumber = 9;
                    }
                    options.preselected = selectedPics;
                    // The activity's sendMessage receives code 9 with the options and handles
                    // opening the picker.
                    activity.sendMessage(9, options);
                } else {
                    CommonUtils.showToast(context,"最多只能选9张");
                }


                break;
        }
    }

    /**
     * 初始化做一些设置
     */
    private void setup() {
        picScroll.setItemMargin(CommonUtils.dpToPx(5, context));
        picAdapter= new PicGridAdapter(this, context);
        picAdapter.setItems(selectedPics);
        picScroll.setAdapter(picAdapter);
        picScroll.setOnItemClickListener(new CommentPhotoClickListener(this));
    }

    public  ArrayList<String> getSelectedPics() {
        return selectedPics;
    }

    /**
     * Clears both the adapter and the list before adding, so this is a full replacement;
     * duplicates in pics are dropped, keeping the first occurrence.
     */
    public void setPics(ArrayList<String> pics) {
        picAdapter.clear();
        selectedPics.clear();
        addPics(pics);

    }

    private  void addPics(ArrayList<String> pics) {
        for (String pic : pics) {
            if (!selectedPics.contains(pic)) {
                selectedPics.add(pic);
            }
        }
        picAdapter.setItems(selectedPics);

    }


}
