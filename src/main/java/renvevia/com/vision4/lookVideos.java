package renvevia.com.vision4;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import templates.reglo_windows_templates;

public class lookVideos extends reglo_windows_templates {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_videos);
        // The player is locked to landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Bundle extras = getIntent().getExtras();
        // "url" is a YouTube video id, not a full address; it is appended to the embed address.
        String url = extras.getString("url");
        Log.e("Lien", url);
        WebView video = (WebView) findViewById(R.id.videov);
        video.setVerticalScrollBarEnabled(false);
        video.setHorizontalScrollBarEnabled(false);
        // JavaScript is turned on because the embedded player needs it to play.
        video.getSettings().setJavaScriptEnabled(true);
        video.loadUrl("https://www.youtube.com/embed/" + url);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onPause() {
        super.onPause();
        WebView video = (WebView) findViewById(R.id.videov);
        // Pausing the WebView stops playback while the screen is hidden; WebView.onPause needs API
        // 11, hence the annotation.
        video.onPause();

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onResume() {
        super.onResume();
        WebView video = (WebView) findViewById(R.id.videov);
        // Resumes the WebView paused in onPause, so the player works again on return.
        video.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_look_videos, menu);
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
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
