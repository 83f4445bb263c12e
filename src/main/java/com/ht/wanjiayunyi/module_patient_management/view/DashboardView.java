/*
 * Draws a gauge: a 210-degree track from 165 degrees, one progress arc and colored dot per value,
 * a dashed tick ring, a fading glow and centered text. Values are percentages (0 to 100) of
 * matching full-scale strings in mVu. setmValue cancels running animations, resets the per-value
 * arrays and starts one animator per value; each update stores the current percent and angle and
 * requests a redraw, which onDraw reads until that index's finish flag switches it to the final
 * angle. Set mVu, the colors and the texts before setmValue.
 */
package com.ht.wanjiayunyi.module_patient_management.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.ScreenUtils;
import com.ht.wanjiayunyi.module_common.utils.ConvertUtils;

/**
 * 仪表盘
 */
@SuppressLint("DrawAllocation")
public class DashboardView extends View {

    // 画笔
    private Paint mPaint;
    //外层的全路径
    private RectF mRectFProgressArc, mRectFCalibrationFArc;
    // 内边距
    private int mPadding;
    // 半径
    private int mRadius;
    // 起始角度
    private int mStartAngle = 165;
    // 绘制角度
    private int mSweepAngle = 180 + 30;
    //最外层的光晕的宽度
    private int mSparkleWidth;
    //外层的宽度
    private int mProgressWidth;
    //刻度的宽度
    private int mCalibrationWidth;
    //距离半径原点的距离
    private int distanceInterval = 20;
    /**
     * Radial insets from the view edge, computed in onMeasure: mLength1 is where the dashed tick
     * ring starts and mLength2 is the top of the glow arc.
     */
    private float mLength1, mLength2;
    private Path mPath;
    // 中心点坐标
    private float mCenterX, mCenterY;
    //圆弧度
    private int[] mValue;
    //动画当前进度百分比
    private int[] mTempValue;
    //圆当前刻度值
    private float[] mAngleValue;
    //动画是否已完成
    private boolean[] mAnimFinish;
    private float mAngleWhenAnim;
    //中间圆环显示的颜色值
    private int[] mValueColor = {Color.RED, Color.GREEN};
    //圆环内text字体的大小
    private int mValueTextSize = 23;
    private int mUnitTextSize = 10;
    private int mOtherTextSize = 13;
    //当前手机宽度
    private int mScreenWidth = 1080;
    //圆环的具体中间值
    private String mUnitValue = "";
    /**
     * Secondary text, drawn below the value row.
     */
    private String mInfoValue = "";
    //矩形的参数值
    private Rect mRectText;
    //各项数值的满值
    private String[] mVu;
    //正在执行的动画
    private final List<Animator> mRunningAnims = new ArrayList<>();

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Sizes are converted once from dp to pixels, and all drawing geometry is in pixels.
        mSparkleWidth = dp2px(20);
        mProgressWidth = dp2px(7);
        mCalibrationWidth = dp2px(2);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mRectFProgressArc = new RectF();
        mRectFCalibrationFArc = new RectF();
        mRectText = new Rect();
        int densityDpi = ScreenUtils.getScreenDensityDpi();
        // Screens denser than 420 dpi get smaller text sizes. These are sp values converted at
        // draw time, and they override the field defaults.
        if (densityDpi > 420) {
            mValueTextSize = 16;
            mUnitTextSize = 9;
            mOtherTextSize = 10;
        } else {
            mValueTextSize = 28;
            mUnitTextSize = 12;
            mOtherTextSize = 14;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取最大的padding值
        int maxPadding = Math.max(getPaddingLeft(), getPaddingTop());
        maxPadding = Math.max(maxPadding, getPaddingRight());
        maxPadding = Math.max(maxPadding, getPaddingBottom());
        mPadding = maxPadding;
        setPadding(mPadding, mPadding, mPadding, mPadding);
        // For example, with padding 0 at density 3 (sparkle 60 px, tick 6 px, 20 dp = 60 px):
        // mLength1 = 0 + 30 + 60 = 90 and mLength2 = 90 + 6 + 3 + 60 = 159.
        mLength1 = mPadding + mSparkleWidth / 2f + dp2px(distanceInterval);//刻度尺的起始点
        mLength2 = mLength1 + mCalibrationWidth + dp2px(1) + dp2px(distanceInterval);//光晕的位置---可微调dp2px(1)的值
        // The height is the width minus 30 dp, while the center sits at width/2 on both axes, so
        // the bottom of the full circle falls outside the view.
        int width = resolveSize(dp2px(220), widthMeasureSpec);//图表的宽------可微调dp2px(220)的值
        // 控件宽度减去 2 倍内边距
        mRadius = (width - mPadding * 2) / 2;//图表的半径
        //dp2px(30)：表盘尖尖的高度
        setMeasuredDimension(width, width - dp2px(30));//重新设置控件的高宽
        // 确定绘制圆弧的外接矩形范围
        mCenterX = mCenterY = getMeasuredWidth() / 2f;
        // The rectangle is inset by half the sparkle width, so its radius equals the radius the
        // dots are placed on, and the dots stay inside the view. A 660 px width at density 3 gives
        // 30..630, a radius of 300.
        mRectFProgressArc.set(mPadding + mSparkleWidth / 2f, mPadding + mSparkleWidth / 2f, getMeasuredWidth() - mPadding - mSparkleWidth / 2f,
                getMeasuredWidth() - mPadding - mSparkleWidth / 2f);
        mRectFCalibrationFArc.set(mLength1 + mCalibrationWidth / 2f, mLength1 + mCalibrationWidth / 2f, getMeasuredWidth() - mLength1 - mCalibrationWidth / 2f,
                getMeasuredWidth() - mLength1 - mCalibrationWidth / 2f);
        mPaint.setTextSize(sp2px(10));
        mPaint.getTextBounds("0", 0, 1, mRectText);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 1、绘制最外层的圆弧
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mProgressWidth);
        mPaint.setAlpha(150);
        // Background track, one degree short at each end, drawn at alpha 150 in whatever color the
        // paint last held.
        canvas.drawArc(mRectFProgressArc, mStartAngle + 1, mSweepAngle - 2, false, mPaint);

