/*
 * Fills the game header of the intro page from a Common.GameDetail and handles taps on its
 * download button. bindDetail sets the icon, name, rating and a category-and-size line, then
 * stores the download link as the button's tag. onClick reads that tag back, parses it with Appurl
 * and hands the result to Appurl.push, so the tag is the only link between the two methods.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

class GameInfoBinder implements View.OnClickListener {
    final GameIntroActivity activity;
    View view;

    GameInfoBinder(GameIntroActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    void bindDetail(Common.GameDetail detail) {

        HDPortrait iconUrl = (HDPortrait) view.findViewById(R.id.game_p);
        iconUrl.setUrl(detail.getIcon());

        TextView detailView = (TextView) view.findViewById(R.id.game_name);
        detailView.setText(detail.getName());

        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
        // The bar gets the rounded score, while the text beside it shows the raw star value
        // followed by a suffix.
        ratingBar.setRating(CommonUtils.roundToHalf(detail.getStar()));
        TextView ratingScore = (TextView) view.findViewById(R.id.rating_bar_num);
        ratingScore.setText(detail.getStar() + "分");

        TextView gameInfoView = (TextView) view.findViewById(R.id.game_info);
        // getCategory() must not be null.
        String category = detail.getCategory().getName();
        detail.getCurrentversion();
        String fileSize;
        // Picks the largest unit whose whole value is above zero, using integer division. For
        // example, 3,500,000 bytes gives 0 GB, then 3 MB, so the text is 3MB; 800 bytes gives
        // 800B.
        if ((detail.getFilesize() / 1024 / 1024 / 1024) > 0) {
            fileSize = String.valueOf(detail.getFilesize() / 1024 / 1024 / 1024) + "GB";
        } else if ((detail.getFilesize() / 1024 / 1024) > 0) {
            fileSize = String.valueOf(detail.getFilesize() / 1024 / 1024) + "MB";
        } else if ((detail.getFilesize() / 1024) > 0) {
            fileSize = String.valueOf(detail.getFilesize() / 1024) + "KB";
        } else {
            fileSize = String.valueOf(detail.getFilesize()) + "B";
        }
        // Category and size are joined by a bar. An empty category drops the bar, and 0B drops the
        // size, so a known category with size 0 shows as the category followed by a bar alone.
        String info = (TextUtils.isEmpty(category) ? "" : category + "|") +
                (TextUtils.isEmpty(fileSize) || fileSize.equals("0B") ? "" : fileSize);
        gameInfoView.setText(info);
        TextView downloadView = (TextView) view.findViewById(R.id.game_download);
        if (!TextUtils.isEmpty(detail.getDownloadlink())) {
            // Appurl.parser may return null. In that case, or when the title is empty, the button
            // keeps the text from its layout.
            Appurl info1 = Appurl.parser(detail.getDownloadlink());
            if (info1 != null) {
                String downLoadTitle = info1.getTitle();
                if (!TextUtils.isEmpty(downLoadTitle)) {
                    downloadView.setText(downLoadTitle);
                }
            }
            // The raw link is kept on the view so onClick can parse it again without a field.
            downloadView.setTag(detail.getDownloadlink());
            downloadView.setOnClickListener(this);
            downloadView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space so the header does not reflow.
            downloadView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_download:
                Object url = v.getTag();
                // A null tag means bindDetail never put a link on this view.
                if (url != null) {
                    String downloadLink = (String) url;
                    // An ActivityNotFoundException raised while parsing or pushing is shown as a
                    // toast instead of ending the app.
                    try {
                        Appurl appurl = Appurl.parser(downloadLink);
                        if (appurl != null) {
                            Appurl.push(activity, appurl);
                        }
                    } catch (ActivityNotFoundException e) {
                        CommonUtils.showToast(activity, "无法找到应用");
                    }
                }
                break;
            default:
                break;
        }
    }
}
