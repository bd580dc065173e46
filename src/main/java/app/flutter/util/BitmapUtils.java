package app.flutter.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class BitmapUtils {

    /** The image in the file, or null when the file can't be read. */
    public static Bitmap decodeFile(String path) {
        if (path == null || !new File(path).canRead()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /** Writes the image as a PNG named name into dir, making dir when it is missing. */
    public static void saveBitmap(String dir, String name, Bitmap bitmap) {
        Objects.requireNonNull(bitmap, "No image to save as " + name);
        File folder = new File(dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException("Can't save " + name + " in " + dir, e);
        }
    }
}
