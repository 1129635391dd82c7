/*
 * Builds wave shapes from resource arrays: for each entry it parses path data into a Path,
 * measures its bounds and creates an anti-aliased Paint whose vertical linear gradient spans those
 * bounds. The four string arrays are read in parallel by index, and each color, offset and
 * position entry holds values joined by "-". loadPathGradients returns one PathGradient per path
 * entry and throws when an entry has different numbers of colors and offsets.
 */
package com.alsalor.misio.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;

import com.alsalor.misio.R;

import java.util.Arrays;

public class PathGradientLoader {
    /**
     * log标签
     */
    public static final String TAG = "PathParse";

    /**
     * 分隔符
     */
    public static final String SEPARATOR = "-";

    /**
     * 加载路径渐变色及资源
     *
     * @param context 上下文
     * @return 转换后的路径及渐变色
     */
    public static PathGradient[] loadPathGradients(Context context) throws Exception {

        // The entry count comes from this array alone, so the three gradient arrays need at least
        // as many entries or indexing throws.
        String[] paths = context.getResources().getStringArray(R.array.waveview_path_data);
        String[] gradientColors = context.getResources().getStringArray(R.array.waveview_color_gradient);
        String[] gradientPosition = context.getResources().getStringArray(R.array.waveview_color_gradient_offset);
        String[] gradientPositionP = context.getResources().getStringArray(R.array.waveview_color_gradient_pos);

        int length = paths.length;

        PathGradient[] mPathGradients = new PathGradient[length];

        for (int i = 0; i < length; i++) {
            mPathGradients[i] = new PathGradient();
            // Path data is parsed by the support library's PathParser; exact bounds are computed
            // so the gradient covers the shape from its top to its bottom.
            Path mPath = android.support.v4.graphics.PathParser.createPathFromPathData(paths[i]);
            RectF mRect = new RectF();
            mPath.computeBounds(mRect, true);

            Log.d(TAG, "mPath:" + mRect);

            mPathGradients[i].rectF = mRect;
            mPathGradients[i].path = mPath;

            String[] colorGradients = gradientColors[i].split(SEPARATOR);
            String[] colorPositions = gradientPosition[i].split(SEPARATOR);
            String[] colorPositionsP = gradientPositionP[i].split(SEPARATOR);

            int colorLength = colorGradients.length;
            int positionLength = colorPositions.length;
            int positionPLength = colorPositionsP.length;

            // Colors and offsets must have equal counts; positions are sized by their own count
            // but read with the color index, so they need at least as many values as colors.
            if (colorLength != positionLength) {
                throw new Exception("grident color not match!");
            }

            mPathGradients[i].colors = new int[colorLength];
            mPathGradients[i].offsets = new float[positionLength];
            mPathGradients[i].positions = new float[positionPLength];
            for (int j = 0; j < colorLength; j++) {
                mPathGradients[i].colors[j] = Color.parseColor(colorGradients[j]);
                mPathGradients[i].offsets[j] = Float.parseFloat(colorPositions[j]);
                mPathGradients[i].positions[j] = Float.parseFloat(colorPositionsP[j]);
            }

            mPathGradients[i].paint = new Paint();

            //设置抗锯齿
            mPathGradients[i].paint.setAntiAlias(true);
            //设置抖动
            mPathGradients[i].paint.setDither(true);

            // The shader uses offsets, not positions; positions are only kept on the object for
            // callers.
            mPathGradients[i].paint.setShader(createLinearGradient(mPathGradients[i].rectF, mPathGradients[i].offsets, mPathGradients[i].colors));
        }

        return mPathGradients;
    }

    /**
     * 设置有多个渐变色的Shader
     *
     * @param rect    上下区间
     * @param offsets 渐变色偏移量
     * @param colors  渐变的颜色
     * @return 颜色描述
     */
    private static LinearGradient createLinearGradient(RectF rect, float[] offsets, int[] colors) {
        // A LinearGradient needs at least two colors, so a single color is doubled into a flat
        // fill and the offsets are dropped so that both colors spread evenly.
        if (colors != null && colors.length < 2) {
            colors = new int[]{colors[0], colors[0]};
            offsets = null;
        }

        // x stays 0 at both ends, so the gradient runs only from top to bottom, and CLAMP extends
        // the edge colors beyond the bounds.
        return new LinearGradient(0, rect.top, 0, rect.bottom, colors, offsets, Shader.TileMode.CLAMP);
    }


    /**
     * 路径渐变色对象
     */
    public static class PathGradient {
        /**
         * 路径
         */
        public Path path;

        /**
         * 路径边界
         */
        public RectF rectF;

        /**
         * 渐变颜色
         */
        public int[] colors;

        /**
         * 渐变色偏移量
         */
        public float[] offsets;

        /**
         * 渐变位置
         */
        public float[] positions;
        /**
         * 画笔样式
         */
        public Paint paint;

        /**
         * Lists every field except positions.
         */
        @Override
        public String toString() {
            return "PathGradient{" +
                    "mPath=" + path +
                    ", mRectf=" + rectF +
                    ", colorGradient=" + Arrays.toString(colors) +
                    ", colorGradientRPos=" + Arrays.toString(offsets) +
                    ", mPaint=" + paint +
                    '}';
        }
    }
}
