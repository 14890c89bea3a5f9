/*
 * Shows the logged-in user's profile details with a circular avatar and lets the user view that
 * avatar full screen or replace it with a gallery pick or a camera shot, which is then uploaded. A
 * tap on the avatar goes to showProtrait, and a tap on the setting controls goes to
 * showSelectProtraitDialog, which starts either the gallery (request 200) or takeCameraPhoto
 * (request 100). onActivityResult then resolves the returned image to a file path through
 * handleImgeOnKitKat or handleImageBeforeKitKat and getImagePath, previews it through displayImage
 * and ImgUpdateDirection, and uploads it with Task.setHeadIconTask. The field imagePath carries
 * the chosen path between these steps and is also read by showProtrait.
 */
package com.valdenia.activity.mineFrag;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.analysis.BuildingImg2Analysis;
import com.valdenia.component.photo.activity.PhotoGalleryAct;
import com.valdenia.datebase.UserUtils;
import com.valdenia.task.Task;
import com.valdenia.utils.GlideCircleTransform;
import com.valdenia.utils.SpUtils;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.protrait_setting_layout)
public class ProtraitSetting extends BaseActivity {

    @ViewInject(R.id.top_txt)
    TextView title;

    @ViewInject(R.id.top_img_back)
    ImageView back;
    @ViewInject(R.id.protrait_name_text)
    TextView name_text;
    @ViewInject(R.id.protrait_cooperation_text)
    TextView cooperation_text;
    @ViewInject(R.id.cooperation_time_layout)
    RelativeLayout timeLayout;
    @ViewInject(R.id.protrait)
    ImageView protrait;
    @ViewInject(R.id.protrait_company_name)
    TextView companyName;
    @ViewInject(R.id.protrait_cooperation)
    TextView cooperation;
    @ViewInject(R.id.protrait_cooperation_time)
    TextView cooperationTime;
    @ViewInject(R.id.protrait_cooperation_time_text)
    TextView timeText;
    @ViewInject(R.id.protrait_phone_number)
    TextView phoneNumber;
    @ViewInject(R.id.protrait_city)
    TextView cityName;
    @ViewInject(R.id.protrait_layout)
    RelativeLayout protrait_layout;

    private File imgFile;
    private Bitmap bitmap = null;
    private Uri imgUri = null;

    /**
     * Remote avatar address taken from the "protrait" extra; it is shown on entry and used by
     * showProtrait until a local image has been chosen.
     */
    private String protraitUrl = "";
    private Uri btpUri;
    /**
     * Local path of the latest chosen image, where empty means none yet; the path-resolving
     * helpers write it as a side effect, and displayImage clears it when decoding fails.
     */
    private String imagePath = "";
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");
    private OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(1000, TimeUnit.MINUTES)
            .readTimeout(1000, TimeUnit.MINUTES)
            .writeTimeout(1000, TimeUnit.MINUTES)
            .build();
    private String fileName = "";

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // getStringExtra gives null when the launching intent has no "protrait" extra.
        protraitUrl = getIntent().getStringExtra("protrait");
        // A pid of exactly "0" selects the agent-company labels and hides the time row; any other
        // value, including null, takes the second branch with the person's name and company.
        if ("0".equals(SpUtils.getPid(context))) {
            title.setText("代理商信息");
            name_text.setText("公司名称");
            cooperation_text.setText("加盟商等级");
            timeText.setText("加盟商等级剩余时间");
            timeLayout.setVisibility(View.GONE);
            companyName.setText(UserUtils.getLoginUserInfo(context).getCompany());
            cooperation.setText(UserUtils.getLoginUserInfo(context).getAttribute());
            cooperationTime.setText(UserUtils.getLoginUserInfo(context).getTimeRemaining());
        } else {
            title.setText("经纪人信息");
            name_text.setText("姓名");
            cooperation_text.setText("所属公司");
            timeText.setText("加盟商等级");
            timeLayout.setVisibility(View.VISIBLE);
            cooperationTime.setText(UserUtils.getLoginUserInfo(context).getAttribute());
            companyName.setText(UserUtils.getLoginUserInfo(context).getAgentName());
            cooperation.setText(UserUtils.getLoginUserInfo(context).getCompany());
        }
        // The signature changes on every load, and with disk caching off the avatar is fetched
        // again each time this screen opens instead of coming from an earlier cached copy.
        Glide.with(this)
                .load(protraitUrl)
                .placeholder(R.drawable.head_hint)
                .error(R.drawable.head_hint)
                .transform(new GlideCircleTransform(this))
                .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘缓存
                .into(protrait);

