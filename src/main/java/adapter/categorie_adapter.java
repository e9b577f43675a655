/*
 * Feeds a list widget with articles: each row shows an article's title, intro and author in text
 * views, and its HTML image fragment in a WebView. getView inflates list_article only when no
 * recycled row is handed in. It caches that row's four views in a viewHolder stored as the row's
 * tag, then fills them from the article at the requested position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import evneNix.mon_article;

import java.util.ArrayList;

import renvevia.com.vision4.R;

public class categorie_adapter extends BaseAdapter {

    private LayoutInflater myinflater;
    /**
     * Kept by reference, so later changes the caller makes to this list show up in getCount and
     * getView.
     */
    private ArrayList<mon_article> articles;


    public categorie_adapter(Context context, ArrayList<mon_article> articles){
        myinflater = LayoutInflater.from(context);
        this.articles = articles;

    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the article's own id, so a row id follows its article even when positions shift.
        return articles.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder myViewHolder;
        // A null convertView means there is no row to recycle; inflating with a null parent
        // ignores the layout parameters of the row's root.
        if(convertView == null){
            myViewHolder = new viewHolder();
            convertView = myinflater.inflate(R.layout.list_article, null);
            myViewHolder.image = (WebView) convertView.findViewById(R.id.photo);
            myViewHolder.titre = (TextView) convertView.findViewById(R.id.nom);
            myViewHolder.intro = (TextView) convertView.findViewById(R.id.description);
            myViewHolder.redacteur_article = (TextView) convertView.findViewById(R.id.auteur_article);
            convertView.setTag(myViewHolder);
        }
        else{
            myViewHolder = (viewHolder)convertView.getTag();
        }
        // L'image de l'article est un fragment HTML, affiché dans une WebView
        myViewHolder.image.loadDataWithBaseURL(null,articles.get(position).getImage(), "text/html", "utf-8", null);
        // Every view is set on each call, because a recycled row still shows the previous
        // article's values.
        myViewHolder.titre.setText(articles.get(position).getTitre());
        myViewHolder.intro.setText(articles.get(position).getIntro());
        myViewHolder.redacteur_article.setText(articles.get(position).getAuteur());

        return convertView;
    }

    public static class viewHolder {
        WebView image;
        TextView titre;
        TextView intro;
        TextView redacteur_article;
    }
}
