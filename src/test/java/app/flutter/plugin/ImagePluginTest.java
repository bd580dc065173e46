/*
 * Drives the image channel's ImageCapture, ImagePick and ImageSave calls through AppHost and
 * answers the permission requests and the camera, gallery and cropper pages the app starts for a
 * result. The steps meet through request codes: permissions are asked under 2002, 2003 and 2004,
 * the camera is started under 101, the gallery under 102 and the cropper under 103. A camera or
 * cropper is imitated by writing a small PNG to the page's EXTRA_OUTPUT path before the page is
 * finished. Each test checks the reply the Dart side gets: a path, a message, null after a cancel,
 * or an error.
 */
package app.flutter.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ImagePluginTest {

    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    /** A camera or cropper writes its image where the page was told to. */
    private static void writeImage(Intent page) throws IOException {
        // Expects the page to carry an output URI; it creates that path's folders and writes a 4x4
        // PNG there.
        Uri output = page.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(output.getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Grants the camera and both storage permissions up front, so image calls open their pages
     * without asking.
     */
    private void grantAll() {
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void capturedPhotoIsCroppedAndSavedForUpload() throws IOException {
        // A widthRatio of 0 is sent on purpose: the crop page below carries aspectX 1 and aspectY
        // 2.
        AppHost.Reply reply = host.call("image", "ImageCapture", "imgName", "avatar", "widthRatio", 0, "heightRatio", 2);
        // The three permissions are asked one at a time in this order, each only after the
        // previous one is granted.
        for (int code : new int[]{2003, 2002, 2004}) {
            assertEquals(code, host.asked().requestCode);
            host.answerPermission(true);
        }
        ShadowActivity.IntentForResult camera = host.started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(101, camera.requestCode);
        // The camera's grant is ImagePlugin's own: QrScanPage's scanner stays shut.
        assertNull(host.started());
        writeImage(camera.intent);
        // The camera hands back no data intent; the app finds the photo at the output path it gave
        // the camera.
        host.finish(101, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = host.started();
        assertEquals(103, crop.requestCode);
        // The cropper opens on the camera's output URI.
        assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.intent.getData());
        assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
        assertEquals(2, crop.intent.getIntExtra("aspectY", 0));
        writeImage(crop.intent);
        host.finish(103, Activity.RESULT_OK, new Intent());

        // The reply comes only after the cropper finishes. Its value is the upload path: imgName,
        // then digits, then _upload.png, in the app's cache DCIM/Upload folder.
        String path = (String) reply.value;
        assertTrue(path, path.matches("sdcard/Android/data/com.example.shopapp/cache/DCIM/Upload/avatar\\d+_upload.png"));
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void pickedImageGoesToTheCropper() {
        host.call("image", "ImagePick", "imgName", "avatar", "widthRatio", 3, "heightRatio", 2);
        assertEquals(2002, host.asked().requestCode);
        host.answerPermission(true);
        assertEquals(2004, host.asked().requestCode);
        host.answerPermission(true);
        ShadowActivity.IntentForResult gallery = host.started();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());

        // The chosen file need not exist; only its hand-over to the cropper is checked.
        Uri chosen = Uri.parse("file:///sdcard/DCIM/tea.png");
        host.finish(102, Activity.RESULT_OK, new Intent().setData(chosen));
        ShadowActivity.IntentForResult crop = host.started();
        assertEquals(chosen, crop.intent.getData());
        assertEquals(3, crop.intent.getIntExtra("aspectX", 0));
    }

    @Test
    public void cancelledCameraGalleryOrCropperAnswersWithNoPath() {
        grantAll();
        AppHost.Reply reply = host.call("image", "ImageCapture", "imgName", "avatar");
        // With the permissions already held, the camera opens with no request asked first.
        assertEquals(101, host.started().requestCode);
        host.finish(101, Activity.RESULT_CANCELED, null);
        assertNull(host.started());
        assertEquals("success", reply.kind);
        assertNull(reply.value);

        reply = host.call("image", "ImagePick", "imgName", "avatar");
        // A cancelled gallery pick also ends the call with success.
        host.finish(102, Activity.RESULT_CANCELED, null);
        assertEquals("success", reply.kind);

        reply = host.call("image", "ImageCapture", "imgName", "avatar");
        // A camera answered OK with no image written, followed by a cancelled cropper, still ends
        // with success and a null path.
        host.finish(101, Activity.RESULT_OK, null);
        host.finish(103, Activity.RESULT_CANCELED, null);
        assertEquals("success", reply.kind);
        assertNull(reply.value);
    }

    @Test
    public void refusedPermissionOpensNothingAndEndsTheCall() {
        AppHost.Reply reply = host.call("image", "ImageCapture", "imgName", "avatar");
        // Refusing the first request ends the call at once with an error and starts no page.
        host.answerPermission(false);
        assertNull(host.started());
        assertEquals("error", reply.kind);
        assertEquals("Permission refused", reply.value);
    }

    @Test
    public void savedImageLandsInTheAlbum() throws IOException {
        File source = new File("source.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // ImageSave asks under 2002 and does not reply until that request is answered, so kind
        // stays null until then.
        AppHost.Reply reply = host.call("image", "ImageSave", "imgName", "poster", "filePath", source.getPath());
        assertEquals(2002, host.asked().requestCode);
        assertNull(reply.kind);
        host.answerPermission(true);
        // The image goes to the DCIM folder under the app's external directory, named imgName plus
        // ".png".
        String album = "sdcard/Android/data/com.example.shopapp/DCIM";
        assertEquals("Image saved to " + album, reply.value);
        assertTrue(new File(album, "poster.png").length() > 0);

        // Storage is already granted from above, so a call with no filePath fails straight away
        // with an error.
        assertEquals("error", host.call("image", "ImageSave", "imgName", "nothing").kind);
    }
}
