/*
 * Stand-in for the chart library's category series, under the name that the app's build gives it
 * (the library is not served): a titled list of named values, one pie slice each.
 */
package e1;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final String title;
    private final List<String> names = new ArrayList<String>();
    private final List<Double> values = new ArrayList<Double>();

    public a_2(String title) {
        this.title = title;
    }

    /** Adds a slice. */
    public void a(String name, double value) {
        names.add(name);
        values.add(value);
    }

    public int getItemCount() {
        return values.size();
    }

    public double getValue(int index) {
        return values.get(index);
    }
}
