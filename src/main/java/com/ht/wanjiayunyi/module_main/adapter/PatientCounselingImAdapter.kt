package com.ht.wanjiayunyi.module_main.adapter

/**
 * 待接诊患者列表: the same rows as the home's conversation list.
 */
typealias PatientCounselingImAdapter = HomeImAdapter
