/*
 * Draws an XY series on an Android canvas as joining lines, point markers, optional icons and
 * labels, and builds legend entries for its series. Constructor flag bits and setters choose the
 * features, and most setters call notifyChanged. createState supplies a LineRenderer state holding
 * a fresh Path, and draw is called per entry with it. In clipped mode draw builds one path per
 * series across calls and strokes it when the last entry arrives, so entries must come in index
 * order with the same state; otherwise each call draws the segment back to the previous entry.
 * Enabled state resolves from an override, then a per-series list, then a default.
 */
package a.a.a.a.i.bar;

import chart.engine.core.data.series.ChartData;
import app.chart.engine.layout.Side;
import chart.engine.core.util.GapThresholdType;
import chartkit.lib.core.util.ListUtils;
import chartkit.lib.core.chart.Marker;
import chartkit.lib.core.chart.ChartEntry;
import app.geometry.LineSegment;
import app.geometry.StrokeStyle;
import app.geometry.axis.ValueAxisView;
import lib.chart.core.graphics.label.LabelProvider;
import chart.engine.core.view.plot.CartesianPlot;
import chart.engine.core.view.plot.CursorState;
import chart.engine.core.view.plot.Plot;
import app.geometry.state.RectState;
import app.geometry.plot.StepDirection;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.veltalix.android.chart.AndroidColor;

import java.util.ArrayList;
import java.util.List;

public class LineRenderer2 extends ChartRenderer implements ChartDataProvider {
   public static final int FLAG_FILLED = 1;
   public static final int FLAG_DASHED = 2;
   /**
    * Equal to FLAG_FILLED | FLAG_DASHED, so the constructor turns on both of those options for it.
    */
   public static final int FLAG_STACKED = 3;
   public static final int FLAG_ICONS = 4;
   public static final int FLAG_SNAPPING = 8;
   /**
    * Equals FLAG_DASHED | FLAG_SNAPPING (2 + 8); the no-argument constructor passes FLAG_DASHED
    * alone, not this value.
    */
   public static final int DEFAULT_FLAGS = 10;
   /**
    * Controls whether draw puts the marker shape at each visible point; also passed to legend
    * entries.
    */
   private boolean filled;
   /**
    * Controls whether draw joins consecutive points with line segments.
    */
   private boolean dashed;
   private boolean drawIcons;
   private boolean snapping;
   /**
    * Chooses how the snapping gap test in draw reads threshold: ABSOLUTE compares the x-distance
    * to threshold directly, any other value scales the series' average x spacing; starts RELATIVE
    * and the setter refuses null.
    */
   private GapThresholdType fillFormatter;
   /**
    * Gap limit for snapping: an x-distance in ABSOLUTE mode, otherwise a multiplier of the average
    * x spacing (default 1.0).
    */
   private double threshold;
   /**
    * When non-null, decides isValueEnabled for every series, ahead of entryEnabled and
    * defaultEnabled.
    */
   private Boolean enabledOverride;
   /**
    * Per-series Boolean flags indexed by dataset; a null or out-of-range slot falls back to
    * defaultEnabled.
    */
   private List entryEnabled;
   private boolean defaultEnabled;
   /**
    * When true together with dashed, draw collects each series into one Path on the state instead
    * of drawing separate segments.
    */
   private boolean clipped;
   /**
    * Legend line shape handed to ChartEntry; defaults to a horizontal segment from x -7 to 7 at y
    * 0.
    */
   private transient LineSegment shadowRect;

   /**
    * Uses only FLAG_DASHED, so lines are drawn but markers, icons and snapping are off.
    */
   public LineRenderer2() {
      this(FLAG_DASHED);
   }

   public LineRenderer2(int flags) {
      this(flags, null);
   }

   /**
    * Each option bit is tested on its own, so flags combine with |; bits not set leave their field
    * false. Example: flags 9 (FILLED | SNAPPING) gives markers and snapping with no joining lines.
    */
   public LineRenderer2(int flags, LabelProvider labelStyle) {
      this.fillFormatter = GapThresholdType.RELATIVE;
      this.threshold = 1.0D;
      this.setLabelStyle(labelStyle);
      if ((flags & FLAG_FILLED) != 0) {
         this.filled = true;
      }

      if ((flags & FLAG_DASHED) != 0) {
         this.dashed = true;
      }

      if ((flags & FLAG_ICONS) != 0) {
         this.drawIcons = true;
      }

      if ((flags & FLAG_SNAPPING) != 0) {
         this.snapping = true;
      }

      this.enabledOverride = null;
      this.entryEnabled = new ArrayList();
      this.defaultEnabled = true;
      this.shadowRect = new LineSegment(-7.0D, 0.0D, 7.0D, 0.0D);
      this.clipped = false;
   }

