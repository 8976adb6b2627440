/*
 * Carries a game's id, icon and name, and whether it was favorited.
 */
package com.zenvivel.strong.ui.board.game;

public class GameFavoriteEvent {
    public int id;
    public String icon;
    public String name;
    public boolean added;
}
