/*
 * Shows the view, or hides it as GONE, or as INVISIBLE when invisible is true.
 */
package app.loto.rusloto.util

import android.view.View

fun View.show(show: Boolean = true, invisible: Boolean = false) {
    visibility = if (show) View.VISIBLE else if (invisible) View.INVISIBLE else View.GONE
}
