/*
 * Adapter that fills a ListView from a list of emissions, one row each showing the image, the
 * time, the name and the presenters. Rows are recycled through a view holder kept in the view's
 * tag, so findViewById runs only when a new row is inflated. The list is held by reference, and
 * the fields are protected so that the revoir subclass can reuse the inflater and the list with
 * its own layout.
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

import metier.Presentateur;
import metier.emission;

/**
 * Les émissions d'un jour : heure, nom, présentateurs et image.
 */
public class ListEmissionAdapter extends BaseAdapter {
    protected LayoutInflater myinflater;
    protected ArrayList<emission> emissions;

    public ListEmissionAdapter(Context context, ArrayList<emission> emissions) {
        this.emissions = emissions;
        myinflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return emissions.size();
    }

    @Override
    public Object getItem(int i) {
        return emissions.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The row id comes from the emission's own id rather than its position, so click listeners
        // receive that id.
        return emissions.get(position).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewHolder holder;
        if (view == null) {
            holder = new viewHolder();
            view = myinflater.inflate(R.layout.list_emission, null);
            holder.image = (ImageView) view.findViewById(R.id.image_emission);
            holder.heure = (TextView) view.findViewById(R.id.heure_emission);
            holder.nom = (TextView) view.findViewById(R.id.nom_emission);
            holder.presentateurs = (TextView) view.findViewById(R.id.presentateur_emission);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }
        emission une_emission = emissions.get(i);
        // Presenter names are separated by a comma and a space, placed only between names. For
        // example, two presenters give "A B, C D", and none gives an empty string.
        StringBuilder presentateurs = new StringBuilder();
        for (Presentateur p : une_emission.getPresentateurs()) {
            if (presentateurs.length() > 0) {
                presentateurs.append(", ");
            }
            presentateurs.append(p.getPrenom()).append(" ").append(p.getNom());
        }
        holder.image.setImageBitmap(une_emission.getImage());
        holder.heure.setText(une_emission.getHeure_emission().toString());
        holder.nom.setText(une_emission.getNom_emission());
        holder.presentateurs.setText(presentateurs.toString());
        return view;
    }

    public static class viewHolder {
        ImageView image;
        TextView heure, nom, presentateurs;
    }
}
