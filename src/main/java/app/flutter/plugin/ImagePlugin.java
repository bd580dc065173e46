/*
 * Bridges a Flutter channel to the camera, the gallery picker, the system crop screen and bitmap
 * saving. Each call stores its reply handle, method name and arguments in fields. A permission
 * check then either starts an activity or requests one permission, and onRequestPermissionsResult
 * re-runs the check for the stored method name. Both capture and pick feed cropImage; the crop
 * result is decoded, re-saved as a PNG in the upload directory, and that path is the reply.
 * ImageSave skips the activities and copies a given file into the album directory, and each new
 * call overwrites the shared fields.
 */
package app.flutter.plugin;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;

import com.ecmoban.android.xiyuhdf.R;

import app.flutter.util.BitmapUtils;
import app.flutter.util.ImagePathUtils;
import app.flutter.util.RatioUtils;
import app.flutter.util.TimeUtils;
import app.util.Logger;
import app.util.text.StringUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.File;

public class ImagePlugin implements FlutterPlugin,ActivityAware, MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener,
        PluginRegistry.RequestPermissionsResultListener {

    /**
     * Request codes for startActivityForResult. They must stay distinct from each other because
     * onActivityResult switches on them.
     */
    private static final int REQ_TAKE_PHOTO = 101;
    private static final int REQ_CHOOSE_PHOTO = 102;
    private static final int REQ_CROP_PHOTO = 103;

    /**
     * Permission request codes. All three get the same handling in onRequestPermissionsResult,
     * which picks the next step from lastMethod rather than from the code.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 2003;
    private static final int REQUEST_STORAGE_WRITE_PERMISSION = 2002;
    private static final int REQUEST_STORAGE_READ_PERMISSION = 2004;

    /**
     * The Dart side must open a channel with this same name for its calls to reach onMethodCall.
     */
    public static String CHANNEL_NAME = "com.telnotix.b2b2c/image";

    private Activity activity;

    /**
     * Static, so the channel from the most recent onAttachedToEngine is shared by every instance.
     */
    static MethodChannel channel;

    /**
     * Reply handle of the latest call. Every flow finishes by answering through it, so it is set
     * before any activity or permission request starts.
     */
    private MethodChannel.Result pendingResult;

    /**
     * Name of the latest call. After a grant, onRequestPermissionsResult switches on it to resume
     * the right flow. It starts empty, so a permission result that arrives before any call matches
     * no case.
     */
    private String lastMethod = "";

    /**
     * Output location handed to the crop screen. The REQ_CROP_PHOTO branch resolves this same URI
     * to read the cropped image back.
     */
    private Uri cropUri;

    private String croppedPath;
    private String sourcePath;

    private String dcimDir;

    private String uploadDir;

    /**
     * Parts of the crop aspect ratio, overwritten by each capture or pick call. cropImage turns a
     * zero part into 1.
     */
    private int widthRatio = 1;
    private int heightRatio = 1;

    /**
     * Base file name. For capture and pick it is imgName plus a timestamp; for ImageSave it is the
     * bare imgName.
     */
    private String imageName;


    /**
     * Builds a permission checker around ActivityCompat and sets the fixed directories. The
     * activity passed in is the one used for every permission check, intent and string lookup.
     */
    public ImagePlugin(Activity activity) {
        this.activity = activity;
        permissionChecker = new PermissionChecker() {
            @Override
            public boolean hasPermission(String permission) {
                return ActivityCompat.checkSelfPermission(ImagePlugin.this.activity,
                        permission)
                        == PackageManager.PERMISSION_GRANTED;
            }

            @Override
            public void requestPermission(String permission, int code) {
                ActivityCompat.requestPermissions(ImagePlugin.this.activity, new String[]{permission}, code);
            }
        };

        // 临时文件存放目录
        uploadDir = "sdcard/Android/data/com.example.shopapp/cache/DCIM/Upload";

        // 图片保存到相册的目录
        dcimDir = "sdcard/Android/data/com.example.shopapp/DCIM";

        // setVmPolicy replaces any earlier StrictMode VM policy for the whole process.
        disableFileUriExposure();
    }


    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Registers this instance as the handler for calls on the channel. Without it,
        // onMethodCall is never reached.
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // These two listeners route the host activity's activity results and permission results to
        // this plugin. The capture, pick and crop flows only reply through these callbacks.
        binding.addActivityResultListener(this);
        binding.addRequestPermissionsResultListener(this);
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromActivity() {
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("===onActivityResult===" + requestCode);
        // Returning true marks the result as consumed. The default case returns false, so results
        // with other codes reach other listeners.
        boolean handle = true;
        switch (requestCode) {
            case REQ_TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // Reads the same fixed file that launchCamera passed as EXTRA_OUTPUT, so both
                    // paths must stay identical. The intent data is not read in this branch.
                    File tempFile = new File(Environment.getExternalStorageDirectory() + "/" + "upload_temp.png");
                    cropImage(Uri.fromFile(tempFile));
                } else {
                    // Cancelled: the call is answered with no path.
                    pendingResult.success(null);
                }
                break;

            case REQ_CROP_PHOTO:
                if (resultCode == Activity.RESULT_OK && data != null) {

                    // Resolves the stored crop URI back to a file path. The data intent is only
                    // tested for null here.
                    croppedPath = ImagePathUtils.getPath(activity, cropUri);

                    Bitmap image = BitmapUtils.decodeFile(croppedPath);
                    // For imgName "avatar" and timestamp T, the file is
                    // uploadDir/avatarT_upload.png. The reply builds the same string again, so
                    // both expressions must change together.
                    BitmapUtils.saveBitmap(uploadDir, imageName + "_upload" + ".png", image);
                    pendingResult.success(uploadDir + "/" + imageName + "_upload" + ".png");
                } else {
                    pendingResult.success(null);
                }
                break;

            case REQ_CHOOSE_PHOTO:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picked image's content URI goes straight to the crop screen, so both
                    // capture and pick end in the crop branch.
                    cropImage(data.getData());
                } else {
                    pendingResult.success(null);
                }
                break;
            default:
                handle = false;
        }

        return handle;
    }

    private PermissionChecker permissionChecker;

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Logger.log("===call.method=image==" + call.method);
        // Stored before the switch so a later reply from onActivityResult or
        // onRequestPermissionsResult answers this call. A newer call replaces it.
        pendingResult = result;

        lastMethod = call.method;
        switch (call.method) {
            // 调用相机
            case "ImageCapture":
                // The timestamp keeps repeated uploads from reusing one file name. If imgName is
                // missing, Java string concatenation puts the text null in front of the timestamp.
                imageName = call.argument("imgName") + TimeUtils.getTimestamp();
                // Appending "" turns the argument, whatever its type and even when null, into a
                // string before RatioUtils parses it.
                widthRatio = RatioUtils.toInt(call.argument("widthRatio") + "");
                heightRatio = RatioUtils.toInt(call.argument("heightRatio") + "");

                checkCameraPermissionsAndCapture();

                break;
            // 图像选择
            case "ImagePick":
                imageName = call.argument("imgName") + TimeUtils.getTimestamp();
                widthRatio = RatioUtils.toInt(call.argument("widthRatio") + "");
                heightRatio = RatioUtils.toInt(call.argument("heightRatio") + "");

                checkStoragePermissionsAndPick();

                break;

            // 将图片保存到相册
            case "ImageSave":

                imageName = call.argument("imgName");
                sourcePath = call.argument("filePath");

                // ImageSave needs only write permission, requested with code 2002. After a grant,
                // onRequestPermissionsResult reaches saveImage through lastMethod.
                if (!permissionChecker.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionChecker.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            REQUEST_STORAGE_WRITE_PERMISSION);
                } else {
                    saveImage();
                }

                break;
            default:
                // Unknown names are answered at once, but pendingResult still points at this
                // result.
                result.notImplemented();

        }

    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first entry is read, because each request here asks for a single permission. An
        // empty array counts as a refusal and ends in the error branch.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        boolean handled = true;

        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
            case REQUEST_STORAGE_WRITE_PERMISSION:
            case REQUEST_STORAGE_READ_PERMISSION:
                // A grant re-runs the whole check for the stored method, so the next missing
                // permission is requested in turn. For example, a capture with nothing held asks
                // for CAMERA (2003), then WRITE (2002), then READ (2004), and only the fourth pass
                // launches the camera.
                if (granted) {
                    switch (lastMethod) {
                        case "ImageCapture":
                            checkCameraPermissionsAndCapture();
                            break;
                        case "ImagePick":
                            checkStoragePermissionsAndPick();
                            break;

                        case "ImageSave":
                            saveImage();
                            break;

                        default:
                            break;
                    }
                } else {
                    // A refusal ends the call with an error.
                    pendingResult.error("permission_denied", activity.getString(R.string.permission_accept), null);
                }
                break;

            default:
                // Codes this class did not request return false, leaving them to other listeners.
                handled = false;
        }

        return handled;
    }

    /**
     * 打开相机
     */
    private void checkCameraPermissionsAndCapture() {
        // The checks run in a fixed order and stop at the first missing permission, so at most one
        // request is outstanding at a time.
        if (!permissionChecker.hasPermission(Manifest.permission.CAMERA)) {
            permissionChecker.requestPermission(Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION);
        } else if (!permissionChecker.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionChecker.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    REQUEST_STORAGE_WRITE_PERMISSION);
        } else if (!permissionChecker.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionChecker.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    REQUEST_STORAGE_READ_PERMISSION);
        } else {
            launchCamera();
        }
    }

    /**
     * 打开相机
     */
    private void launchCamera() {

        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // A file URI with a fixed name at the root of external storage. Each capture overwrites
        // the previous photo before it is cropped.
        Uri tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "upload_temp.png"));
        // 指定照片保存路径（SD卡），upload_temp.png为一个临时文件，每次拍照后这个图片都会被替换
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        activity.startActivityForResult(takePhotoIntent, REQ_TAKE_PHOTO);

    }

    /**
     * 检测本地存储权限
     */
    private void checkStoragePermissionsAndPick() {
        // The same chain as for capture, without the camera step.
        if (!permissionChecker.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionChecker.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    REQUEST_STORAGE_WRITE_PERMISSION);
        } else if (!permissionChecker.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionChecker.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    REQUEST_STORAGE_READ_PERMISSION);
        } else {
            pickImage();
        }
    }

    /**
     * 从相册选图
     */
    private void pickImage() {
        // The result comes back under REQ_CHOOSE_PHOTO, which passes the chosen image to
        // cropImage.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQ_CHOOSE_PHOTO);
    }

    /**
     * 裁剪图片
     */
    private void cropImage(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", widthRatio == 0 ? 1 : widthRatio);
        intent.putExtra("aspectY", heightRatio == 0 ? 1 : heightRatio);

        Logger.log("===startPhotoZoom===");

        // The output file has the fixed name upload_temp_crop.png under the app's external
        // pictures directory, so each crop replaces the last.
        File cropFile = new File("file://" + activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "upload_temp_crop.png");

        Uri url = Uri.parse(cropFile.getPath());

        // Kept in a field because the crop result arrives later in onActivityResult, which
        // resolves this URI to a path.
        cropUri = url;

        intent.putExtra(MediaStore.EXTRA_OUTPUT, url);

        // 设置图片保存格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // The result arrives under REQ_CROP_PHOTO.
        activity.startActivityForResult(intent, REQ_CROP_PHOTO);
    }

    /**
     * 保存图片到相册
     */
    private void saveImage() {

        // Uses the sourcePath and imageName set by the ImageSave call. The reply is the localized
        // save message with the album directory filled in, not the saved file's path.
        Bitmap bitmap = BitmapUtils.decodeFile(sourcePath);

        BitmapUtils.saveBitmap(dcimDir, imageName + ".png", bitmap);

        pendingResult.success(StringUtils.format(activity.getString(R.string.save_to_dcim), dcimDir));
    }

    /**
     * Two operations used by every permission step: check one permission, or request one with a
     * code that comes back to onRequestPermissionsResult.
     */
    interface PermissionChecker {
        boolean hasPermission(String permission);

        void requestPermission(String permission, int code);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void disableFileUriExposure() {

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }


}
