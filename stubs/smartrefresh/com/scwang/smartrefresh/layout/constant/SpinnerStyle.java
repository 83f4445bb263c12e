// Stand-in for SmartRefreshLayout 1.1.x (constant.SpinnerStyle), written from the app's calls.
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves while the content is pulled. */
public enum SpinnerStyle {
    /** Moves along with the content, sliding in from outside the layout. */
    Translate,
    /** Stays fixed at the edge of the layout, uncovered as the content moves away. */
    FixedBehind
}
