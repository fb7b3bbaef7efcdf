/*
 * Feeds a list of NavDrawerItem entries to a list view. getView inflates a row layout by name when
 * no recycled row is given, looks up its icon, title and counter views through ResourceLookup, and
 * fills them from the item at that position. The counter text appears only for checked items.
 */
package app.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.util.ResourceLookup;
import app.util.ResourceLookup.ResourceNotFoundException;

public class NavDrawerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NavDrawerItem> items;
     
    public NavDrawerAdapter(Context context, ArrayList<NavDrawerItem> items) {
        this.context = context;
        // The caller's list is kept by reference, so later changes to it show up in getCount and
        // getView.
        this.items = items;
    }
     
    @Override
    public int getCount() {
        return items.size();
    }
 
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when entries are inserted or removed
        // ahead of it.
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			try {
				// With a null parent the inflated root gets no layout parameters from a parent.
				convertView = mInflater.inflate(ResourceLookup.getLayoutId("drawer_list_item"), null);
			} catch (ResourceNotFoundException e) {
				e.printStackTrace();
			}
        }
 
        ImageView imgIcon = null;
		try {
			imgIcon = convertView.findViewById(ResourceLookup.getViewId("icon"));
		} catch (ResourceNotFoundException e) {
			e.printStackTrace();
		}
        TextView txtTitle = null;
		try {
			txtTitle = convertView.findViewById(ResourceLookup.getViewId("title"));
		} catch (ResourceNotFoundException e) {
			e.printStackTrace();
		}
        TextView txtCounter = null;
		try {
			txtCounter = convertView.findViewById(ResourceLookup.getViewId("counter"));
		} catch (ResourceNotFoundException e) {
			e.printStackTrace();
		}
         
        // The item's icon value is used as a drawable resource id.
        imgIcon.setImageResource(items.get(position).getIcon());        
        txtTitle.setText(items.get(position).getTitle());
         
        // displaying count
        // check whether it set visible or not
        if(items.get(position).isChecked()){
        	txtCounter.setText(items.get(position).getCounter());
        }else{
        	// hide the counter view
        	txtCounter.setVisibility(View.GONE);
        }
        
        return convertView;
    }
 
}
