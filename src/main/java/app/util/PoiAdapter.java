/*
 * Lists storage volumes, each row showing total and free memory text, a pie chart of free versus
 * used percentage, and a checkbox. The constructor fills items once from
 * StorageScanner.scanVolumes, so the list reflects the volumes found at construction time. Through
 * StickyListHeadersAdapter it also supplies header views labelled with each volume's label and stable ids
 * hashed from that label. Row layouts and child views are resolved by name through ResourceLookup.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.achartengine.GraphicalView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import app.util.ResourceLookup.ResourceNotFoundException;

public class PoiAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private LayoutInflater inflater;
    private List<StorageVolume> items;
    private Context context;
    private String highlight;

    /**
     * highlight is searched for each volume's path; a row's checkbox is ticked when highlight
     * contains that path.
     */
    public PoiAdapter(Context context, String highlight) {
        this.inflater = LayoutInflater.from(context);
        this.context=context;
        this.highlight = highlight;
        StorageScanner sScanner = new StorageScanner();
        sScanner.setContext(context);
        items = sScanner.scanVolumes();
    }

    public final StorageVolume getStorageAt(int position) {
        return items.get(position);
    }

    @Override
    public long getHeaderId(int position) {
        // Equal labels give equal ids, so two volumes with the same label share a stable id.
        return items.get(position).label.hashCode();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final HeaderHolder holder;

        // A new header view gets a HeaderHolder stored as its tag; a recycled one reuses the
        // holder from its tag, so only the text is set each time.
        if(convertView == null) {
            holder = new HeaderHolder();

            try {
                // Passing the parent with attachToRoot false applies the parent's layout
                // parameters without adding the view; the list adds it itself.
                convertView = inflater.inflate(ResourceLookup.getLayoutId("header"), parent, false);
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }
            try {
                holder.text = convertView.findViewById(ResourceLookup.getViewId("text1"));
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }

            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }

        // Build the header string.
        String text =  "" + items.get(position).label;

        // Display it.
        holder.text.setText(text);
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getStorageAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, unlike getHeaderId, which derives from the label.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TextHolder holderText;
        final TextHolder holderFreeText;
        final ChartHolder holderChart;
        final CheckBoxHolder holderCheckBox;

        View view = convertView;
        if(convertView == null) {
            holderText = new TextHolder();
            holderFreeText = new TextHolder();
            holderChart = new ChartHolder();
            holderCheckBox = new CheckBoxHolder();

            try {
                view = inflater.inflate(ResourceLookup.getLayoutId("list_item_layout"), parent, false);
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }
            try {
                holderText.text = view.findViewById(ResourceLookup.getViewId("storage_listview_text_total_memory"));
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }
            // Each setTag replaces the previous tag, so a freshly inflated row ends up tagged with
            // holderCheckBox only.
            view.setTag(holderText);

            try {
                holderFreeText.text = view.findViewById(ResourceLookup.getViewId("storage_listview_text_free_memory"));
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }
            view.setTag(holderFreeText);

            try {
                holderChart.chartLayout = view.findViewById(ResourceLookup.getViewId("storage_listview_chart"));
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }
            view.setTag(holderChart);

            try {
                holderCheckBox.checkBox = view.findViewById(ResourceLookup.getViewId("storage_listview_chk"));
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }
            view.setTag(holderCheckBox);
        } else {
            // A recycled row keeps only holderCheckBox as its tag, so its other views are looked up
            // again and the row is refilled below for this position.
            holderText = new TextHolder();
            holderFreeText = new TextHolder();
            holderChart = new ChartHolder();
            holderCheckBox = (CheckBoxHolder) view.getTag();
            try {
                holderText.text = view.findViewById(ResourceLookup.getViewId("storage_listview_text_total_memory"));
                holderFreeText.text = view.findViewById(ResourceLookup.getViewId("storage_listview_text_free_memory"));
                holderChart.chartLayout = view.findViewById(ResourceLookup.getViewId("storage_listview_chart"));
            } catch (ResourceNotFoundException e) {
                e.printStackTrace();
            }
        }

        if(holderText != null) {
            String textMemory = "Total memory "+items.get(position).totalText;
            holderText.text.setText(textMemory);
        }

        if(holderFreeText != null) {
            holderFreeText.text.setText("Free memory " + items.get(position).freeText);
        }

        if(holderChart != null) {

            long free = items.get(position).freeBytes;
            long total = items.get(position).totalBytes;
            long used = items.get(position).usedBytes;

            // Integer division truncates each share: free 1 and used 2 of total 3 give 33 and 66,
            // so the two slices can sum to less than 100.
            int freePercentage = (int)(free * 100L / total);
            int usedPercentage = (int)(used * 100L / total);

            // The colors are listed in the same order as the two entries added below, free then
            // busy.
            int[] colors = {Color.GREEN, Color.RED};

            e1.a_2 pieData = new e1.a_2("pie");
            pieData.a("Free memory", freePercentage);
            pieData.a("Busy memory", usedPercentage);

            f1.b_2 pieRenderer = new f1.b_2();

            // One f1.c_2 is created per color and passed to pieRenderer.a in the array's order.
            for (int color : colors) {
                f1.c_2 colorRenderer = new f1.c_2();
                colorRenderer.h(color);
                colorRenderer.i(false);
                colorRenderer.j(f1.a_2.f);
                pieRenderer.a(colorRenderer);
            }

            pieRenderer.J(false);
            pieRenderer.E(false);
            pieRenderer.I(false);
            pieRenderer.B(false);
            pieRenderer.C(Color.WHITE);
            pieRenderer.G(false);
            pieRenderer.D(false);
            pieRenderer.H(false);


            GraphicalView mChartView = org.achartengine.a_2.b(context, pieData, pieRenderer);

            // The chart view replaces any earlier chart in the row's chart LinearLayout.
            holderChart.addChart(mChartView);

            if(holderCheckBox!= null) {
                // contains is a substring test, so a highlight string holding the path anywhere
                // ticks the box; any other row, recycled ones too, is left unticked.
                if(highlight.contains(items.get(position).path)){
                    holderCheckBox.checkBox.setChecked(true);
                } else {
                    holderCheckBox.checkBox.setChecked(false);
                }
            }
        }

        return view;
    }

    /**
     * Caches the header's text view in the view's tag so recycled headers skip findViewById.
     */
    class HeaderHolder {
        TextView text;
    }

    class TextHolder {
        TextView text;
    }

    class ChartHolder {
        LinearLayout chartLayout;
        public void addChart(GraphicalView chart){
            chartLayout.removeAllViews();
            chartLayout.addView(chart);
        }
    }

    class CheckBoxHolder {
        CheckBox checkBox;
    }
}
