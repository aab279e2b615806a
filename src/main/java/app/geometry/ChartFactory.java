package app.geometry;

import app.geometry.axis.CategoryAxisView;
import app.geometry.axis.NumberAxisView;
import app.geometry.plot.CategoryPlot;
import app.geometry.plot.StepDirection;
import app.geometry.view.render.BarRenderer;
import app.geometry.view.render.CategoryItemRenderer;
import app.geometry.view.render.CategoryLineRenderer;
import app.geometry.view.render.StackedBarRenderer;

import com.veltalix.android.chart.data.CategoryDataset;

/**
 * Builds the category charts: a plot of the dataset with a category axis, a number axis and a
 * renderer, in a chart with the title and, when asked, a legend. The tooltips flag is taken for
 * callers' sake; this library draws no tooltips.
 */
public class ChartFactory {

    public static ChartModel createBarChart(String title, String categoryAxisLabel, String valueAxisLabel, CategoryDataset dataset,
            StepDirection orientation, boolean legend, boolean tooltips) {
        return create(title, categoryAxisLabel, valueAxisLabel, dataset, orientation, legend, new BarRenderer());
    }

    public static ChartModel createStackedBarChart(String title, String categoryAxisLabel, String valueAxisLabel, CategoryDataset dataset,
            StepDirection orientation, boolean legend, boolean tooltips) {
        return create(title, categoryAxisLabel, valueAxisLabel, dataset, orientation, legend, new StackedBarRenderer());
    }

    public static ChartModel createLineChart(String title, String categoryAxisLabel, String valueAxisLabel, CategoryDataset dataset,
            StepDirection orientation, boolean legend, boolean tooltips) {
        return create(title, categoryAxisLabel, valueAxisLabel, dataset, orientation, legend, new CategoryLineRenderer());
    }

    /**
     * Shared by the three builders; only the renderer differs. Each call makes a new plot, new
     * axes and a new renderer, so charts never share them.
     */
    private static ChartModel create(String title, String categoryAxisLabel, String valueAxisLabel, CategoryDataset dataset,
            StepDirection orientation, boolean legend, CategoryItemRenderer renderer) {
        CategoryPlot plot = new CategoryPlot(dataset, new CategoryAxisView(categoryAxisLabel), new NumberAxisView(valueAxisLabel), renderer);
        // The orientation is set after the plot is built from the dataset, axes and renderer.
        plot.setOrientation(orientation);
        return new ChartModel(title, plot, legend);
    }
}
