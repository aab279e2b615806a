package a.a.a.a.i.bar;

import chart.engine.core.view.plot.RenderInfo;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends RenderState {
   public List points;
   public List highlights = new ArrayList();

   public LineDataSet(RenderInfo dataHolder) {
      super(dataHolder);
      this.points = new ArrayList();
   }
}