   public boolean isFilled() {
      return this.filled;
   }

   public void setFilled(boolean filled) {
      if((this.filled != filled)) { this.filled = filled;
      this.notifyChanged();
      }
   }

   /**
    * Resolution order: a set override wins; otherwise the dataset's slot in entryEnabled;
    * otherwise defaultEnabled. Example: no override and entryEnabled [TRUE, null] with dataSet 1
    * gives defaultEnabled.
    */
   public boolean isValueEnabled(int dataSet, int index) {
      if (this.enabledOverride != null) {
         return this.enabledOverride.booleanValue();
      } else {
         // entries that were never set count as unset
         Boolean val = dataSet >= 0 && dataSet < this.entryEnabled.size() ? (Boolean)this.entryEnabled.get(dataSet) : null;
         return val != null?val.booleanValue():this.defaultEnabled;
      }
   }

   public Boolean getEnabledOverride() {
      return this.enabledOverride;
   }

   public void setEnabledOverride(boolean enabledOverride) {
      this.enabledOverride = Boolean.valueOf(enabledOverride);
      this.notifyChanged();
   }

   /**
    * Returns null for an unset slot or an index outside the list, where isValueEnabled would fall
    * back to the default.
    */
   public Boolean getEntryEnabled(int dataSetIndex) {
      return dataSetIndex >= 0 && dataSetIndex < this.entryEnabled.size() ? (Boolean)this.entryEnabled.get(dataSetIndex) : null;
   }

   public void setEntryEnabled(int dataSetIndex, Boolean enabled) {
      ListUtils.setAt(this.entryEnabled, dataSetIndex, enabled);
      this.notifyChanged();
   }

   public boolean isDefaultEnabled() {
      return this.defaultEnabled;
   }

   public void setDefaultEnabled(boolean defaultEnabled) {
      this.defaultEnabled = defaultEnabled;
   }

   public boolean isDashed() {
      return this.dashed;
   }

   public void setDashed(boolean dashed) {
      if((this.dashed != dashed)) { this.dashed = dashed;
      this.notifyChanged();
      }
   }

   public GapThresholdType getFillFormatter() {
      return this.fillFormatter;
   }

   public void setFillFormatter(GapThresholdType fillFormatter) {
      // A null type is rejected with errorMessages[1], so the gap test in draw always sees a
      // value.
      if (fillFormatter == null) {
         throw new IllegalArgumentException(errorMessages[1]);
      } else {
         this.fillFormatter = fillFormatter;
         this.notifyChanged();
      }
   }

   public double getThreshold() {
      return this.threshold;
   }

   public void setThreshold(double threshold) {
      this.threshold = threshold;
      this.notifyChanged();
   }

   public boolean isDrawIcons() {
      return this.drawIcons;
   }

   public void setDrawIcons(boolean drawIcons) {
      if((this.drawIcons != drawIcons)) { this.drawIcons = drawIcons;
      this.notifyChanged();
      }
   }

   public boolean isSnapping() {
      return this.snapping;
   }

   public void setSnapping(boolean snapping) {
      if((this.snapping != snapping)) { this.snapping = snapping;
      this.notifyChanged();
      }
   }

   public boolean isClipped() {
      return this.clipped;
   }

   public void setClipped(boolean clipped) {
      this.clipped = clipped;
   }

   public LineSegment getShadowRect() {
      return this.shadowRect;
   }

   public void setShadowRect(LineSegment shadowRect) {
      // null is rejected because createEntry hands this shape to every legend entry.
      if (shadowRect == null) {
         throw new IllegalArgumentException(errorMessages[0]);
      } else {
         this.shadowRect = shadowRect;
         this.notifyChanged();
      }
   }

