/*
 * Shows the weekly schedule screen. After the inherited setup and the toolbar, it binds seven day
 * buttons. Each button opens liste_emission with the day number under "jour" (1 for Monday through
 * 7 for Sunday) and the French day name under "jour_l". The menu methods only inflate a menu and
 * consume the settings item.
 */
package renvevia.com.vision4;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import templates.reglo_windows_templates;

public class programme extends reglo_windows_templates {


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call, or the toolbar and button lookups
		// find nothing.
		setContentView(R.layout.activity_programme);
		
		// setupToolbar_ok comes from reglo_windows_templates and receives the toolbar view id and
		// the title text.
		this.setupToolbar_ok(R.id.programme,"Programme de la semaine");
		Button lundi = (Button) this.findViewById(R.id.lundi);
		 lundi.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Every day button repeats this pattern and differs only in its two extras.
					// When adding or reordering days, keep the numeric "jour" and the "jour_l"
					// label in step.
					Intent demo = new Intent(programme.this,liste_emission.class);
					// Numbering starts at 1 for Monday and ends at 7 for Sunday, so liste_emission
					// receives a value in the range 1 to 7.
					demo.putExtra("jour", 1);
					demo.putExtra("jour_l", "Lundi");
					startActivity(demo);
				}
			});
		 
		 Button mardi = (Button) this.findViewById(R.id.mardi); 
		 mardi.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent demo = new Intent(programme.this,liste_emission.class);
					demo.putExtra("jour",2);
					demo.putExtra("jour_l","Mardi");
					startActivity(demo);
				}
			});
		 
		 Button mercredi = (Button) this.findViewById(R.id.mercredi);
		 mercredi.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent demo = new Intent(programme.this,liste_emission.class);
					demo.putExtra("jour",3);
					demo.putExtra("jour_l","Mercredi");
					startActivity(demo);
				}
			});
		 
		 Button jeudi = (Button) this.findViewById(R.id.jeudi); 
		 jeudi.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent demo = new Intent(programme.this,liste_emission.class);
					demo.putExtra("jour", 4);
					demo.putExtra("jour_l", "Jeudi");
					startActivity(demo);
				}
			});
		 
		 Button vendredi = (Button) this.findViewById(R.id.vendredi);
		 vendredi.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent demo = new Intent(programme.this,liste_emission.class);
					demo.putExtra("jour", 5);
					demo.putExtra("jour_l", "Vendredi");
					startActivity(demo);
				}
			});
		 
		 Button samedi = (Button) this.findViewById(R.id.samedi);
		 samedi.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent demo = new Intent(programme.this,liste_emission.class);
					demo.putExtra("jour", 6);
					demo.putExtra("jour_l", "Samedi");
					startActivity(demo);
				}
			});
		 
		 Button dimanche = (Button) this.findViewById(R.id.dimanche);
		 dimanche.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent demo = new Intent(programme.this,liste_emission.class);
					demo.putExtra("jour", 7);
					demo.putExtra("jour_l", "Dimanche");
					startActivity(demo);
				}
			});
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_programme, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed with no action, so selecting it does nothing.
			return true;
		}

		// Any other item, such as Home/Up, falls through to the parent class handling.
		return super.onOptionsItemSelected(item);
	}
}
