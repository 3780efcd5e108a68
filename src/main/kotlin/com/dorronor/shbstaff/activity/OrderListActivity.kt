/*
 * Hosts one order-list fragment picked by the caller. newIntent stores the fragment's class name
 * and arguments, and onCreate builds a fresh instance from them through the fragment factory and
 * adds it to fl_content. The back view finishes the activity, and any setTitle call is copied into
 * title_name.
 */
package com.dorronor.shbstaff.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.shahuniao.waimaistaff.R

/** A title bar over one order list fragment; the fragment names the title through setTitle. */
class OrderListActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_FRAGMENT = "fragment"
        private const val EXTRA_ARGS = "args"

        /** Shows [fragment]: its class (no-arg constructor) and arguments travel in the intent. */
        fun newIntent(context: Context, fragment: Fragment): Intent =
            Intent(context, OrderListActivity::class.java)
                .putExtra(EXTRA_FRAGMENT, fragment.javaClass.name)
                .putExtra(EXTRA_ARGS, fragment.arguments)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_list)
        findViewById<View>(R.id.title_back)?.setOnClickListener { finish() }
        // Only on first creation: after a recreate, the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // The class name extra must be present, because a missing one throws here.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra(EXTRA_FRAGMENT)!!)
            fragment.arguments = intent.getBundleExtra(EXTRA_ARGS)
            supportFragmentManager.beginTransaction().add(R.id.fl_content, fragment).commit()
        }
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        findViewById<TextView>(R.id.title_name)?.text = title
    }
}
