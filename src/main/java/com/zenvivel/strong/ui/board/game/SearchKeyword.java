/*
 * Holds one keyword row's text and an int type. SearchRecommendItemHolder shows com_icon_time for
 * type 0 and com_icon_research for type 1.
 */
package com.zenvivel.strong.ui.board.game;

class SearchKeyword {
    final GameboardSearchActivity activity;
    String keyword;
    int type;

    SearchKeyword(GameboardSearchActivity activity) {
        this.activity = activity;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setType(int type) {
        this.type = type;
    }
}
