/*
 * Turns vote templates and option values into display text, and stores templates through a content
 * provider table. parseTemplateFields turns a layout JSON into ordered key and label fields.
 * parseOptions turns an options JSON object into key and value pairs. bindVoteOptions matches
 * fields to options to fill at most two text views, falling back to placeholders. loadTemplates,
 * queryLayoutByVersion and insertTemplate use TemplateTable content URIs, and both query methods
 * close their cursor when one is returned.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.db.tables.TemplateTable;
import com.zenvivel.strong.model.manual.TemplateLayout;
import com.zenvivel.strong.model.manual.TemplateLayoutField;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteTemplateHelper {

    /**
     * Returns false for an empty field list, unparsable JSON, or when no field matches an option
     * with a real value. Otherwise it returns true.
     */
    public static boolean bindVoteOptions(String json, ArrayList<TemplateField> fields, TextView firstView, TextView secondView) {
        boolean result = true;
        if(fields.size() == 0) {
            return false;
        } else {
            // Counts filled views. It never exceeds 2, because a third match returns at once.
            int shown = 0;

            try {
                ArrayList options = parseOptions(json);
                Iterator fieldIterator = fields.iterator();
                // Set on any field that matches a real value, so the result is true even when that
                // value fit no view.
                boolean found = false;

                while (fieldIterator.hasNext()) {
                    TemplateField field = (TemplateField) fieldIterator.next();
                    // Fields are walked in template order. Each one scans the options for its key,
                    // and its first real match fills the next free view.
                    Iterator optionIterator = options.iterator();

                    while (optionIterator.hasNext()) {
                        VoteOption option = (VoteOption) optionIterator.next();
                        // Options holding the placeholder, which parseOptions writes for empty
                        // values, count as absent.
                        if (option.key.equals(field.key) && !option.value.equals("\u6682\u65e0")) {
                            found = true;
                            if (shown == 0) {
                                // The label and ": " keep the default color and only the value is
                                // colored. For label "Size" and value "Big", the colored range is
                                // 6 to 9.
                                firstView.setText(CommonUtils.createColoredText(field.label + ": " + option.value, -10066330, field.label.length() + 2, (field.label + ": " + option.value).length()));
                                ++shown;
                                break;
                            }

                            // A third match returns true at once, leaving both views as already
                            // set and skipping the placeholder step.
                            if (shown != 1) {
                                return result;
                            }

                            secondView.setText(CommonUtils.createColoredText(field.label + ": " + option.value, -10066330, field.label.length() + 2, (field.label + ": " + option.value).length()));
                            ++shown;
                            break;
                        }
                    }
                }

                showPlaceholders(shown, fields, firstView, secondView);
                if(!found) {
                    result = false;
                }

                return result;
            } catch (JSONException e) {
                // A JSONException can only come from parseOptions, before any view is filled. So
                // shown is 0 here and placeholders are written for the first two fields.
                showPlaceholders(shown, fields, firstView, secondView);
                result = false;
            }

            return result;
        }
    }

    // Fills the views with empty labels when no value was shown, and hides the unused second view.
    private static void showPlaceholders(int shown, ArrayList<TemplateField> fields, TextView firstView, TextView secondView) {
        if(shown == 0) {
            Iterator iterator = fields.iterator();

            while(true) {
                while(iterator.hasNext()) {
                    TemplateField field = (TemplateField)iterator.next();
                    int index = fields.indexOf(field);
                    // Only the first two fields get placeholder text. At index 2 the inner loop
                    // breaks, and the outer loop runs its tail once and returns.
                    if(index == 0) {
                        firstView.setText(field.label + ": \u6682\u65e0");
                    } else {
                        if(index != 1) {
                            break;
                        }

                        secondView.setText(field.label + ": \u6682\u65e0");
                    }
                }

                // With one field the second view is hidden. With two or more it keeps the second
                // field's placeholder.
                if(fields.size() == 1) {
                    secondView.setVisibility(View.GONE);
                }

                return;
            }
        } else if(shown == 1) {
            // One shown value leaves the second view unused, so it is hidden. With two shown
            // values nothing changes.
            secondView.setVisibility(View.GONE);
        }

    }

    public static ArrayList<TemplateField> parseTemplateFields(String json) {
        ArrayList fields = new ArrayList();
        TemplateLayout layout = (TemplateLayout)(new com.google.gson.Gson()).fromJson(json, TemplateLayout.class);
        // A layout with a null or empty field list gives an empty list, which bindVoteOptions
        // treats as nothing to show.
        if(layout.getFields() != null && layout.getFields().size() != 0) {
            Iterator iterator = layout.getFields().iterator();

            while(iterator.hasNext()) {
                TemplateLayoutField layoutField = (TemplateLayoutField)iterator.next();
                TemplateField field = new TemplateField();
                field.key = layoutField.getKey();
                field.label = layoutField.getLabel();
                fields.add(field);
            }
        }

        return fields;
    }

    public static String queryLayoutByVersion(Context context, String version, int templateId) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = TemplateTable.getInstance().getContentUri(101, templateId);
        String layout = null;
        Cursor cursor = resolver.query(uri, (String[]) null, (String) null, (String[]) null, (String) null);
        // The layout is returned only if exactly one row exists and the requested version is not
        // above the stored one, compared as text ignoring case. "1.2" against stored "1.3" returns
        // the layout and "1.4" returns null. Because the comparison is by characters, "1.10"
        // counts as lower than "1.9".
        if(cursor != null && cursor.getCount() == 1 && cursor.moveToNext() && version.compareToIgnoreCase(cursor.getString(cursor.getColumnIndexOrThrow("version"))) <= 0) {
            layout = cursor.getString(cursor.getColumnIndexOrThrow("layout"));
        }

        if(cursor != null) {
            cursor.close();
        }

        return layout;
    }

    public static HashMap<Integer, TemplateRecord> loadTemplates(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = TemplateTable.getInstance().getContentUri(100, 0);
        Cursor cursor = resolver.query(uri, (String[]) null, (String) null, (String[]) null, (String) null);
        HashMap templates = new HashMap();
        // Rows are keyed by template id, so a later row with the same id replaces an earlier one.
        if(cursor != null && cursor.getCount() > 0) {
            while(cursor.moveToNext()) {
                String version = cursor.getString(cursor.getColumnIndexOrThrow("version"));
                int templateId = cursor.getInt(cursor.getColumnIndexOrThrow("templateid"));
                String layout = cursor.getString(cursor.getColumnIndexOrThrow("layout"));
                TemplateRecord record = new TemplateRecord();
                record.version = version;
                record.templateId = templateId;
                record.layout = layout;
                templates.put(templateId, record);
            }
        }

        if(cursor != null) {
            cursor.close();
        }

        return templates;
    }

    public static Uri insertTemplate(Context context, int templateId, int gameId, String layout, String version, String engineVersion, String type) {
        ContentValues values = new ContentValues();
        values.put("templateid", templateId);
        values.put("gameid", gameId);
        values.put("version", version);
        values.put("engineversion", engineVersion);
        values.put("layout", layout);
        values.put("type", type);
        // Writes one row with all six columns to the same collection URI that loadTemplates reads
        // from, and returns the URI the resolver gives back.
        return context.getContentResolver().insert(TemplateTable.getInstance().getContentUri(100, 0), values);
    }

    public static ArrayList<VoteOption> parseOptions(String json) throws JSONException {
        ArrayList options = new ArrayList();
        JSONObject object = new JSONObject(json);
        // Each top-level key becomes one option, in the order the JSONObject's key iterator yields
        // them.
        Iterator keys = object.keys();

        while(keys.hasNext()) {
            VoteOption option = new VoteOption();
            option.key = (String)keys.next();
            String value = object.getString(option.key);
            // An empty value becomes the placeholder, which bindVoteOptions later skips as having
            // no value.
            if(TextUtils.isEmpty(value)) {
                value = "\u6682\u65e0";
            }

            option.value = value;
            options.add(option);
        }

        return options;
    }
}
