/*
 * Pages through a list of map buildings in a ViewPager, building one card per building with a
 * rounded cover image, name, floor area, address, average price and a row of type tags. Tapping a
 * card opens HouseDetailNewAct with that building's id under the "buildingId" extra.
 * instantiateItem creates each page view fresh, adds it to the container and returns it as its own
 * key, and destroyItem removes that same view. A field also defines a Picasso Transformation that
 * rounds bitmap corners.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdenia.R;
import com.valdenia.activity.clientMgr.myclient.MyTextView;
import com.valdenia.activity.clientMgr.myclient.WordWrapView;
import com.valdenia.activity.houseDetail.HouseDetailNewAct;
import com.valdenia.analysis.MapLookHouseBean;
import com.valdenia.utils.GlideRoundTransform;
import com.squareup.picasso.Transformation;

import java.util.List;

public class MapDialogAdapter extends PagerAdapter {
    private List<MapLookHouseBean.ResultBean.BuildListBean> buildList;
    private Context context;
    private int with,heigh;
    public MapDialogAdapter(Context context, List<MapLookHouseBean.ResultBean.BuildListBean> buildList, int with){
        this.context = context;
        this.buildList = buildList;
        this.with = with;
        // The height is 44% of the given width, truncated to an int. A width of 1000 gives 440,
        // and a width of 375 gives 165.
        this.heigh = (int) (with * (0.44));
    }
    @Override
    public int getCount() {
        // A null or empty building list gives zero pages.
        return buildList != null && buildList.size() != 0 ? buildList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a view and its key match by
        // identity.
        return object == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(context, R.layout.map_dailog_item,null);
        ImageView map_pager_item = (ImageView) view.findViewById(R.id.map_pager_item);
        TextView text_buid_name = (TextView) view.findViewById(R.id.text_buid_name);
        TextView text_buid_mianj = (TextView) view.findViewById(R.id.text_buid_mianj);
        TextView text_buid_adress = (TextView) view.findViewById(R.id.text_buid_adress);
        TextView text_buid_price = (TextView) view.findViewById(R.id.text_buid_price);
        LinearLayout layout_item = (LinearLayout) view.findViewById(R.id.layout_item);
        WordWrapView wordwrap = (WordWrapView) view.findViewById(R.id.wordwrap);
        text_buid_name.setText(buildList.get(position).getTitle());
        text_buid_mianj.setText("建面："+buildList.get(position).getHouseArea());
        text_buid_adress.setText("地址："+buildList.get(position).getAddress());
        // The price label is hidden only when the average price is the empty string. Any other
        // value is shown with the yuan sign in front.
        if(!"".equals(buildList.get(position).getPriceAvg())){
            text_buid_price.setVisibility(View.VISIBLE);
        }else {
            text_buid_price.setVisibility(View.GONE);
        }
        text_buid_price.setText("¥"+buildList.get(position).getPriceAvg());
        addItem(buildList.get(position),wordwrap);
        layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,HouseDetailNewAct.class);
                // The listener reads the building at the page position captured when the page was
                // created.
                intent.putExtra("buildingId",buildList.get(position).getId());
                context.startActivity(intent);

            }
        });

        Glide.with(context).load(buildList.get(position).getIcon())
                .placeholder(R.drawable.img_home)  // 占位
                .error(R.drawable.img_home)
                .transform(new GlideRoundTransform(context,2))
                .into(map_pager_item);
        // addView throws if the view already has a parent, so any existing parent is detached
        // first.
        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }
    Transformation transformation = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();
            int radiu = 5;
            Bitmap roundBitmap = Bitmap.createBitmap(source.getWidth(),source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(roundBitmap);
            Paint paint = new Paint();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            RectF rectF = new RectF(new Rect(0,0,width,height));
            canvas.drawRoundRect(rectF,radiu,radiu,paint);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(source,0,0,paint);
            source.recycle();
            return roundBitmap;
        }

        @Override
        public String key() {
            // Picasso uses this string as the cache key for transformed images, so it must differ
            // from the keys of other transformations.
            return "transformation desiredWidth";
        }
    };
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view that instantiateItem returned.
        container.removeView((View) object);
    }
    /**
     * Adds one coloured tag view to wordwrap for each entry in the building's type list. getType
     * must not return null.
     */
    public void addItem(MapLookHouseBean.ResultBean.BuildListBean data1, WordWrapView wordwrap) {
        for (int i = 0; i < data1.getType().size(); i++) {
            MyTextView view = new MyTextView(context);
            // Because i is always below the list size, i % size equals i. The first tag gets one
            // colour, the second another, and every later tag a third. With three types, indexes
            // 0, 1 and 2 get the three colours in turn.
            if (i % data1.getType().size() == 0) {
                view.setTextColor(Color.parseColor("#5a8fef"));
            } else if (i % data1.getType().size() == 1) {
                view.setTextColor(Color.parseColor("#71b314"));
            } else
                view.setTextColor(Color.parseColor("#eb4812"));
            view.setTextSize(11);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            view.setBackgroundResource(R.drawable.shap_word);
            view.setText(data1.getType().get(i));
            view.setTag(i);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            wordwrap.addView(view);
        }
    }
}
