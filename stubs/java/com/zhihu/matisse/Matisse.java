// Stand-in for Matisse (com.zhihu.matisse): picks images through the system content picker
// (Intent.ACTION_GET_CONTENT) and turns its result into Uris or file paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /** Kept from the last from() so that obtainPathResult can read content: Uris. */
    private static Context sContext;

    private final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
        sContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(mActivity, mimeTypes);
    }

    /**
     * File paths of the picked images (every item of the clip data, or else data.getData()): a
     * file: Uri gives its path; a content: Uri gives the MediaStore DATA column, or else a copy of
     * its stream in the cache dir. A Uri that cannot be read is left out.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : contentPath(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String contentPath(Uri uri) {
        String name = null;
        Cursor cursor = sContext.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (dataIndex != -1 && cursor.getString(dataIndex) != null
                            && new File(cursor.getString(dataIndex)).canRead()) {
                        return cursor.getString(dataIndex);
                    }
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (nameIndex != -1) {
                        name = cursor.getString(nameIndex);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        if (name == null) {
            name = "image.jpg";
        }
        File file = new File(sContext.getCacheDir(), System.nanoTime() + "_" + name);
        try (InputStream in = sContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return file.getPath();
    }
}
