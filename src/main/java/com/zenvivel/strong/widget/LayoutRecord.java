package com.zenvivel.strong.widget;

/**
 * A LayoutRecord holds information about the layout of the view currently bound
 * to the LayoutRecord.
 * 
 */
final class LayoutRecord {
    /**
     * The stable ID of the bound View's data item (from the Adapter).
     */
    public long id = -1;

    /**
     * The column this layout entry's view occupies.
     */
    public int column;

    /**
     * The height of the view the last time layout was performed.
     */
    public int height;

    /**
     * The span of the view the last time layout was performed.
     */
    public int span;

    /**
     * Flattened margin data. These are read as margins above and margins below
     * matching the span of the item. Left and right margins are not tracked
     * here.
     */
    private int[] margins;

    /**
     * Lazily allocate the margins array to accommodate the given span.
     */
    private final void ensureMargins() {
        // The array is sized from span at first allocation and later span changes do not resize
        // it. For example, span 2 gives four ints: above0, below0, above1, below1.
        if (margins == null) {
            margins = new int[span * 2];
        }
    }

    /**
     * @param column
     *            Column index within this item's span
     * @return the top margin for this view at the given column
     */
    public final int getMarginAbove(final int column) {
        // Column c reads index 2c for above and 2c + 1 for below. With no array, every margin is
        // 0. column must be below the span used at allocation.
        return margins == null ? 0 : margins[column * 2];
    }

    /**
     * @param column
     *            Column index within this item's span
     * @return the bottom margin for this view at the given column
     */
    public final int getMarginBelow(final int column) {
        return margins == null ? 0 : margins[column * 2 + 1];
    }

    /**
     * Set the top margin for this view at the given column
     * 
     * @param column
     *            Column index within this item's span
     * @param value
     *            value for this margin
     */
    public final void setMarginAbove(final int column, final int value) {
        // If we don't already have a margin array, don't allocate one for a
        // zero value!
        if (margins != null || value != 0) {
            ensureMargins();
            margins[column * 2] = value;
        }
    }

    /**
     * Set the bottom margin for this view at the given column
     * 
     * @param column
     *            Column index within this item's span
     * @param value
     *            value for this margin
     */
    public final void setMarginBelow(final int column, final int value) {
        // If we don't already have a margin array, don't allocate one for a
        // zero value!
        if (margins != null || value != 0) {
            ensureMargins();
            margins[column * 2 + 1] = value;
        }
    }

    @Override
    public String toString() {
        String str = "LayoutRecord{c=" + column + ", id=" + id + " h=" + height
                + " s=" + span;

        if (margins != null) {
            str += " margins[above, below](";
            // Steps by pairs: one above and one below per column.
            for (int i = 0; i < margins.length; i += 2) {
                str += "[" + margins[i] + ", " + margins[i + 1] + "]";
            }
            str += ")";
        }

        str += "}";

        return str;
    }
}
