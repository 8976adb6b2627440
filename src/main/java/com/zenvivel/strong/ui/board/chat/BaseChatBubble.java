/*
 * Shared base for chat message bubbles that finds each decoration through a fallback chain:
 * bundled assets first, then files cached on local storage, then a background download, with a
 * built-in default bubble covering the current call. Bubble backgrounds and voice frames derive
 * file names from a style name whose part before "_" is the style id and whose part after it is
 * the color read by parseBubbleColor. Smileys are shown as GifDrawable objects that receive the
 * message list's scroll state from the hosting ChatActivity or BanjiActivity. Subclasses build and
 * bind cursor rows and call the protected helpers for timestamps, nickname suffixes and long-click
 * setup.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.api.BubbleItem;
import com.zenvivel.strong.api.DownloadDatacenter;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.ui.board.group.BanjiActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.SmileyManager;
import com.android.lib.image.ImageLoader2;
import com.android.lib.image.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public abstract class BaseChatBubble {

    private String bubbleBaseUrl = "http://dev.chatapp.example/static/messagestyles/";

    protected SmileyManager bitmapCache = SmileyManager.getInstance();

    /**
     * 加载聊天气泡的.9.png背景，找不到时使用默认气泡
     * @param name 样式id_颜色值
     * @param isLeft 气泡是否在左边
     * @param isPreview 是否预览图片
     * @return
     */
    protected Drawable loadBubbleDrawable(Context context,View view,String name,boolean isLeft,boolean isPreview) {
        Drawable bubbleDrawable = null;
        Bitmap bitmap = null;
        // Only the part before the first underscore is kept, so "12_ff0000" becomes "12"; a name
        // without an underscore is used whole, and with isLeft true and isPreview false the asset
        // opened is "12_l.9.png".
        String[] nums = name.split("_");
        if (nums != null && nums.length > 1) {
            name = nums[0];
        }
        // 判断气泡从左来的还是从右来的，左边和右边有各自的后缀来区别
        String lr = isLeft ? "_l" : "_r";
        name += lr;
        // 判断是否预览图片，如果是预览图片，传进来的参数是true
        String s = isPreview ? "_s" : "";
        name += s;
        name += ".9.png";
        try {
            // An IOException from opening the asset moves on to the local cache and then to a
            // queued download, while the default bubble below still covers this call.
            InputStream bubbleIn = context.getAssets().open(name);
            try {
                bitmap = BitmapFactory.decodeStream(bubbleIn);
            } finally {
                closeQuietly(bubbleIn);
            }
            if (bitmap != null) {
                // The padding from the parsed chunk is handed to the drawable so the content keeps
                // the insets built into the nine-patch.
                NinePatchChunk chunk = NinePatchChunk.parse(bitmap.getNinePatchChunk());
                bubbleDrawable = new NinePatchDrawable(context.getResources(), bitmap, bitmap.getNinePatchChunk(), chunk.getPadding(), null);
                if (view != null) {
                    view.setBackgroundDrawable(bubbleDrawable);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // 没asset资源文件，尝试从本地获取
            String path = findCachedFile(context, name);
            if (path != null) {
                bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    bubbleDrawable = new BitmapDrawable(context.getResources(), bitmap);
                    if (view != null) {
                        view.setBackgroundDrawable(bubbleDrawable);
                    }
                }
            } else {
                // 本地也没有，那就下载气泡
                downloadBubble(nums[0], name, view);
            }
        }

        // 默认气泡
        if (bubbleDrawable == null) {
            if (isLeft) {
                bubbleDrawable = context.getResources().getDrawable(R.drawable.bubble_default_left);
            } else {
                bubbleDrawable = context.getResources().getDrawable(R.drawable.bubble_default_right);
            }
            if (view != null) {
                view.setBackgroundDrawable(bubbleDrawable);
            }
        }
        return bubbleDrawable;
    }

    /**
     * 判断有没有把气泡下载到本地
     * @param name 已经加好_l _r _s后缀的文件名
     * @return 本地文件路径，不存在时为null
     */
    private String findCachedFile(Context context,String name){
        String path = null;
        // Each lookup also creates the bubble directory when it is missing.
        File gifFile = new File(StrongConfig.getBubbleBgDir(context));
        if (!gifFile.exists()) {
            gifFile.mkdirs();
        }
        gifFile = new File(gifFile + "/" + name);
        if (gifFile.exists()) {
            path = gifFile.getPath();
        }
        return path;
    }

    /**
     * 把气泡加入后台下载队列，下载完成后回调刷新
     * @param id 气泡id
     * @param name 已经加好_l _r后缀的文件名
     * @param view 显示气泡的控件
     */
    private void downloadBubble(String id,String name,View view){
        // 获取下载单例
        DownloadDatacenter dc = DownloadDatacenter.getInstance();
        // 气泡下载后的回调
        ChatBackgroundLoader chatBackgroundLoader = new ChatBackgroundLoader(this, name, view);
        // The listener is registered before the item is enqueued, and each call adds a new
        // ChatBackgroundLoader, so repeated misses for the same bubble add one listener each.
        BubbleItem bubbleItem = new BubbleItem();
        bubbleItem.setBubbleId(id);
        dc.addListener(chatBackgroundLoader);
        dc.enqueue(bubbleItem);
    }


    /**
     * 加载气泡中语音播放的三帧图片
     * @param name 气泡名字，带颜色值时会被去掉
     * @param isLeft
     * @return 本地也找不到时返回null
     */
    protected Drawable[] loadVoiceFrames(Context context, String name, boolean isLeft) {
        // Any frame whose bitmap fails to decode stays null in the returned array.
        Drawable[] voiceDrawables = new Drawable[3];
        Drawable volumeDrawable = null;
        Bitmap bitmap = null;
        String[] nums = name.split("_");
        if (nums != null && nums.length > 1) {
            name = nums[0];
        }
        name += "_v";
        // 判断语音是不是从左来的还是从右来的
        String lr = isLeft ? "_l" : "_r";
        name += lr;
        // With "12_ff0000" and isLeft false the three files are "12_v_r_1.png", "12_v_r_2.png" and
        // "12_v_r_3.png".
        String[] paths = new String[]{name+"_1.png",name+"_2.png",name+"_3.png"};
        InputStream stream = null;
        try {
            for (int i = 0; i < 3; i++) {
                stream = context.getAssets().open(paths[i]);
                bitmap = BitmapFactory.decodeStream(stream);
                closeQuietly(stream);
                // Clearing the reference keeps the finally block from closing a stream that is
                // already closed.
                stream = null;
                if (bitmap != null) {
                    Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    voiceDrawables[i] = drawable;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // 没asset资源文件，尝试从本地获取
            boolean isLocalExist = true;
            // A missing asset for any frame switches to the cache for all three frames, replacing
            // frames already read from assets; a single missing cached frame makes the whole
            // result null.
            for (int i = 0; i < 3; i++) {
                String path = findCachedFile(context, paths[i]);
                if (path != null) {
                    bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        volumeDrawable = new BitmapDrawable(context.getResources(), bitmap);
                        voiceDrawables[i] = volumeDrawable;
                    }
                }else {
                    isLocalExist = false;
                    break;
                }
            }
            // 本地也没有则返回null
            if (!isLocalExist) {
                voiceDrawables = null;
            }
        } finally{
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return voiceDrawables;
    }

    /**
     * Returns true when the smiley was shown from assets or from a local file; otherwise the
     * result comes from downloadSmiley, or is false when keyName is null and no download is tried.
     */
    protected boolean loadSmiley(Context context,ImageView imageView,String displayName,String keyName ){
        boolean isLoaded = false;//表情是否已经加载
        try {
            InputStream in = context.getAssets().open(displayName);
            if (in != null) {
                // Scroll state stays 0 unless the host is ChatActivity or BanjiActivity with a
                // fragment and adapter, in which case the adapter's value is passed to
                // GifDrawable.
                int scrollState = 0;
                if (context instanceof ChatActivity){
                    ChatFragment chatFragment = ((ChatActivity)context).getChatFragment();
                    if(chatFragment != null){
                        MessageListAdapter adapter = chatFragment.getAdapter();
                        if(adapter != null){
                            scrollState = adapter.getScrollState();
                        }
                    }
                } else if(context instanceof BanjiActivity){
                    ChatFragment chatFragment = ((BanjiActivity)context).getChatFragment();
                    if (chatFragment != null) {
                        MessageListAdapter adapter = chatFragment.getAdapter();
                        if(adapter != null){
                            scrollState = adapter.getScrollState();
                        }
                    }
                }
                // A second stream on the same asset is decoded into a still bitmap, while the
                // first stream is handed to GifDrawable.
                InputStream bitmapIn = context.getAssets().open(displayName);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(bitmapIn);
                } finally {
                    closeQuietly(bitmapIn);
                }
                GifDrawable drawable = new GifDrawable(context.getResources(), in, bitmap,scrollState);
                imageView.setImageDrawable(drawable);
                isLoaded = true;
            }
        } catch (IOException e) {
            //未找到资源文件
            e.printStackTrace();
            // 先尝试从本地获取表情
            String path = findSmileyInLocale(context,displayName);
            if (path != null) {
                setFileSmiley(context,path,imageView);
                isLoaded = true;
            } else {
                // 本地没有表情则下载
                if(keyName != null) {
                    isLoaded = downloadSmiley(context,keyName,displayName,imageView);
                }
            }
        }
        return isLoaded;
    }


    /**
     * 下载动画表情，本地已有时直接显示
     * @param smileyName 需要下载的表情名称
     * @param displayName 客户端显示和判断的表情名称
     * @param imageView 显示该表情的控件
     * @return 本地已有文件时为true，否则为下载请求结果取反
     */
    private boolean downloadSmiley(Context context,String smileyName,String displayName,ImageView imageView) {
        boolean needDownload = true;
        File gifFile = new File(StrongConfig.getGifDir(context));
        if (!gifFile.exists()) {
            gifFile.mkdirs();
        }
        // The cached file is named after displayName.hashCode() in decimal, not after the display
        // name itself.
        gifFile = new File(StrongConfig.getGifDir(context) + File.separator + displayName.hashCode());
        if (!gifFile.exists()) {
            // 表情下载后的回调
            ImageLoader2 imageLoader = new ImageLoader2(context,
                    new ChatImageCallback(this,imageView, context, displayName, imageView),
                    new EmptyErrorListener(this));
            needDownload = !imageLoader.load(smileyName);
        } else {
            setFileSmiley(context, gifFile.toString(), imageView);
        }
        return needDownload;
    }

    private String findSmileyInLocale(Context context,String dispalyName) {
        // Characters 3 and 4 of the display name pick the language subfolder; a name shorter than
        // five characters makes substring throw StringIndexOutOfBoundsException.
        String language = dispalyName.substring(3, 5);
        String path = null;
        File smileyFile;
        String dirPath = StrongConfig.getMallSmileyDir(context);
        smileyFile = new File(dirPath);
        if(smileyFile.exists()) {
            File[] files = smileyFile.listFiles();
            // Only a subfolder whose name equals that language is searched, and the first existing
            // file ends the loop; the result stays null when the folder or file is absent.
            for (File file : files) {
                if (file.isDirectory()){
                    String dirName = file.getName();
                    if (!dirName.equals(language)) {
                        continue;
                    }
                    smileyFile = new File(dirPath + '/' + dirName + '/' + dispalyName);
                    if(smileyFile.exists()){
                        path = smileyFile.getPath();
                        break;
                    }

                }
            }
        }
        return path;
    }

    /**
     * Uses the same scroll-state lookup as loadSmiley; when the file cannot be opened the
     * exception is only logged and the view keeps its old drawable.
     */
    void setFileSmiley(Context context, String path, ImageView imageView){
        int scrollState = 0;
        if (context instanceof ChatActivity){
            ChatFragment chatFragment = ((ChatActivity)context).getChatFragment();
            if (chatFragment != null) {
                MessageListAdapter adapter = chatFragment.getAdapter();
                if(adapter != null){
                    scrollState = adapter.getScrollState();
                }
            }
        } else if (context instanceof BanjiActivity){
            ChatFragment chatFragment = ((BanjiActivity)context).getChatFragment();
            if (chatFragment != null) {
                MessageListAdapter adapter = chatFragment.getAdapter();
                if(adapter != null){
                    scrollState = adapter.getScrollState();
                }
            }
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            FileInputStream gifIn = new FileInputStream(path);
            GifDrawable gifDrawable = new GifDrawable(context.getResources(), gifIn, bitmap,scrollState);
            imageView.setImageDrawable(gifDrawable);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * The color follows the id: "12_ff0000" gives #ff0000, while "12" stays black, as do
     * unparsable values.
     */
    protected int parseBubbleColor(String name) {
        int color = Color.BLACK;
        String[] nums = name.split("_");
        if (nums != null && nums.length > 1) {
            try {
                // Only the second part is read, so "12_ff0000_x" still gives #ff0000;
                // Color.parseColor throws IllegalArgumentException for bad hex, which the empty
                // catch swallows.
                color = Color.parseColor("#" + nums[1]);
            } catch (Exception e) {
            }
        }
        return color;
    }

    protected void bindLongClick(Context context,View v,String nickname) {
        // The cast needs the context to be a BaseActivity; for a BanjiActivity the fragment from
        // its own getter replaces the one found by the "chat_fragment" tag.
        ChatFragment chatFragment = (ChatFragment) ((BaseActivity)context).findFragment("chat_fragment");

        if (context instanceof BanjiActivity) {
            chatFragment = ((BanjiActivity)context).getChatFragment();
        }
        if (chatFragment != null) {
            int threadType = chatFragment.getThreadType();
            // 只有这几种会话类型支持长按
            if ((threadType == 210) || (threadType == 230) || (threadType == 220)) {
                // The listener gets the fragment, its edit text and this row's nickname; other
                // thread types get no long-click listener here.
                v.setOnLongClickListener(new MentionLongClickListener(this, context, chatFragment, chatFragment.getEditText(), nickname));

            }
        }
    }

    /**
     * Closes a possibly null stream and logs instead of throwing, so cleanup in finally blocks
     * cannot replace the decode result with an exception.
     */
    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each bubble type built by BubbleViewFactory supplies its own row view and binds a cursor row
     * into it.
     */
    protected abstract View newView(Context context, Cursor cursor, ViewGroup parent);

    protected abstract void bindView(android.support.v4.widget.CursorAdapter adapter, View view, Context context, Cursor cursor,ImageLoader extraLoader);

    /**
     * 绑定时间数据，显示或隐藏消息上方的时间戳
     * @param holder
     */
    protected void bindTimestamp(Cursor cursor,
                                 android.support.v4.widget.CursorAdapter adapter, ChatViewHolder holder) {
        // Timestamps are stored as strings and parsed with Long.valueOf, so a non-numeric value
        // throws NumberFormatException.
        String timestampStr = cursor.getString(cursor.getColumnIndexOrThrow("_timestamp"));
        Cursor c;
        if(cursor.getPosition() != 0){
            int position = cursor.getPosition();
            // CursorAdapter.getItem moves the adapter's cursor to the previous row and returns
            // that same cursor.
            c = (Cursor) adapter.getItem(position -1);
            String timestampStrInterval = c.getString(cursor.getColumnIndexOrThrow("_timestamp"));
            // 与上一条消息相隔超过一分钟才显示时间
            if(Math.abs(  ( (Long)Long.valueOf(timestampStr)) - ((Long)Long.valueOf(timestampStrInterval)) ) > 60000L ){
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(CommonUtils.formatRelativeTime(Long.valueOf(timestampStr),false));
            }else{
                holder.timeText.setVisibility(View.GONE);
            }
            // Moving back is needed because getItem left the cursor on the previous row, and the
            // rest of the binding reads the current one.
            adapter.getCursor().moveToPosition(position);
        } else{
            // The first row always shows its time, since it has no earlier row to compare with.
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(CommonUtils.formatRelativeTime(Long.valueOf(timestampStr),false));
        }
    }

    /**
     * 就是给接收者附上 班长  签到王的身份
     * @param messageListAdapter
     * @param nickNameLocale 未加@的nickname
     * @param accountID
     * @return
     */
    protected String decorateNickname(MessageListAdapter messageListAdapter, String nickNameLocale, int accountID) {
        // Both suffixes can apply at once, so "abc" becomes "abc (班长) (签到王)" when the account
        // matches both.
        String nickNameLocaleDecorated = nickNameLocale;
        String[] memberInfo = messageListAdapter.getMemberInfo();
        Common.GroupDetailCheckingame checkinggame = messageListAdapter.getCheckingGame();

        // memberInfo must hold exactly two entries, and the first is parsed as an account id; a
        // non-numeric value throws NumberFormatException.
        if (memberInfo != null && memberInfo.length ==2 && memberInfo[0] != null) {
            if (accountID == Integer.valueOf(memberInfo[0])) {
                nickNameLocaleDecorated = nickNameLocaleDecorated + " (班长)";
            }
        }
        // Without a checking game the second suffix is skipped; otherwise the boss's account id
        // decides it.
        if (checkinggame != null && checkinggame.getBoss().getAccountid()  == accountID) {
            nickNameLocaleDecorated = nickNameLocaleDecorated + " (签到王)";
        }
        return nickNameLocaleDecorated;
    }

}
