/*
 * Lists report records. Each row shows the client, building, phone, a sex icon, a status text
 * colored from the record, a date line, and a label that opens a dialog of the record's code
 * images when it has any. lookImager builds a new dialog on every tap and stores its views in
 * public fields, which setImageUrl then fills. setImageUrl therefore relies on lookImager having
 * set recycler_coeview and text_number first. One ImagerAdapter is created on first use and reused
 * by every later dialog, taking the new URL list each time. As the image strip scrolls, a counter
 * shows the one-based position of the first visible image over the total.
 */
package com.valdenia.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.ReportRecordAnalysis;

import java.util.List;

public class ReportRecordAdapter extends BaseAdapter {

    private List<ReportRecordAnalysis> data;
    private LayoutInflater inflater = null;
    private Context context;
    private ReportRecord reportRecord;

    /**
     * These fields point at the most recently opened dialog and are overwritten on each lookImager
     * call.
     */
    public Dialog imgDialog;
    public TextView text_dismiss, text_number;
    public RecyclerView recycler_coeview;
    /**
     * Created on the first setImageUrl call and kept for the adapter's lifetime.
     */
    private ImagerAdapter imgAdapter;

    public ReportRecordAdapter(Context context, List<ReportRecordAnalysis> data, ReportRecord reportRecord) {

        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.reportRecord = reportRecord;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public ReportRecordAnalysis getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent; the tag set below lets later calls skip findViewById.
            convertView = inflater.inflate(R.layout.report_record_item, null);
            holder.clientName = (TextView) convertView.findViewById(R.id.report_build_item_txt_client_name);
            holder.buildingName = (TextView) convertView.findViewById(R.id.report_build_item_txt_building_name);
            holder.sex = (ImageView) convertView.findViewById(R.id.item_protrait_img);
            holder.tel = (TextView) convertView.findViewById(R.id.report_build_item_txt_tel);
            holder.status = (TextView) convertView.findViewById(R.id.report_build_item_txt_status);
            holder.statusInfo = (TextView) convertView.findViewById(R.id.report_build_item_txt_status_info);
            holder.report_codeurl = (TextView) convertView.findViewById(R.id.report_codeurl);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ReportRecordAnalysis lesson = getItem(position);
        if (lesson != null) {

            holder.clientName.setText(lesson.getClientName());
            holder.buildingName.setText(lesson.getBuildingName());
            holder.tel.setText(lesson.getTel());

            // getSex() must be non-null. "1" selects ic_protrait and any other value selects
            // woman_ic.
            if (lesson.getSex().equals("1")) {
                holder.sex.setImageResource(R.drawable.ic_protrait);
            } else {
                holder.sex.setImageResource(R.drawable.woman_ic);
            }

            setData(lesson,holder);
        }

        return convertView;
    }

    /**
     * Fills the status part of a row. getDefendDate() and getStatusColor() must be non-null. The
     * color string must be a form Color.parseColor accepts, such as "#RRGGBB", or it throws
     * IllegalArgumentException.
     */
    private void setData(final ReportRecordAnalysis lesson, ViewHolder holder) {

        holder.statusInfo.setText(lesson.getDefendDate().trim());
        holder.status.setText(lesson.getStatusNote());
        holder.status.setTextColor(Color.parseColor(lesson.getStatusColor()));

        // The label text is fixed; only its visibility depends on the record.
        holder.report_codeurl.setText("二维码");

        // A null or empty code list hides the label, so its click listener can fire only when
        // there are images to show.
        if (lesson.getCodeUrl() == null||lesson.getCodeUrl().size() == 0 ){
            holder.report_codeurl.setVisibility(View.GONE);
        }else{
            holder.report_codeurl.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind, so it always opens the images of the record
        // currently shown in this row.
        holder.report_codeurl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookImager(lesson.getCodeUrl());
            }
        });
    }

    /**
     * 查看大图
     */
    public  void lookImager(final List<String> list) {

        // A new Dialog and view tree are built on every call, and the fields below are reassigned
        // to point at them.
        imgDialog = new Dialog(context, R.style.ShareDialog);
        View Iview = View.inflate(context, R.layout.act_reproteimger_dialog, null);

        // These are assigned before setImageUrl runs because it reads recycler_coeview and
        // text_number.
        text_dismiss = (TextView) Iview.findViewById(R.id.text_dismiss);
        text_number = (TextView) Iview.findViewById(R.id.text_number);
        recycler_coeview = (RecyclerView) Iview.findViewById(R.id.recycler_coeview);

        /**图片适配器*/
        setImageUrl(list);

        imgDialog.setContentView(Iview);
        // Touching outside the dialog or tapping text_dismiss both close it.
        imgDialog.setCanceledOnTouchOutside(true);
        imgDialog.show();

        text_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgDialog.dismiss();
            }
        });
    }

    /**
     * Needs recycler_coeview and text_number already assigned by lookImager; otherwise it throws
     * NullPointerException.
     */
    public void setImageUrl(final List<String> list) {

        /**图片适配器*/
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_coeview.setLayoutManager(linearLayoutManager);
        // The constructor's list matters only the first time, because setData replaces the list on
        // every call, including the first.
        if (imgAdapter == null) {
            imgAdapter = new ImagerAdapter(context, list);
        }
        imgAdapter.setData(list);
        recycler_coeview.setAdapter(imgAdapter);
        imgAdapter.notifyDataSetChanged();

        // When called from lookImager the recycler is new, so it carries only this one listener.
        recycler_coeview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The counter is one-based: with 4 images and index 1 first visible, the text
                // reads "(2/4)".
                int mPosition_down = linearLayoutManager.findFirstVisibleItemPosition() + 1;
                int mPosition_up = linearLayoutManager.findLastVisibleItemPosition();

                text_number.setText("(" + mPosition_down + "/" + list.size() + ")");
            }
        });
    }

    /**
     * Implemented by the caller and passed to the constructor, which stores it in reportRecord.
     */
    public interface ReportRecord {
        void daikan();
    }

    private static class ViewHolder {
        TextView clientName;
        TextView buildingName;
        ImageView sex;
        TextView tel;

        TextView status;
        TextView statusInfo;

        TextView report_codeurl;
    }
}