   /**
    * Builds the legend entry for series index of the dataset at contextId, or null when no plot is
    * attached, the dataset is missing or the series is hidden. Label and optional second line come
    * from the legend generators; the series color serves for both fill and outline, and the entry
    * is flagged disabled when isValueEnabled is false for that series.
    */
   @Override
   public ChartEntry createEntry(int contextId, int index) {
      CartesianPlot plot = this.getDrawState();
      if (plot == null) {
         return null;
      } else {
         ChartData data = plot.getDataAt(contextId);
         if (data != null && this.isItemVisible(index, 0)) {
            String label = this.getLegendItemLabelGenerator().generateLabel(data, index);
            String subLabel = null;
            if (this.getLegendItemToolTipGenerator() != null) {
               subLabel = this.getLegendItemToolTipGenerator().generateLabel(data, index);
            }

            Marker defIconType = this.getSeriesShape(index);
            boolean visible = this.isValueEnabled(index, 0);
            AndroidColor color = this.getSeriesColor(index);
            StrokeStyle strokeStyle = this.getSeriesLineStroke(index);
            ChartEntry entry = new ChartEntry(label, label, subLabel, this.filled, defIconType, visible, color, !visible, color, strokeStyle, this.dashed, this.shadowRect, strokeStyle, color);
            entry.setLabelFont(this.getLegendTextFont(index));
            AndroidColor fillColor = this.getLegendTextColor(index);
            if (fillColor != null) {
               entry.setLabelColor(fillColor);
            }

            entry.setDataset(data);
            entry.setDatasetIndex(contextId);
            entry.setSeriesKey(data.getLabel(index));
            entry.setSeriesIndex(index);
            return entry;
         } else {
            return null;
         }
      }
   }

   /**
    * Creates the per-pass drawing state: a LineRenderer with an empty Path and index -1, so the
    * first clipped draw for any non-negative contextId resets it for its series.
    */
   @Override
   public ElementBounds createState(Canvas canvas, Paint paint, RectF contentRect, CartesianPlot plot, ChartData data, RectState info) {
      LineRenderer entry=new LineRenderer(info);
      entry.path=new Path();
      entry.setIndex(-1);
      return entry;
   }

