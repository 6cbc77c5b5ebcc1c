/*
 * Base for activities: open() starts the banner screen expecting a result, and openUrl() views the
 * banner_url string resource.
 */
package app.loto.rusloto

import android.app.Activity
import android.content.Intent
import android.net.Uri

open class BaseActivity : Activity() {

    fun open() {
        startActivityForResult(Intent(this, BannerActivity::class.java), 12)
    }

    fun openUrl() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.banner_url))))
    }
}
