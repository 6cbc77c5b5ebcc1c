package app.loto.rusloto.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Wraps one private SharedPreferences file that stores the game type string and the balance and
 * rate integers, each under a key the caller passes. Writes go through apply, so they are
 * committed asynchronously and return immediately.
 */
class SharedPreferencesHelper(val context: Context) {
    companion object {
        const val SHARED_BALANCE = "chared_balance"
        const val SHARED_RATE = "shared_rate"
        const val SHARED_TYPE_GAME = "shared_type_game"
    }

    private val PREFS_NAME = "bristol_stoloto"
    val sharedPref: SharedPreferences = context.getSharedPreferences(
        PREFS_NAME, Context.MODE_PRIVATE
    )

    fun saveTypeGame(key: String, text: String) {
        val editor = sharedPref.edit()
        editor.putString(key, text)
        editor.apply()
    }

    fun getTypeGame(key: String): String? {
        // Returns null if no game type has been saved.
        return sharedPref.getString(key, null)
    }

    fun saveBalance(key: String, value: Int) {
        val editor = sharedPref.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun getValueBalance(key: String): Int {
        return sharedPref.getInt(key, 0)
    }

    /**
     * Writes exactly as saveBalance does. The two differ only in the default returned when
     * reading.
     */
    fun saveValueRate(key: String, value: Int) {
        val editor = sharedPref.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun getValueRate(key: String): Int {
        // An unset rate reads as 10, while an unset balance reads as 0.
        return sharedPref.getInt(key, 10)
    }
}
