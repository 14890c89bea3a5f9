/*
 * Shows fifteen poster templates for one building as pages in a horizontal pager. Each template is
 * filled with building details fetched over the network, and the user can switch templates, open
 * an editor, or save the visible poster as a JPEG and hand it to a share screen. onCreate reads
 * the building id and an optional starting template, starts the detail request and inflates every
 * template layout. Only the request's success callback builds the adapter, whose bindView wires
 * the view fields with initViews and fills them with setData. houseData and currentId are shared
 * by paging, saving, editing and the EventBus handler, which writes edited values back into
 * houseData before the pages refresh.
 */
package com.valdenia.activity.tookeenMaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.adapter.ViewPagerAdapter;
import com.valdenia.analysis.TookeenHouseDetialAnalysis;
import com.valdenia.task.Task;
import com.valdenia.utils.GlideImgManager;
import com.valdenia.widget.MyViewPage;
import com.valdenia.widget.RectImageView;
import com.valdenia.widget.TextViewVertical;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.tookeen_poster_makeact)
public class TookeenPosterMakeAct extends BaseActivity {

    /**
     * Page index and template index are the same number, because the pager's pages come from
     * imgViews, which is inflated in mb_layouts order.
     */
    @ViewInject(R.id.mb_img_vp)
    MyViewPage mbViewPager;
    @ViewInject(R.id.next_left)
    ImageView left;
    @ViewInject(R.id.next_right)
    ImageView right;
    /**
     * Looked up inside top_layout; setTopTitlePage writes "page/total" here.
     */
    @ViewInject(parentId = R.id.top_layout, value = R.id.top_txt)
    TextView topTitle;
    /**
     * The edit bar and the template list take turns being visible: mb_btn shows the list and hides
     * this bar, and hide_mb_list does the reverse.
     */
    @ViewInject(R.id.edit_mb_layout)
    RelativeLayout mbEditLayou;
    /**
     * Thumbnail strip of the templates, laid out as a single scrolling row by
     * setHorizontalGridView.
     */
    @ViewInject(R.id.mb_list_gridView)
    private GridView mbListGV;
    @ViewInject(R.id.mb_list_layout)
    FrameLayout mbListLayout;

    /**
     * Stays null until the detail request succeeds; onPageSelected and the EventBus handler both
     * call notifyDataSetChanged on it.
     */
    private ViewPagerAdapter vpAdapter;
    /**
     * One inflated view per entry of mb_layouts, in the same order, so its size is the template
     * count.
     */
    private List<View> imgViews;
    private String buildingId = "";          //楼盘id
    /**
     * Starts as an empty instance so the handlers can read it before the request returns;
     * doSuccess replaces it with the parsed result, and edit events change its fields in place.
     */
    private TookeenHouseDetialAnalysis houseData = new TookeenHouseDetialAnalysis();
    /**
     * These per-page view fields are reassigned by every initViews call, so they point into the
     * page bound most recently; setData, the arrow buttons and the EventBus handler all write
     * through them.
     */
    private ImageView imgIcon;                //主图
    private TextView themeType;              //楼盘主题类型
    private TextView theme;                  //楼盘标题
    private TextView wuyeType;              //楼盘物业类型
    private TextView mainDoor;               //楼盘主力户型
    private TextView price;                  //楼盘均价
    private TextView houseAddress;             //楼盘地址
    private TextView contactName;             //联系人
    private TextView telNumber;              //电话号码
    private TextView openTime;               //开盘时
    private TextView joinTime;               //入会时间
    /**
     * Only the mb4 branches load an image into this view; the other templates use imgIcon.
     */
    private RectImageView rectImg;            //长方形主图
    /**
     * Vertical text views filled only by the mb14 branch of setData.
     */
    private TextViewVertical joinTime14, openTime14;                   //mb14开盘和入会时间
    /**
     * Vertical text views filled only by the mb6 branch, together with price6.
     */
    private TextViewVertical telNumber6, openTime6, joinTime6;         //mb6电话开盘时间加入时间
    private TextViewVertical price6;               //mb6均价
    private TextView backgroudMB10;              //mb10背景图层
    private View posterView;                    //各个海报布局
    private Bitmap btm;


    //商品海报模版集合
    private int[] mb_imgs = {R.drawable.mb1, R.drawable.mb2, R.drawable.mb3, R.drawable.mb4, R.drawable.mb5,
            R.drawable.mb6, R.drawable.mb7, R.drawable.mb8, R.drawable.mb9, R.drawable.mb11,
            R.drawable.mb12, R.drawable.mb13, R.drawable.mb14, R.drawable.mb15, R.drawable.mb16};

