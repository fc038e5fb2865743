/*
 * Puts MainFragment into the content area and acts as its listener. The system opens any link the
 * fragment reports, and permission answers are passed back to the fragment.
 */
package app.songs.com.songs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// Hosts MainFragment, the home screen as a fragment.
public class HomeActivity extends AppCompatActivity implements MainFragment.OnFragmentInteractionListener {

    private MainFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = MainFragment.newInstance("", "");
        // Replacing android.R.id.content means no layout file is needed; the fragment fills the
        // whole window.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        // ACTION_VIEW lets the system choose which installed app handles the link.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    // MainFragment asks for permissions through this activity, so the answer is handed on to it
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
