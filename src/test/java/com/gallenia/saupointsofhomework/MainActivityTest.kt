/*
 * Checks the main screen: its visible texts, the mine fragment in its container, that every Koin
 * definition in the data and view model modules resolves, and the modes each entry passes to the
 * camera page.
 */
package com.gallenia.saupointsofhomework

import android.view.View
import android.widget.TextView
import app.constants.EmptyStrings
import com.gallenia.saupointsofhomework.main.fragment.work.RecognitionCameraFragment
import com.gallenia.saupointsofhomework.mine.MineFragment
import org.junit.Assert.*
import org.junit.Test
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.Module
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric

class MainActivityTest : AppTest() {

    @Test
    fun startShowsEntriesVipStatusAndMine() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Collects the visible, non-blank text of every TextView under the window.
        val screen = texts(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }.map { it.text.toString() }
        println("main screen: $screen")
        assertTrue(screen.containsAll(listOf("作业批改", "试卷还原", "会员：未开通", "V1.0.0")))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.mineContainer) is MineFragment)
        // getDefinitions is called by reflection and each definition's primary type is resolved,
        // so a broken binding fails here.
        listOf(AppModules.dataModule, AppModules.viewModelModule)
            .flatMap { Module::class.java.getMethod("getDefinitions").invoke(it) as Set<*> }
            .forEach { KoinJavaComponent.get((it as BeanDefinition<*>).primaryType.java) }

        activity.findViewById<View>(R.id.correctEntry).performClick()
        val correction = openPage<RecognitionCameraFragment>(activity).viewModel
        // The correction entry opens the camera with photoMode MODE_PAPER_RESTORE and pickMode
        // MODE_NORMAL; the paper entry uses pickMode MODE_CROP.
        assertEquals(RecognitionCameraFragment.MODE_PAPER_RESTORE, correction.photoMode.value)
        assertEquals(RecognitionCameraFragment.MODE_NORMAL, correction.pickMode)
        activity.findViewById<View>(R.id.paperEntry).performClick()
        val restore = openPage<RecognitionCameraFragment>(activity).viewModel
        assertEquals(RecognitionCameraFragment.MODE_CROP, restore.pickMode)
        assertEquals("", EmptyStrings.EMPTY + EmptyStrings.EMPTY2 + EmptyStrings.EMPTY3)
    }
}
