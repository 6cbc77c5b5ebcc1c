/*
 * Initializes Firebase when the app process starts, keeps the application instance in a companion
 * field and holds a Firebase Analytics handle obtained right after initialization.
 */
package app.loto.rusloto

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

class Application : android.app.Application() {

    private lateinit var mFirebaseAnalytics : FirebaseAnalytics
    companion object {
        private var singleton: Application? = null
    }

    override fun onCreate() {
        super.onCreate()
        singleton = this

        FirebaseApp.initializeApp(this);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
}