        String valueInt = "";
        mPaint.setAlpha(255);
        // Without values, only the track, ticks, glow and texts are drawn, and the value text
        // stays empty.
        if (mValue != null && mValue.length > 0) {
            for (int i = 0; i < mValue.length; i++) {
                mPaint.setStrokeCap(Paint.Cap.ROUND);
                mPaint.setStyle(Paint.Style.STROKE);
                // After an index's animation ends or is cancelled, the arc and dot come from the
                // stored percent: 50 gives 105 degrees, with the dot at 270, the top center. While
                // the animation runs, they follow the absolute angle written by the animator.
                if (mAnimFinish[i]) {  //动画是否进行完成
                    //1、每一段的圆弧度
                    canvas.drawArc(mRectFProgressArc, mStartAngle + 2, calculateRelativeAngleWithValue(mValue[i]), false, mPaint);
                    //2、绘制动圆点
                    drawMovePoint(canvas, getCoordinatePoint(mRadius - mSparkleWidth / 2f, mStartAngle + calculateRelativeAngleWithValue(mValue[i])), i);
                } else {
                    //1、每一段的圆弧度
                    canvas.drawArc(mRectFProgressArc, mStartAngle + 1, mAngleValue[i] - mStartAngle - 2, false, mPaint);
                    ///2、绘制动圆点
                    drawMovePoint(canvas, getCoordinatePoint(mRadius - mSparkleWidth / 2f, mAngleValue[i]), i);//绘制动圆点
                }
            }
            // The text uses the animated percents, so it counts up together with the arcs.
            valueInt = getValueString(mTempValue);
        }

