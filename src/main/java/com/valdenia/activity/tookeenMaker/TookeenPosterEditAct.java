/*
 * Lets the user edit a poster. onCreate fills the form from the launching intent's extras and
 * loads the poster image from either a URL or a content Uri. A bottom dialog can replace the image
 * with a building photo from a list, a picked file or a camera shot, and another screen can
 * replace the building. Each of these reports back through onActivityResult: the image choices by
 * request code, the building by result code 203. The event field tracks the current image source;
 * preview copies the form into extras for TookeenPosterPreviewAct, while submit fills the event's
 * text fields, posts it on EventBus and closes.
 */
package com.valdenia.activity.tookeenMaker;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.analysis.TookeenHouseDetialAnalysis;
import com.valdenia.task.Task;
import com.valdenia.utils.GlideRoundTransform;
import com.lannelor.fmh.network.RequestBlock;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 编辑海报页
 */

@ContentView(R.layout.tookeen_poster_editact)
public class TookeenPosterEditAct extends BaseActivity {

    @ViewInject(R.id.top_txt)
    TextView topTxt;
    @ViewInject(R.id.top_img_back)
    ImageView topImgBack;
    @ViewInject(R.id.top_layout)
    RelativeLayout topLayout;
    @ViewInject(R.id.cancel_theme)
    ImageView cancelTheme;
    @ViewInject(R.id.theme_name)
    EditText themeName;
    @ViewInject(R.id.house_name)
    TextView houseName;
    @ViewInject(R.id.house_address)
    TextView houseAddr;
    @ViewInject(R.id.house_avgprice)
    TextView houseAvgprice;
    @ViewInject(R.id.house_detail)
    TextView houseDetail;
    @ViewInject(R.id.contact)
    TextView contact;
    @ViewInject(R.id.contact_tel)
    TextView contactTel;
    @ViewInject(R.id.cancel_tel)
    ImageView cancelTel;
    @ViewInject(R.id.tel_number)
    EditText telNumber;
    @ViewInject(R.id.cancel_contact)
    ImageView cancelContact;
    @ViewInject(R.id.contact_name)
    EditText contactName;
    @ViewInject(R.id.preview)
    TextView preview;
    @ViewInject(R.id.submit_poster)
    Button submitPoster;
    @ViewInject(R.id.poster_img)
    TextView posterImg;
    @ViewInject(R.id.change_poster)
    Button changePoster;
    @ViewInject(R.id.poster_theme)
    TextView posterTheme;
    @ViewInject(R.id.change_name)
    Button cancelName;
    @ViewInject(R.id.building_name)
    TextView buildingName;
    @ViewInject(R.id.type)
    TextView type;
    @ViewInject(R.id.time1)
    TextView time1;
    @ViewInject(R.id.time2)
    TextView time2;
    @ViewInject(R.id.door)
    TextView door;
    @ViewInject(R.id.address)
    TextView address;
    @ViewInject(R.id.open_time)
    TextView openTime;
    @ViewInject(R.id.join_time)
    TextView joinTime;
    @ViewInject(R.id.main_door)
    TextView mainDoor;
    @ViewInject(R.id.avgprice)
    TextView prive;
    @ViewInject(R.id.poster_icon)
    ImageView posterIcon;
    @ViewInject(R.id.wuye_type)
    TextView wuyeType;
    /**
     * Buttons of the change-image dialog, looked up again from a freshly inflated layout each time
     * the dialog opens.
     */
    private Button takePhoto;
    private Button pickPhoto;
    private Button housePhoto;
    private Button cancelDialog;
    /**
     * Camera thumbnail from the last capture; it is recycled in onDestroy.
     */
    private Bitmap bitmap;
    private Uri imgUri;
    private String houseTitle = "";
    /**
     * Once true, preview takes the image from event instead of from housePhotoUri or imgUrl.
     */
    private boolean isChangePoster = false;
    private String buildingId = "";
    /**
     * Replaced by the parsed result of the building detail request after a building change.
     */
    private TookeenHouseDetialAnalysis analysis = new TookeenHouseDetialAnalysis();
    /**
     * Set only when the screen opens with an empty URL extra; a building change clears it, which
     * makes preview fall back to imgUrl.
     */
    private Uri housePhotoUri = null;
    private String imgUrl = null;
    private String buildingTitle = null;
    private String avgPrice = null;
    private String houseType = null;
    private String houseJoinTime = null;
    private String houseOpenTime = null;
    private String houseMainDoor = null;
    private String contName = null;
    private String contactNumber = null;
    private String buildingAddr = null;
    private String theme = null;
    private String currentId = null;
    /**
     * One event lives for the whole activity: image setters run as the image changes, text setters
     * only on submit.
     */
    private PsterEditEvent event = new PsterEditEvent();

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            buildingId = intent.getStringExtra("buildingId");
            String url = intent.getStringExtra("housePhotoUrl");
            String uri = intent.getStringExtra("housePhotoUri");
            // An empty housePhotoUrl extra means the image comes as a Uri string in housePhotoUri;
            // otherwise the URL is used and the Uri extra is ignored.
            if (url.equals("")) {
                housePhotoUri = Uri.parse(uri);
                event.setImgUri(housePhotoUri);
                // Every image load on this screen uses the same options: default drawable while
                // loading and on failure, the rounded transform, a tenth-size thumbnail shown
                // first, and full disk caching.
                Glide.with(this)
                        .load(housePhotoUri)
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default)
                        .transform(new GlideRoundTransform(this))
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(posterIcon);
            } else {
                imgUrl = url;
                event.setImgUrl(url);
                Glide.with(this)
                        .load(url)
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default)
                        .transform(new GlideRoundTransform(this))
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(posterIcon);
            }
            theme = intent.getStringExtra("themeName");
            buildingTitle = intent.getStringExtra("houseName");
            avgPrice = intent.getStringExtra("houseAvgPrice");
            houseType = intent.getStringExtra("houseType");
            houseJoinTime = intent.getStringExtra("joinTime");
            houseOpenTime = intent.getStringExtra("openTime");
            houseMainDoor = intent.getStringExtra("mainDoor");
            buildingAddr = intent.getStringExtra("houseAddr");
            contName = intent.getStringExtra("contactName");
            // The key is spelled contactNamber, the same as the one preview writes, so both must
            // change together.
            contactNumber = intent.getStringExtra("contactNamber");
            currentId = intent.getStringExtra("whichPoster");
            buildingName.setText(buildingTitle);
            // A null or empty price is shown as "".
            if (TextUtils.isEmpty(avgPrice)) {
                prive.setText("");
            } else {
                prive.setText(avgPrice);
            }
            themeName.setText(theme);
            type.setText(houseType);
            time1.setText(houseOpenTime);
            time2.setText(houseJoinTime);
            door.setText(houseMainDoor);
            address.setText(buildingAddr);
            contactName.setText(contName);
            telNumber.setText(contactNumber);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK changes the image. The building change is recognised by result code 203
        // alone, whatever the request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 100 is the camera capture started by takeCameraPhoto. Without an output file,
                // the capture intent returns only a small Bitmap in the "data" extra. That Bitmap
                // is saved to MediaStore to get a content Uri that can be loaded and passed on.
                case 100:
                    try {
                        bitmap = (Bitmap) data.getExtras().get("data");
                        imgUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                        event.setImgUri(imgUri);
                        galleryAddPic(imgUri);
                        Glide.with(this)
                                .load(imgUri)
                                .placeholder(R.drawable.ic_default)
                                .error(R.drawable.ic_default)
                                .transform(new GlideRoundTransform(this))
                                .thumbnail(0.1f)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(posterIcon);
                    } catch (Exception e) {
                        // A failure before setImgUri leaves event and the shown image as they
                        // were; the error is only printed.
                        e.printStackTrace();
                    }
                    break;
                // 200 is the system file picker, whose content Uri is used directly. event's URL
                // is left untouched, but preview checks the non-null Uri first.
                case 200:
                    try {
                        imgUri = data.getData();
                        event.setImgUri(imgUri);
                        Glide.with(this)
                                .load(imgUri)
                                .placeholder(R.drawable.ic_default)
                                .error(R.drawable.ic_default)
                                .transform(new GlideRoundTransform(this))
                                .thumbnail(0.1f)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(posterIcon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // 106 is the building photo list. Its URL replaces the image, and the Uri is
                // cleared so preview picks the URL.
                case 106:
                    try {
                        imgUrl = data.getStringExtra("imgUrl");
                        event.setImgUrl(imgUrl);
                        event.setImgUri(null);
                        Glide.with(this)
                                .load(imgUrl)
                                .placeholder(R.drawable.ic_default)
                                .error(R.drawable.ic_default)
                                .transform(new GlideRoundTransform(this))
                                .thumbnail(0.1f)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(posterIcon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else if (resultCode == 203) {
            // The building chooser returns title, image URL, price and id. Type, times, door and
            // address are filled later by the detail request, so until doSuccess runs they still
            // show the previous building.
            Bundle bundle = data.getExtras();
            houseTitle = bundle.getString("buildingTitle");
            imgUrl = bundle.getString("houseImgUrl");
            avgPrice = bundle.getString("houseAvgPrice");
            buildingId = bundle.getString("buildingId");
            Task.TookeenHouseDetailTask(TookeenPosterEditAct.this, buildingId, new RequestBlock() {
                @Override
                public void doSuccess(String tag, Object... objs) {
                    // The first result object is cast to the detail type, and its values go both
                    // into the String fields and onto the views.
                    analysis = (TookeenHouseDetialAnalysis) objs[0];
                    houseMainDoor = analysis.getRecommendRoom();
                    buildingAddr = analysis.getAddress();
                    houseOpenTime = analysis.getStartTime();
                    houseJoinTime = analysis.getJoinTime();
                    houseType = analysis.getType();
                    type.setText(houseType);
                    time1.setText(houseOpenTime);
                    time2.setText(houseJoinTime);
                    door.setText(houseMainDoor);
                    address.setText(buildingAddr);
                }

                // On failure the detail views keep the previous building's values.
                @Override
                public void doFailure(String tag, Object... objs) {
                }
            });
            buildingName.setText(houseTitle);
            event.setImgUrl(imgUrl);
            event.setImgUri(null);
            // Clearing this makes preview use imgUrl even if the change-image dialog was never
            // opened.
            housePhotoUri = null;
            Glide.with(this)
                    .load(imgUrl)
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .transform(new GlideRoundTransform(this))
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(posterIcon);
            if (TextUtils.isEmpty(avgPrice)) {
                prive.setText("");
            } else {
                prive.setText(avgPrice);
            }
        }
    }


    @Event({R.id.top_img_back, R.id.cancel_theme, R.id.change_name, R.id.change_poster, R.id.cancel_contact, R.id.cancel_tel
            , R.id.preview, R.id.submit_poster})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.cancel_theme:
                themeName.setText("");
                break;
            case R.id.cancel_contact:
                contactName.setText("");
                break;
            case R.id.cancel_tel:
                telNumber.setText("");
                break;
            case R.id.preview:
                Intent intent = new Intent(TookeenPosterEditAct.this, TookeenPosterPreviewAct.class);
                // Until the dialog has been opened, the image is housePhotoUri if set, else
                // imgUrl; afterwards event decides, preferring its Uri. In every branch one of the
                // two extras is "", as onCreate reads them. Example: open with a Uri, then choose
                // a list photo (106). event's Uri becomes null and its URL is set, so preview gets
                // housePhotoUrl as that URL and housePhotoUri as "".
                if (!isChangePoster) {
                    if (housePhotoUri == null) {
                        intent.putExtra("housePhotoUrl", imgUrl);
                        intent.putExtra("housePhotoUri", "");
                    } else {
                        intent.putExtra("housePhotoUri", housePhotoUri.toString());
                        intent.putExtra("housePhotoUrl", "");
                    }
                } else {
                    if (event.getImgUri() != null) {
                        intent.putExtra("housePhotoUri", event.getImgUri().toString());
                        intent.putExtra("housePhotoUrl", "");
                    } else {
                        intent.putExtra("housePhotoUri", "");
                        intent.putExtra("housePhotoUrl", event.getImgUrl());
                    }
                }
                // Text is read from the views, not the fields, so the user's typed edits are
                // carried over.
                intent.putExtra("themeName", themeName.getText().toString());
                intent.putExtra("houseName", buildingName.getText().toString());
                intent.putExtra("houseAvgPrice", prive.getText().toString());
                intent.putExtra("mainDoor", door.getText().toString());
                intent.putExtra("houseAddr", address.getText().toString());
                intent.putExtra("openTime", time1.getText().toString());
                intent.putExtra("joinTime", time2.getText().toString());
                intent.putExtra("contactName", contactName.getText().toString());
                intent.putExtra("contactNamber", telNumber.getText().toString());
                intent.putExtra("houseType", type.getText().toString());
                intent.putExtra("whichPoster", currentId);
                startActivity(intent);
                break;
            case R.id.change_name:
                // The result is handled by the 203 branch of onActivityResult, which does not
                // check request code 102.
                Intent changeBuilding = new Intent(TookeenPosterEditAct.this, TookeenPosterMakerToAct.class);
                changeBuilding.putExtra("className", "TookeenPosterEditAct");
                startActivityForResult(changeBuilding, 102);
                break;
            case R.id.change_poster:
                // Set as soon as the dialog opens, so even cancelling it switches preview to
                // reading the image from event.
                isChangePoster = true;
                final Dialog dialog = new Dialog(this, R.style.Theme_Light_Dialog);
                View view1 = LayoutInflater.from(this).inflate(R.layout.my_dialog_layout, null);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.dialogStyle);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Full width and two fifths of the screen height; for example, a 1920 px screen
                // gives 2 * 1920 / 5 = 768 px.
                lp.height = 2 * DensityUtil.getScreenHeight() / 5;
                window.setAttributes(lp);
                dialog.setContentView(view1);

                housePhoto = (Button) view1.findViewById(R.id.photo_house);
                housePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent1 = new Intent(TookeenPosterEditAct.this, TookeenPosterImgListAct.class);
                        intent1.putExtra("buildingId", buildingId);
                        // The result comes back as case 106, carrying an "imgUrl" extra.
                        startActivityForResult(intent1, 106);
                        dialog.dismiss();
                    }
                });

                pickPhoto = (Button) view1.findViewById(R.id.pick_photo);
                pickPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent3 = new Intent(Intent.ACTION_GET_CONTENT);
                        intent3.setType("image/*");
                        // The result comes back as case 200, with the picked content Uri in
                        // getData().
                        startActivityForResult(intent3, 200);
                        dialog.dismiss();
                    }
                });

                takePhoto = (Button) view1.findViewById(R.id.take_photo);
                takePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        takeCameraPhoto(dialog);
                    }
                });

                cancelDialog = (Button) view1.findViewById(R.id.photo_cancel);
                cancelDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.submit_poster:
                // Only here are the text fields copied into event; the image fields were set as
                // the image changed. The building name text goes into buidingType.
                event.setBuidingType(buildingName.getText().toString());
                event.setTheme(themeName.getText().toString());
                event.setName(contactName.getText().toString());
                event.setPhoneNumber(telNumber.getText().toString());
                // Posted before finish(); onDestroy, where this activity unregisters, runs after
                // this.
                EventBus.getDefault().post(event);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Closes the dialog, then starts the camera with request code 100. If the camera permission
     * group is not yet granted, it is requested first, and the camera starts only in onGranted. If
     * the system offers a rationale, the request continues anyway; on denial nothing happens.
     */
    private void takeCameraPhoto(final Dialog dialog) {
        final Intent intent = new Intent();
        dialog.dismiss();
        if (!PermissionUtils.isGranted(Manifest.permission_group.CAMERA)) {
            PermissionUtils.permission(Manifest.permission_group.CAMERA)
                    .rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                            shouldRequest.again(true);
                        }
                    })
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(intent, 100);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        }
                    })
                    .request();
        } else {
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the camera thumbnail's pixels; the Bitmap must not be drawn after this.
        if (bitmap != null)
            bitmap.recycle();
        isChangePoster = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取Uri后刷新
     */
    private void galleryAddPic(Uri uri) {
        // Asks the media scanner to index the new image's Uri so gallery apps can see it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        sendBroadcast(mediaScanIntent);
    }

    @org.greenrobot.eventbus.Subscribe
    public void setDataFromEvent(PsterEditEvent event) {

    }

}
