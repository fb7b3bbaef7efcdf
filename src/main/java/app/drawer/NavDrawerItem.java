/*
 * Holds one navigation drawer entry: a title and an icon resource id, plus a counter string and a
 * checked flag that start as "0" and false.
 */
package app.drawer;

public class NavDrawerItem {
	
	private String counter = "0";
	private boolean checked = false;
	private String title;
	private int icon;
	
    public NavDrawerItem() {
    	
    }
 
    public NavDrawerItem(String title, int icon){
        this.title = title;
        this.icon = icon;
    }
 
    public String getCounter(){
        return this.counter;
    }
 
    public boolean isChecked(){
        return checked;
    }
 
    public int getIcon() {
    	return icon;
    }
 
    public String getTitle() {
       	return title;
    }
    
}
