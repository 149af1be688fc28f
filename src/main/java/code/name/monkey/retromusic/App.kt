/*
 * Keeps the running Application so static code can reach a Context through getContext.
 */
package code.name.monkey.retromusic

import android.app.Application
import android.content.Context

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        /**
         * getContext throws UninitializedPropertyAccessException if it is called before onCreate
         * sets this.
         */
        private lateinit var instance: App

        @JvmStatic
        fun getContext(): Context = instance
    }
}
