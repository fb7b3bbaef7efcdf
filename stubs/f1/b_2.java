/*
 * Stand-in for the chart library's pie renderer, under the name that the app's build gives it (the
 * library is not served): the slice renderers in series order, a background colour and the
 * display switches that the app turns off (kept, nothing else is drawn anyway).
 */
package f1;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private final List<c_2> renderers = new ArrayList<c_2>();
    private int backgroundColor;
    private final boolean[] switches = new boolean[7];

    /** Adds the renderer of the next slice. */
    public void a(c_2 renderer) {
        renderers.add(renderer);
    }

    /** Sets the background colour. */
    public void C(int color) {
        backgroundColor = color;
    }

    public void B(boolean on) {
        switches[0] = on;
    }

    public void D(boolean on) {
        switches[1] = on;
    }

    public void E(boolean on) {
        switches[2] = on;
    }

    public void G(boolean on) {
        switches[3] = on;
    }

    public void H(boolean on) {
        switches[4] = on;
    }

    public void I(boolean on) {
        switches[5] = on;
    }

    public void J(boolean on) {
        switches[6] = on;
    }

    public int getRendererCount() {
        return renderers.size();
    }

    public c_2 getRenderer(int index) {
        return renderers.get(index);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
