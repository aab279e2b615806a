/*
 * Extends the line renderer so that a joining segment crossing the split value of a SplitAxis is
 * cut there and drawn as pieces. draw keeps the base behaviour unless lines are on, an axis is a
 * SplitAxis and the entry has a predecessor; then it inserts crossing points into a run of up to
 * four points, wraps that run in InterpolatedData and calls the base draw once per piece. Around
 * each piece it sets the axis's boundaryAtEnd flag when the piece starts or ends exactly on the
 * split value, and restores the saved flags afterwards.
 */
package a.a.a.a.i.bar;

import chart.engine.core.data.series.ChartData;
import chart.engine.core.view.axis.SplitAxis;
import app.geometry.axis.ValueAxisView;
import lib.chart.core.graphics.label.LabelProvider;
import chart.engine.core.view.plot.CartesianPlot;
import chart.engine.core.view.plot.CursorState;
import app.geometry.state.RectState;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class SteppedLineRenderer extends LineRenderer2 {
   public SteppedLineRenderer() {
   }

   public SteppedLineRenderer(int flags) {
      super(flags);
   }

   public SteppedLineRenderer(int flags, LabelProvider labelStyle) {
      super(flags, labelStyle);
   }

   @Override
   public void draw(Canvas canvas, Paint paint, ElementBounds state, RectF contentRect, RectState info, CartesianPlot plot, ValueAxisView xAxisTransformer, ValueAxisView yAxisTransformer, ChartData data, int contextIndex, int dataIndex, CursorState cursor, int layer) {
      // Plain drawing when lines are off, neither axis splits, or this is the first entry, since
      // there is then no segment to cut.
      if (!this.isDashed() || !(xAxisTransformer instanceof SplitAxis) && !(yAxisTransformer instanceof SplitAxis) || dataIndex <= 0) {
         super.draw(canvas, paint, state, contentRect, info, plot, xAxisTransformer, yAxisTransformer, data, contextIndex, dataIndex, cursor, layer);
      } else {
         double currentXM1 = data.getXValue(contextIndex, dataIndex - 1);
         double currentYM1 = data.getYValue(contextIndex, dataIndex - 1);
         // With no previous y there is no segment, so the base draw handles the point alone.
         if (Double.isNaN(currentYM1)) {
            super.draw(canvas, paint, state, contentRect, info, plot, xAxisTransformer, yAxisTransformer, data, contextIndex, dataIndex, cursor, layer);
         } else {
            double[] currentX = new double[]{currentXM1};
            double[] currentY = new double[]{currentYM1};
            double currentXVal = data.getXValue(contextIndex, dataIndex);
            double currentYVal = data.getYValue(contextIndex, dataIndex);
            // A NaN current y draws nothing for this entry.
            if (!Double.isNaN(currentYVal)) {
               currentX = new double[]{currentXM1, currentXVal};
               currentY = new double[]{currentYM1, currentYVal};
               SplitAxis xAxisTransformerStep = null;
               SplitAxis yAxisTransformerStep = null;
               boolean savedBoundaryAtEndX = false;
               boolean savedBoundaryAtEndY = false;
               double breakX = Double.NaN;
               double breakY = Double.NaN;
               // split the segment where it crosses the split value of an axis
               if (xAxisTransformer instanceof SplitAxis) {
                  xAxisTransformerStep = (SplitAxis)xAxisTransformer;
                  breakX = xAxisTransformerStep.getSplitValue();
                  savedBoundaryAtEndX = xAxisTransformerStep.isBoundaryAtEnd();
                  // Only a segment that moves in x and whose x range, ends included, contains
                  // breakX is cut. Example: previous (0, 0), current (4, 8), breakX 1 gives x {0,
                  // 1, 4} and y {0, 2, 8}, the middle y being 0 + (1 - 0) * 8 / 4.
                  if (currentX[0] != currentX[1] && (breakX >= currentX[0] && breakX <= currentX[1] || breakX >= currentX[1] && breakX <= currentX[0])) {
                     currentX = new double[]{currentX[0], breakX, currentX[1]};
                     currentYVal = currentY[1];
                     currentYM1 = currentY[0];
                     currentY = new double[3];
                     // Equal end y values give the break point the same y without the division.
                     if (currentYVal != currentYM1) {
                        currentY[0] = currentYM1;
                        currentY[1] = currentYM1 + (breakX - currentX[0]) * (currentYVal - currentYM1) / (currentX[2] - currentX[0]);
                     } else {
                        currentY[0] = currentYM1;
                        currentY[1] = currentYM1;
                     }

                     currentY[2] = currentYVal;
                  }
               }

               yBreak:
               if (yAxisTransformer instanceof SplitAxis) {
                  yAxisTransformerStep = (SplitAxis)yAxisTransformer;
                  breakY = yAxisTransformerStep.getSplitValue();
                  savedBoundaryAtEndY = yAxisTransformerStep.isBoundaryAtEnd();
                  // The first piece is checked for a y crossing; the inserted point gets y =
                  // breakY and a linearly interpolated x, and any third point moves to the end.
                  if (currentY[0] != currentY[1] && (breakY >= currentY[0] && breakY <= currentY[1] || breakY >= currentY[1] && breakY <= currentY[0])) {
                     double[] splitXValues = new double[currentX.length + 1];
                     double[] splitYValues = new double[currentY.length + 1];
                     splitXValues[0] = currentX[0];
                     splitXValues[2] = currentX[1];
                     splitYValues[0] = currentY[0];
                     splitYValues[2] = currentY[1];
                     splitYValues[1] = breakY;
                     // Example: x {0, 4}, y {0, 8}, breakY 6 gives (4 - 0) * 6 / 8 + 0 = 3, so the
                     // run becomes x {0, 3, 4}, y {0, 6, 8}.
                     splitXValues[1] = (currentX[1] - currentX[0]) * (breakY - currentY[0]) / (currentY[1] - currentY[0]) + currentX[0];
                     if (currentX.length == 3) {
                        splitXValues[3] = currentX[2];
                        splitYValues[3] = currentY[2];
                     }

                     currentX = splitXValues;
                     currentY = splitYValues;
                     // Without loopOnce, one y crossing is enough and the second-piece check below
                     // is skipped.
                     if (!ChartRenderer.loopOnce) {
                        break yBreak;
                     }
                  }

                  // Checks the second piece of an x-cut run. Example: x {0, 1, 4}, y {0, 2, 8},
                  // breakY 5: the first piece 0..2 misses, the second gives 1 + 3 * 3 / 6 = 2.5,
                  // so x {0, 1, 2.5, 4}, y {0, 2, 5, 8}.
                  if (currentX.length == 3 && currentY[1] != currentY[2] && (breakY >= currentY[1] && breakY <= currentY[2] || breakY >= currentY[2] && breakY <= currentY[1])) {
                     double[] splitXValues = new double[4];
                     double[] splitYValues = new double[4];
                     splitXValues[0] = currentX[0];
                     splitXValues[1] = currentX[1];
                     splitXValues[3] = currentX[2];
                     splitYValues[0] = currentY[0];
                     splitYValues[1] = currentY[1];
                     splitYValues[3] = currentY[2];
                     splitYValues[2] = breakY;
                     splitXValues[2] = (currentX[2] - currentX[1]) * (breakY - currentY[1]) / (currentY[2] - currentY[1]) + currentX[1];
                     currentX = splitXValues;
                     currentY = splitYValues;
                  }
               }

               // No cut was made, so the real entries are drawn directly.
               if (currentX.length == 2) {
                  super.draw(canvas, paint, state, contentRect, info, plot, xAxisTransformer, yAxisTransformer, data, contextIndex, dataIndex, cursor, layer);
               } else {
                  // The base draw reads index i and i - 1 from this run, so drawing entries 1, 2
                  // and 3 draws the pieces one by one.
                  InterpolatedData interpolator = new InterpolatedData(currentX, currentY, data);
                  // Before each piece, when it starts or ends exactly on the split value,
                  // boundaryAtEnd is set to whether the other end lies at or below it. Example: x
                  // {0, 1, 4} with breakX 1 sets true for piece 0..1 and false for piece 1..4.
                  if (xAxisTransformerStep != null) {
                     if (breakX == currentX[0]) {
                        xAxisTransformerStep.setBoundaryAtEnd(currentX[1] <= breakX);
                     }

                     if (breakX == currentX[1]) {
                        xAxisTransformerStep.setBoundaryAtEnd(currentX[0] <= breakX);
                     }
                  }

                  if (yAxisTransformerStep != null) {
                     if (breakY == currentY[0]) {
                        yAxisTransformerStep.setBoundaryAtEnd(currentY[1] <= breakY);
                     }

                     if (breakY == currentY[1]) {
                        yAxisTransformerStep.setBoundaryAtEnd(currentY[0] <= breakY);
                     }
                  }

                  super.draw(canvas, paint, state, contentRect, info, plot, xAxisTransformer, yAxisTransformer, interpolator, contextIndex, 1, cursor, layer);
                  if (xAxisTransformerStep != null) {
                     if (breakX == currentX[1]) {
                        xAxisTransformerStep.setBoundaryAtEnd(currentX[2] <= breakX);
                     }

                     if (breakX == currentX[2]) {
                        xAxisTransformerStep.setBoundaryAtEnd(currentX[1] <= breakX);
                     }
                  }

                  if (yAxisTransformerStep != null) {
                     if (breakY == currentY[1]) {
                        yAxisTransformerStep.setBoundaryAtEnd(currentY[2] <= breakY);
                     }

                     if (breakY == currentY[2]) {
                        yAxisTransformerStep.setBoundaryAtEnd(currentY[1] <= breakY);
                     }
                  }

                  super.draw(canvas, paint, state, contentRect, info, plot, xAxisTransformer, yAxisTransformer, interpolator, contextIndex, 2, cursor, layer);
                  // A fourth point exists only after two cuts, giving a third piece.
                  if (currentX.length == 4) {
                     if (xAxisTransformerStep != null) {
                        if (breakX == currentX[2]) {
                           xAxisTransformerStep.setBoundaryAtEnd(currentX[3] <= breakX);
                        }

                        if (breakX == currentX[3]) {
                           xAxisTransformerStep.setBoundaryAtEnd(currentX[2] <= breakX);
                        }
                     }

                     if (yAxisTransformerStep != null) {
                        if (breakY == currentY[2]) {
                           yAxisTransformerStep.setBoundaryAtEnd(currentY[3] <= breakY);
                        }

                        if (breakY == currentY[3]) {
                           yAxisTransformerStep.setBoundaryAtEnd(currentY[2] <= breakY);
                        }
                     }

                     super.draw(canvas, paint, state, contentRect, info, plot, xAxisTransformer, yAxisTransformer, interpolator, contextIndex, 3, cursor, layer);
                  }

                  // Restore the flags read before cutting so later draws on these axes see the
                  // original setting.
                  if (xAxisTransformerStep != null) {
                     xAxisTransformerStep.setBoundaryAtEnd(savedBoundaryAtEndX);
                  }

                  if (yAxisTransformerStep != null) {
                     yAxisTransformerStep.setBoundaryAtEnd(savedBoundaryAtEndY);
                  }
               }
            }
         }
      }
   }
}