   /**
    * Draws one entry: in dashed mode the line from the previous entry (or, when clipped, its part
    * of the series path), then for a visible point its marker, icon and label, and finally the
    * crosshair update. A NaN x or y hides the point, and HORIZONTAL direction swaps pixel x and y.
    */
   public void draw(Canvas canvas, Paint paint, ElementBounds state, RectF contentRect, RectState info, CartesianPlot plot, ValueAxisView domainAxis, ValueAxisView rangeAxis, ChartData data, int contextId, int index, CursorState cursor, int layer) {
   	// ChartRenderer.loopOnce is read once here and changes several branches below.
   	boolean isTrailing = ChartRenderer.loopOnce;
      boolean visible = this.isItemVisible(contextId, index);
      StepDirection trenddir = plot.getDirection();
      AndroidColor color = this.getItemColor(contextId, index);
      StrokeStyle strokeStyle = this.getItemLineStroke(contextId, index);
      color.updatePaint(paint);
      strokeStyle.apply(paint);
      double x0 = data.getXValue(contextId, index);
      double y0 = data.getYValue(contextId, index);
      if (Double.isNaN(x0) || Double.isNaN(y0)) {
         visible = false;
      }

      Side xAxis = plot.getXAxis();
      Side yAxis = plot.getYAxis();
      double px = domainAxis.valueToCoordinate(x0, contentRect, xAxis);
      double py = rangeAxis.valueToCoordinate(y0, contentRect, yAxis);
      segment:
      if (this.isDashed()) {
         if (this.clipped) {
            // the whole series is collected into one path and drawn at its last entry
            LineRenderer lineState = (LineRenderer) state;
            // A different contextId means a new series has started, so the old path is cleared and
            // the pen is lifted.
            if (lineState.getIndex() != contextId) {
               lineState.path.reset();
               lineState.setVisible2(false);
               lineState.setIndex(contextId);
            }

            if (visible && !Double.isNaN(px) && !Double.isNaN(py)) {
               float pointX = (float)px;
               float pointY = (float)py;
               if (trenddir == StepDirection.HORIZONTAL) {
                  pointX = (float)py;
                  pointY = (float)px;
               }

               // visible2 records whether the previous point was drawn: if so the path continues
               // with lineTo, otherwise moveTo starts a new piece, so hidden or NaN points leave a
               // gap.
               if (lineState.isVisible2()) {
                  lineState.path.lineTo(pointX, pointY);
                  if (isTrailing) {
                     lineState.path.moveTo(pointX, pointY);
                  }
               } else {
                  lineState.path.moveTo(pointX, pointY);
               }

               lineState.setVisible2(true);
               if (isTrailing) {
                  lineState.setVisible2(false);
               }
            } else {
               // Lift the pen so the next visible point begins a new piece instead of bridging
               // this one.
               lineState.setVisible2(false);
            }

            // The path is stroked once, at the series' last entry, with the series-level stroke
            // and color rather than the per-item ones applied above.
            if (index == data.getEntryCount(contextId) - 1 && lineState.getIndex() == contextId) {
               this.getSeriesLineStroke(contextId).apply(paint);
               this.getSeriesColor(contextId).updatePaint(paint);
               canvas.drawPath(lineState.path, paint);
            }

            // Without loopOnce, clipped mode ends the line work here and skips the per-segment
            // drawing below.
            if (!isTrailing) {
               break segment;
            }
         }

         // Needs a previous entry: index 0 has none, and hidden points get no incoming segment.
         if (index != 0 && visible) {
            double x1 = data.getXValue(contextId, index - 1);
            double y1 = data.getYValue(contextId, index - 1);
            if (!Double.isNaN(x1) && !Double.isNaN(y1)) {
               boolean withinGap = true;
               if (this.isSnapping()) {
                  // Snapping drops segments across wide x gaps. Example in RELATIVE mode with 5
                  // entries from x 0 to 8 and threshold 1.0: average spacing is 8 / 4 = 2, so
                  // points 2 apart are joined but a jump of 3 is not. Since index > 0, count is at
                  // least 2 and count - 1 is not zero.
                  int count = data.getEntryCount(contextId);
                  double firstX = data.getXValue(contextId, 0);
                  double lastX = data.getXValue(contextId, count - 1);
                  // ABSOLUTE compares the raw x-distance to threshold, e.g. threshold 0.5 joins
                  // points 0.4 apart but not 0.6; under loopOnce it switches to the relative
                  // formula.
                  if (this.fillFormatter == GapThresholdType.ABSOLUTE) {
                     withinGap = Math.abs(x0 - x1) <= this.threshold;
                     if (isTrailing) {
                        withinGap = Math.abs(x0 - x1) <= (lastX - firstX) / (count - 1) * this.getThreshold();
                     }
                  } else {
                     withinGap = Math.abs(x0 - x1) <= (lastX - firstX) / (count - 1) * this.getThreshold();
                  }
               }

               if (withinGap) {
                  double prevPx = domainAxis.valueToCoordinate(x1, contentRect, xAxis);
                  double prevPy = rangeAxis.valueToCoordinate(y1, contentRect, yAxis);
                  // A NaN pixel position ends the whole call, so this entry's marker, icon, label
                  // and crosshair are skipped too.
                  if (Double.isNaN(prevPx) || Double.isNaN(prevPy) || Double.isNaN(px) || Double.isNaN(py)) {
                     return;
                  }

                  // state.bounds holds the segment's end points: HORIZONTAL swaps each point's
                  // coordinates, VERTICAL uses them as computed.
                  if (trenddir == StepDirection.HORIZONTAL) {
                     state.bounds.set(prevPy, prevPx, py, px);
                  }

                  if (trenddir == StepDirection.VERTICAL) {
                     state.bounds.set(prevPx, prevPy, px, py);
                  }

                  // Segments entirely outside the content area are not drawn.
                  if (state.bounds.intersects(contentRect)) {
                     state.bounds.draw(canvas, paint);
                  }
               }
            }
         }
      }

      if (visible) {
         // The marker shape is translated to the point's pixel position, with the same axis swap
         // as the line.
         if (this.isFilled()) {
            Marker shape = this.getItemShape(contextId, index);
            Matrix matrix = new Matrix();
            if (trenddir == StepDirection.HORIZONTAL) {
               matrix.setTranslate((float)py, (float)px);
               shape = shape.transform(matrix);
            }

            if (trenddir == StepDirection.VERTICAL) {
               matrix.setTranslate((float)px, (float)py);
               shape = shape.transform(matrix);
            }

            // The clip applies to the marker only; restoreToCount removes it before icons and
            // labels.
            int clipBounds = canvas.save();
            canvas.clipRect(contentRect);
            // Enabled values get a solid marker, disabled ones an outline; loopOnce also forces
            // the outline.
            if (this.isValueEnabled(contextId, index)) {
               paint.setStyle(Paint.Style.FILL);
               if (isTrailing) {
                  paint.setStyle(Paint.Style.STROKE);
               }
            } else {
               paint.setStyle(Paint.Style.STROKE);
            }

            shape.draw(canvas, paint);
            canvas.restoreToCount(clipBounds);
         }

         // createIcon returns null here, so icons appear only where a subclass supplies one.
         if (this.isDrawIcons()) {
            Bitmap icon = this.createIcon(plot, contextId, index, px, py);
            if (icon != null) {
               PointF entry = this.getIconOffset(plot, contextId, index, px, py, icon);
               canvas.drawBitmap(icon, (int)(px - entry.x), (int)(py - entry.y), paint);
            }
         }

         // The label anchor uses the same swap as the line; the last argument tells drawItemLabel
         // the value is negative.
         double labelX = px;
         double labelY = py;
         if (trenddir == StepDirection.HORIZONTAL) {
            labelX = py;
            labelY = px;
         }

         if (this.isItemLabelVisible(contextId, index)) {
            this.drawItemLabel(canvas, paint, trenddir, data, contextId, index, labelX, labelY, y0 < 0.0D);
         }

         // Crosshair tracking receives both data and pixel coordinates plus the axes' pixel
         // scales.
         this.updateCrosshair(cursor, x0, y0, plot.getPixelScaleX(domainAxis), plot.getPixelScaleY(rangeAxis), px, py, trenddir);
      }
   }

