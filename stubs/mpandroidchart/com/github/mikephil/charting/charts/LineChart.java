// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * A view that holds LineData and draws each data set as a line with circles on its points,
 * together with the x axis, the left and right y axes, a legend and a description.
 */
public class LineChart extends View {
    private static final int Y_LABEL_COUNT = 6;

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private boolean dragEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private float phaseY = 1f;
    private ValueAnimator animator;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final ValueFormatter entryFormatter = new ValueFormatter();
    private final Path path = new Path();
    private final RectF content = new RectF();

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setStyle(Paint.Style.FILL);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
        invalidate();
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /** Kept for the caller; this chart has no panning, so it never drags. */
    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoomEnabled;
    }

    /** Kept for the caller; this chart has no zooming. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoomEnabled = enabled;
    }

    /** Lets the lines grow from the bottom of the plot to their values over the given time. */
    public void animateY(int durationMillis) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, durationMillis));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseY = 0f;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            phaseY = 1f;
        }
        super.onDetachedFromWindow();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private void useText(ComponentBase component) {
        textPaint.setColor(component.getTextColor());
        textPaint.setTextSize(dp(component.getTextSize()));
    }

    /** A step of 1, 2, 2.5 or 5 times a power of ten, at least the raw step. */
    private static float niceStep(float raw) {
        if (raw <= 0 || Float.isNaN(raw) || Float.isInfinite(raw)) {
            return 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        double nice;
        if (norm <= 1) {
            nice = 1;
        } else if (norm <= 2) {
            nice = 2;
        } else if (norm <= 2.5) {
            nice = 2.5;
        } else if (norm <= 5) {
            nice = 5;
        } else {
            nice = 10;
        }
        return (float) (nice * magnitude);
    }

    /**
     * No touch handling exists in this stub, so a tap never highlights a value and no highlight
     * line or marker is drawn, unlike MPAndroidChart, where tapping highlights the nearest value
     * by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            drawNoData(canvas);
            return;
        }

        // Value ranges of both axes.
        float xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : data.getXMin();
        float xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : data.getXMax();
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        float dataYMin = data.getYMin();
        float dataYMax = data.getYMax();
        float spread = dataYMax - dataYMin;
        if (spread <= 0) {
            spread = Math.max(1f, Math.abs(dataYMax));
        }
        float yStep = niceStep(spread * 1.2f / (Y_LABEL_COUNT - 1));
        float yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum()
                : (float) (Math.floor((dataYMin - spread * 0.1f) / yStep) * yStep);
        float yMax = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum()
                : (float) (Math.ceil((dataYMax + spread * 0.1f) / yStep) * yStep);
        if (yMax <= yMin) {
            yMax = yMin + yStep;
        }

        // Room for labels, legend and description around the plot.
        float left = getPaddingLeft() + dp(12);
        float right = getWidth() - getPaddingRight() - dp(12);
        float top = getPaddingTop() + dp(16);
        float bottom = getHeight() - getPaddingBottom() - dp(6);

        if (legend.isEnabled() || hasDescription()) {
            float legendSize = legend.isEnabled() ? legend.getTextSize() : 0f;
            float descSize = hasDescription() ? description.getTextSize() : 0f;
            textPaint.setTextSize(dp(Math.max(legendSize, descSize)));
            bottom -= textPaint.getFontSpacing() + dp(4);
        }
        float legendBaseline = getHeight() - getPaddingBottom() - dp(6) - textPaint.descent();

        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        XAxis.XAxisPosition pos = xAxis.getPosition();
        boolean labelsBottom = pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED;
        boolean labelsTop = pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED;
        useText(xAxis);
        float xLabelHeight = textPaint.getFontSpacing() + dp(4);
        if (xLabels && labelsBottom) {
            bottom -= xLabelHeight;
        }
        if (xLabels && labelsTop) {
            top += xLabelHeight;
        }

        int yCount = Math.round((yMax - yMin) / yStep);
        if (yCount < 1 || yCount > 50) {
            yCount = Y_LABEL_COUNT - 1;
            yStep = (yMax - yMin) / yCount;
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            useText(axisLeft);
            left += widestYLabel(axisLeft, yMin, yStep, yCount) + dp(6);
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            useText(axisRight);
            right -= widestYLabel(axisRight, yMin, yStep, yCount) + dp(6);
        }
        if (right - left < dp(10) || bottom - top < dp(10)) {
            return;
        }
        content.set(left, top, right, bottom);

        drawYAxis(canvas, axisLeft, yMin, yMax, yStep, yCount, true);
        // The right axis reuses the left axis's range, step and label count here, unlike
        // MPAndroidChart, where the right axis gets its own range from the data sets that depend
        // on it, and each set is plotted against its own axis.
        drawYAxis(canvas, axisRight, yMin, yMax, yStep, yCount, false);
        drawXAxis(canvas, xMin, xMax, labelsTop, labelsBottom);

        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set, xMin, xMax, yMin, yMax);
        }
        drawLegend(canvas, legendBaseline);
        drawDescription(canvas, legendBaseline);
    }

    private boolean hasDescription() {
        return description != null && description.isEnabled()
                && description.getText() != null && description.getText().length() > 0;
    }

    private float widestYLabel(YAxis axis, float yMin, float yStep, int yCount) {
        float widest = 0f;
        for (int i = 0; i <= yCount; i++) {
            String label = axis.getValueFormatter().getAxisLabel(yMin + i * yStep);
            widest = Math.max(widest, textPaint.measureText(label));
        }
        return widest;
    }

    private float toPixelX(float x, float xMin, float xMax) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float toPixelY(float y, float yMin, float yMax) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float yMin, float yMax, float yStep, int yCount,
            boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        useText(axis);
        for (int i = 0; i <= yCount; i++) {
            float value = yMin + i * yStep;
            float py = toPixelY(value, yMin, yMax);
            if (axis.isDrawGridLinesEnabled()) {
                gridPaint.setColor(axis.getGridColor());
                gridPaint.setStrokeWidth(dp(0.7f));
                canvas.drawLine(content.left, py, content.right, py, gridPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                String label = axis.getValueFormatter().getAxisLabel(value);
                float baseline = py + (textPaint.descent() - textPaint.ascent()) / 2f - textPaint.descent();
                if (leftSide) {
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(label, content.left - dp(6), baseline, textPaint);
                } else {
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(label, content.right + dp(6), baseline, textPaint);
                }
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            gridPaint.setColor(axis.getAxisLineColor());
            gridPaint.setStrokeWidth(dp(1f));
            float px = leftSide ? content.left : content.right;
            canvas.drawLine(px, content.top, px, content.bottom, gridPaint);
        }
    }

    private void drawXAxis(Canvas canvas, float xMin, float xMax, boolean labelsTop, boolean labelsBottom) {
        if (!xAxis.isEnabled()) {
            return;
        }
        useText(xAxis);
        textPaint.setTextAlign(Paint.Align.CENTER);
        ValueFormatter formatter = xAxis.getValueFormatter();

        // Pick a step that keeps labels from overlapping; with granularity on it is a multiple of it.
        float widest = 0f;
        for (float x = xMin; x <= xMax; x += Math.max(1f, (xMax - xMin) / 20f)) {
            widest = Math.max(widest, textPaint.measureText(formatter.getAxisLabel(x)));
        }
        float pxPerUnit = content.width() / (xMax - xMin);
        float minStep = (widest + dp(6)) / pxPerUnit;
        float step;
        if (xAxis.isGranularityEnabled()) {
            step = xAxis.getGranularity();
            while (step < minStep) {
                step += xAxis.getGranularity();
            }
        } else {
            step = niceStep(Math.max(minStep, (xMax - xMin) / 6f));
        }

        float first = (float) (Math.ceil(xMin / step) * step);
        for (float x = first; x <= xMax + step * 0.001f; x += step) {
            float px = toPixelX(x, xMin, xMax);
            if (xAxis.isDrawGridLinesEnabled()) {
                gridPaint.setColor(xAxis.getGridColor());
                gridPaint.setStrokeWidth(dp(0.7f));
                canvas.drawLine(px, content.top, px, content.bottom, gridPaint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                String label = formatter.getAxisLabel(x);
                if (labelsBottom) {
                    canvas.drawText(label, px, content.bottom + dp(4) - textPaint.ascent(), textPaint);
                }
                if (labelsTop) {
                    canvas.drawText(label, px, content.top - dp(4) - textPaint.descent(), textPaint);
                }
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            gridPaint.setColor(xAxis.getAxisLineColor());
            gridPaint.setStrokeWidth(dp(1f));
            if (labelsBottom || !labelsTop) {
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, gridPaint);
            }
            if (labelsTop) {
                canvas.drawLine(content.left, content.top, content.right, content.top, gridPaint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, float xMin, float xMax, float yMin, float yMax) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        float[] px = new float[count];
        float[] py = new float[count];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float y = yMin + (e.getY() - yMin) * phaseY;
            px[i] = toPixelX(e.getX(), xMin, xMax);
            py[i] = toPixelY(y, yMin, yMax);
        }

        path.reset();
        path.moveTo(px[0], py[0]);
        LineDataSet.Mode mode = set.getMode();
        for (int i = 1; i < count; i++) {
            if (mode == LineDataSet.Mode.STEPPED) {
                path.lineTo(px[i], py[i - 1]);
                path.lineTo(px[i], py[i]);
            } else if (mode == LineDataSet.Mode.HORIZONTAL_BEZIER || mode == LineDataSet.Mode.CUBIC_BEZIER) {
                float midX = (px[i - 1] + px[i]) / 2f;
                path.cubicTo(midX, py[i - 1], midX, py[i], px[i], py[i]);
            } else {
                path.lineTo(px[i], py[i]);
            }
        }
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, linePaint);

        float radius = dp(set.getCircleRadius());
        // Every point always gets a circle with a white hole of half the radius here, while
        // MPAndroidChart first checks whether the set draws circles and holes and takes the hole
        // color and radius from the set.
        for (int i = 0; i < count; i++) {
            circlePaint.setColor(set.getCircleColor());
            canvas.drawCircle(px[i], py[i], radius, circlePaint);
            circlePaint.setColor(Color.WHITE);
            canvas.drawCircle(px[i], py[i], radius / 2f, circlePaint);
        }

        if (set.isDrawValuesEnabled()) {
            // Values use a fixed dark grey, a fixed 9dp size and a plain ValueFormatter in this
            // stub, whereas MPAndroidChart takes the value text color, text size and formatter
            // from the data set.
            textPaint.setColor(Color.rgb(63, 63, 63));
            textPaint.setTextSize(dp(9f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                String text = entryFormatter.getFormattedValue(set.getEntryForIndex(i).getY());
                canvas.drawText(text, px[i], py[i] - radius - dp(3), textPaint);
            }
        }
    }

    private void drawLegend(Canvas canvas, float baseline) {
        if (!legend.isEnabled()) {
            return;
        }
        useText(legend);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float x = getPaddingLeft() + dp(8);
        float formSize = dp(legend.getFormSize());
        for (ILineDataSet set : data.getDataSets()) {
            if (legend.getForm() != Legend.LegendForm.NONE && legend.getForm() != Legend.LegendForm.EMPTY) {
                circlePaint.setColor(set.getColor());
                float centerY = baseline - (textPaint.descent() - textPaint.ascent()) / 2f + textPaint.descent();
                if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + formSize / 2f, centerY, formSize / 2f, circlePaint);
                } else if (legend.getForm() == Legend.LegendForm.LINE) {
                    canvas.drawRect(x, centerY - dp(1), x + formSize, centerY + dp(1), circlePaint);
                } else {
                    canvas.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, circlePaint);
                }
                x += formSize + dp(4);
            }
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + dp(10);
        }
    }

    private void drawDescription(Canvas canvas, float baseline) {
        if (!hasDescription()) {
            return;
        }
        useText(description);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(8), baseline, textPaint);
    }

    private void drawNoData(Canvas canvas) {
        if (noDataText == null || noDataText.length() == 0) {
            return;
        }
        textPaint.setColor(Color.rgb(247, 189, 51));
        textPaint.setTextSize(dp(12f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        float baseline = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
        canvas.drawText(noDataText, getWidth() / 2f, baseline, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minSize = (int) dp(50);
        int width = resolveSize(Math.max(getSuggestedMinimumWidth(), minSize), widthMeasureSpec);
        int height = resolveSize(Math.max(getSuggestedMinimumHeight(), minSize), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
