package templates;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import renvevia.com.vision4.R;

/**
 * Modèle commun des écrans : la Toolbar sert de barre d'action, avec son titre et le retour (Up).
 */
public class reglo_windows_templates extends AppCompatActivity {

    /**
     * Call after setContentView. toolbarId must name a Toolbar in that layout, or findViewById
     * returns null or the cast fails.
     */
    protected void setupToolbar_ok(int toolbarId, String title) {
        Toolbar toolbar = (Toolbar) findViewById(toolbarId);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        // Enabling Up / Back navigation
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // Up only finishes this activity, going back to whichever screen started it, not to a
            // declared parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
