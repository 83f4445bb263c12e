/*
 * Holds one tab's title and its two icon values, and hands them to the tab layout through the
 * three CustomTabEntity getters, with no logic of its own.
 */
package com.ht.wanjiayunyi.module_core.bean

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * One bottom tab: its title and selected/unselected icons.
 */
data class BaseTabEntity(
    val title: String,
    val selectedIcon: Int,
    val unSelectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unSelectedIcon
}
