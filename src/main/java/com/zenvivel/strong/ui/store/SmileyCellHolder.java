/*
 * Builds one row of five square smiley image slots and fills it from a list of file names. The
 * constructor inflates the cell and sizes each slot to a fifth of the screen width. showImages
 * then loads the first names into the slots in order and hides the slots left over.
 */
package com.zenvivel.strong.ui.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.widget.RatioImageView;

import java.util.List;

class SmileyCellHolder {
    public View cellView;

    public RatioImageView[] cellImages;

    private final int[] cellIds;

    final StoreItemActivity activity;

    public SmileyCellHolder(StoreItemActivity activity, Context context) {
        this.activity = activity;

        cellIds = new int[] {
                R.id.cell_item1_view,
                R.id.cell_item2_view,
                R.id.cell_item3_view,
                R.id.cell_item4_view,
                R.id.cell_item5_view,
        };
        // Inflated with no parent, so the caller must add cellView to a container itself.
        cellView = LayoutInflater.from(context).inflate(R.layout.store_item_smiley_cell, null, false);

        cellImages = new RatioImageView[cellIds.length];
        for (int i = 0; i < cellIds.length; i++) {
            cellImages[i] = (RatioImageView) cellView.findViewById(cellIds[i]);
            cellImages[i].setRatio(1f);
            // Worked example: on a 1080 px wide screen each image is requested at 216 x 216.
            int size = context.getResources().getDisplayMetrics().widthPixels / 5;
            cellImages[i].setRequestParams(size, size, 0);
            cellImages[i].setDefaultResId(R.drawable.com_defaultimg);
        }
    }

    public void showImages(List<String> imageList) {
        for (int i = 0; i < cellImages.length; i++) {
            // Unused slots become INVISIBLE rather than GONE, so they still take up space. With
            // three names, slots 0 to 2 show and slots 3 and 4 keep their place empty; names past
            // the fifth are ignored.
            cellImages[i].setVisibility(i < imageList.size() ?
                    View.VISIBLE : View.INVISIBLE);

            if (i < imageList.size()) {
                cellImages[i].loadImageWithDefaults(
                        StrongConfig.smileyDirUrl + imageList.get(i),
                        activity.getImageLoader());
            }
        }
    }
}
