/*
 * Shows a preview of one poster template picked by index from the intent, fills it with house
 * details passed as string extras, and saves a rendered snapshot as a JPEG before opening
 * TookeenPosterShareAct. doCreate inflates the chosen layout into previewLayout, then calls
 * initViews to bind the shared view fields from that layout, then sets texts and loads the house
 * photo with styling that depends on the template. On the save button, a main-thread task delayed
 * by 10 ms captures mbView's drawing cache and calls saveBitmap. Meanwhile a background thread
 * waits one second and starts the share screen only if the file exists by then. currentId,
 * fileName and filePath carry state from the preview step to the save and share steps.
 */
package com.valdenia.activity.tookeenMaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.utils.GlideImgManager;
import com.valdenia.widget.RectImageView;
import com.valdenia.widget.TextViewVertical;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *  预览mb效果文件
 */
@ContentView(R.layout.tookeen_poster_previewact)
public class TookeenPosterPreviewAct extends BaseActivity {

    /**
     * Template layouts indexed by the whichPoster extra. Indices 0 to 8 hold mb1 to mb9 and index
     * 9 holds mb11, so from index 9 on the layout suffix is the index plus two (index 12 is mb14).
     * initViews tests raw indices against this order, so reordering entries changes which views it
     * binds.
     */
    private int mb_layouts[] =new int[]{
            R.layout.tookeen_poster_layout_mb1,
            R.layout.tookeen_poster_layout_mb2,
            R.layout.tookeen_poster_layout_mb3,
            R.layout.tookeen_poster_layout_mb4,
            R.layout.tookeen_poster_layout_mb5,
            R.layout.tookeen_poster_layout_mb6,
            R.layout.tookeen_poster_layout_mb7,
            R.layout.tookeen_poster_layout_mb8,
            R.layout.tookeen_poster_layout_mb9,
            R.layout.tookeen_poster_layout_mb11,
            R.layout.tookeen_poster_layout_mb12,
            R.layout.tookeen_poster_layout_mb13,
            R.layout.tookeen_poster_layout_mb14,
            R.layout.tookeen_poster_layout_mb15,
            R.layout.tookeen_poster_layout_mb16,
    };
    /**
     * Remote photo address. When non-empty it takes precedence over photoUri, both for the preview
     * image and for the extras passed to the share screen.
     */
    private String photoUrl;
    private String photoUri;
    /**
     * Parsed from photoUri only when that extra is non-empty and stays null otherwise, in which
     * case no photo is loaded unless photoUrl is set.
     */
    private Uri imgUri;
    /**
     * Filled by initLayouts with one freshly inflated view per template; the preview itself uses
     * the separately inflated mbView.
     */
    private List<View> layouts =new ArrayList<View>();
    /**
     * The inflated template shown on screen; its drawing cache is the image saved on share_save.
     */
    private View mbView;
    /**
     * Index into mb_layouts that also names the saved file, e.g. 3 gives mb4.jpg.
     */
    private int currentId=0;

