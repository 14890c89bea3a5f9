/*
 * Shows a list of image URLs in a RecyclerView and downloads each one as a Bitmap through
 * OkHttpUtils when its row is bound. setData replaces the list and refreshes every row. Each
 * holder's ImageView carries its current URL as a tag, so a late download does not land in a
 * recycled row.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdenia.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.util.List;

import okhttp3.Call;

public class ImagerAdapter extends RecyclerView.Adapter<ImagerAdapter.ViewHolder>{

    List<String> nList;
    LayoutInflater mInflater;
    Context context;
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        if (null == nList) {
            return 0;
        }
        return nList.size();
    }

    public ImagerAdapter(Context context, List<String>  nList) {
        this.nList = nList;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.reprot_img_adapter_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.img_code = (ImageView) view.findViewById(R.id.img_code);
        return holder;    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String url = nList.get(position);
        // Tagging with this exact String instance lets the callback tell, by reference, whether
        // the holder has since been bound to another URL.
        holder.img_code.setTag(url);
        OkHttpUtils.get().url(url).build().execute(new BitmapCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }
            @Override
            public void onResponse(Bitmap bitmap, int id) {
                // If the view was rebound during the download, its tag is a different object and
                // the bitmap is dropped.
                if (holder.img_code.getTag() == url) {
                    holder.img_code.setImageBitmap(bitmap);
                }
            }
        });

    }

    public void setData(List<String> nList) {
        this.nList = nList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_code;
        public ViewHolder(View view)
        {
            super(view);
        }
    }
}
