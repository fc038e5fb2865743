/*
 * Writes each new Firebase push token to the app's shared preferences under a fixed key, replacing
 * the previous value.
 */
package app.songs.com.songs;

import app.songs.com.songs.Utils.Utilities;

import com.google.firebase.messaging.FirebaseMessagingService;

// Keeps the push token that Firebase hands the app, where sendFCMId reads it.
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        Utilities.saveInShared(getApplicationContext(), "com.galaxi.mukesholdsongs", token);
    }
}
