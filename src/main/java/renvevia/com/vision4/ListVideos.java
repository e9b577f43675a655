/*
 * Adapter that shows a list of videos, each row with its title, date and description. It reuses
 * recycled rows through a view holder kept in the view's tag.
 */
package renvevia.com.vision4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import metier.Videos;

/**
 * Les vidéos d'une émission : titre, date et description.
 */
public class ListVideos extends BaseAdapter {
    private LayoutInflater myinflater;
    private ArrayList<Videos> videos;

    public ListVideos(Context context, ArrayList<Videos> videos) {
        this.videos = videos;
        myinflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int i) {
        return videos.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a click listener gets the index into the list rather
        // than a video id. That index stays meaningful only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewHolder holder;
        // A null view means there is no row to recycle. The layout is inflated, its three
        // TextViews are looked up once, and the holder is kept in the tag for later calls.
        if (view == null) {
            holder = new viewHolder();
            view = myinflater.inflate(R.layout.list_video, null);
            holder.titre = (TextView) view.findViewById(R.id.titre_video);
            holder.date = (TextView) view.findViewById(R.id.date_video);
            holder.description = (TextView) view.findViewById(R.id.description_video);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }
        holder.titre.setText(videos.get(i).getTitre());
        holder.date.setText(videos.get(i).getDate());
        holder.description.setText(videos.get(i).getDescription());
        return view;
    }

    public static class viewHolder {
        TextView titre, date, description;
    }
}