        // 2、绘制参考圆弧
        // 注意 Paint 会保留先前的着色器、路径等效果
        mPaint.setShader(null);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(80);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        // The dashes are 5 px long with 30 px gaps, which turns the thin arc into tick marks. The
        // effect is cleared right after so that later strokes stay solid.
        final DashPathEffect pathEffect = new DashPathEffect(new float[]{5, 30}, 0);
        mPaint.setPathEffect(pathEffect);
        mPaint.setStrokeWidth(mCalibrationWidth);
        canvas.drawArc(mRectFCalibrationFArc, mStartAngle - 1, mSweepAngle + 5, false, mPaint);
        mPaint.setPathEffect(null);
        // 3、绘制渐变圆弧
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // FILL with useCenter false fills the region between the arc and its chord, giving a glow
        // area rather than a stroke.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mProgressWidth);
        mPaint.setAlpha(255);
        //dp2px(45)：下方弧线处理
        LinearGradient linearGradient = new LinearGradient(getMeasuredWidth() / 2, mLength2,
                getMeasuredWidth() / 2, getMeasuredHeight() - dp2px(45), Color.argb(80, 255, 255, 255),
                Color.argb(0, 255, 255, 255), Shader.TileMode.CLAMP);
        // The gradient runs from white at alpha 80 at mLength2 to transparent 45 dp above the
        // bottom, so the glow fades downward.
        mPaint.setShader(linearGradient);
        RectF rectF = new RectF();
        // The glow oval is widened by one stroke width on each side and ends 15 dp above the
        // bottom, so it is not a circle.
        rectF.set(mLength2 - mProgressWidth, mLength2,
                getMeasuredWidth() - mLength2 + mProgressWidth, getMeasuredHeight() - dp2px(15));
        canvas.drawArc(rectF, mStartAngle - 4, mSweepAngle + 6, false, mPaint);
        // 重置画笔、效果
        mPaint.setShader(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAlpha(255);
        mPaint.setTextSize(sp2px(mValueTextSize));
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(valueInt, mCenterX, mCenterY - dp2px(15), mPaint);
        int bs = 0;
        // bs keeps the value text's pixel width for placing the unit beside it; empty text leaves
        // it at 0.
        if (valueInt.length() > 0) {
            bs = Math.round(mPaint.measureText(valueInt));
        }
        // 多个数值时单位显示在数值下方，否则显示在数值右侧
        if (mValue == null || mValue.length > 1) {
            mPaint.setAlpha(255);
            mPaint.setTextSize(sp2px(mUnitTextSize));
            canvas.drawText(mUnitValue, mCenterX, mCenterY + dp2px(5), mPaint);
            mPaint.setAlpha(255);
            mPaint.setTextSize(sp2px(mOtherTextSize));
            canvas.drawText(mInfoValue, mCenterX, mCenterY + dp2px(25), mPaint);
        } else {
            // This branch runs for exactly one value and also for an empty array; a null array
            // takes the stacked branch above.
            mPaint.setAlpha(255);
            mPaint.setTextSize(sp2px(mUnitTextSize));
            int dw = 0;
            if (mUnitValue.length() > 0) {
                dw = Math.round(mPaint.measureText(mUnitValue));
                Log.d("1111", "unitWidth:" + dw + "  mUnitValue:" + mUnitValue);
            }
            // Both texts are center-aligned, so the unit's center is offset by half of each width
            // plus 5 px. A 100 px value and a 40 px unit give center + 75, which starts the unit 5
            // px after the value's end.
            canvas.drawText(mUnitValue, mCenterX + bs / 2 + dw / 2 + 5, mCenterY - dp2px(15), mPaint);
            mPaint.setAlpha(255);
            mPaint.setTextSize(sp2px(mOtherTextSize));
            canvas.drawText(mInfoValue, mCenterX, mCenterY + dp2px(5), mPaint);
        }
    }

