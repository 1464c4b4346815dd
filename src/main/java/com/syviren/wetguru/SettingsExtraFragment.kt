/*
 * Shows the extra settings tab. It passes its QR image view and the host activity to
 * createMyQRCode, and makes the logout button call the host's logout.
 */
package com.syviren.wetguru

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment

private const val TAG = "settingsExtraFragment"

class settingsExtraFragment : Fragment()  {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_settingsextra, container, false)
        // The cast assumes the host is settingsActivity. Any other host throws ClassCastException
        // here.
        val myctx : settingsActivity = getActivity() as settingsActivity
        val qrcode = view.findViewById<ImageView>(R.id.qrcode)
        createMyQRCode(myctx, qrcode)
        view.findViewById<Button>(R.id.buttonlogout).setOnClickListener {
                Log.i(TAG, "clicked")
                myctx.logout()
            }

        return view
    }
}
