/*
 * Returns the bytes free to the app on the file system holding a directory, as available blocks
 * times block size; a missing path or plain file gives -1.
 */
package app.util;

import android.os.StatFs;

import java.io.File;

public class StorageUtil 
{
    public static long getAvailableBytes(File f)
    {
    	if(f.exists()==false) return -1;
    	
        if (!f.isDirectory()) return -1;
        else {
            StatFs stat = new StatFs(f.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        }
    }
}