    /**
     * Scales each percent by its mVu entry and joins the results with "/". Entries containing "."
     * get one decimal, and the others are rounded: mVu {"140", "7.5"} with percents {50, 40} gives
     * "70/3.0". mVu needs at least as many entries as there are percents.
     */
    private String getValueString(int[] tempValue) {
        String valueText = "";
        if (tempValue != null && tempValue.length > 0) {
            int m = 0;
            for (int temp : tempValue) {
                if (mVu[m].contains(".")) {
                    valueText = valueText + String.format("%.1f", (ConvertUtils.string2float(mVu[m], 0) * temp / 100f)) + "/";
                } else {
                    valueText = valueText + (Math.round(ConvertUtils.string2int(mVu[m], 0) * temp / 100f)) + "/";
                }
                m++;
            }
            // Drops the trailing separator. This runs only for a non-empty array, so one is always
            // present.
            valueText = valueText.substring(0, valueText.length() - 1);
        }
        return valueText;
    }

    //画移动圆点
    private void drawMovePoint(Canvas canvas, float[] coordinate, int i) {
        // Draws a white disk of the sparkle diameter with a half-size dot in the index's color, so
        // mValueColor needs an entry for every index. The paint is left white afterwards.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(coordinate[0], coordinate[1], mSparkleWidth / 2f, mPaint);
        mPaint.setColor(mValueColor[i]);
        canvas.drawCircle(coordinate[0], coordinate[1], mSparkleWidth / 4f, mPaint);
        mPaint.setColor(Color.WHITE);
    }

