/*
 * Shows a list of sort titles and highlights one selected position: its text and line take the
 * main colour, and every other row uses a fixed grey text colour and light line colour. A click
 * first records the view with AutoTrackerAgent. It then ignores a tap on the row already selected;
 * otherwise it moves the selection, rebinds everything and reports the bean and position to the
 * registered listener.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.ModHarvestSortBean;
import com.zenbefen.android.factory.modharveststyle8.R;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;

import java.util.ArrayList;

public class ModHarvestStyle8SortAdapter extends RecyclerView.Adapter<ModHarvestStyle8SortAdapter.Holder> {

    private Context mContext;
    /**
     * Starts at 0, so the first row is highlighted until setCheckedPosition is called.
     */
    private int selectPos;
    private int default_line_color;
    private int main_color;
    private int default_text_color;
    private ArrayList<ModHarvestSortBean> mList;
    private onItemClickListener listener;

    public ModHarvestStyle8SortAdapter(Context context, int main_color, ArrayList<ModHarvestSortBean> list){
        mContext = context;
        mList = list;
        this.main_color = main_color;
        // Opaque ARGB colours used for rows that are not selected.
        default_line_color = 0xffe7eaef;
        default_text_color = 0xff666666;
    }

    /**
     * Rebinds all rows, because both the old and the new selected row must be redrawn.
     */
    public void setCheckedPosition(int position){
        selectPos = position;
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored and the current list is kept; a non-null list is stored by
     * reference.
     */
    public void setData(ArrayList<ModHarvestSortBean> data){
        if(data!=null){
            mList = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.harvest8_sort_item,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final ModHarvestSortBean bean = mList.get(position);
        holder.itemSortName.setText(bean.getTitle());
        if(selectPos == position){
            holder.itemSortName.setTextColor(main_color);
            holder.itemSortLine.setBackgroundColor(main_color);
        }else {
            holder.itemSortName.setTextColor(default_text_color);
            holder.itemSortLine.setBackgroundColor(default_line_color);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // The view click is already tracked before this check, but re-tapping the selected
                // row neither rebinds nor calls the listener.
                if(selectPos==position){
                    return;
                }
                setCheckedPosition(position);
                if(listener!=null){
                    listener.onItemClickListener(bean,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list from the constructor, because its size is read directly.
        return mList.size();
    }

    class Holder extends RecyclerView.ViewHolder{
        private TextView itemSortName;
        private View itemSortLine;

        public Holder(@NonNull View itemView) {
            super(itemView);
            assignViews(itemView);
        }

        private void assignViews(View v){
            itemSortName = v.findViewById(R.id.item_sort_name);
            itemSortLine = v.findViewById(R.id.item_sort_line);
        }
    }

    public interface onItemClickListener{
        void onItemClickListener(ModHarvestSortBean harvestSortBean, int pos);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

}
