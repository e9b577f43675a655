/*
 * Supplies a list view with one row per stored article, each showing its bitmap, title, intro,
 * creation date and author's first and last name. The list passed in is held, not copied. getView
 * inflates a row only when no recycled view is given, and caches that row's child views in a
 * holder stored as the view tag.
 */
package renvevia.com.vision4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class categorie_adapter_offline extends BaseAdapter {
    private LayoutInflater myinflater;
    private ArrayList<articleBDD> articles ;
    public categorie_adapter_offline(Context context, ArrayList<articleBDD> articles ) {
        this.articles = articles;
        myinflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int i) {
        return articles.get(i);
    }

    @Override
    public long getItemId(int position) {

        // The row id is the article's own id rather than its position, so item clicks report
        // stored ids.
        return articles.get(position).getId();

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        viewHolder holder;
        // A null view means there is no row to recycle. Otherwise the holder saved by setTag on
        // the first inflation is reused, which avoids repeating the findViewById lookups.
        if(view == null){
            holder=new viewHolder();
             view=myinflater.inflate(R.layout.list_article_offline,null);
            holder.image=(ImageView)view.findViewById(R.id.photo_categorie_adapter_offline);
            holder.titre=(TextView)view.findViewById(R.id.titre_categorie_adapter_offline);
             holder.intro=(TextView)view.findViewById(R.id.intro_categorie_adapter_offline);
             holder.date=(TextView)view.findViewById(R.id.date_categorie_adapter_offline);
              holder.redacteur=(TextView)view.findViewById(R.id.redacteur_categorie_adapter_offline);
            view.setTag(holder);
        }
        else{
            holder=(viewHolder)view.getTag();
        }
        holder.image.setImageBitmap(articles.get(i).getImage());
        holder.titre.setText(articles.get(i).getTitre());
        holder.intro.setText(articles.get(i).getIntro());
        holder.date.setText(articles.get(i).getDatecreation());
        // Example: first name "A" and last name "B" give "A   B", with three spaces between them.
        holder.redacteur.setText(articles.get(i).getAuteur().getPrenom()+"   "+articles.get(i).getAuteur().getNom());
        return view;
    }
    public static class viewHolder{
        ImageView image;
        TextView  titre,intro,date,redacteur;
    }
}
