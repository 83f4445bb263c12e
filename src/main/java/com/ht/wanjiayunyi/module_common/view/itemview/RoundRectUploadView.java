/*
 * Draws a translucent grey rounded rectangle over part of its area and animates how much it covers
 * with an RxJava timer. precent is the covered share, where 100 means full. onDraw turns precent
 * into the rectangle's height. setHeight steps precent down from its current value once every 100
 * ms on the main thread, and calls complete only when the target reaches zero.
 */
package com.ht.wanjiayunyi.module_common.view.itemview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RoundRectUploadView extends View {
    /**
     * Covered share from 0 to 100; it starts full.
     */
    private int precent = 100;//百分比
    private int radius = ConvertUtils.dp2px(10);
    private RoundRectUploadViewInterface roundRectUploadViewInterface;
    /**
     * The radius in dp, kept so the animation's completion step can recompute the pixel radius.
     */
    private int sRadius = 10;
    /**
     * The running animation; it is disposed before a new one starts so two timers never update
     * precent at once.
     */
    private Disposable disposable;


    public RoundRectUploadView(Context context) {
        super(context);
    }

    public RoundRectUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface RoundRectUploadViewInterface {
        void complete();
    }


    public void setRoundRectUploadViewInterface(RoundRectUploadViewInterface roundRectUploadViewInterface) {
        this.roundRectUploadViewInterface = roundRectUploadViewInterface;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //获取高度
        int height = this.getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);                      //消除锯齿
        paint.setColor(0xBB888888);            //设置颜色
        paint.setStyle(Paint.Style.FILL);                   //设置style实心
        // Width is always the view height, so the drawn area is square. For example, a height of
        // 200 px with precent 40 gives a 200 × 80 rectangle.
        RectF rf = new RectF(0, 0, height, height * (precent / 100f));//绘制的矩形
        canvas.drawRoundRect(rf, radius, radius, paint);
    }

    /**
     * Does not redraw; callers must invalidate, as the animation does.
     */
    public void setPrecent(int precent) {
        this.precent = precent;
    }

    public void setRadius(int dpRadius) {
        radius = ConvertUtils.dp2px(dpRadius);
        sRadius = dpRadius;
    }

    public void setHeight(int changeHeight) {
        // The target share. For example, with precent 100 and changeHeight 30, qprecent is 70: the
        // timer emits 70 to 99, and precent goes 100, 99, … down to 71.
        final int qprecent = 100 - changeHeight;
        if (disposable != null) {
            disposable.dispose();
        }
        // 动画起始时的百分比
        final int startPrecent = precent;

        // The count is startPrecent minus qprecent. intervalRange rejects a negative count, so
        // changeHeight must be at least 100 minus the current precent.
        disposable = Flowable.intervalRange(qprecent, startPrecent - qprecent, 0, 100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long times) throws Exception {

                        setPrecent((int) (startPrecent - times + qprecent));
                        invalidate();
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // 动画结束后恢复初始状态并通知
                        if (qprecent < 1) {
                            setPrecent(100);
                            radius = ConvertUtils.dp2px(sRadius);
                            if (roundRectUploadViewInterface != null) {
                                roundRectUploadViewInterface.complete();
                            }
                        }

                    }
                })
                .subscribe();
    }

}
