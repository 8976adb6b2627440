/*
 * One key and value from a vote's options JSON object. An empty value is replaced by a
 * placeholder.
 */
package com.zenvivel.strong.ui.taxonomy;

public class VoteOption {
    public String key;
    public String value;
}