    @ViewInject(R.id.preview_layout)
    LinearLayout previewLayout;
    /**
     * Bound by initViews from whichever template is inflated; a view whose id the template lacks
     * is left null by findViewById.
     */
    private TextView themeType,telNumber,buildingType,wuyeType,houseAddress,contactName,mainDoor;
    /**
     * Vertical text views bound only for index 5 (mb6), where they take the place of the
     * horizontal time, phone and price fields.
     */
    private TextViewVertical openTime6,joinTime6,telNumber6,price6;
    /**
     * Bound only for index 12 (mb14).
     */
    private TextViewVertical openTime14,joinTime14;
    private TextView joinTime,openTime,price;
    private ImageView imgIcon;
    /**
     * Bound only for index 3 (mb4), which shows the photo in this view instead of imgIcon.
     */
    private RectImageView rectImg;
    /**
     * Created during construction on the main thread, so posted tasks run on the UI thread where
     * mbView's drawing cache is read.
     */
    private Handler mHnadler =new Handler();
    private TextView backgroudMB10;
    /**
     * Set by the delayed save task and read by the background thread that starts the share screen.
     */
    private String fileName;
    /**
     * Directory for saved posters under the external storage root; saveBitmap creates it if
     * absent, and the share intent receives filePath plus fileName.
     */
    private String filePath= Environment.getExternalStorageDirectory().getAbsolutePath()+"/valdenia/photo";

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 19) {
            setStatusBarColor(R.color.mb_background);
        }

        initLayouts();

        Intent intent = getIntent();
        if (intent != null) {
            // whichPoster must be a decimal string from 0 to 14. A missing or non-numeric value
            // makes Integer.valueOf throw, and a value out of range throws on the array access
            // below.
            currentId = Integer.valueOf(intent.getStringExtra("whichPoster"));
            mbView = LayoutInflater.from(TookeenPosterPreviewAct.this).inflate(mb_layouts[currentId], null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            // Keeps 50 dp of space on each side of the poster inside previewLayout.
            layoutParams.setMargins(DensityUtil.dip2px(50),0,DensityUtil.dip2px(50),0);
            mbView.setLayoutParams(layoutParams);
            previewLayout.addView(mbView);
            // Must run before the setText calls below, since it assigns the view fields they use.
            initViews(mbView, currentId);

            photoUrl = intent.getStringExtra("housePhotoUrl");
            photoUri = intent.getStringExtra("housePhotoUri");
            // housePhotoUri must be present, even if empty, because equals is called on it
            // directly.
            if (!photoUri.equals("")) {
                imgUri = Uri.parse(photoUri);
            }
            String themeName = intent.getStringExtra("themeName");
            String houseName = intent.getStringExtra("houseName");
            String houseAvgPrice =intent.getStringExtra("houseAvgPrice");
            String mainDoor =intent.getStringExtra("mainDoor");
            String houseAddr =intent.getStringExtra("houseAddr");
            String openTimeStr =intent.getStringExtra("openTime");
            String joinTimeStr =intent.getStringExtra("joinTime");
            String wuyeTypeStr =intent.getStringExtra("houseType");
            String contactStr =intent.getStringExtra("contactName");
            String numberStr =intent.getStringExtra("contactNamber");

            buildingType.setText(houseName);
            themeType.setText(themeName);
            this.mainDoor.setText(mainDoor);
            houseAddress.setText(houseAddr);
            wuyeType.setText(wuyeTypeStr);
            contactName.setText(contactStr);

            // Branches on the layout resource rather than the index. mb6, mb13, mb4, mb9 and mb14
            // get their own handling, and every other template falls to the default branch.
            switch (mb_layouts[currentId]) {
                case R.layout.tookeen_poster_layout_mb6:
                    openTime6.setText(openTimeStr);
                    // Vertical views get their size and grey colour set in code: 30 for dates and
                    // phone, 50 and red for the price.
                    openTime6.setTextSize(30);
                    openTime6.setTextColor(Color.parseColor("#8A8A8A"));
                    joinTime6.setText(joinTimeStr);
                    joinTime6.setTextSize(30);
                    joinTime6.setTextColor(Color.parseColor("#8A8A8A"));
                    telNumber6.setText(numberStr);
                    telNumber6.setTextSize(30);
                    telNumber6.setTextColor(Color.parseColor("#8A8A8A"));

                    // houseAvgPrice must not be null. An empty price hides the price view and
                    // enlarges the building name to 22 to fill the space.
                    if (!houseAvgPrice.equals("")) {
                        price6.setText(houseAvgPrice);
                        price6.setTextSize(50);
                        price6.setTextColor(Color.parseColor("#ee4433"));
                    } else {
                        price6.setVisibility(View.GONE);
                        buildingType.setTextSize(22);
                    }

                    // A non-empty photoUrl wins; otherwise the local imgUri is used if one was
                    // parsed. With neither, the image keeps whatever its layout defines.
                    if (photoUrl != null && !photoUrl.equals("")) {
                        //特殊处理下头像
                        Glide.with(context).load(photoUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgIcon);
                    } else {
                        if (imgUri != null) {
                            Glide.with(context).load(imgUri).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgIcon);
                        }
                    }
                    break;
                case R.layout.tookeen_poster_layout_mb13:
                    openTime.setText(openTimeStr);
                    joinTime.setText(joinTimeStr);
                    telNumber.setText(numberStr);
                    if (!houseAvgPrice.equals("")) {
                        price.setText(houseAvgPrice);
                    } else {
                        price.setVisibility(View.GONE);
                        buildingType.setTextSize(22);
                    }

                    // The cast requires imgIcon's parent in mb13 to be a FrameLayout. Width is
                    // fixed at 190 dp and height is three sevenths of the screen: a screen 1920 px
                    // high gives 5760 / 7 = 822 px after integer division.
                    FrameLayout.LayoutParams lp13 = (FrameLayout.LayoutParams) imgIcon.getLayoutParams();
                    lp13.width =  DensityUtil.dip2px(190);
                    lp13.height = DensityUtil.getScreenHeight() * 3 / 7;
                    imgIcon.setLayoutParams(lp13);

                    if (photoUrl != null && !photoUrl.equals("")) {
                        // Unlike the other templates, mb13 loads through GlideImgManager, with
                        // img_background as both placeholder and error image.
                        GlideImgManager.glideLoader(context,photoUrl,R.drawable.img_background,R.drawable.img_background,imgIcon,0);
                    } else {
                        if (imgUri != null) {
                            GlideImgManager.glideLoader(context,imgUri,R.drawable.img_background,R.drawable.img_background,imgIcon,0);
                        }
                    }
                    break;
                case R.layout.tookeen_poster_layout_mb4:
                    openTime.setText(openTimeStr);
                    joinTime.setText(joinTimeStr);
                    telNumber.setText(numberStr);
                    if (!houseAvgPrice.equals("")) {
                        price.setText(houseAvgPrice);
                    } else {
                        price.setVisibility(View.GONE);
                        // When the price is hidden, mb4 enlarges the theme text instead of the
                        // building name.
                        themeType.setTextSize(22);
                    }

                    if (photoUrl != null && !photoUrl.equals("")) {
                        // mb4 draws the photo in rectImg, the only image field initViews binds for
                        // index 3.
                        Glide.with(context).load(photoUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(rectImg);
                    } else {
                        if (imgUri != null) {
                            Glide.with(context).load(imgUri).diskCacheStrategy(DiskCacheStrategy.ALL).into(rectImg);
                        }
                    }
                    break;
                case R.layout.tookeen_poster_layout_mb9:
                    openTime.setText(openTimeStr);
                    joinTime.setText(joinTimeStr);
                    telNumber.setText(numberStr);
                    if (!houseAvgPrice.equals("")) {
                        price.setText(houseAvgPrice);
                    } else {
                        price.setVisibility(View.GONE);
                        buildingType.setTextSize(22);
                    }

                    if (photoUrl != null && !photoUrl.equals("")) {
                        Glide.with(context).load(photoUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgIcon);
                    } else {
                        if (imgUri != null) {
                            Glide.with(context).load(imgUri).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgIcon);
                        }
                    }
                    break;
                case R.layout.tookeen_poster_layout_mb14:
                    // mb14 shows the dates in vertical views with a darker grey but uses the
                    // regular views for phone and price.
                    openTime14.setText(openTimeStr);
                    openTime14.setTextSize(30);
                    openTime14.setTextColor(Color.parseColor("#535353"));
                    joinTime14.setText(joinTimeStr);
                    joinTime14.setTextSize(30);
                    joinTime14.setTextColor(Color.parseColor("#535353"));
                    telNumber.setText(numberStr);

                    if (!houseAvgPrice.equals("")) {
                        price.setText(houseAvgPrice);
                    } else {
                        price.setVisibility(View.GONE);
                        buildingType.setTextSize(22);
                    }
                    if (photoUrl != null && !photoUrl.equals("")) {
                        Glide.with(context).load(photoUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgIcon);
                    } else {
                        if (imgUri != null) {
                            Glide.with(context).load(imgUri).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgIcon);
                        }
                    }
                    break;
                default:

                    openTime.setText(openTimeStr);
                    joinTime.setText(joinTimeStr);
                    telNumber.setText(numberStr);

                    if (!houseAvgPrice.equals("")) {
                        price.setText(houseAvgPrice);
                    } else {
                        price.setVisibility(View.GONE);
                        buildingType.setTextSize(22);
                    }

                    if (photoUrl != null && !photoUrl.equals("")) {
                        Glide.with(context).load(photoUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgIcon);
                    } else {
                        if (imgUri != null) {
                            Glide.with(context).load(imgUri).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgIcon);
                        }
                    }
                    break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void initLayouts() {
        // Inflates every template once without a parent, so none of these views is attached to the
        // screen.
        for (int i=0; i<mb_layouts.length; i++) {
            View v= LayoutInflater.from(TookeenPosterPreviewAct.this).inflate(mb_layouts[i], null);
            layouts.add(v);
        }
    }

    /**
     * Binds fields from the given layout using its mb_layouts index. The three blocks overlap, so
     * for most indices the horizontal time, phone and price fields are looked up more than once.
     * For index 3 they are still bound by the later blocks even though the first block skips them,
     * and imgIcon is left unassigned.
     */
    private void initViews(View layout,int layoutid) {
        themeType = (TextView) layout.findViewById(R.id.theme_type);
        buildingType = (TextView) layout.findViewById(R.id.theme);
        wuyeType = (TextView) layout.findViewById(R.id.wuye_type);
        houseAddress = (TextView) layout.findViewById(R.id.house_addr);
        contactName = (TextView) layout.findViewById(R.id.contact_name);
        mainDoor = (TextView) layout.findViewById(R.id.main_door);
        if (layoutid==3) {
            rectImg = (RectImageView) layout.findViewById(R.id.img4);
        } else {
            imgIcon = (ImageView) layout.findViewById(R.id.img);
            openTime = (TextView) layout.findViewById(R.id.open_time);
            joinTime = (TextView) layout.findViewById(R.id.join_time);
            telNumber = (TextView) layout.findViewById(R.id.tel_number);
            price = (TextView) layout.findViewById(R.id.price_detail);
        }

        //选择特殊处理的布局
        if (layoutid ==5) {
            //tookeen_poster_layout_mb6
            openTime6 = (TextViewVertical)layout.findViewById(R.id.open_time6);
            joinTime6 = (TextViewVertical)layout.findViewById(R.id.join_time6);
            telNumber6 = (TextViewVertical)layout.findViewById(R.id.tel_number6);
            price6 = (TextViewVertical)layout.findViewById(R.id.price_detail6);
        } else {
            openTime =(TextView)layout.findViewById(R.id.open_time);
            joinTime =(TextView)layout.findViewById(R.id.join_time);
            telNumber =(TextView)layout.findViewById(R.id.tel_number);
            price =(TextView)layout.findViewById(R.id.price_detail);
        }
        if (layoutid==12) {
            //tookeen_poster_layout_mb14
            openTime14 = (TextViewVertical)layout.findViewById(R.id.open_time14);
            joinTime14 = (TextViewVertical)layout.findViewById(R.id.join_time14);
        } else {
            openTime =(TextView)layout.findViewById(R.id.open_time);
            joinTime =(TextView)layout.findViewById(R.id.join_time);
            telNumber =(TextView)layout.findViewById(R.id.tel_number);
            price =(TextView)layout.findViewById(R.id.price_detail);
        }
    }

    /**
     * xUtils binds this handler to the back arrow and the save button.
     */
    @Event({R.id.top_img_back,R.id.share_save})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_img_back:
                finish();
                break;

            case R.id.share_save:
                // The drawing cache is built now and its bitmap read 10 ms later on the main
                // thread, then saved. The cache is destroyed afterwards so the next save renders
                // afresh.
                mbView.setDrawingCacheEnabled(true);
                mbView.buildDrawingCache();
                    mHnadler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = mbView.getDrawingCache();
                            // The file name is the index plus one, e.g. index 0 gives mb1.jpg. A
                            // repeat save of the same template writes to the same name.
                            fileName = "mb"+(currentId+1)+".jpg";
                            saveBitmap(bitmap, fileName);
                            mbView.destroyDrawingCache();
                        }
                    },10);

                // Runs independently of the delayed save. After sleeping one second it builds the
                // share intent and starts it only if the JPEG exists by then, so a save that fails
                // leaves the user on this screen.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            Intent intent = new Intent(TookeenPosterPreviewAct.this, TookeenPosterShareAct.class);
                            // When photoUrl is set only the URL extra is non-empty; otherwise
                            // houseImgUrl is empty and photoUri is passed on as received.
                            if (photoUrl != null && !photoUrl.equals("")) {
                                intent.putExtra("houseImgUrl", photoUrl);
                                intent.putExtra("houseImgUri", "");
                            } else {
                                intent.putExtra("houseImgUrl", "");
                                intent.putExtra("houseImgUri", photoUri);
                            }
                            intent.putExtra("filePath",filePath+"/"+fileName);
                            if (new File(filePath, fileName).exists()) {
                                startActivity(intent);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
        }
    }

    /**
     * 把图片保存到本地
     * @param bmp
     * @param fileName
     */
    private void saveBitmap(Bitmap bmp, String fileName){
        Log.i("xing", "savePicture: ------------------------");
        // A null bitmap, as getDrawingCache returns when the cache cannot be built, ends here with
        // no file and no toast.
        if (null == bmp) {
            Log.i("xing", "savePicture: ------------------图片为空------");
            return ;
        }
        // mkdirs creates every absent parent directory of the save path.
        File appDir = new File(filePath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File file = new File(appDir, fileName);
        try {
            if(!file.exists()){
                file.createNewFile();
            }

            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // Writes JPEG at quality 90. Opening the FileOutputStream truncates any earlier file
            // of the same name.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error the partial file is removed, so the share thread's exists check
            // fails and the share screen does not open.
            file.delete();
            Toast.makeText(TookeenPosterPreviewAct.this,"保存失败!",Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(TookeenPosterPreviewAct.this,"保存成功!",Toast.LENGTH_SHORT).show();
    }
}