   /**
    * Hook for per-point bitmaps; returning null draws no icon for that point.
    */
   protected Bitmap createIcon(Plot plot, int contextId, int dataIndex, double pixelX, double pixelY) {
      return null;
   }

   /**
    * Centers the icon on the point: a 20x10 bitmap gives offset (10, 5), so draw places its
    * top-left at (px - 10, py - 5). Odd sizes round down by integer division, e.g. width 21 gives
    * 10.
    */
   protected PointF getIconOffset(Plot plot, int contextId, int dataIndex, double pixelX, double pixelY, Bitmap icon) {
      int h = icon.getHeight();
      int w = icon.getWidth();
      return new PointF((float)(w / 2), (float)(h / 2));
   }

   /**
    * Exception messages: index 0 for setShadowRect, index 1 for setFillFormatter; filled once by
    * the static block below.
    */
   private static final String[] errorMessages;

   // decodes the masked message strings
   static {
      String[] messages = new String[2];
      char[] chars = "".toCharArray();
      int length = chars.length;
      int pos = 0;
      boolean decodeNext = length == 1;
      while (true) {
         if (decodeNext) {
            int key;
            switch(pos % 5) {
            case 0:
               key = 98;
               break;
            case 1:
               key = 112;
               break;
            case 2:
               key = 14;
               break;
            case 3:
               key = 121;
               break;
            default:
               key = 62;
            }

            chars[pos] = (char)(key ^ chars[pos]);
            ++pos;
            decodeNext = false;
            continue;
         }

         if (length <= pos) {
            break;
         }

         decodeNext = true;
      }

      messages[0] = (new String(chars)).intern();
      chars = "".toCharArray();
      length = chars.length;
      pos = 0;
      decodeNext = length == 1;
      while (true) {
         if (decodeNext) {
            int key;
            switch(pos % 5) {
            case 0:
               key = 98;
               break;
            case 1:
               key = 112;
               break;
            case 2:
               key = 14;
               break;
            case 3:
               key = 121;
               break;
            default:
               key = 62;
            }

            chars[pos] = (char)(key ^ chars[pos]);
            ++pos;
            decodeNext = false;
            continue;
         }

         if (length <= pos) {
            break;
         }

         decodeNext = true;
      }

      messages[1] = (new String(chars)).intern();
      errorMessages = messages;
   }
}
