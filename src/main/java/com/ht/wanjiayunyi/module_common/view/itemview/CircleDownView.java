/*
 * Draws a translucent grey circle cover whose size follows precent, and can animate it down step
 * by step. onDraw fills the part of the circle above a horizontal chord, so the cover shrinks from
 * the bottom up as precent falls. setHeight disposes any running animation, then steps precent
 * down once every 100 ms on the main thread and redraws. When a full pour finishes, it resets
 * precent to 100 and calls the completion callback.
 */
package com.ht.wanjiayunyi.module_common.view.itemview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CircleDownView extends View {

    /**
     * 100 draws the whole disc, 50 the top half, and 0 draws nothing.
     */
    private int precent=100;//0-100之间 闭域，扇形的百分比，扇形从中间开始变化
    private Disposable disposable;
    private CircleDownViewInterface circleDownViewInterface;

    public void setCircleDownViewInterface(CircleDownViewInterface circleDownViewInterface) {
        this.circleDownViewInterface = circleDownViewInterface;
    }

    public CircleDownView(Context context) {
        super(context);
    }

    public CircleDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The circle fits a square whose side is the view's height.
        int width = this.getHeight();
        // 画实体
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xBB888888);

        // 填充
        paint.setStyle(Paint.Style.FILL);
        //画圆
        RectF rect = new RectF(0,0, width,width);//圆弧的外接矩形
        // With useCenter false, the filled arc is closed by a chord between its end points; these
        // sit at 90±angle degrees, so the chord is horizontal. For example, precent 50 gives angle
        // 90, start 180 and sweep 180, which is the top half.
        float angle = (100-precent)*1.8f;
        int startY = (int) (90+angle);//从底部开始，两侧对称收缩
        int swipe = (int) (360-angle*2);//完全出来时为360，完全隐藏时为0
        canvas.drawArc(rect, startY, swipe, false, paint);

    }

    public void setPrecent(int precent) {
        this.precent = precent;
    }

    /**
     * 倒水
     * @param toPrecent 0-等同于100，100-0，100本来就是水杯装满
     */
    public void setHeight(final int toPrecent) {
        // For example, precent 100 and toPrecent 30 give finalPrecent 70 and count 30, so precent
        // steps from 100 down to 71.
        final int finalPrecent = 100-toPrecent;
        if (disposable!=null){
            disposable.dispose();
        }
        final int qprecent = precent;
        // The count must not be negative, so 100-toPrecent must not exceed the current precent; a
        // count of 0 completes at once.
        disposable = Flowable.intervalRange(finalPrecent, qprecent - finalPrecent, 0, 100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Maps each emitted value, from finalPrecent up to qprecent-1, to a level
                        // from qprecent down to finalPrecent+1.
                        int nowh = (int) (qprecent - aLong+finalPrecent);
                        setPrecent(nowh);
                        invalidate();
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Only a pour to 100 or more, which makes finalPrecent 0 or less, resets
                        // the level and fires the callback.
                        if (finalPrecent<1){//倒水
                            setPrecent(100);
                            if (circleDownViewInterface!=null)circleDownViewInterface.complete();
                        }
                    }
                }).subscribe();
    }

   public interface  CircleDownViewInterface {
       void complete();
    }
}
