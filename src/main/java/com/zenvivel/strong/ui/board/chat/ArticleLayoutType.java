/*
 * Chooses how PubAccountMultiView lays out articles: one featured article, or a header plus rows.
 */
package com.zenvivel.strong.ui.board.chat;

public enum ArticleLayoutType {
    SINGLE, MULTI
}