    //商品海报模版集合
    private int[] mb_layouts = {R.layout.tookeen_poster_layout_mb1, R.layout.tookeen_poster_layout_mb2,
            R.layout.tookeen_poster_layout_mb3, R.layout.tookeen_poster_layout_mb4, R.layout.tookeen_poster_layout_mb5,
            R.layout.tookeen_poster_layout_mb6, R.layout.tookeen_poster_layout_mb7, R.layout.tookeen_poster_layout_mb8,
            R.layout.tookeen_poster_layout_mb9, R.layout.tookeen_poster_layout_mb11,
            R.layout.tookeen_poster_layout_mb12, R.layout.tookeen_poster_layout_mb13,
            R.layout.tookeen_poster_layout_mb14, R.layout.tookeen_poster_layout_mb15, R.layout.tookeen_poster_layout_mb16};


    /**
     * Index into both mb_imgs and mb_layouts, so it ranges from 0 to 14. It is set from the
     * intent, a thumbnail tap, pager scrolling or the arrow buttons.
     */
    private int currentId = 0;                            //标记选中的海报模板标号
    /**
     * Built at save time as title + "_mb" + (currentId + 1) + ".jpg". For example, a title "A" on
     * index 2 gives "A_mb3.jpg", and a null title gives "null_mb3.jpg".
     */
    private String fileName;                              //本地要保存的海报图片名
    /**
     * Worked out once, when the activity is constructed, as the external storage root followed by
     * "/valdenia/photo".
     */
    private String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/valdenia/photo";   //本地图片保存地址
    /**
     * Created during construction on the main thread, so the save runnable posted to it runs there
     * too.
     */
    private Handler mHnadler = new Handler();

    /**
     * Colors the status bar with mb_background on API 19 and later; earlier versions keep the
     * default status bar.
     */
    @Override
    protected void doCreate(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //跟状态栏颜色一致
            setStatusBarColor(R.color.mb_background);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else so edit events can reach this activity; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent != null) {

            // Callers marked "TookeenPosterMakerToAct" also send whichPoster as a decimal string,
            // which sets the starting template. A non-numeric value makes Integer.valueOf throw
            // NumberFormatException.
            if (intent.getStringExtra("className").equals("TookeenPosterMakerToAct")) {
                buildingId = intent.getStringExtra("buildingId");
                currentId = Integer.valueOf(intent.getStringExtra("whichPoster"));
            } else {
                // Other callers send only the building id, so currentId stays 0 and the first
                // template is shown.
                buildingId = intent.getStringExtra("buildingId");

            }
        }

        //获取楼盘数据信息
        Task.TookeenHouseDetailTask(context, buildingId, requestBlock);

