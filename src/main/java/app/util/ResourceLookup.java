/*
 * Resolves resource ids from their names at run time. Each typed getter builds a "type/name"
 * string, asks the application context's Resources for its identifier in the package from
 * TownMapApplication.getAppPackage(), and turns any exception into the checked
 * ResourceNotFoundException. Styleable ids and arrays are read by reflection from that package's
 * R$styleable class, and getStyleableArray passes its checked exception out undeclared through
 * sneakyThrow.
 */
package app.util;

import java.lang.reflect.Field;

import org.prirerel.mapyourtown.TownMapApplication;

public class ResourceLookup {
    
    /**
     * Extends ClassNotFoundException, so it is checked and callers of every getter must catch or
     * declare it; the message prefixes the requested name.
     */
    public static final class ResourceNotFoundException extends
            ClassNotFoundException {
		private static final long serialVersionUID = 119234857198273641L;

		public ResourceNotFoundException(String string) {
            super("Resource not found: " + string);
        }
    }
    
    public static int getArrayId(String name) throws ResourceNotFoundException {
        try {
            // getIdentifier accepts the full "array/name" form when defType is null; an unknown
            // name comes back as 0 rather than as an exception, so a merely missing resource
            // yields 0 here.
            return TownMapApplication.getAppContext().getResources()
                    .getIdentifier("array/" + name, null, TownMapApplication.getAppPackage());
        } catch (Exception e) {
            throw new ResourceNotFoundException(name);
        }
    }
    
    public static int getAttrId(String name) throws ResourceNotFoundException {
        try {
            return TownMapApplication.getAppContext().getResources()
                    .getIdentifier("attr/" + name, null, TownMapApplication.getAppPackage());
        } catch (Exception e) {
            throw new ResourceNotFoundException(name);
        }
    }
    
    public static int getColorId(String name) throws ResourceNotFoundException {
        try {
            return TownMapApplication.getAppContext().getResources()
                    .getIdentifier("color/" + name, null, TownMapApplication.getAppPackage());
        } catch (Exception e) {
            throw new ResourceNotFoundException(name);
        }
    }
    
    public static int getDrawableId(String name) throws ResourceNotFoundException {
        try {
            return TownMapApplication.getAppContext().getResources()
                    .getIdentifier("drawable/" + name, null, TownMapApplication.getAppPackage());
        } catch (Exception e) {
            throw new ResourceNotFoundException(name);
        }
    }

	public static int getCountryDrawableId(String name) throws ResourceNotFoundException {
		try {
			// Reads the app_country string resource first; its value becomes the suffix of the
			// drawable name.
			int appCountryResId = TownMapApplication.getAppContext()
					.getResources()
					.getIdentifier("string/app_country", null, TownMapApplication.getAppPackage());
			// The suffix is joined with an underscore: name "flag" with country value "xx" looks
			// up "drawable/flag_xx".
			return TownMapApplication.getAppContext()
					.getResources()
					.getIdentifier("drawable/" + name + "_" + TownMapApplication.getAppContext()
							.getResources().getString(appCountryResId), null, TownMapApplication.getAppPackage());
		} catch (Exception e) {
			throw new ResourceNotFoundException(name);
		}
	}

	public static int getCountrySuffixedDrawableId(String name) throws ResourceNotFoundException {
		try {
			int appCountryResId = TownMapApplication.getAppContext()
					.getResources()
					.getIdentifier("string/app_country", null, TownMapApplication.getAppPackage());
			// Same lookup as getCountryDrawableId but with no separator: "flag" and "xx" give
			// "drawable/flagxx".
			return TownMapApplication.getAppContext()
					.getResources()
					.getIdentifier("drawable/" + name +  TownMapApplication.getAppContext()
							.getResources().getString(appCountryResId), null, TownMapApplication.getAppPackage());
		} catch (Exception e) {
			throw new ResourceNotFoundException(name);
		}
	}
    
    public static int getViewId(String name) throws ResourceNotFoundException {
        try {
            return TownMapApplication.getAppContext().getResources()
                    .getIdentifier("id/" + name, null, TownMapApplication.getAppPackage());
        } catch (Exception e) {
            throw new ResourceNotFoundException(name);
        }
    }
    
    public static int getLayoutId(String name) throws ResourceNotFoundException {
        try {
            return TownMapApplication.getAppContext().getResources()
                    .getIdentifier("layout/" + name, null, TownMapApplication.getAppPackage());
        } catch (Exception e) {
            throw new ResourceNotFoundException(name);
        }
    }
    
    public static int getStringId(String name) throws ResourceNotFoundException {
        try {
            return TownMapApplication.getAppContext().getResources()
                    .getIdentifier("string/" + name, null, TownMapApplication.getAppPackage());
        } catch (Exception e) {
            throw new ResourceNotFoundException(name);
        }
    }
    
    public static int getStyleableId(String name) throws ResourceNotFoundException {
        try {
            // "R$styleable" is the binary name of the styleable class nested in the package's R
            // class; getField finds only public fields, and a missing class or field lands in the
            // catch.
            Field f = Class.forName(TownMapApplication.getAppPackage() + ".R$styleable").getField(name);
            return f != null ? ((Integer) f.get(null)).intValue() : 0;
        } catch (Exception e) {
            throw new ResourceNotFoundException(name);
        }
    }
    
    /**
     * Returns the int[] held by the R$styleable field whose name equals name, or null when no
     * field matches; a reflection failure escapes as an undeclared ResourceNotFoundException.
     */
    public static final int[] getStyleableArray(String name) {
        int[] ret = null;
        try {
        	Class<?> styleableClass = Class.forName(TownMapApplication.getAppPackage() + ".R$styleable");
        	Field[] fields = styleableClass.getFields();
        	// Scanning all public fields instead of calling getField means an absent name just
        	// leaves ret null instead of throwing.
        	for(Field f : fields){
        		if(f.getName().equals(name))
        			ret = (int[])f.get(null);
        	}
        } catch (Exception e) {
            // the checked exception is thrown without being declared
            throw ResourceLookup.<RuntimeException>sneakyThrow(new ResourceNotFoundException(name));
        }
        return ret;
    }
    
    public static int getXmlId(String name) throws ResourceNotFoundException {
        try {
            return TownMapApplication.getAppContext().getResources()
                    .getIdentifier("xml/" + name, null, TownMapApplication.getAppPackage());
        } catch (Exception e) {
            throw new ResourceNotFoundException(name);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
}
