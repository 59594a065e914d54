/*
 * Declares the app's dependency graph for Koin as two modules: one holds shared singletons for
 * network access and local storage, the other registers a factory for each screen's ViewModel. The
 * modules only take effect once they are passed to Koin at startup. Every get() is resolved by
 * type from that graph, so a missing definition fails when the dependency is first requested, not
 * at compile time.
 */
package com.gallenia.saupointsofhomework

import com.gallenia.saupointsofhomework.data.db.AppDatabase
import com.gallenia.saupointsofhomework.data.net.ApiClient
import com.gallenia.saupointsofhomework.main.fragment.angle.AngleMeasureViewModel
import com.gallenia.saupointsofhomework.main.fragment.paper.PaperRestoreViewModel
import com.gallenia.saupointsofhomework.main.fragment.result.ResultViewModel
import com.gallenia.saupointsofhomework.main.fragment.ruler.RulerMeasureViewModel
import com.gallenia.saupointsofhomework.main.fragment.work.CameraViewModel
import com.gallenia.saupointsofhomework.main.record.vm.PaperRecordViewModel
import com.gallenia.saupointsofhomework.main.record.vm.RecordViewModel
import com.gallenia.saupointsofhomework.main.vm.HomeViewModel
import com.gallenia.saupointsofhomework.main.vm.MainViewModel
import com.gallenia.saupointsofhomework.mine.vm.MineViewModel
import com.gallenia.saupointsofhomework.mine.vm.OpenVipViewModel
import com.gallenia.saupointsofhomework.record.vm.PaperDetailViewModel
import com.gallenia.saupointsofhomework.record.vm.PreviewViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object AppModules {

    // Singletons: the network service and the Room database
    val dataModule = module {
        // single builds the instance lazily on first request and reuses it afterwards, so every
        // consumer shares one service made from one ApiClient.
        single { ApiClient().getApiService() }
        // The argument is looked up by type, so a matching definition must be registered before
        // the database is first requested.
        single { AppDatabase.getDatabase(get()) }
    }

    // ViewModels, each built from the Application
    val viewModelModule = module {
        // Each viewModel definition yields one instance per ViewModelStoreOwner, kept across
        // configuration changes but not shared between owners.
        viewModel { MainViewModel(get()) }
        viewModel { MineViewModel(get()) }
        viewModel { RecordViewModel(get()) }
        viewModel { CameraViewModel(get()) }
        viewModel { ResultViewModel(get()) }
        viewModel { PreviewViewModel(get()) }
        viewModel { PaperRestoreViewModel(get()) }
        viewModel { PaperRecordViewModel(get()) }
        viewModel { PaperDetailViewModel(get()) }
        viewModel { OpenVipViewModel(get()) }
        viewModel { HomeViewModel(get()) }
        viewModel { AngleMeasureViewModel(get()) }
        viewModel { RulerMeasureViewModel(get()) }
        viewModel { ImageCropVm(get()) }
    }
}
