// Stand-in for the maker's base library (com.ahzy, not served): the activity showing a page.
package com.ahzy.base.arch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

class ContainerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val page = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra(PAGE)!!)
            page.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(android.R.id.content, page, PAGE).commitNow()
        }
    }

    override fun onBackPressed() {
        val page = supportFragmentManager.findFragmentByTag(PAGE) as? BaseFragment<*>
        if (page?.onBackPressed(false) != true) super.onBackPressed()
    }

    companion object {
        const val PAGE = "page"

        fun intent(context: Context, page: Class<out Fragment>): Intent =
            Intent(context, ContainerActivity::class.java).putExtra(PAGE, page.name)
    }
}
