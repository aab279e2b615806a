package a.a.a.a.i.bar;

import chart.engine.core.data.series.ChartData;
import chart.engine.core.geometry.AxisEdge;
import chart.engine.core.util.GapThresholdType;
import chart.engine.core.util.ListUtils;
import chart.engine.core.view.ChartShape;
import chart.engine.core.view.LegendItem;
import chart.engine.core.view.LineShape;
import app.geometry.StrokeStyle;
import chart.engine.core.view.axis.ValueAxis;
import chart.engine.core.view.generator.ItemGenerator;
import chart.engine.core.view.plot.CartesianPlot;
import chart.engine.core.view.plot.CursorState;
import chart.engine.core.view.plot.Plot;
import chart.engine.core.view.plot.RenderInfo;
import chart.engine.core.view.plot.StepDirection;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.veltalix.android.chart.AndroidColor;

import java.util.ArrayList;
import java.util.List;

public class LineRenderer2 extends ChartRenderer implements ChartDataProvider {
   public static final int FLAG_FILLED = 1;
   public static final int FLAG_DASHED = 2;
   public static final int FLAG_STACKED = 3;
   public static final int FLAG_ICONS = 4;
   public static final int FLAG_SNAPPING = 8;
   public static final int DEFAULT_FLAGS = 10;
   private boolean filled;
   private boolean dashed;
   private boolean drawIcons;
   private boolean snapping;
   private GapThresholdType fillFormatter;
   private double threshold;
   private Boolean enabledOverride;
   private List entryEnabled;
   private boolean defaultEnabled;
   private boolean clipped;
   private transient LineShape shadowRect;

   public LineRenderer2() {
      this(2);
   }

   public LineRenderer2(int flags) {
      this(flags, (ItemGenerator)null);
   }

   public LineRenderer2(int flags, ItemGenerator dataHolder) {
      this.fillFormatter = GapThresholdType.RELATIVE;
      this.threshold = 1.0D;
      this.initHolder(dataHolder);
      if ((flags & 1) != 0) {
         this.filled = true;
      }

      if ((flags & 2) != 0) {
         this.dashed = true;
      }

      if ((flags & 4) != 0) {
         this.drawIcons = true;
      }

      if ((flags & 8) != 0) {
         this.snapping = true;
      }

      this.enabledOverride = null;
      this.entryEnabled = new ArrayList();
      this.defaultEnabled = true;
      this.shadowRect = new LineShape(-7.0D, 0.0D, 7.0D, 0.0D);
      this.clipped = false;
   }

   public boolean isFilled() {
      return this.filled;
   }

