/*
 * Stand-in for the chart library's renderer of one series entry, under the name that the app's
 * build gives it (the library is not served): it holds the colour of a pie slice.
 */
package f1;

public class c_2 {
    private int color;
    private boolean option;
    private a_2 style;

    /** Sets the slice's colour. */
    public void h(int color) {
        this.color = color;
    }

    public void i(boolean option) {
        this.option = option;
    }

    public void j(a_2 style) {
        this.style = style;
    }

    public int getColor() {
        return color;
    }
}
