/*
 * Creates the settings view model, passing it the six dependencies held since construction. A
 * request for any other class throws IllegalArgumentException.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.garrevo.dayfile.data.MainDatabase;

public final class DayViewModelFactory implements ViewModelProvider.Factory {
    public final Context context;
    public final AppSettings repository;
    public final BackupBannerPrefs settings;
    public final MainDatabase database;
    public final AppDispatcher dispatcher;
    public final BackupMetadata owner;

    public DayViewModelFactory(Context context, AppSettings appSettings, BackupBannerPrefs backupBannerPrefs, MainDatabase mainDatabase, AppDispatcher appDispatcher, BackupMetadata backupMetadata) {
        // Only the backup metadata is null-checked here; getClass() throws NullPointerException
        // when it is null.
        backupMetadata.getClass();
        this.context = context;
        this.repository = appSettings;
        this.settings = backupBannerPrefs;
        this.database = mainDatabase;
        this.dispatcher = appDispatcher;
        this.owner = backupMetadata;
    }

    @Override
    public final ViewModel create(Class cls) {
        // isAssignableFrom accepts SettingsViewModel itself and any of its supertypes, so
        // create(ViewModel.class) also returns a SettingsViewModel.
        if (cls.isAssignableFrom(SettingsViewModel.class)) {
            return new SettingsViewModel(this.context, this.repository, this.settings, this.database, this.dispatcher, this.owner);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