        phoneNumber.setText(UserUtils.getLoginUserInfo(context).getAgentTel());
        cityName.setText(UserUtils.getLoginUserInfo(context).getArea());
    }

    /**
     * Both setting_text and right open the same chooser dialog.
     */
    @Event(value = {R.id.top_img_back, R.id.protrait, R.id.setting_text, R.id.right})
    private void onClick(View view) {
        if (view.getId() == R.id.top_img_back) {
            finish();
        } else if (view.getId() == R.id.protrait) {
            showProtrait();
        } else if (view.getId() == R.id.setting_text || view.getId() == R.id.right) {
            showSelectProtraitDialog();
        }
    }

    private void showProtrait() {
        List<BuildingImg2Analysis> imgs = new ArrayList<>();
        BuildingImg2Analysis bia = new BuildingImg2Analysis();
        // Prefers the newly chosen local file so the full-screen view matches the preview already
        // shown; until then it uses the remote address.
        if (imagePath.equals("")) {
            bia.setPath(protraitUrl);
        } else {
            bia.setPath(imagePath);
        }
        bia.setName("头像");
        imgs.add(bia);
        Intent intent = new Intent(this, PhotoGalleryAct.class);
        // The single-item list is passed as a Serializable extra, so its element type must be
        // serializable.
        intent.putExtra("photoList", (Serializable) imgs);
        intent.putExtra("className", "ProtraitSetting");
        startActivity(intent);
    }

    private void showSelectProtraitDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        LayoutInflater factory = LayoutInflater.from(this);
        View textEntryView = factory.inflate(R.layout.protrait_change_dialog_layout, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        dialogWindow.setWindowAnimations(R.style.dialogStyle); //添加动画
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);  //设置边距为0
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        // The dialog takes 4/5 of the screen width and 2/5 of its height; on a 1080x1920 screen
        // that is 864x768.
        lp.width = DensityUtil.getScreenWidth() * 4 / 5; //宽度
        lp.height = DensityUtil.getScreenHeight() * 2 / 5; //高度
        dialogWindow.setAttributes(lp);
        dialog.setContentView(textEntryView);
        Button butHouse = (Button) textEntryView.findViewById(R.id.photo_house);
        View viewline1 = textEntryView.findViewById(R.id.line1);
        // The house-photo option and its divider are hidden, leaving pick, take and cancel.
        viewline1.setVisibility(View.GONE);
        butHouse.setVisibility(View.GONE);
        (textEntryView.findViewById(R.id.pick_photo)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        // Request code 200 marks a gallery result; onActivityResult accepts it and
                        // handleImgeOnKitKat reads its data uri.
                        startActivityForResult(intent, 200);
                        dialog.dismiss();
                    }
                }
        );
        (textEntryView.findViewById(R.id.take_photo)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        takeCameraPhoto(dialog);
                    }
                }
        );
        (textEntryView.findViewById(R.id.photo_cancel)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
        dialog.show();
    }

    private void takeCameraPhoto(final Dialog dialog) {
        final Intent intent = new Intent();
        // Dismissed first, so the dialog is already gone before any permission prompt appears.
        dialog.dismiss();
        // When the permission is missing, the request re-asks after a rationale and starts the
        // capture from onGranted; onDenied does nothing, so no capture starts and no result
        // arrives.
        if (!PermissionUtils.isGranted(Manifest.permission_group.CAMERA)) {
            PermissionUtils.permission(Manifest.permission_group.CAMERA)
                    .rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(ShouldRequest shouldRequest) {
                            shouldRequest.again(true);
                        }
                    })
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            intent.setAction("android.media.action.IMAGE_CAPTURE");
                            startActivityForResult(intent, 100);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                        }
                    })
                    .request();
        } else {
            intent.setAction("android.media.action.IMAGE_CAPTURE");
            // Request code 100 marks a camera result, whose image handleImgeOnKitKat reads from
            // the "data" extra.
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and any other request codes are ignored, leaving imagePath untouched.
        if (resultCode == RESULT_OK && (requestCode == 100 || requestCode == 200)) {
            if (data != null) {
                // The previous path is kept so that a failed resolution leaves the earlier choice
                // in place for showProtrait.
                String lastPath = imagePath;
                imagePath = "";
                // Below API 19 both camera and gallery results go through data.getData() alone.
                if (Build.VERSION.SDK_INT >= 19) {
                    handleImgeOnKitKat(data, requestCode);
                } else {
                    handleImageBeforeKitKat(data);
                }
                // An empty or null path, whether from a failed query or a failed decode, restores
                // the old path and skips the upload.
                if (TextUtils.isEmpty(imagePath)) {
                    imagePath = lastPath;
                    return;
                }
                // The loading dialog stays up until either callback hides it, and each callback
                // shows the server's message as a toast.
                showRequestDialog("");
                Task.setHeadIconTask(this, imagePath, new RequestBlock() {
                    @Override
                    public void doSuccess(String T, Object... results) {
                        hideRequestDialog();
                        AbToastUtil.showToast(context, T);
                    }

                    @Override
                    public void doFailure(String error, Object... results) {
                        hideRequestDialog();
                        AbToastUtil.showToast(context, error);
                    }
                });
            }
        }
    }

    /**
     * Asks the media scanner to index the given uri so it shows up in gallery apps.
     */
    private void galleryAddPic(Uri uri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        this.sendBroadcast(mediaScanIntent);
    }

    private void handleImageBeforeKitKat(Intent data) {
        // A null selection queries the returned uri directly.
        imagePath = getImagePath(data.getData(), null);
        displayImage(imagePath);
    }

    /**
     * The camera result (code 100) carries a bitmap in the "data" extra, which is inserted into
     * MediaStore to obtain a content uri; the gallery result (code 200) gives its uri directly.
     */
    @TargetApi(19)
    private void handleImgeOnKitKat(Intent data, int breakCode) {
        Uri uri = null;
        if (breakCode == 100) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap photo = (Bitmap) extras.get("data");
                String URL = MediaStore.Images.Media.insertImage(getContentResolver(), photo, null, null);
                if (URL != null) {
                    uri = Uri.parse(URL);
                }
            }
        } else if (breakCode == 200) {
            uri = data.getData();
        }
        Log.d("uri=intent.getData :", uri + "");
        // With no uri, displayImage(null) shows the failure toast, and imagePath stays empty so
        // onActivityResult restores the old path.
        if (uri == null) {
            displayImage(null);
            return;
        }
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            Log.d("getDocumentId(uri) :", docId + "");
            Log.d("uri.getAuthority() :", uri.getAuthority() + "");
            // A media document id such as "image:42" is split on ':', and "_id=42" is selected
            // from the external images table.
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // Download document ids must parse as a long; otherwise the path becomes null
                    // and the failure toast follows.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    imagePath = null;
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = getImagePath(uri, null);
        }
        displayImage(imagePath);
    }

    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor or no rows;
     * the cursor is always closed.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Decodes the whole file into the bitmap field, then records its MediaStore uri, file and name
     * before previewing it; a decode failure clears imagePath so the upload is skipped.
     */
    private void displayImage(String path) {
        if (!TextUtils.isEmpty(path)) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                imagePath = "";
                Toast.makeText(this, "图片获取失败", Toast.LENGTH_LONG).show();
                return;
            }
            btpUri = getImageUri(getApplicationContext(), bitmap);
            imgFile = new File(path);
            fileName = imgFile.getName();
            ImgUpdateDirection(path);
        } else {
            Toast.makeText(this, "图片获取失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the EXIF orientation and maps ROTATE_90, ROTATE_180 and ROTATE_270 to degrees, while
     * every other value, including flips and UNDEFINED, leaves 0; the preview itself is loaded by
     * Glide from the file path.
     */
    private void ImgUpdateDirection(String iamgePaths) {
        Log.i("tag", ">>>>>>>>>>>>>开始");
        int degreeAngle = 0;
        String paths = iamgePaths;
        Log.i("tag", "》》》》》》》》》》》》》》》" + paths);
        try {
            ExifInterface exifInterface = new ExifInterface(paths);
            Log.i("tag", "exif》》》》》》》》》》》》》》》" + exifInterface);
            if (exifInterface != null) { // 读取图片中相机方向信息
                int ori = exifInterface.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
                switch (ori) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degreeAngle = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degreeAngle = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degreeAngle = 270;
                        break;
                }
            }

            // ROTATE_90 on a 4000x3000 bitmap gives postRotate(90) and a new 3000x4000 bitmap held
            // in the field.
            if (degreeAngle != 0) {
                Matrix m = new Matrix();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                m.postRotate(degreeAngle);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);// 产生偏转后的图片
            }

            if (bitmap != null) {
                Glide.with(this)
                        .load(Uri.fromFile(new File(paths)))
                        .placeholder(R.drawable.head_hint)
                        .error(R.drawable.head_hint)
                        .transform(new GlideCircleTransform(this))
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//原图缓存下来
                        .into(protrait);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the bitmap into MediaStore under the title "Title" and returns its content uri, or
     * null when the insert returns no path.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }
}
