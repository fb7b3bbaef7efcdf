/*
 * Shows one row per address entry, with its name.
 */
package model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows use the platform's one-line text layout, so the superclass always hands back a TextView.
 */
public class AddressListAdapter extends ArrayAdapter<AddressEntry> {

    public AddressListAdapter(Context context, ArrayList<AddressEntry> entries) {
        super(context, android.R.layout.simple_list_item_1, entries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass recycles convertView and writes the item's toString; the entry's name
        // then replaces that text.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).name);
        return row;
    }
}
