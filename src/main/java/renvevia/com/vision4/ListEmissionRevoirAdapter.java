/*
 * Variant of the emission adapter for emissions to watch again. It keeps the parent's list, count
 * and ids, but inflates its own row layout showing the name, the description and a single
 * presenter.
 */
package renvevia.com.vision4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import metier.emission;

/**
 * Les émissions à revoir : nom, description et présentateur.
 */
public class ListEmissionRevoirAdapter extends ListEmissionAdapter {

    public ListEmissionRevoirAdapter(Context context, ArrayList<emission> emissions) {
        super(context, emissions);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewHolder holder;
        if (view == null) {
            holder = new viewHolder();
            view = myinflater.inflate(R.layout.list_emission_revoir, null);
            holder.nom = (TextView) view.findViewById(R.id.nom_emission_revoir);
            holder.description = (TextView) view.findViewById(R.id.description_emission_revoir);
            holder.presentateur = (TextView) view.findViewById(R.id.presentateur_emission_revoir);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }
        emission une_emission = emissions.get(i);
        holder.nom.setText(une_emission.getNom_emission());
        holder.description.setText(une_emission.getDescription_emission());
        // Reads the emission's single getPresentateur, not the list that the parent adapter joins.
        holder.presentateur.setText(une_emission.getPresentateur().getPrenom() + " " + une_emission.getPresentateur().getNom());
        return view;
    }

    /**
     * This holder type hides the parent's holder. Rows inflated here always carry this type in
     * their tag, which is what the cast in getView relies on.
     */
    public static class viewHolder {
        TextView nom, description, presentateur;
    }
}