    private int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, Resources.getSystem().getDisplayMetrics());
    }

    private int sp2px(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dpVal, Resources.getSystem().getDisplayMetrics());
    }

    // 获取圆弧坐标点
    private float[] getCoordinatePoint(float radius, float angle) {
        // Maps degrees, measured clockwise from the positive x axis as Canvas arcs are, to a point
        // at the given radius from the center, with y pointing down. The last branch also handles
        // angles past 360, because the negative reference angle gives the same point. For example,
        // 270 gives (mCenterX, mCenterY - radius).
        float[] point = new float[2];
        double arcAngle = Math.toRadians(angle);  //将角度转换为PI
        if (angle < 90) {
            point[0] = (float) (mCenterX + Math.cos(arcAngle) * radius);
            point[1] = (float) (mCenterY + Math.sin(arcAngle) * radius);
        } else if (angle == 90) {
            point[0] = mCenterX;
            point[1] = mCenterY + radius;
        } else if (angle > 90 && angle < 180) {
            arcAngle = Math.PI * (180 - angle) / 180.0;
            point[0] = (float) (mCenterX - Math.cos(arcAngle) * radius);
            point[1] = (float) (mCenterY + Math.sin(arcAngle) * radius);
        } else if (angle == 180) {
            point[0] = mCenterX - radius;
            point[1] = mCenterY;
        } else if (angle > 180 && angle < 270) {
            arcAngle = Math.PI * (angle - 180) / 180.0;
            point[0] = (float) (mCenterX - Math.cos(arcAngle) * radius);
            point[1] = (float) (mCenterY - Math.sin(arcAngle) * radius);
        } else if (angle == 270) {
            point[0] = mCenterX;
            point[1] = mCenterY - radius;
        } else {
            arcAngle = Math.PI * (360 - angle) / 180.0;
            point[0] = (float) (mCenterX + Math.cos(arcAngle) * radius);
            point[1] = (float) (mCenterY - Math.sin(arcAngle) * radius);
        }
        return point;
    }

    //根据当前值获取该值相对于总值的圆角度
    private float calculateRelativeAngleWithValue(int value) {
        // Converts a percent into degrees of the 210-degree sweep: 50 gives 105 and 100 gives 210,
        // with no clamping.
        return (1.0f) / (100) * (mSweepAngle) * value;
    }

    //从零开始执行动画
    public void setCreditValueWithAnim(int[] value) {

        // The old animators are snapshotted, removed and cancelled before initData replaces the
        // arrays, so their update listeners stop writing into the new ones. value must not be
        // null.
        List<Animator> running = new ArrayList<>(mRunningAnims);
        mRunningAnims.clear();
        for (Animator anim : running) {
            anim.cancel();
        }
        mValue = value;
        // initData sizes the arrays to the new values and marks every index idle, which the
        // per-index call needs before it will start.
        initData();
        for (int i = 0; i < value.length; i++) {
            setCreditValueWithAnim(value[i], i);
        }
    }

    public void setCreditValueWithAnim(int value, final int index) {
        // Skips an index whose animation is still running. mAnimFinish must already be sized, so
        // call the array overload first.
        if (!mAnimFinish[index]) {
            return;
        }
        // 计算本次绘制的进度范围
        // 开启绘制动画
        float toAngle = calculateRelativeAngleWithValue(value);
        ValueAnimator va = ValueAnimator.ofFloat(mStartAngle, mStartAngle + toAngle);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mTempValue == null) {
                    mTempValue = new int[mValue.length];
                }
                //根据动画值的变化，获取当前绘制到的位置，本质数值的变化
                float per = animation.getAnimatedFraction();
                // The percent is relative to this value's own target, not to full scale. It jumps
                // to 100 once above 95, so the text reaches the exact full value early: a fraction
                // of 0.96 shows 100.
                mTempValue[index] = Math.round(per * 100);
                if (mTempValue[index] > 95) {
                    mTempValue[index] = 100;
                }
                if (mAngleValue == null) {
                    mAngleValue = new float[mValue.length];
                }
                mAngleValue[index] = (float) animation.getAnimatedValue();
                Log.d("1111", mTempValue[index] + "   " + mAngleValue[index]);
                postInvalidate();
            }
        });

        // All animators share one duration, based on the largest value, so smaller values move
        // more slowly.
        int aniangDuration = getDelay();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(aniangDuration).playTogether(va);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // The flag is cleared while running so that onDraw follows the animated angle. End
                // and cancel both set it back.
                mAnimFinish[index] = false;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                mAnimFinish[index] = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                mAnimFinish[index] = true;
            }
        });
        mRunningAnims.add(animatorSet);
        animatorSet.start();
    }

    /**
     * The duration in ms is 2000 times the largest value divided by 100: a maximum of 50 gives
     * 1000, a maximum of 0 or below gives 0, and no values give 2000.
     */
    private int getDelay() {
        if (mValue != null && mValue.length > 0) {
            int max = 0;
            for (int t : mValue) {
                if (t > max) {
                    max = t;
                }
            }
            return 2000 * max / 100;
        } else {
            return 2000;
        }
    }

    public DashboardView setmUnitValue(String mUnitValue) {
        this.mUnitValue = mUnitValue;
        return this;
    }

    public DashboardView setmInfoValue(String mInfoValue) {
        this.mInfoValue = mInfoValue;
        return this;
    }

    /**
     * A null or empty array is stored without animating, so onDraw shows no value arcs.
     */
    public DashboardView setmValue(int[] value) {
        this.mValue = value;
        if (value != null && value.length != 0) {
            setCreditValueWithAnim(value);
        }
        return this;
    }

    public DashboardView setmValueColor(int[] mValueColor) {
        this.mValueColor = mValueColor;
        return this;
    }

    /**
     * Allocates fresh arrays on each call. The flags start true, meaning idle, so each index can
     * begin its animation.
     */
    private void initData() {
        mTempValue = new int[mValue.length];
        mAngleValue = new float[mValue.length];
        mAnimFinish = new boolean[mValue.length];//设置动画是否进行完成
        for (int i = 0; i < mAnimFinish.length; i++) {
            mAnimFinish[i] = true;
        }
    }

    public DashboardView setmVu(String[] mVu) {
        this.mVu = mVu;
        return this;
    }
}
