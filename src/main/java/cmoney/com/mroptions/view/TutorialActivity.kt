package cmoney.com.mroptions.view

import android.os.Bundle
import cmoney.com.mroptions.BaseActivity
import cmoney.com.mroptions.R

/**
 * 新手教學Activity
 */
internal class TutorialActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_container)
        // The tutorial is shown with tag "tutorial" when this activity is first created.
        if (savedInstanceState == null) {
            TutorialFragment.newInstance().show(supportFragmentManager, "tutorial")
        }
    }
}
