/*
 * Extends PathRenderer with two public, initially empty lists, points and highlights, alongside
 * the RectState passed to the parent.
 */
package a.a.a.a.i.bar;

import app.geometry.state.RectState;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends PathRenderer {
   public List points;
   public List highlights = new ArrayList();

   public LineDataSet(RectState dataHolder) {
      super(dataHolder);
      this.points = new ArrayList();
   }
}
