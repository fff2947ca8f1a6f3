/*
 * Hosts the app's one screen. It styles the system bars edge to edge, records which entry a
 * notification asked to open, opens the three databases, and hands them with settings and prefs to
 * a Compose content builder. onCreate keeps a fixed order: window styling, then the notification
 * entry, then background work on lifecycleScope, then databases and DAOs, and finally the Compose
 * content. The DAOs must exist before NotificationExtras and the view-model factory are built.
 * notificationEntry is the state shared between intent handling and the UI, and onNewIntent
 * overwrites it whenever a new intent arrives while the activity is alive.
 */
package app.garrevo.dayfile;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.garrevo.dayfile.data.HistoryDatabase;
import app.garrevo.dayfile.data.MainDatabase;
import app.garrevo.dayfile.data.SystemDatabase;

import java.util.Objects;

import androidx.activity.ComponentActivity;
import unnamed.ComposableLambda;
import unnamed.ComposeView;
import unnamed.CoroutineUtils;
import unnamed.DarkDetector;
import unnamed.EdgeToEdgeImpl;
import unnamed.EdgeToEdgeMarker;
import unnamed.EdgeToEdgeSetup;
import unnamed.EdgeToEdgeTag;
import unnamed.EdgeToEdgeApi35;
import unnamed.EdgeToEdgeDefaults;
import unnamed.EntryIntentHandler;
import unnamed.LayoutDefaults;
import unnamed.ResetViewModel;
import unnamed.NotificationEntryState;
import unnamed.NotificationExtras;
import unnamed.AppSettings;
import unnamed.BackupBannerPrefs;
import unnamed.RestoreCoroutine;
import unnamed.SystemBarStyle;
import unnamed.ViewModelFactoryImpl;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.room.Room;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import unnamed.ContentBuilder;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import unnamed.OwnerProvider;
import unnamed.HistoryDao;

public final class MainActivity extends ComponentActivity {
    public static final int STABLE = 0;
    /**
     * Holds the entry id from the latest notification intent, or null when that intent carried
     * none. It starts null for every new activity instance.
     */
    public final NotificationEntryState notificationEntry = CoroutineUtils.mutableStateOf(null);

