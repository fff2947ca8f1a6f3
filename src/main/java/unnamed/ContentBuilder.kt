/*
 * The root of the UI that MainActivity hands to its ComposeView. It creates the view models, keeps
 * the current screen, opens the screen a notification asks for, tells ResetViewModel when the app
 * leaves and returns to the foreground, and shows one screen at a time.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.garrevo.dayfile.MainActivity
import app.garrevo.dayfile.data.MainDatabase
import app.garrevo.dayfile.data.SystemDatabase
import kotlinx.coroutines.launch

class ContentBuilder(
    val activity: MainActivity,
    private val resetViewModel: ViewModelLazy<ResetViewModel>,
    val prefs: BackupBannerPrefs,
    val settings: AppSettings,
    val database: MainDatabase,
    val historyDao: HistoryDao,
    val systemDatabase: SystemDatabase,
    val extras: NotificationExtras,
    private val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    val scope get() = activity.lifecycleScope

    val dayViewModel: DayfileViewModel = ViewModelProvider.create(activity, viewModelFactory {
        initializer {
            DayfileViewModel(
                prefs, settings, database.entryDao(), GrantStatusSource(activity.applicationContext, settings), extras,
                systemDatabase.backupLogEventDao(), BackupRunner(), database, activity.applicationContext,
            )
        }
    })[DayfileViewModel::class]

    /** The screen shown: one of the ROUTE_ names. */
    val route = MutableValue(ROUTE_HOME)
    /** The category the editor works on; null for a new one. */
    var editedCategory: Long? = null
    private var handledEntry: Int? = null
    /** The settings screen's pickers: the result registry takes registrations only before the activity starts. */
    val settingsPickers = SettingsPickers(this)

    init {
        // Every new intent's entry opens its target, also when it equals the one before.
        activity.addOnNewIntentListener {
            handledEntry = null
            activity.notificationEntry.setValue(null)
        }
        // Android stops the activity when the app leaves the foreground, and starts it on return.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            val reset = resetViewModel.value
            if (event == Lifecycle.Event.ON_STOP) {
                reset.savedState["background_timestamp"] = reset.clock()
            } else if (event == Lifecycle.Event.ON_START) {
                scope.launch {
                    reset.onReturnToForeground()
                    dayViewModel.refreshBackupStatus()
                }
            }
        })
    }

    fun navigate(to: String) {
        route.setValue(to)
    }

    override fun invoke(composer: Any?, changed: Any?): Any {
        val c = composer as UiComposer
        // A notification's entry opens its target once per intent: 2 the backup log, 1 the day screen.
        val entry = activity.notificationEntry.value as Int?
        if (entry != handledEntry) {
            handledEntry = entry
            if (entry == 2) navigate(ROUTE_BACKUP_LOG) else if (entry == 1) navigate(ROUTE_HOME)
        }
        val current = route.value as String
        c.keyed(current) {
            c.column(tag = "screen_$current") {
                when (current) {
                    ROUTE_CATEGORIES -> categoriesScreen(this, c)
                    ROUTE_CATEGORY_EDITOR -> categoryEditorScreen(this, c)
                    ROUTE_HISTORY -> historyScreen(this, c)
                    ROUTE_SETTINGS -> settingsScreen(this, c)
                    ROUTE_BACKUP_LOG -> backupLogScreen(this, c)
                    ROUTE_ABOUT -> aboutScreen(this, c)
                    else -> homeScreen(this, c)
                }
            }
        }
        return Unit
    }

    companion object {
        const val ROUTE_HOME = "home"
        const val ROUTE_CATEGORIES = "categories"
        const val ROUTE_CATEGORY_EDITOR = "category_editor"
        const val ROUTE_HISTORY = "history"
        const val ROUTE_SETTINGS = "settings"
        const val ROUTE_BACKUP_LOG = "backup_log"
        const val ROUTE_ABOUT = "about"
    }
}
