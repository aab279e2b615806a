/*
 * Presents a short run of x/y points as chart data, so a renderer can draw points computed between
 * two real entries. The constructor copies the primitive arrays into boxed arrays; entry count and
 * per-index values come from those arrays, while getCount, getLabel, indexOf and getBounds pass
 * through to the base data and setBounds has no effect. SteppedLineRenderer builds one per cut
 * segment.
 */
package a.a.a.a.i.bar;

import chart.engine.core.data.DataOrder;
import chart.engine.core.data.group.DataBounds;
import chart.engine.core.data.series.ChartData;

public class InterpolatedData implements ChartData {
   Double[] xValues;
   Double[] yValues;
   protected ChartData baseData;

   /**
    * yValues must be at least as long as xValues or the copy throws; when ChartRenderer.loopOnce
    * is set only index 0 is copied and the other slots stay null.
    */
   public InterpolatedData(double[] xValues, double[] yValues, ChartData baseData) {
   	boolean singlePass = ChartRenderer.loopOnce;
      this.baseData = baseData;
      this.xValues = new Double[xValues.length];
      this.yValues = new Double[yValues.length];

      for(int i = 0; i < xValues.length; ++i) {
         this.xValues[i] = xValues[i];
         this.yValues[i] = yValues[i];
         if(singlePass) {
            break;
         }
      }

   }

   public DataOrder getOrder() {
      return DataOrder.DEFAULT;
   }

   public int getEntryCount(int contextIndex) {
      return this.xValues.length;
   }

   public Number getX(int contextIndex, int dataIndex) {
      return this.xValues[dataIndex];
   }

   /**
    * A null slot, such as one left uncopied, yields NaN, which the renderer's draw treats as a
    * hidden point.
    */
   public double getXValue(int contextIndex, int dataIndex) {
      double x = Double.NaN;
      Number xVal = this.getX(contextIndex, dataIndex);
      if(xVal != null) {
         x = xVal.doubleValue();
      }

      return x;
   }

   public Number getY(int contextIndex, int dataIndex) {
      return this.yValues[dataIndex];
   }

   public double getYValue(int contextIndex, int dataIndex) {
      double y = Double.NaN;
      Number yVal = this.getY(contextIndex, dataIndex);
      if(yVal != null) {
         y = yVal.doubleValue();
      }

      return y;
   }

   public int getCount() {
      return this.baseData.getCount();
   }

   public Comparable getLabel(int index) {
      return this.baseData.getLabel(index);
   }

   public int indexOf(Comparable label) {
      return this.baseData.indexOf(label);
   }

   public DataBounds getBounds() {
      return this.baseData.getBounds();
   }

   public void setBounds(DataBounds bounds) {
   }
}
