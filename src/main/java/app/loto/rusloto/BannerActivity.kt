/*
 * Shows a screen with two buttons that each close it and report the choice to its caller.
 */
package app.loto.rusloto

import android.os.Bundle
import android.widget.Button

class BannerActivity : BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.banner_activity)

        findViewById<Button>(R.id.open).setOnClickListener {
            // Uses the custom result 1, which OnboardingActivity checks for to call openUrl.
            setResult(1)
            finish()
        }
        findViewById<Button>(R.id.cancel).setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

}
