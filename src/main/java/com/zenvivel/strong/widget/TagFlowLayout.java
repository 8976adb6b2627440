package com.zenvivel.strong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvivel.strong.R;

/**
 * Vertical stack of horizontal row layouts. Tiles go on the last row until its width budget fills,
 * up to maxLines rows; -1 means no limit.
 */
public class TagFlowLayout extends LinearLayout {

    private LinearLayout currentLine;
    private int lineWidth;
    private int moreWidth;
    private int extraWidth;

    private int padding;
    private int spacing;
    private int maxWidth;
    private int maxLines = -1;
    private int lineCount = 0;

    private OnMaxLineListener maxLineListener;
    private OnClickListener tileClickListener;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性
     * @param width   layout的最大宽度
     * @param lines   显示的最大行数
     */
    public TagFlowLayout(Context context, AttributeSet attrs, int width, int lines) {
        super(context, attrs);
        setOrientation(VERTICAL);
        maxLines = lines;
        float density = getResources().getDisplayMetrics().density;
        maxWidth = width;
        spacing = (int) (5 * density);
        padding = (int) (3 * density);
        // One spacing comes off the budget. For example, width 1080 at density 3 gives spacing 15
        // and a budget of 1065.
        maxWidth -= spacing;
        extraWidth = 0;
        String moreText = "更多>>";

        TileView tempView = new TileView(getContext(), moreText);
        // Measured once so every check on the last row can keep room for the "更多>>" tile.
        moreWidth = tempView.measureTextWidth(moreText);
        setPadding(padding, padding, 0, 0);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param width   layout的最大宽度
     * @param lines   显示的最大行数
     */
    public TagFlowLayout(Context context, int width, int lines) {
        this(context, null, width, lines);
    }

    /**
     * 添加Tag方式
     *
     * @param text       标签内容
     * @param tileColor  标签颜色
     * @param itemStrong 标签对象
     */
    public void addTile(String text, int tileColor, Object itemStrong) {
        TileView tile = new TileView(getContext(), text);
        if (!withinMaxLines(tile)) {//当view超过行数时 直接退出
            return;

        }
        // The string tag "more", as addMoreTile sets it, marks the more tile.
        if (itemStrong != null && itemStrong.equals("more")) {//当是更多时候,要更改字体颜色.
            tile.setTextColor(getResources().getColor(R.color.color_g3));
        }

        tile.setTileColor(tileColor);
        tile.setTag(itemStrong); // 设置标签数值
        placeView(tile, tile.measureTextWidth(text));
    }

    /**
     * 添加TileView方式(主要添加相关联的推荐栏目)
     *
     * @param tile
     */
    public void addTileView(TileView tile) {
        if (!withinMaxLines(tile)) {//当view超过行数时 直接退出
            return;

        }
        // Only the text color changes; the tile's own background color and tag are kept.
        tile.setTextColor(getResources().getColor(R.color.color_g3));
        placeView(tile, tile.measureTextWidth(tile.getText()));
    }

    /**
     * 添加更多标签
     */
    public void addMoreTile() {
        addTile("更多>>", -1, "more");
    }

    /**
     * Add View to current Linear Layout.
     * If there is no current LinearLayout create it and add it.
     */
    private void placeView(View tile, int width) {
        // Stop if the tile doesn't fit on the last allowed line
        if (!fitsInLine(tile, width)) {
            return;
        }

        // The width is added before deciding on a new row. For example, a budget of 1065,
        // lineWidth 1000 and a tile of 80 give 1095, so a new row starts at 15 + 80 = 95.
        lineWidth += width;
        lineWidth += spacing;

        // if the current Linear Layout is null or
        // the line is full start a new line
        if (currentLine == null || lineWidth >= maxWidth) {
            // Rows are counted before the limit check. With maxLines 2, a tile that would open a
            // third row is dropped; non-tile views always pass.
            lineCount++;
            //检查行数
            if (!withinMaxLines(tile)) {
                return;
            }

            currentLine = new LinearLayout(getContext());
            currentLine.setOrientation(HORIZONTAL);
            lineWidth = spacing + width;
            addView(currentLine); // Add the Linear layout to parents layout
        }

        if (tileClickListener != null) {
            tile.setOnClickListener(tileClickListener);
        } // 设置标签点击事件

        // add tile to current line
        LinearLayout.LayoutParams lp;
        // A TileView wraps its text; other views get the passed width and fill the row height.
        if (tile instanceof TileView) {
            lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } else {
            lp = new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
        }
        // spacing separates tiles in a row; twice spacing separates rows.
        lp.setMargins(0, 0, spacing, spacing * 2);
        currentLine.addView(tile, lp);
    }

    /**
     * Returns true if the view can fit on the current line.
     */
    private boolean fitsInLine(View tile, int width) {
        if (tile instanceof TileView) {
            // 判定最后一行最后一个元素 当返回false的时候 会调用回调函数的onMaxLineReached()方法
            if (tile.getTag() == null || !(tile.getTag().equals("more"))) {
                // On the last allowed row, a regular tile is refused when it would leave no room
                // for the more tile. For example, budget 1065, moreWidth 120 and spacing 15 give a
                // limit of 930, so lineWidth 800 plus a 120 tile plus 15 makes 935 and it is
                // refused.
                if (lineCount == maxLines && lineWidth + width + spacing >= maxWidth - (extraWidth == 0 ? 0 : spacing) - extraWidth - moreWidth - spacing) {
                    if (maxLineListener != null) {
                        maxLineListener.onMaxLineReached(tile);
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 检查当前控件行数是否未达到行数限制
     *
     * @param view
     * @return
     */
    private boolean withinMaxLines(View view) {
        if (view instanceof TileView) {
            // lineCount is raised before this check when a row opens, so equality still passes.
            return maxLines == -1 || lineCount <= maxLines;
        }
        return true;
    }

    /**
     * 清除当前的所有Tags
     */
    public void clearTiles() {
        this.removeAllViews();
        lineWidth = 0;
        lineCount = 0;
        currentLine = null;
    }

    /**
     * 给标签设置点击事件
     *
     * @param listener 点击事件
     */
    public void setOnTileClickListener(OnClickListener listener) {
        tileClickListener = listener;
    }

    /**
     * 回调接口
     *
     * @param listener 回调
     */
    public void setOnMaxLineLastItemListener(OnMaxLineListener listener) {
        maxLineListener = listener;
    }

}