   public void setFilled(boolean filled) {
      if((this.filled != filled)) { this.filled = filled;
      this.invalidate();
      }
   }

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
      this.invalidate();
   }

   public Boolean getEntryEnabled(int dataSetIndex) {
      return dataSetIndex >= 0 && dataSetIndex < this.entryEnabled.size() ? (Boolean)this.entryEnabled.get(dataSetIndex) : null;
   }

   public void setEntryEnabled(int dataSetIndex, Boolean enabled) {
      ListUtils.setAt(this.entryEnabled, dataSetIndex, enabled);
      this.invalidate();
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
      this.invalidate();
      }
   }

   public GapThresholdType getFillFormatter() {
      return this.fillFormatter;
   }

   public void setFillFormatter(GapThresholdType fillFormatter) {
      if (fillFormatter == null) {
         throw new IllegalArgumentException(errorMessages[1]);
      } else {
         this.fillFormatter = fillFormatter;
         this.invalidate();
      }
   }

   public double getThreshold() {
      return this.threshold;
   }

   public void setThreshold(double threshold) {
      this.threshold = threshold;
      this.invalidate();
   }

   public boolean isDrawIcons() {
      return this.drawIcons;
   }

   public void setDrawIcons(boolean drawIcons) {
      if((this.drawIcons != drawIcons)) { this.drawIcons = drawIcons;
      this.invalidate();
      }
   }

   public boolean isSnapping() {
      return this.snapping;
   }

   public void setSnapping(boolean snapping) {
      if((this.snapping != snapping)) { this.snapping = snapping;
      this.invalidate();
      }
   }

   public boolean isClipped() {
      return this.clipped;
   }

   public void setClipped(boolean clipped) {
      this.clipped = clipped;
   }

   public LineShape getShadowRect() {
      return this.shadowRect;
   }

   public void setShadowRect(LineShape shadowRect) {
      if (shadowRect == null) {
         throw new IllegalArgumentException(errorMessages[0]);
      } else {
         this.shadowRect = shadowRect;
         this.invalidate();
      }
   }

   @Override
   public LegendItem buildEntry(int contextId, int index) {
      CartesianPlot dataSet = this.getDataSet();
      if (dataSet == null) {
         return null;
      } else {
         ChartData data = dataSet.getDataAt(contextId);
         if (data != null && this.isInRange(index, 0)) {
            String label = this.getFormatter().format(data, index);
            String subLabel = null;
            if (this.getSecondaryFormatter() != null) {
               subLabel = this.getSecondaryFormatter().format(data, index);
            }

            ChartShape defIconType = this.getIconType(index);
            boolean visible = this.isValueEnabled(index, 0);
            AndroidColor color = this.getColor(index);
            StrokeStyle strokeStyle = this.getStrokeStyle(index);
            LegendItem entry = new LegendItem(label, label, subLabel, this.filled, defIconType, visible, color, !visible, color, strokeStyle, this.dashed, this.shadowRect, strokeStyle, color);
            entry.setIcon(this.getLabelDrawable(index));
            AndroidColor fillColor = this.getFillColor(index);
            if (fillColor != null) {
               entry.setFillColor(fillColor);
            }

            entry.setData(data);
            entry.setIndex(contextId);
            entry.setSeriesKey(data.getLabel(index));
            entry.setEntryIndex(index);
            return entry;
         } else {
            return null;
         }
      }
   }

   @Override
   public ElementBounds createPathState(Canvas canvas, Paint paint, RectF contentRect, CartesianPlot dataSet, ChartData data, RenderInfo dataHolder) {
      LineRenderer entry=new LineRenderer(dataHolder);
      entry.path=new Path();
      LineRenderer.setStateIndex(entry, -1);
      return entry;
   }

   public void drawLine(Canvas canvas, Paint paint, ElementBounds state, RectF contentRect, RenderInfo dataHolder, CartesianPlot dataSet, ValueAxis xFormatter, ValueAxis yFormatter, ChartData data, int contextId, int index, CursorState chartGeometry, int pixelsPerUnit) {
   	boolean isTrailing = ChartRenderer.SINGLE_PASS;
      boolean visible = this.isInRange(contextId, index);
      StepDirection trenddir = dataSet.getDirection();
      AndroidColor color = this.getValueColor(contextId, index);
      StrokeStyle strokeStyle = this.getItemStrokeStyle(contextId, index);
      color.updatePaint(paint);
      strokeStyle.apply(paint);
      double x0 = data.getXValue(contextId, index);
      double y0 = data.getYValue(contextId, index);
      if (Double.isNaN(x0) || Double.isNaN(y0)) {
         visible = false;
      }

      AxisEdge xAxis = dataSet.getXAxis();
      AxisEdge yAxis = dataSet.getYAxis();
      double px = xFormatter.valueToScreen(x0, contentRect, xAxis);
      double py = yFormatter.valueToScreen(y0, contentRect, yAxis);
      segment:
      if (this.isDashed()) {
         if (this.clipped) {
            // the whole series is collected into one path and drawn at its last entry
            LineRenderer lineState = (LineRenderer) state;
            if (lineState.getIndex() != contextId) {
               lineState.path.reset();
               LineRenderer.setStateVisible2(lineState, false);
               lineState.setIndex(contextId);
            }

            if (visible && !Double.isNaN(px) && !Double.isNaN(py)) {
               float pointX = (float)px;
               float pointY = (float)py;
               if (trenddir == StepDirection.HORIZONTAL) {
                  pointX = (float)py;
                  pointY = (float)px;
               }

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
               lineState.setVisible2(false);
            }

            if (index == data.getEntryCount(contextId) - 1 && LineRenderer.getStateIndex(lineState) == contextId) {
               this.getStrokeStyle(contextId).apply(paint);
               this.getColor(contextId).updatePaint(paint);
               canvas.drawPath(lineState.path, paint);
            }

            if (!isTrailing) {
               break segment;
            }
         }

         if (index != 0 && visible) {
            double x1 = data.getXValue(contextId, index - 1);
            double y1 = data.getYValue(contextId, index - 1);
            if (!Double.isNaN(x1) && !Double.isNaN(y1)) {
               boolean withinGap = true;
               if (this.isSnapping()) {
                  int count = data.getEntryCount(contextId);
                  double firstX = data.getXValue(contextId, 0);
                  double lastX = data.getXValue(contextId, count - 1);
                  if (this.fillFormatter == GapThresholdType.ABSOLUTE) {
                     withinGap = Math.abs(x0 - x1) <= this.threshold;
                     if (isTrailing) {
                        withinGap = Math.abs(x0 - x1) <= (lastX - firstX) / (double)count * this.getThreshold();
                     }
                  } else {
                     withinGap = Math.abs(x0 - x1) <= (lastX - firstX) / (double)count * this.getThreshold();
                  }
               }

               if (withinGap) {
                  double prevPx = xFormatter.valueToScreen(x1, contentRect, xAxis);
                  double prevPy = yFormatter.valueToScreen(y1, contentRect, yAxis);
                  if (Double.isNaN(prevPx) || Double.isNaN(prevPy) || Double.isNaN(px) || Double.isNaN(py)) {
                     return;
                  }

                  if (trenddir == StepDirection.HORIZONTAL) {
                     state.bounds.setPoints(prevPy, prevPx, py, px);
                  }

                  if (trenddir == StepDirection.VERTICAL) {
                     state.bounds.setPoints(prevPx, prevPy, px, py);
                  }

                  if (state.bounds.contains(contentRect)) {
                     state.bounds.draw(canvas, paint);
                  }
               }
            }
         }
      }

      if (visible) {
         if (this.isFilled()) {
            ChartShape mapper = this.getPointShape(contextId, index);
            Matrix dx = new Matrix();
            if (trenddir == StepDirection.HORIZONTAL) {
               dx.setTranslate((float)py, (float)px);
               mapper = mapper.transform(dx);
            }

            if (trenddir == StepDirection.VERTICAL) {
               dx.setTranslate((float)px, (float)py);
               mapper = mapper.transform(dx);
            }

            Rect clipBounds = canvas.getClipBounds();
            canvas.clipRect(contentRect);
            if (this.isValueEnabled(contextId, index)) {
               paint.setStyle(Paint.Style.FILL);
               if (isTrailing) {
                  paint.setStyle(Paint.Style.STROKE);
               }
            } else {
               paint.setStyle(Paint.Style.STROKE);
            }

            mapper.draw(canvas, paint);
            canvas.clipRect(clipBounds);
         }

         if (this.isDrawIcons()) {
            Bitmap icon = this.createIcon(dataSet, contextId, index, px, py);
            if (icon != null) {
               PointF entry = this.getIconOffset(dataSet, contextId, index, px, py, icon);
               canvas.drawBitmap(icon, (int)(px - (double)entry.x), (int)(py - (double)entry.y), paint);
            }
         }

         double labelX = px;
         double labelY = py;
         if (trenddir == StepDirection.HORIZONTAL) {
            labelX = py;
            labelY = px;
         }

         if (this.isFilledAt(contextId, index)) {
            this.drawSegmentFill(canvas, paint, trenddir, data, contextId, index, labelX, labelY, y0 < 0.0D);
         }

         this.drawLabel(chartGeometry, x0, y0, dataSet.getPixelScaleX(xFormatter), dataSet.getPixelScaleY(yFormatter), px, py, trenddir);
      }
   }

   protected Bitmap createIcon(Plot dataSet, int contextId, int dataIndex, double pixelX, double pixelY) {
      return null;
   }

   protected PointF getIconOffset(Plot dataSet, int contextId, int dataIndex, double pixelX, double pixelY, Bitmap icon) {
      int h = icon.getHeight();
      int w = icon.getWidth();
      return new PointF((float)(w / 2), (float)(h / 2));
   }

   private static final String[] errorMessages;

   // decodes the masked message strings
   static {
      String[] messages = new String[2];
      char[] chars = "".toCharArray();
      int length = chars.length;
      int pos = 0;
      boolean decodeNext = length <= 1;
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
      decodeNext = length <= 1;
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
