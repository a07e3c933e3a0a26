/*
 * Shows a list of file_info entries in a RecyclerView, one music_item row each. The row whose
 * current_music_Id equals Common.CurrentID is highlighted with a pressed icon, a darker background
 * and a visible sandong image loaded through Glide. A listener registered with
 * setOnItemClickListener receives the row view, the entry's id and its layout position when the
 * row's first child is tapped. Because the list is held by reference, the caller owns it and must
 * notify the adapter after changing it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dsp.hy.R;

import comon.Common;
import comon.bean.file_info;

import java.util.List;

public class fileInfoAdapter extends RecyclerView.Adapter<fileInfoAdapter.ViewHolder> {

    private Context mContext;
    private List<file_info> mList;
    private OnItemClickListener mOnItemClickListener;

    public fileInfoAdapter(Context context, List<file_info> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final fileInfoAdapter.ViewHolder holder, final int position) {
        final file_info info = mList.get(position);
        holder.name.setText(info.file_name);
        holder.icon.setImageResource(R.mipmap.music_normal);
        // The background is reset to transparent on every bind because a recycled holder may still
        // carry the highlighted colour. The highlighted branch then overrides it.
        holder.itemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        if (info.current_music_Id == Common.CurrentID) {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.icon.setImageResource(R.mipmap.music_press);
            holder.sandong.setVisibility(View.VISIBLE);
            holder.itemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_323031));
            Glide.with(mContext).load(R.mipmap.sandong).into(holder.sandong);
        } else {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.icon.setImageResource(R.mipmap.music_normal);
            // INVISIBLE rather than GONE keeps the image's space, so highlighted and plain rows
            // lay out the same.
            holder.sandong.setVisibility(View.INVISIBLE);
        }
        // This assumes itemView is a LinearLayout whose first child is the tap target. The click
        // handler is attached only if a listener exists at bind time, so rows bound before
        // setOnItemClickListener get no handler until they are bound again.
        View view = ((LinearLayout) holder.itemView).getChildAt(0);
        if (mOnItemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured from position, so it
                    // reflects moves made after binding.
                    int pos = holder.getLayoutPosition();
                    System.out.println("BUG 这个的值委委---->" + pos);
                    mOnItemClickListener.onItemClick(holder.itemView, info.current_music_Id, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows, and a null list throws here.
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;
        public LinearLayout itemLayout;
        public ImageView sandong;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            itemLayout = itemView.findViewById(R.id.ly_music_item);
            sandong = itemView.findViewById(R.id.id_sandong);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * position is the layout position at the moment of the click, while current_music_id
     * identifies the track regardless of its place in the list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int current_music_id, int position);
    }
}
