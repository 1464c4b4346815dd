/*
 * Runs the given lambda on an AsyncTask background thread once executed.
 */
package com.syviren.wetguru

import android.os.AsyncTask

class doAsync(val handler: () -> Unit) : AsyncTask<Void, Void, Void>() {
    override fun doInBackground(vararg params: Void?): Void? {
        handler()
        return null
    }
}
