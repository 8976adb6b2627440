/*
 * Pairs a template field's key, matched against vote option keys, with its display label.
 */
package com.zenvivel.strong.ui.taxonomy;

public class TemplateField {
    public String key;
    public String label;
}
