/*
 * Serves as the start screen: it fills a spinner with game types and refills the stored balance to
 * 50 whenever it is zero or below. The start button calls open(). When a result for request 12
 * arrives, it saves the selected game type and starts MainActivity.
 */
package app.loto.rusloto

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import app.loto.rusloto.util.SharedPreferencesHelper

class OnboardingActivity : BaseActivity() {

    private lateinit var sharedPreference: SharedPreferencesHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        initData()
        initListener()
    }

    private fun initData() {
        sharedPreference = SharedPreferencesHelper(this)
        // getValueBalance returns 0 when no balance is stored, so a first launch starts with 50,
        // and a stored balance of -5 is also reset to 50.
        if (sharedPreference.getValueBalance(SharedPreferencesHelper.SHARED_BALANCE) <= 0) {
            sharedPreference.saveBalance(SharedPreferencesHelper.SHARED_BALANCE, 50)
        }
    }

    private fun initListener() {
        findViewById<View>(R.id.btStartGame).setOnClickListener {
            open()
        }

        val items = resources.getStringArray(R.array.typeGame)
        findViewById<Spinner>(R.id.typeGame)?.adapter =
            ArrayAdapter(this, R.layout.spin, items)
    }

    override fun onResume() {
        // Repeated on resume, so a balance that reached 0 while this screen was in the background
        // is refilled on return.
        if (sharedPreference.getValueBalance(SharedPreferencesHelper.SHARED_BALANCE) <= 0) {
            sharedPreference.saveBalance(SharedPreferencesHelper.SHARED_BALANCE, 50)
        }
        super.onResume()
    }

    private fun goToNextActivity() {
        val spinner = findViewById<Spinner>(R.id.typeGame)
        sharedPreference.saveTypeGame(
            SharedPreferencesHelper.SHARED_TYPE_GAME,
            spinner.selectedItem.toString()
        )
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both RESULT_CANCELED and 1 lead to MainActivity, and only 1 also calls openUrl, after
        // the start. Any other result code for request 12 does nothing.
        if (requestCode == 12) {
            if (resultCode == RESULT_CANCELED) {
                goToNextActivity()
            } else if (resultCode == 1) {
                goToNextActivity()

                openUrl()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
