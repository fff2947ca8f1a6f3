/*
 * Creates the settings view model, passing it the six dependencies held since construction. A
 * request for any other class goes to ErrorHelpers.fail and, if that returns, yields null.
 */
package unnamed;

import android.content.Context;

import app.garrevo.dayfile.data.MainDatabase;

public final class DayViewModelFactory implements ViewModelFactory {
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
    public final ViewModelBase create(Class cls) {
        // isAssignableFrom accepts SettingsViewModel itself and any of its supertypes, so
        // create(ViewModelBase.class) also returns a SettingsViewModel.
        if (cls.isAssignableFrom(SettingsViewModel.class)) {
            return new SettingsViewModel(this.context, this.repository, this.settings, this.database, this.dispatcher, this.owner);
        }
        ErrorHelpers.fail("Unknown ViewModel class");
        return null;
    }
}
