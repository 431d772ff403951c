/*
 * Stand-in for the Android-FilePicker library (droidninja.filepicker.FilePickerBuilder), which no
 * registry here serves. Written from the upload fragments' calls alone.
 *
 * pickPhoto(activity) and pickFile(activity) start FilePickerActivity for result with request codes
 * 233 (photos) and 234 (files). That activity opens the system picker (ACTION_GET_CONTENT, images or
 * the added file types, several at once) and answers with the chosen URIs as an ArrayList<Uri>
 * under "SELECTED_PHOTOS" or "SELECTED_DOCS", at most maxCount of them.
 */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import java.util.ArrayList;

public class FilePickerBuilder {

    static final int REQUEST_CODE_PHOTO = 233;
    static final int REQUEST_CODE_DOC = 234;

    private int maxCount = 9;
    private int theme;
    private final ArrayList<String> mimeTypes = new ArrayList<>();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    /** Lets the file picker offer files with these extensions; the title names the group. */
    public FilePickerBuilder addFileSupport(String title, String[] extensions) {
        for (String extension : extensions) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mime != null && !mimeTypes.contains(mime)) {
                mimeTypes.add(mime);
            }
        }
        return this;
    }

    public void pickPhoto(Activity context) {
        ArrayList<String> images = new ArrayList<>();
        images.add("image/*");
        start(context, images, FilePickerActivity.KEY_SELECTED_PHOTOS, REQUEST_CODE_PHOTO);
    }

    public void pickFile(Activity context) {
        start(context, mimeTypes, FilePickerActivity.KEY_SELECTED_DOCS, REQUEST_CODE_DOC);
    }

    private void start(Activity context, ArrayList<String> types, String resultKey, int requestCode) {
        Intent intent = new Intent(context, FilePickerActivity.class)
                .putStringArrayListExtra(FilePickerActivity.EXTRA_MIME_TYPES, types)
                .putExtra(FilePickerActivity.EXTRA_RESULT_KEY, resultKey)
                .putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount)
                .putExtra(FilePickerActivity.EXTRA_THEME, theme);
        context.startActivityForResult(intent, requestCode);
    }
}
