/*
 * What MainActivity hands its work to: the view-model owners and factory for ResetViewModel, the
 * handling of a notification entry, and the seeding of the default category.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.garrevo.dayfile.MainActivity
import app.garrevo.dayfile.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Kind 0 gives the activity's view-model store, kind 1 its default creation extras. */
class OwnerProvider(private val activity: ComponentActivity, private val kind: Byte) : () -> Any {
    override fun invoke(): Any =
        if (kind.toInt() == 0) activity.viewModelStore else activity.defaultViewModelCreationExtras
}

/** The factory of ResetViewModel, with the SavedStateHandle of the creation extras. */
class ViewModelFactoryImpl(
    private val settings: AppSettings,
    private val historyDao: HistoryDao,
    private val prefs: BackupBannerPrefs,
    private val kind: Byte,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = viewModelFactory {
        initializer { ResetViewModel(settings, historyDao, prefs, createSavedStateHandle()) }
    }
}

/**
 * Kind 10: when the activity was opened from the failure notification's "open log" action, that
 * notification has been acted on, so it is removed (an action does not auto-cancel it).
 */
class EntryIntentHandler(private val activity: MainActivity, completion: Continuation<*>?, private val kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (activity.notificationEntry.value == 2) {
            NotificationManagerCompat.from(activity.applicationContext).cancel(1)
        }
    }
}

/** Kind 3: on a fresh install, creates the first category so the day screen has a field. */
class RestoreCoroutine(
    private val settings: AppSettings,
    private val extras: NotificationExtras,
    private val activity: MainActivity,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        extras.createDefaultCategories(settings, activity.getString(R.string.default_category_name))
    }
}
