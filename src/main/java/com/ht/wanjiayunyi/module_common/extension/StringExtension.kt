package com.ht.wanjiayunyi.module_common.extension

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils

/**
 * 功能：String 字符串拓展方法
 */
/**
 * 根据用户名称截取字符
 * @receiver String
 * @return String
 */
fun String.userName2ImageText(): String {
    // When RegexUtils.isZh matches, the last two characters are kept; otherwise the first two are
    // kept. For example, "Alice" gives "Al". Strings of two characters or fewer are returned
    // whole.
    return if (RegexUtils.isZh(this)) {
        if (this.length > 2) {
            this.substring(this.length - 2)
        } else {
            this
        }
    } else {
        if (this.length > 2) {
            this.substring(0, 2)
        } else {
            this
        }
    }
}

/**
 * 截取h5 内容文字
 * @receiver String
 * @return String
 */
fun String.deleteH5Str(): String {
    // Empty input is returned as it is.
    if (StringUtils.isEmpty(this)) {
        return this
    }
    var tempStr: String = this
    // Closing tags are turned into line breaks before opening tags are removed. For example,
    // "<p>a</p><p>b</p>" gives "a\r\nb\r\n". Only the exact form "<br />" is matched.
    if (this.contains("</p>")) {
        tempStr = this.replace("</p>", "\r\n")
    }
    if (tempStr.contains("<p>")) {
        tempStr = tempStr.replace("<p>", "")
    }
    if (tempStr.contains("<br />")) {
        tempStr = tempStr.replace("<br />", "\r\n")
    }
    return tempStr
}

/**
 * 不为空
 * @receiver String
 * @return Boolean
 */
fun String.notEmpty(): Boolean {
    return !StringUtils.isEmpty(this)
}

/**
 * 为空 true
 * @receiver String
 * @return Boolean
 */
fun String.Empty(): Boolean {
    return StringUtils.isEmpty(this)
}
