/*
 * Shows the app's settings screen from the preferences XML resource and makes the storage entry
 * open StorageActivity.
 */
package org.prirerel.mapyourtown;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import app.util.ResourceLookup;
import app.util.ResourceLookup.ResourceNotFoundException;

public class QuickPrefsActivity extends PreferenceActivity {
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        try {
            // The resource id is looked up by name; if that fails the screen stays empty and only
            // the stack trace is printed.
            addPreferencesFromResource( ResourceLookup.getXmlId( "preferences" ) );
        } catch ( ResourceNotFoundException e ) {
            e.printStackTrace();
        }
        Preference preferenceStorage = findPreference( "pref_storage" );
        // The null check covers a failed load or an XML without pref_storage; then no listener is
        // attached.
        if ( preferenceStorage != null ) {
            preferenceStorage
                    .setOnPreferenceClickListener( new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick( Preference preference )
                        {
                            Intent i =
                                    new Intent( getApplicationContext(), StorageActivity.class );
                            startActivity( i );
                            // Returning true marks the click as handled.
                            return true;
                        }
                    } );
        }
    }

}
