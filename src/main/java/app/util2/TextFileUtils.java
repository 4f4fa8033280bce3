/*
 * Reads and writes whole text files by path, swallowing I/O errors. readTextFile joins all lines
 * with their line terminators dropped, so a file holding a, a newline, then b returns ab. After a
 * failure it returns whatever was read before it. writeTextFile writes a string as UTF-8,
 * replacing or appending per the flag. Both first consult PatchProxy.proxy and return early when
 * it reports isSupported.
 */
package app.util2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class TextFileUtils
{
	public static ChangeQuickRedirect changeQuickRedirect;

	public static String readTextFile(String filePath)
	{
		com.xiaomi.gamecenter.sdk.robust.PatchProxyResult result = PatchProxy.proxy(new Object[] { filePath }, null, changeQuickRedirect, true, 1803, new Class[] { String.class }, String.class);
		if (result.isSupported)
			return (String)result.result;
		StringBuffer sb = new StringBuffer();
		BufferedReader reader = null;
		try {
			// FileReader decodes with the default charset, while writeTextFile always encodes
			// UTF-8.
			reader = new BufferedReader(new FileReader(new File(filePath)));
			String tempString = null;
			while ((tempString = reader.readLine()) != null) {
				sb.append(tempString);
			}
		} catch (Exception localException) {
		} finally
		{
			if (reader != null)
				try {
					reader.close();
				}
				catch (IOException localIOException2) {
				}
		}
		return sb.toString();
	}

	public static void writeTextFile(String filePath, String string, boolean append)
	{
		if (PatchProxy.proxy(new Object[] { filePath, string, new Byte(append ? (byte)1 : 0) }, null, changeQuickRedirect, true, 1802, new Class[] { String.class, String.class, Boolean.TYPE }, Void.TYPE).isSupported) {
			return;
		}

		File file = new File(filePath);
		if (!file.exists()) {
			try {
				// A failure here is ignored; opening the FileOutputStream below also creates the
				// file when its directory exists.
				file.createNewFile();
			}
			catch (IOException localIOException1)
			{
			}
		}
		BufferedWriter osw = null;
		try {
			// append true adds to the end, false truncates first; the close in finally flushes the
			// buffer, so without it the text could stay unwritten.
			osw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8"));
			osw.write(string);
		} catch (IOException localIOException2) {
		} finally {
			if (osw != null)
				try {
					osw.close();
				}
				catch (IOException localIOException4)
				{
				}
		}
	}
}