        // imgViews must be filled here, because doSuccess passes it to the adapter it builds.
        initImgs();
        setHorizontalGridView();
        // 给GridView设置数据
        mbListGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Thumbnail position equals template index, so the tapped thumbnail selects the page
            // at the same index.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                currentId = position;
                mbViewPager.setCurrentItem(currentId);
            }
        });


        //监听viewpager滑动事件
        mbViewPager.setOnPageChangeListener(new MyViewPage.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting a page asks the adapter to refresh, so the pages are bound again with
                // the current houseData.
                vpAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
                // currentId follows the position reported while the pager scrolls, so the page
                // counter updates during a swipe and not only when it settles.
                currentId = position;
                setTopTitlePage(currentId);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Sets the first counter. For example, whichPoster "3" gives currentId 3 and the title
        // "4/15".
        setTopTitlePage(currentId);

    }

    /**
     * Looks up every view id that any template uses in the bound page's holder. Each call
     * overwrites all the per-page fields, so setData has to run right after it for the same page.
     */
    private void initViews(ViewPagerAdapter.ViewHolder holder) {
        imgIcon = (ImageView) holder.findViewById(R.id.img);
        themeType = (TextView) holder.findViewById(R.id.theme_type);
        theme = (TextView) holder.findViewById(R.id.theme);
        wuyeType = (TextView) holder.findViewById(R.id.wuye_type);
        houseAddress = (TextView) holder.findViewById(R.id.house_addr);
        contactName = (TextView) holder.findViewById(R.id.contact_name);
        price = (TextView) holder.findViewById(R.id.price_detail);
        mainDoor = (TextView) holder.findViewById(R.id.main_door);
        openTime = (TextView) holder.findViewById(R.id.open_time);
        joinTime = (TextView) holder.findViewById(R.id.join_time);
        telNumber = (TextView) holder.findViewById(R.id.tel_number);
        rectImg = (RectImageView) holder.findViewById(R.id.img4);
        openTime14 = (TextViewVertical) holder.findViewById(R.id.open_time14);
        joinTime14 = (TextViewVertical) holder.findViewById(R.id.join_time14);

        telNumber6 = (TextViewVertical) holder.findViewById(R.id.tel_number6);
        openTime6 = (TextViewVertical) holder.findViewById(R.id.open_time6);
        joinTime6 = (TextViewVertical) holder.findViewById(R.id.join_time6);
        price6 = (TextViewVertical) holder.findViewById(R.id.price_detail6);
    }

    /**
     * Copies houseData into the per-page fields. Text shared by all templates is set first, with
     * null or empty values shown as "". After that, a branch chosen by the page's template sets
     * price, phone, times and image. position must lie between 0 and 14 because it indexes
     * mb_layouts.
     */
    private void setData(int position) {
        if (houseData != null) {
            if (houseData.getTitle() != null && !houseData.getTitle().equals("")) {
                String str = houseData.getTitle();
                theme.setText(str);
            } else {
                theme.setText("");
            }
            if (houseData.getType() != null && !houseData.getType().equals("")) {
                wuyeType.setText(houseData.getType());
            } else {
                wuyeType.setText("");
            }
            if (houseData.getRecommendRoom() != null && !houseData.getRecommendRoom().equals("")) {
                mainDoor.setText(houseData.getRecommendRoom());
            } else {
                mainDoor.setText("");
            }
            if (houseData.getAddress() != null && !houseData.getAddress().equals("")) {
                houseAddress.setText(houseData.getAddress());
            } else {
                houseAddress.setText("");
            }
            if (houseData.getName() != null && !houseData.getName().equals("")) {
                contactName.setText(houseData.getName());
            } else {
                contactName.setText("");
            }

            // Only null is checked here; an empty theme type is set as it is, which displays the
            // same as "".
            if (houseData.getThemeType() != null) {
                themeType.setText(houseData.getThemeType());
            } else {
                themeType.setText("");
            }

            // The switch uses the layout resource id rather than the index, so each branch stays
            // tied to its template even if the array order changes.
            switch (mb_layouts[position]) {

                case R.layout.tookeen_poster_layout_mb4:
                    // With no average price, the price view is hidden and the title grows to 22sp
                    // to take up the space.
                    if (houseData.getPriceAvg() != null && !houseData.getPriceAvg().equals("")) {
                        price.setText(houseData.getPriceAvg());
                    } else {
                        price.setVisibility(View.GONE);
                        theme.setTextSize(22f);
                    }
                    if (houseData.getTel() != null && !houseData.getTel().equals("")) {
                        telNumber.setText(houseData.getTel());
                    } else {
                        telNumber.setText("");
                    }
                    if (houseData.getJoinTime() != null && !houseData.getJoinTime().equals("")) {
                        joinTime.setText(houseData.getJoinTime());
                    } else {
                        joinTime.setText("");
                    }
                    if (houseData.getStartTime() != null && !houseData.getStartTime().equals("")) {
                        openTime.setText(houseData.getStartTime());
                    } else {
                        openTime.setText("");
                    }
                    // The network icon URL is used first, and the local imgUri only when the icon
                    // is null or empty; with neither, the image view keeps what it had.
                    // DiskCacheStrategy.ALL makes Glide keep both the source and the resized image
                    // on disk.
                    if (houseData.getIcon() != null && !houseData.getIcon().equals("")) {
                        // mb4 shows its photo in the rectangular rectImg rather than imgIcon.
                        Glide.with(context)
                                .load(houseData.getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(rectImg);
                    } else {
                        if (houseData.getImgUri() != null) {
                            Glide.with(context)
                                    .load(houseData.getImgUri())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(rectImg);
                        }
                    }


                    break;
                // mb9 fills its views the same way as the default branch.
                case R.layout.tookeen_poster_layout_mb9:
                    if (houseData.getPriceAvg() != null && !houseData.getPriceAvg().equals("")) {
                        price.setText(houseData.getPriceAvg());
                    } else {
                        price.setVisibility(View.GONE);
                        theme.setTextSize(22f);
                    }
                    if (houseData.getTel() != null && !houseData.getTel().equals("")) {
                        telNumber.setText(houseData.getTel());
                    } else {
                        telNumber.setText("");
                    }
                    if (houseData.getJoinTime() != null && !houseData.getJoinTime().equals("")) {
                        joinTime.setText(houseData.getJoinTime());
                    } else {
                        joinTime.setText("");
                    }
                    if (houseData.getStartTime() != null && !houseData.getStartTime().equals("")) {
                        openTime.setText(houseData.getStartTime());
                    } else {
                        openTime.setText("");
                    }
                    if (houseData.getIcon() != null && !houseData.getIcon().equals("")) {
                        Glide.with(context)
                                .load(houseData.getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imgIcon);
                    } else {
                        if (houseData.getImgUri() != null) {
                            Glide.with(context)
                                    .load(houseData.getImgUri())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(imgIcon);
                        }
                    }

                    break;
                case R.layout.tookeen_poster_layout_mb13:
                    if (houseData.getPriceAvg() != null && !houseData.getPriceAvg().equals("")) {
                        price.setText(houseData.getPriceAvg());
                    } else {
                        price.setVisibility(View.GONE);
                        theme.setTextSize(22f);
                    }
                    if (houseData.getTel() != null && !houseData.getTel().equals("")) {
                        telNumber.setText(houseData.getTel());
                    } else {
                        telNumber.setText("");
                    }
                    if (houseData.getJoinTime() != null && !houseData.getJoinTime().equals("")) {
                        joinTime.setText(houseData.getJoinTime());
                    } else {
                        joinTime.setText("");
                    }
                    if (houseData.getStartTime() != null && !houseData.getStartTime().equals("")) {
                        openTime.setText(houseData.getStartTime());
                    } else {
                        openTime.setText("");
                    }

                    // mb13 sizes its photo before loading it: 190dp wide and three sevenths of the
                    // screen height. On a 1920px-high screen that is 1920 * 3 / 7 = 822px;
                    // multiplying before the integer division keeps the remainder from being lost
                    // first.
                    FrameLayout.LayoutParams frame13 = (FrameLayout.LayoutParams) imgIcon.getLayoutParams();
                    frame13.width = DensityUtil.dip2px(190);
                    frame13.height = DensityUtil.getScreenHeight() * 3 / 7;
                    imgIcon.setLayoutParams(frame13);

                    if (houseData.getIcon() != null && !houseData.getIcon().equals("")) {
                        // mb13 loads through GlideImgManager with the img_background drawable, not
                        // through Glide directly like the other templates.
                        GlideImgManager.glideLoader(context, houseData.getIcon()
                                , R.drawable.img_background, R.drawable.img_background, imgIcon, 0);
                    } else {
                        if (houseData.getImgUri() != null) {
                            GlideImgManager.glideLoader(context, houseData.getImgUri()
                                    , R.drawable.img_background, R.drawable.img_background, imgIcon, 0);
                        }
                    }


                    break;

                // mb14 writes its opening and joining times into vertical views at 30sp in a grey,
                // while its phone number uses the ordinary telNumber view.
                case R.layout.tookeen_poster_layout_mb14:
                    if (houseData.getPriceAvg() != null && !houseData.getPriceAvg().equals("")) {
                        price.setText(houseData.getPriceAvg());
                    } else {
                        price.setVisibility(View.GONE);
                        theme.setTextSize(22f);
                    }
                    if (houseData.getJoinTime() != null && !houseData.getJoinTime().equals("")) {
                        joinTime14.setText(houseData.getJoinTime());
                        joinTime14.setTextSize(30f);
                        joinTime14.setTextColor(Color.parseColor("#535353"));
                    } else {
                        joinTime14.setText("");
                    }
                    if (houseData.getStartTime() != null && !houseData.getStartTime().equals("")) {
                        openTime14.setText(houseData.getStartTime());
                        openTime14.setTextSize(30f);
                        openTime14.setTextColor(Color.parseColor("#535353"));
                    } else {
                        openTime14.setText("");
                    }
                    if (houseData.getTel() != null && !houseData.getTel().equals("")) {
                        telNumber.setText(houseData.getTel());
                    } else {
                        telNumber.setText("");
                    }

                    if (houseData.getIcon() != null && !houseData.getIcon().equals("")) {
                        Glide.with(context)
                                .load(houseData.getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imgIcon);
                    } else {
                        if (houseData.getImgUri() != null) {
                            Glide.with(context)
                                    .load(houseData.getImgUri())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(imgIcon);
                        }
                    }
                    break;
                // mb6 writes price, phone and both times into vertical views; the price is 50sp in
                // red and the rest 30sp in grey.
                case R.layout.tookeen_poster_layout_mb6:
                    if (houseData.getPriceAvg() != null && !houseData.getPriceAvg().equals("")) {
                        price6.setText(houseData.getPriceAvg());
                        price6.setTextSize(50f);
                        price6.setTextColor(Color.parseColor("#ee4433"));
                    } else {
                        // Here price6 is hidden, not price, because mb6 shows its price in the
                        // vertical view.
                        price6.setVisibility(View.GONE);
                        theme.setTextSize(22f);
                    }
                    if (houseData.getTel() != null && !houseData.getTel().equals("")) {
                        telNumber6.setText(houseData.getTel());
                        telNumber6.setTextSize(30f);
                        telNumber6.setTextColor(Color.parseColor("#8A8A8A"));
                    } else {
                        telNumber6.setText("");
                    }
                    if (houseData.getJoinTime() != null && !houseData.getJoinTime().equals("")) {
                        joinTime6.setText(houseData.getJoinTime());
                        joinTime6.setTextSize(30f);
                        joinTime6.setTextColor(Color.parseColor("#8A8A8A"));
                    } else {
                        joinTime6.setText("");
                    }
                    if (houseData.getStartTime() != null && !houseData.getStartTime().equals("")) {
                        openTime6.setText(houseData.getStartTime());
                        openTime6.setTextSize(30f);
                        openTime6.setTextColor(Color.parseColor("#8A8A8A"));
                    } else {
                        openTime6.setText("");
                    }

                    if (houseData.getIcon() != null && !houseData.getIcon().equals("")) {
                        Glide.with(context)
                                .load(houseData.getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imgIcon);
                    } else {
                        if (houseData.getImgUri() != null) {
                            Glide.with(context)
                                    .load(houseData.getImgUri())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(imgIcon);
                        }
                    }
                    break;
                //默认列全
                default:

                    // Every template without its own branch uses the ordinary views and imgIcon.
                    if (houseData.getPriceAvg() != null && !houseData.getPriceAvg().equals("")) {
                        price.setText(houseData.getPriceAvg());
                    } else {
                        price.setVisibility(View.GONE);
                        theme.setTextSize(22f);
                    }
                    if (houseData.getTel() != null && !houseData.getTel().equals("")) {
                        telNumber.setText(houseData.getTel());
                    } else {
                        telNumber.setText("");
                    }
                    if (houseData.getJoinTime() != null && !houseData.getJoinTime().equals("")) {
                        joinTime.setText(houseData.getJoinTime());
                    } else {
                        joinTime.setText("");
                    }
                    if (houseData.getStartTime() != null && !houseData.getStartTime().equals("")) {
                        openTime.setText(houseData.getStartTime());
                    } else {
                        openTime.setText("");
                    }
                    if (houseData.getIcon() != null && !houseData.getIcon().equals("")) {
                        Glide.with(context)
                                .load(houseData.getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imgIcon);
                    } else {
                        if (houseData.getImgUri() != null) {
                            Glide.with(context)
                                    .load(houseData.getImgUri())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(imgIcon);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * 设置顶部标题页码
     *
     * @param i
     */
    private void setTopTitlePage(int i) {
        // i is zero-based and the counter is one-based: i = 0 shows "1/15".
        if (mbViewPager != null && mb_imgs.length != 0) {
            String currentPageTxt = (i + 1) + "/" + mb_imgs.length;
            topTitle.setText(currentPageTxt);
        }
    }

    /**
     * 获取水平滚动列表数据
     */
    private void setHorizontalGridView() {
        // 获取屏幕密度
        int length = mb_imgs.length;
        // The grid is sized in pixels, so the screen density is needed to turn the dp sizes into
        // pixels.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        float density = dm.density;
        // The grid is given length * 60dp of width so every thumbnail fits in one row inside its
        // scrolling parent. With density 3 and 15 templates that is 15 * 60 * 3 = 2700px wide, and
        // the height works out as 15 * 146 * 3 = 6570px.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                (int) (length * 60 * density), (int) (length * 146 * density));
        mbListGV.setLayoutParams(param);
        // Fixed 60dp columns with no stretching, and as many columns as templates, keep the
        // thumbnails in a single row that matches the grid width.
        mbListGV.setColumnWidth((int) (60 * density));
        mbListGV.setStretchMode(GridView.NO_STRETCH);
        mbListGV.setNumColumns(mb_imgs.length); // 重点
        mbListGV.setAdapter(new TookeenPosterImgGVAdapter(this, mb_imgs));
    }


    //初始化视图集合
    private void initImgs() {
        // Inflates every template up front with no parent, so the root layout_* attributes in each
        // XML are not applied. posterView is left pointing at the last template.
        imgViews = new ArrayList<>();

        for (int i = 0; i < mb_layouts.length; i++) {
            posterView = LayoutInflater.from(this).inflate(mb_layouts[i], null);
            imgViews.add(posterView);
        }
    }


    @Event(value = {R.id.top_img_back, R.id.share_save, R.id.next_left, R.id.next_right
            , R.id.edit_btn, R.id.mb_btn, R.id.hide_mb_list})
    private void onClick(View view) {
        switch (view.getId()) {
            //返回功能
            case R.id.top_img_back:
                finish();
                break;

            //保存到本地并分享
            case R.id.share_save:
                // The pager's drawing cache is turned on and built first, so the posted runnable
                // can read a bitmap of what is on screen.
                mbViewPager.setDrawingCacheEnabled(true);
                mbViewPager.buildDrawingCache();
                //延时后截图
                mHnadler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread about 1ms later. The captured bitmap is kept in
                        // btm so onDestroy can recycle it, and the file name records the template
                        // as currentId + 1.
                        btm = mbViewPager.getDrawingCache();
                        //保存到本地
                        fileName = houseData.getTitle() + "_mb" + (currentId + 1) + ".jpg";
                        saveBitmap(btm, fileName);
                    }
                }, 1);

                //开启新线程分享
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a background thread: it waits one second so the posted save can
                        // write the file, then starts the share screen only if that file exists.
                        try {
                            Thread.sleep(1000);
                            Intent intent = new Intent(TookeenPosterMakeAct.this, TookeenPosterShareAct.class);
                            // Exactly one image extra is filled: the URI string when a local image
                            // is set, otherwise the icon URL, with the other extra set to "".
                            if (houseData.getImgUri() == null) {
                                intent.putExtra("houseImgUrl", houseData.getIcon());
                                intent.putExtra("houseImgUri", "");
                            } else {
                                intent.putExtra("houseImgUrl", "");
                                intent.putExtra("houseImgUri", houseData.getImgUri().toString());
                            }
                            intent.putExtra("filePath", filePath + "/" + fileName);
                            if (new File(filePath, fileName).exists()) {
                                startActivity(intent);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;

            //左上角翻页
            case R.id.next_left:
                // Going back removes the previous page's view from the pager before moving. On the
                // first page the pager is only kept at index 0.
                if (currentId != 0) {
                    currentId = currentId - 1;
                    mbViewPager.removeView(imgViews.get(currentId + 1));
                    mbViewPager.setCurrentItem(currentId);
                } else if (currentId <= 0) {
                    mbViewPager.setCurrentItem(0);
                }
                //修改题目
                setTopTitlePage(currentId);
                //重置自定义水印信息
                setData(currentId);
                break;

            //右上角翻页
            case R.id.next_right:
                // Going forward stops at the last index, which is imgViews.size() - 1, or 14.
                if (currentId != imgViews.size() - 1) {
                    currentId = currentId + 1;
                    // When the move reaches index 5, all of the pager's child views are removed
                    // before the single removal below.
                    if (currentId == 5) {
                        mbViewPager.removeAllViews();
                    }
                    // The page just left is removed from the pager, then the pager moves to the
                    // new index.
                    mbViewPager.removeView(imgViews.get(currentId - 1));
                    mbViewPager.setCurrentItem(currentId);
                } else if (currentId >= imgViews.size() - 1) {
                    mbViewPager.setCurrentItem(imgViews.size() - 1);
                }
                //修改题目
                setTopTitlePage(currentId);

                //重置自定义水印信息
                setData(currentId);
                break;

            //编辑海报按钮(进入海报编辑页面)
            case R.id.edit_btn:
                // Sends every building field to the editor along with the current template and
                // building id, so the editor can start from what this screen shows.
                if (houseData != null) {
                    Intent intent = new Intent(this, TookeenPosterEditAct.class);
                    // The photo URL is sent only when there is no local URI and the URL is
                    // non-empty. Otherwise the URI string is sent if present, or no housePhotoUri
                    // extra at all, and housePhotoUrl is "".
                    if (houseData.getImgUri() == null && houseData.getIcon() != null && !houseData.getIcon().equals("")) {
                        intent.putExtra("housePhotoUrl", houseData.getIcon());
                        intent.putExtra("housePhotoUri", "");
                    } else {
                        if (houseData.getImgUri() != null) {
                            intent.putExtra("housePhotoUri", houseData.getImgUri().toString());
                        }
                        intent.putExtra("housePhotoUrl", "");
                    }

                    // The theme name is read from the displayed text; themeType is null until a
                    // page has been bound, and then "" is sent.
                    intent.putExtra("themeName", themeType != null ? themeType.getText().toString() : "");
                    intent.putExtra("houseName", houseData.getTitle());
                    intent.putExtra("houseAvgPrice", houseData.getPriceAvg());
                    intent.putExtra("houseType", houseData.getType());
                    intent.putExtra("joinTime", houseData.getJoinTime());
                    intent.putExtra("openTime", houseData.getStartTime());
                    intent.putExtra("mainDoor", houseData.getRecommendRoom());
                    intent.putExtra("contactName", houseData.getName());
                    intent.putExtra("houseAddr", houseData.getAddress());
                    intent.putExtra("contactNamber", houseData.getTel());
                    // Sent as a decimal string, the same form onCreate parses with
                    // Integer.valueOf.
                    intent.putExtra("whichPoster", String.valueOf(currentId));
                    intent.putExtra("buildingId", buildingId);
                    startActivity(intent);
                }
                break;

            //进入选择海报界面
            case R.id.mb_btn:
                // Shows the template list in place of the edit bar.
                mbEditLayou.setVisibility(View.GONE);
                mbListLayout.setVisibility(View.VISIBLE);
                break;

            //隐藏图片选择
            case R.id.hide_mb_list:
                // Hides the template list and brings the edit bar back.
                mbListLayout.setVisibility(View.GONE);
                mbEditLayou.setVisibility(View.VISIBLE);
                break;
        }
    }

    //监听eventbus信息
    @Subscribe
    public void onEventMainThread(PsterEditEvent psterEditEvent) {
        //判断是不是预览功能
        if (psterEditEvent.isPreView()) {
            // Preview mode hides the page counter, both arrows and the edit bar. The other branch
            // shows the arrows and bar again but does not rewrite the counter.
            topTitle.setText("");
            right.setVisibility(View.GONE);
            left.setVisibility(View.GONE);
            mbEditLayou.setVisibility(View.GONE);
        } else {
            right.setVisibility(View.VISIBLE);
            left.setVisibility(View.VISIBLE);
            mbEditLayou.setVisibility(View.VISIBLE);
        }

        // The edited values are stored in houseData, so later setData calls, the saved file name
        // and the edit intent all use them. The title comes from getBuidingType.
        houseData.setTitle(psterEditEvent.getBuidingType());
        houseData.setName(psterEditEvent.getName());
        houseData.setTel(psterEditEvent.getPhoneNumber());
        houseData.setThemeType(psterEditEvent.getTheme());

        // A local image clears the icon to "", and a URL clears imgUri, so setData and the share
        // and edit intents see one image source.
        if (psterEditEvent.getImgUri() != null) {
            houseData.setImgUri(psterEditEvent.getImgUri());
            houseData.setIcon("");

            //单独处理几个特殊的
            switch (mb_layouts[currentId]) {
                // Same sizing as in setData for mb13, so the edited image keeps the template's
                // layout.
                case R.layout.tookeen_poster_layout_mb13:
                    FrameLayout.LayoutParams frame13 = (FrameLayout.LayoutParams) imgIcon.getLayoutParams();
                    //设置底图大小位置
                    frame13.width = DensityUtil.dip2px(190);
                    frame13.height = DensityUtil.getScreenHeight() * 3 / 7;
                    imgIcon.setLayoutParams(frame13);

                    GlideImgManager.glideLoader(context, houseData.getImgUri()
                            , R.drawable.img_background, R.drawable.img_background, imgIcon, 0);
                    break;
                case R.layout.tookeen_poster_layout_mb9:
                    Glide.with(context)
                            .load(houseData.getImgUri())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imgIcon);
                    break;
                // mb4 shows its photo in rectImg, as in setData.
                case R.layout.tookeen_poster_layout_mb4:
                    Glide.with(context)
                            .load(houseData.getImgUri())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(rectImg);
                    break;
                default:
                    Glide.with(context)
                            .load(houseData.getImgUri())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imgIcon);
                    break;
            }
        } else {
            houseData.setImgUri(null);
            houseData.setIcon(psterEditEvent.getImgUrl());

            //单独处理几个特殊的
            switch (mb_layouts[currentId]) {
                // Sizes a background layer at full screen width and two sevenths of the screen
                // height, then an image at five sevenths of the width and two fifths of the
                // height. On a 1080x1920 screen that is a 1080x548 layer and a 771x768 image.
                case R.layout.tookeen_poster_layout_mb10:
                    //设置背景图层高度
                    FrameLayout.LayoutParams frame10 = (FrameLayout.LayoutParams) backgroudMB10.getLayoutParams();
                    frame10.height = DensityUtil.getScreenHeight() * 2 / 7;
                    frame10.width = DensityUtil.getScreenWidth();
                    backgroudMB10.setLayoutParams(frame10);

                    //设置底图大小位置
                    FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) imgIcon.getLayoutParams();
                    para.width = DensityUtil.getScreenWidth() * 5 / 7;
                    para.height = DensityUtil.getScreenHeight() * 2 / 5;
                    // Margins are in raw pixels, not dp: 4px on the left and 50px at the bottom.
                    para.setMargins(4, 0, 0, 50);
                    imgIcon.setLayoutParams(para);
                    imgIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    if (houseData.getIcon() != null && !houseData.getIcon().equals("")) {
                        GlideImgManager.glideLoader(context, houseData.getIcon()
                                , R.drawable.img_background, R.drawable.img_background, imgIcon, 0);
                    }

                    break;
                case R.layout.tookeen_poster_layout_mb13:
                    FrameLayout.LayoutParams frame13 = (FrameLayout.LayoutParams) imgIcon.getLayoutParams();
                    //设置底图大小位置
                    frame13.width = DensityUtil.dip2px(190);
                    frame13.height = DensityUtil.getScreenHeight() * 3 / 7;
                    imgIcon.setLayoutParams(frame13);

                    // Unlike the other URL branches, mb13 loads without checking for an empty URL.
                    GlideImgManager.glideLoader(context, houseData.getIcon()
                            , R.drawable.img_background, R.drawable.img_background, imgIcon, 0);
                    break;
                case R.layout.tookeen_poster_layout_mb9:
                    if (houseData.getIcon() != null && !houseData.getIcon().equals("")) {
                        Glide.with(context)
                                .load(houseData.getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imgIcon);
                    }
                    break;
                case R.layout.tookeen_poster_layout_mb4:
                    if (houseData.getIcon() != null && !houseData.getIcon().equals("")) {
                        Glide.with(context)
                                .load(houseData.getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(rectImg);
                    }
                    break;
                default:
                    if (houseData.getIcon() != null && !houseData.getIcon().equals("")) {
                        Glide.with(context)
                                .load(houseData.getIcon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imgIcon);
                    }
                    break;
            }
        }
        // The edited text is written straight into the per-page fields, which point into the page
        // bound most recently, before the adapter refresh.
        theme.setText(psterEditEvent.getBuidingType());
        themeType.setText(psterEditEvent.getTheme());
        contactName.setText(psterEditEvent.getName());
        telNumber.setText(psterEditEvent.getPhoneNumber());
        // Refreshing makes the adapter bind pages again from the updated houseData.
        vpAdapter.notifyDataSetChanged();
    }

    //房源详情网络请求
    RequestBlock requestBlock = new RequestBlock() {
        // requestBlock is a field initializer, so it already exists when onCreate passes it to the
        // task. On success it stores the parsed detail and builds the pager's adapter.
        @Override
        public void doSuccess(String path, Object... obj) {
            // Shows the path string passed to the callback as a toast.
            AbToastUtil.showToast(context, path);
            // The first callback argument must be a TookeenHouseDetialAnalysis; anything else
            // fails the cast.
            houseData = (TookeenHouseDetialAnalysis) obj[0];
            // The adapter is built here, not in onCreate, so pages are bound only once data
            // exists. bindView must call initViews before setData so the fields point into the
            // page being filled.
            vpAdapter = new ViewPagerAdapter(TookeenPosterMakeAct.this, currentId, imgViews) {
                @Override
                public void bindView(ViewHolder holder, int position) {
                    initViews(holder);
                    setData(position);
                }
            };
            mbViewPager.setAdapter(vpAdapter);
            // Moves to the template chosen through the intent, or to 0.
            mbViewPager.setCurrentItem(currentId);

        }

        @Override
        public void doFailure(String path, Object... obj) {
            // On failure only a toast is shown; no adapter is set, so the pager stays empty.
            AbToastUtil.showToast(context, path);
        }
    };


    /**
     * 将图片保存到本地
     *
     * @param bm
     * @param fileName
     */
    private void saveBitmap(Bitmap bm, String fileName) {
        Log.i("xing", "savePicture: ------------------------");
        // A null bitmap returns with a log line but no toast, and no file is written.
        if (bm == null) {
            Log.i("xing", "savePicture: ------------------图片为空------");
            return;
        }
        // Creates the photo folder and any missing parents before the file is opened.
        File foder = new File(filePath);
        if (!foder.exists()) { //如果文件夹不存在则创建它
            foder.mkdirs();
        }

        File myFile = new File(foder, fileName);
        try {
            // An existing file of the same name is reused and overwritten by the stream below.
            if (!myFile.exists()) {
                myFile.createNewFile();
            }
            // The stream is closed only on the success path; an IOException deletes the partly
            // written file, shows the failure toast and returns.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myFile));
            //将Bitmap压缩成JPEG编码，质量为100%存储
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();

        } catch (IOException e) {
            myFile.delete();
            Toast.makeText(TookeenPosterMakeAct.this, "保存失败!", Toast.LENGTH_LONG).show();
            return;
        }

        // Reached only when compressing, flushing and closing raised no IOException.
        Toast.makeText(TookeenPosterMakeAct.this, "保存成功!", Toast.LENGTH_LONG).show();
    }

    /**
     * Undoes what onCreate and the save set up: unregisters from EventBus, drops the pager's
     * drawing cache, and recycles the captured bitmap if a save ever ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mbViewPager.destroyDrawingCache();
        if (btm != null) {
            btm.recycle();
        }
    }
}
