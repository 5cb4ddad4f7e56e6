package com.fensanor.contact.icontact

import android.os.Bundle

/**
 * The main screen: the tab bar and the fragment container R.id.frame.
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