    @Override
    public final void onNewIntent(Intent intent) {
        // Throws NullPointerException on a null intent before the superclass sees it.
        intent.getClass();
        super.onNewIntent(intent);
        // An extra of 42 gives 42. If the extra is present but not an int, getIntExtra falls back
        // to -1. No extra gives null, which clears any earlier entry.
        Integer entryId = intent.hasExtra("app.garrevo.dayfile.extra.NOTIFICATION_ENTRY")
                ? Integer.valueOf(intent.getIntExtra("app.garrevo.dayfile.extra.NOTIFICATION_ENTRY", -1)) : null;
        this.notificationEntry.setValue(entryId);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both styles go to EdgeToEdgeSetup. The first uses 0 for both scrim colours; the second
        // uses the default light and dark scrims.
        SystemBarStyle statusBarStyle = new SystemBarStyle(0, 0, new DarkDetector((byte) 13));
        SystemBarStyle navigationBarStyle = new SystemBarStyle(EdgeToEdgeDefaults.defaultScrimLight, EdgeToEdgeDefaults.defaultScrimDark, new DarkDetector((byte) 13));
        View view = getWindow().getDecorView();
        view.getClass();

        // The implementation is cached in a static field, so the API-level choice is made once per
        // process. API 35 and up gets EdgeToEdgeApi35; older versions get the base EdgeToEdgeImpl.
        EdgeToEdgeImpl impl = EdgeToEdgeDefaults.implementation;
        if (impl == null) {
            impl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ? new EdgeToEdgeApi35() : new EdgeToEdgeImpl();
            EdgeToEdgeDefaults.implementation = impl;
        }
        EdgeToEdgeSetup setup = new EdgeToEdgeSetup(impl, statusBarStyle, navigationBarStyle, this, view, (byte) 0);
        // Add the edge-to-edge marker view only if the decor view has none yet
        int i = 0;
        while (true) {
            // Reached only after every child was checked and none carried an EdgeToEdgeTag. The
            // marker is added with visibility View.GONE and does not draw, so it takes no
            // space and renders nothing.
            if (i >= ((ViewGroup) view).getChildCount()) {
                Context context = ((ViewGroup) view).getContext();
                EdgeToEdgeMarker marker = new EdgeToEdgeMarker(setup, context);
                marker.setTag(impl);
                marker.setVisibility(View.GONE);
                marker.setWillNotDraw(true);
                ((ViewGroup) view).addView(marker);
                break;
            }
            View child = ((ViewGroup) view).getChildAt(i);
            // getChildAt returns null for an index out of range, and that case is turned into an
            // exception here.
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            if (child.getTag() instanceof EdgeToEdgeTag) {
                break;
            }
            i++;
        }
        // Runs only after the marker check; the window's display cutout mode is adjusted
        // afterwards.
        setup.run();
        impl.adjustCutoutMode(getWindow());
        // Only a fresh start reads the launch intent. After recreation notificationEntry stays
        // null, so the old notification is not applied again.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            this.notificationEntry.setValue(intent.hasExtra("app.garrevo.dayfile.extra.NOTIFICATION_ENTRY")
                    ? Integer.valueOf(intent.getIntExtra("app.garrevo.dayfile.extra.NOTIFICATION_ENTRY", -1)) : null);
        }

        // Because it is launched in lifecycleScope, the handler is cancelled when the activity's
        // lifecycle is destroyed. It runs on the background dispatcher, off the main thread.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new EntryIntentHandler(this, null, (byte) 10));
        MainDatabase database = MainDatabase.companion.getInstance(getApplicationContext());
        AppSettings appSettings = new AppSettings(Objects.requireNonNull(getApplicationContext()));
        Context applicationContext = getApplicationContext();
        // HistoryDatabase has no companion getter, so its singleton is built here under
        // HistoryDatabase.lock, from the application context, into the file history.db. Later
        // starts that find the volatile instance set skip the build.
        HistoryDatabase historyDatabase = HistoryDatabase.instance;
        if (historyDatabase == null) {
            synchronized (HistoryDatabase.lock) {
                historyDatabase = Room.databaseBuilder(applicationContext.getApplicationContext(), HistoryDatabase.class, "history.db").build();
                HistoryDatabase.instance = historyDatabase;
            }
        }
        HistoryDao historyDao = historyDatabase.historyDao();
        SystemDatabase systemDatabase = SystemDatabase.companion.getInstance(getApplicationContext());
        BackupBannerPrefs backupBannerPrefs = new BackupBannerPrefs(Objects.requireNonNull(getApplicationContext()));
        // NotificationExtras needs DAOs from both the main and history databases, so both must be
        // opened first. The same object is shared by the restore coroutine and the content
        // builder.
        NotificationExtras notificationExtras = new NotificationExtras(database.categoryDao(), historyDao);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RestoreCoroutine(appSettings, notificationExtras, this, null, (byte) 3));
        ViewModelFactoryImpl factory = new ViewModelFactoryImpl(appSettings, historyDao, backupBannerPrefs, (byte) 9);
        // ContentBuilder receives a ViewModelLazy holding the class, the two owner providers and
        // the factory, not a built ResetViewModel.
        ViewModelLazy resetViewModel = new ViewModelLazy(JvmClassMappingKt.getKotlinClass(ResetViewModel.class), new OwnerProvider(this, (byte) 0), factory, new OwnerProvider(this, (byte) 1));
        ContentBuilder contentBuilder = new ContentBuilder(this, resetViewModel, backupBannerPrefs, appSettings, database, historyDao, systemDatabase, notificationExtras, (byte) 1);
        ComposableLambda composeContent = new ComposableLambda(2112086949, true, contentBuilder);
        ViewGroup.LayoutParams layoutParams = LayoutDefaults.MATCH_PARENT_PARAMS;
        // Checks the first child of android.R.id.content for a ComposeView left by an earlier
        // setContent call.
        View firstChild = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existingComposeView = firstChild instanceof ComposeView ? (ComposeView) firstChild : null;

        // Reuse the compose view already set as content, if any
        if (existingComposeView != null) {
            existingComposeView.setParentCompositionContext(null);
            existingComposeView.setContent(composeContent);
            return;
        }

        ComposeView composeView = new ComposeView(this);
        composeView.setParentCompositionContext(null);
        composeView.setContent(composeContent);
        View decorView = getWindow().getDecorView();
        // Each owner tag is set on the decor view only if none exists yet, and before
        // setContentView attaches the ComposeView. That way the composition can find this activity
        // as its lifecycle, view-model store and saved-state owner.
        if (ViewTreeLifecycleOwner.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_lifecycle_owner, this);
        }
        if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
            decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }
        setContentView(composeView, LayoutDefaults.MATCH_PARENT_PARAMS);
    }
}
