/*
 * Chart y-axis renderer that replaces the library's limit-line drawing. For each enabled limit
 * line, it fills the area from that line's height down to the chart's content bottom with a
 * nine-patch drawable, then draws the line's label. Drawing starts from renderAxisLabels, and
 * renderLimitLines stays empty, so the base class draws no limit lines of its own. Label paint
 * settings come from each LimitLine, and the limit value is turned into a pixel y through the
 * transformer.
 */
package com.alsalor.misio.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.alsalor.misio.R;
import com.alsalor.misio.util.App;

import java.util.List;

/**
 * 目标值的 Renderer
 */

public class LimitLineYAxisRenderer extends YAxisRenderer {
  public LimitLineYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis,
      Transformer trans) {
    super(viewPortHandler, yAxis, trans);
  }

  /**
   * Decodes the resource on every call and stretches it into rect; the stretch areas come from the
   * bitmap's nine-patch chunk.
   */
  public void drawNinePatch(Canvas canvas, int resImage, RectF rect) {
    Bitmap srcBmp =
        BitmapFactory.decodeResource(App.getAppContext().getResources(), resImage);
    byte[] chunk = srcBmp.getNinePatchChunk();
    NinePatch nine = new NinePatch(srcBmp, chunk, null);
    nine.draw(canvas, rect);
  }

  @Override
  public void renderAxisLabels(Canvas c){
    // Limit-line backgrounds are painted first, so the axis labels appear on top of them.
    drawLimitLines(c);
    super.renderAxisLabels(c);
  }

  /**
   * Empty, so the base renderer's limit-line drawing is replaced by drawLimitLines, which
   * renderAxisLabels calls.
   */
  @Override
  public void renderLimitLines(Canvas c) {

  }

  public void drawLimitLines(Canvas canvas) {

    List<LimitLine> limitLines = mYAxis.getLimitLines();

    // A null or empty list draws nothing.
    if (limitLines == null || limitLines.size() <= 0)
      return;

    // Only pts[1] is used, because just the pixel y of each limit is needed; pts[0] stays 0.
    float[] pts = new float[2];

    Path limitLinePath = new Path();

    for (int i = 0; i < limitLines.size(); i++) {

      LimitLine l = limitLines.get(i);

      if (!l.isEnabled())
        continue;

      mLimitLinePaint.setStyle(Paint.Style.STROKE);
      mLimitLinePaint.setColor(l.getLineColor());
      mLimitLinePaint.setStrokeWidth(l.getLineWidth());
      mLimitLinePaint.setPathEffect(l.getDashPathEffect());

      pts[1] = l.getLimit();
      // Converts the limit value to a pixel y in place. Screen y grows downward, so a larger limit
      // gives a smaller y.
      mTrans.pointValuesToPixel(pts);

      limitLinePath.reset();

      Paint progressPaint = new Paint();
      progressPaint.setStyle(Paint.Style.FILL);
      progressPaint.setColor(Color.parseColor("#4CD3D3D3"));

      // The rect spans the content width from the limit's pixel y down to the content bottom, so
      // the band covers everything below the limit line.
      drawNinePatch(canvas,R.drawable.sis_healthy_tendency_gradation_bg, new RectF(mViewPortHandler.getContentRect().left, pts[1],
          mViewPortHandler.getContentRect().right ,mViewPortHandler.getContentRect().bottom));

      String label = l.getLabel();
      if (label != null && !label.equals("")) {

        mLimitLinePaint.setStyle(l.getTextStyle());
        // Clears the line's dash effect so it is not applied to the label text.
        mLimitLinePaint.setPathEffect(null);
        mLimitLinePaint.setColor(l.getTextColor());
        mLimitLinePaint.setTypeface(l.getTypeface());
        mLimitLinePaint.setStrokeWidth(0.5f);
        mLimitLinePaint.setTextSize(l.getTextSize());

        float labelLineHeight = Utils.calcTextHeight(mLimitLinePaint, label);
        // 4dp converted to pixels, plus the line's own x offset.
        float xOffset = Utils.convertDpToPixel(4f) + l.getXOffset();
        // Example: line width 1, text height 12 and y offset 2 give yOffset 15. A top position
        // then puts the baseline at pts[1]-3, just above the line, and a bottom position at
        // pts[1]+15, below it.
        float yOffset = l.getLineWidth() + labelLineHeight + l.getYOffset();

        final LimitLine.LimitLabelPosition position = l.getLabelPosition();

        // Right positions right-align the text at contentRight minus xOffset; left positions
        // left-align it.
        if (position == LimitLine.LimitLabelPosition.RIGHT_TOP) {

          mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
          canvas.drawText(label, mViewPortHandler.contentRight() - xOffset,
              pts[1] - yOffset + labelLineHeight, mLimitLinePaint);

        } else if (position == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {

          mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
          canvas.drawText(label, mViewPortHandler.contentRight() - xOffset,
              pts[1] + yOffset, mLimitLinePaint);

        } else if (position == LimitLine.LimitLabelPosition.LEFT_TOP) {

          mLimitLinePaint.setTextAlign(Paint.Align.LEFT);
          canvas.drawText(label, mViewPortHandler.contentLeft() + xOffset,
              pts[1] - yOffset + labelLineHeight, mLimitLinePaint);

        } else {

          // Every other position, LEFT_BOTTOM included, draws left-aligned below the line.
          mLimitLinePaint.setTextAlign(Paint.Align.LEFT);
          canvas.drawText(label, mViewPortHandler.offsetLeft() + xOffset,
              pts[1] + yOffset, mLimitLinePaint);
        }
      }
    }

  }
}
