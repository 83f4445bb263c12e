/*
 * Sets up MPAndroidChart line charts: one method applies fixed styling to a LineChart, and two
 * build LineData, either from several entry lists with one colour each or from a single list.
 * Colours arrive as resource ids and are resolved with ContextCompat against the given Activity.
 * Every data set gets the label "Label", 4f circles, 2f lines and horizontal Bezier curves. None
 * of these methods attaches the returned LineData to a chart.
 */
package com.ht.wanjiayunyi.module_patient_management.helper

import android.app.Activity
import android.graphics.Color

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.ht.wanjiayunyi.module_patient_management.R

/**
 * Holds no state, so one instance can style and feed any number of charts.
 */
class LinChartHelper {
    //设置折线图样式
    fun setLintStyle(linChart:LineChart,mContext:Activity) {
        /*---right------*/
        val mRightAxis = linChart.axisRight
        // With the right axis off, the left axis alone carries the y scale.
        mRightAxis.isEnabled = false//隐藏右侧y轴
        mRightAxis.setDrawGridLines(false)
        //---left-----------------------
        val mLeftAxis = linChart.axisLeft
        // 是否绘制轴线
        mLeftAxis.setDrawAxisLine(false)
        mLeftAxis.setDrawGridLines(false)
        /*----------X轴------------------*/
        //x轴标签文字样式设置
        var mXAxis = linChart.xAxis
        mXAxis.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
        mXAxis.setTextSize(11F)
        // Fixing the minimum at 0 makes the x axis start at 0 even when the first entry lies
        // further right, e.g. entries at x=2..6 still show an axis from 0.
        mXAxis.axisMinimum = 0F
        // 是否绘制轴线
        mXAxis.setDrawAxisLine(false)
        // 设置绘制网格线
        mXAxis.setDrawGridLines(false)
        mXAxis.position = XAxis.XAxisPosition.BOTTOM
        // A granularity of 1 keeps x labels on whole steps, so entries at x=0..5 never get labels
        // such as 0.5.
        mXAxis.granularity = 1F

        //------------------设置描述文字-------
        var description=  Description()
        description.text=""
        linChart.description=description

        // 是否可以拖动
        linChart.isDragEnabled = false
        // 是否双击放大
        linChart.setDoubleTapToZoomEnabled(false)

        //--------------图标底部设置-----------------
        val legend=linChart.legend
        // 不显示图例形状
        legend.form= Legend.LegendForm.NONE
        // 字体颜色
        legend.textColor = Color.WHITE
        //动画
        linChart.animateY(1500)

        // This text is shown only while the chart has no data set.
        linChart.setNoDataText("暂无数据")
    }
    //设置多条折线数据
    fun setLintData(colorList:ArrayList<Int>,entriesList:ArrayList<ArrayList<Entry>>,mContext:Activity): LineData {
        val lineDataSetList=ArrayList<ILineDataSet>()
        // index walks entriesList in step with colorList, so entriesList needs at least as many
        // lists as colorList; with colours [a, b] and three entry lists, the third list is
        // ignored, and with a single list the second lookup throws IndexOutOfBoundsException.
        var index=0
        colorList.forEach {
            val entries=entriesList[index]
            val set = LineDataSet(entries ,"Label")
            // it must be a colour resource id, because ContextCompat.getColor looks it up in
            // resources instead of taking an ARGB value.
            set.setColor(ContextCompat.getColor(mContext, it))
            set.setDrawValues(true)
            set.setCircleColor(ContextCompat.getColor(mContext, it))
            set.setCircleSize(4f)
            set.setLineWidth(2f)
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            lineDataSetList.add(set)
            index++
        }
        return LineData(lineDataSetList)
    }
    /**
     * Gives the same result as setLintData called with one colour and one entry list.
     */
    fun setLintDataOne(color:Int,entries:ArrayList<Entry>,mContext:Activity): LineData {
        val lineDataSetList=ArrayList<ILineDataSet>()

            val set = LineDataSet(entries ,"Label")
            set.setColor(ContextCompat.getColor(mContext, color))
            set.setDrawValues(true)
            set.setCircleColor(ContextCompat.getColor(mContext, color))
            set.setCircleSize(4f)
            set.setLineWidth(2f)
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            lineDataSetList.add(set)
        return LineData(lineDataSetList)
    }
}
