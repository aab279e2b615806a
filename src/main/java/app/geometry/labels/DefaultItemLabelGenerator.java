package app.geometry.labels;

import com.veltalix.android.chart.data.CategoryDataset;

import java.text.NumberFormat;

/**
 * Item label text of a category item: its value, formatted.
 */
public class DefaultItemLabelGenerator {
    /**
     * The default number format of the default locale.
     */
    private final NumberFormat format = NumberFormat.getNumberInstance();

    /** Null for an empty cell. */
    public String generateLabel(CategoryDataset dataset, int row, int column) {
        // An empty cell gets no label.
        Number value = dataset.getValue(row, column);
        return value == null ? null : format.format(value);
    }
}
