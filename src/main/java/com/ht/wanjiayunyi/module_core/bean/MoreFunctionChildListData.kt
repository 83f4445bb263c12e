package com.ht.wanjiayunyi.module_core.bean

/**
 * Each image comes as an open and a closed variant; isOpen (0 or 1) decides which applies.
 */
data class MoreFunctionChildListData(
    //id
    var id: Int,
    //类型
    var cateId: Int,
    //未读消息数
    var unReadCount: Int,
    //是否开启 0否 1是
    var isOpen: Int,
    //问题开方数量
    var questionPrescriptionNum: Int,
    //功能名称
    var menuTitle: String,
    //首页显示图片路径
    var maxImage: String,
    //已关闭时首页图片路径
    var maxImageClose: String,
    //统计显示图片路径
    var thumbImage: String,
    //已关闭时统计图片路径
    var thumbImageClose: String,
)
