/*
 * Queries a content URI with the given selection and reads the "_data" column of the first row.
 * The result is null when the query returns no cursor or no rows.
 */
package app.composer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class MediaPathUtils {

    public static String getDataPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        String columnPath = null;
        Cursor cursor = null;
        String projection[] = {"_data"};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow("_data");
                columnPath = cursor.getString(column_index);
            }
        } finally {
            // Closing in finally frees the cursor even when getColumnIndexOrThrow throws for a
            // provider without a "_data" column.
            if (cursor != null) {
                cursor.close();
            }
        }
        return columnPath;
    }

}
