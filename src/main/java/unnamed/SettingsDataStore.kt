/*
 * The app's one preferences DataStore. AppSettings and BackupBannerPrefs both read it, so their keys
 * live in one file; DataStore allows only one active instance per file.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
