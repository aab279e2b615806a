package com.veltalix.android.chart.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A table of values: each row is a series, each column a category. Keys keep the order in which
 * they were first used; a cell never set holds null.
 */
public class CategoryDataset {
    private final List<Comparable> rowKeys = new ArrayList<Comparable>();
    private final List<Comparable> columnKeys = new ArrayList<Comparable>();
    private final Map<Comparable, Map<Comparable, Number>> values = new HashMap<Comparable, Map<Comparable, Number>>();

    public void addValue(Number value, Comparable rowKey, Comparable columnKey) {
        // contains scans the whole list, so each add gets slower as the number of keys grows.
        if (!rowKeys.contains(rowKey)) {
            rowKeys.add(rowKey);
            values.put(rowKey, new HashMap<Comparable, Number>());
        }
        if (!columnKeys.contains(columnKey)) {
            columnKeys.add(columnKey);
        }
        // A second value for the same row and column replaces the first; the key order stays as
        // first used.
        values.get(rowKey).put(columnKey, value);
    }

    public int getRowCount() {
        return rowKeys.size();
    }

    public int getColumnCount() {
        return columnKeys.size();
    }

    public Comparable getRowKey(int row) {
        return rowKeys.get(row);
    }

    public List<Comparable> getColumnKeys() {
        // This is the live list, not a copy, so adding to it changes the dataset's columns.
        return columnKeys;
    }

    public Number getValue(int row, int column) {
        return values.get(rowKeys.get(row)).get(columnKeys.get(column));
    }
}
