/*
 * Describes one storage location by label and path and measures it with StatFs. The getters query
 * the file system on every call, while refresh stores a snapshot of mount state, texts and byte
 * counts in the public fields. refresh sets context first because the text getters format sizes
 * with it.
 */
package app.util;

import android.content.Context;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

public class StorageVolume extends StorageBase 
{
	public String label,path,subtitle,summary;
	public String usedText,freeText,totalText;
	public long usedBytes,freeBytes,totalBytes;
	public Context context;
	public boolean mounted;

	public StorageVolume(String label, String path, String subtitle,String summary) {
		this.label = label;
		this.path = path;
		this.subtitle = subtitle;
		this.summary = summary;
	}

	public void refresh(Context context)
	{
		this.context=context;
		mounted=isMounted();
		
		totalText=getTotalText();
		totalBytes=getTotalBytes();
		
		freeText=getFreeText();
		freeBytes=getFreeBytes();
		
		usedText=getUsedText();
		usedBytes=getUsedBytes();

	}

	public long getUsedBytes() {
		return getTotalBytes()-getFreeBytes();
	}

	public String getUsedText() {
		return isMounted()?Formatter.formatFileSize(context,getUsedBytes()):"?";
	}

	public String getFreeText() {
		return isMounted()?Formatter.formatFileSize(context,getFreeBytes()):"?";
	}

	public String getTotalText() {
		return isMounted()?Formatter.formatFileSize(context,getTotalBytes()):"?";
	}

	public long getFreeBytes() {
		try {
			StatFs stat = new StatFs(path);
			// An unusable path makes StatFs throw IllegalArgumentException, which returns 0;
			// casting to long before multiplying keeps large volumes from overflowing int.
			return (long) stat.getFreeBlocks()*stat.getBlockSize();
		} catch(IllegalArgumentException e) {
			return 0;
		}
	}

	public boolean isMounted() {
		// "/data" counts as mounted without a check; any other path counts only when it lists as a
		// directory, otherwise the texts show "?".
		return path.equals("/data") || new File(path).list() != null;
	}

	public long getTotalBytes() {

		try {
            StatFs stat = new StatFs(path);
            return (long) stat.getBlockCount()*stat.getBlockSize();
        } catch(IllegalArgumentException e) {
            return 0;
        }
	}
}
