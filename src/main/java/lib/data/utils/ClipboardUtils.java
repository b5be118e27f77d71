/*
 * Copies text to the system clipboard as plain text labelled "text". Null text becomes an empty
 * string, and nothing happens when there is no clipboard service.
 */
package lib.data.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    public static void copyTextToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) return;
        cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
    }
}
