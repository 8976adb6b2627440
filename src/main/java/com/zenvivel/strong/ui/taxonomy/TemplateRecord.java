/*
 * Holds one stored template row: its id, layout text and version string.
 */
package com.zenvivel.strong.ui.taxonomy;

public class TemplateRecord {
    public int templateId;
    public String layout;
    public String version;
}
