// A full-width row with a label that opens a URL in the browser when clicked; an instance is the
// row's click handler.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class LinkRows implements Function0 {
    public final Context context;
    public final String url;

    public LinkRows(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static void linkRow(String label, String url, UiComposer composer, int changed) {
        UiModifier modifier = ClickModifiers.clickable(SizeModifiers.FILL_MAX_WIDTH, true, null, new LinkRows(composer.context, url), 0);
        composer.startNode("row", modifier);
        TextViews.text(label, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        composer.end(true);
    }

    @Override
    public final Object invoke() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Outside an activity the browser needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return Unit.INSTANCE;
    }
}
