/*
 * Copies and writes files: raw resources, classpath resources, whole files and byte arrays, plus
 * renaming a file and emptying a directory. Every method first passes its arguments to
 * PatchProxy.proxy with the shared changeQuickRedirect field, and when the result reports
 * isSupported, that result is returned (or the void method returns) without running the rest of
 * the body. Both resource copiers skip the copy when the target exists and the overwrite flag is
 * false. Otherwise they stream through writeStreamToFile, which copies in 2048-byte chunks and
 * trims the target to the copied length. Most failures inside the copy and write steps are caught
 * and reported as false rather than thrown.
 */
package app.util2;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public final class FileUtils2 {
	/**
	 * Passed as the redirect argument to PatchProxy.proxy by every method; it is public and static
	 * and is never assigned in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public static void clearDirectory(String path)
	{
	    if (PatchProxy.proxy(new Object[] { path }, null, changeQuickRedirect, true, 1753, new Class[] { String.class }, Void.TYPE).isSupported)
		  return;

	    // list() returns null when path is not a readable directory, and then nothing is deleted;
	    // only direct entries are touched, not their contents.
	    String[] arrayOfString = new File(path, "").list();
	    if (arrayOfString != null)
	      for (int i = 0; ; i++)
	      {
	        if (i >= arrayOfString.length)
	          return;
	        File localFile = new File(path, arrayOfString[i]);
	        // The delete result is ignored; File.delete fails on a subdirectory that still has
	        // entries, so such a subdirectory remains.
	        localFile.delete();
	      }
	  }

	  public static boolean copyRawResource(Context paramContext, int paramInt, File paramFile, boolean paramBoolean)
	  {
	    // The overwrite flag is handed to the proxy boxed as a Byte, 1 for true and 0 for false.
	    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { paramContext, new Integer(paramInt), paramFile, new Byte(paramBoolean ? (byte)1 : 0) }, null, changeQuickRedirect, true, 1756, new Class[] { Context.class, Integer.TYPE, File.class, Boolean.TYPE }, Boolean.TYPE);
	    if (localPatchProxyResult.isSupported)
	      return ((Boolean)localPatchProxyResult.result).booleanValue();
	    // An existing target with overwrite off counts as success without checking its contents,
	    // so two calls with false copy only on the first.
	    if ((paramFile.exists()) && (!paramBoolean))
	      return true;
	    // An unknown resource id makes openRawResource throw before writeStreamToFile runs, so
	    // that exception reaches the caller instead of a false result.
	    return writeStreamToFile(paramContext.getResources().openRawResource(paramInt), paramFile);
	  }

	  public static boolean renameFile(File paramFile1, File paramFile2)
	  {
	    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { paramFile1, paramFile2 }, null, changeQuickRedirect, true, 1751, new Class[] { File.class, File.class }, Boolean.TYPE);
	    if (localPatchProxyResult.isSupported)
	      return ((Boolean)localPatchProxyResult.result).booleanValue();
	    // A missing source gives false before renameTo is tried; renameTo returns false on other
	    // failures, and a thrown exception such as SecurityException is printed and also gives
	    // false.
	    if (!paramFile1.exists())
	      return false;
	    try
	    {
	      boolean bool = paramFile1.renameTo(paramFile2);
	      return bool;
	    }
	    catch (Exception localException)
	    {
	      localException.printStackTrace();
	    }
	    return false;
	  }

	  private static boolean writeStreamToFile(InputStream paramInputStream, File paramFile)
	  {
	    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { paramInputStream, paramFile }, null, changeQuickRedirect, true, 1754, new Class[] { InputStream.class, File.class }, Boolean.TYPE);
	    if (localPatchProxyResult.isSupported)
	      return ((Boolean)localPatchProxyResult.result).booleanValue();
	    RandomAccessFile localRandomAccessFile = null;
	    try
	    {
	      // Mode "rw" writes from offset zero without truncating, so the file is cut to the copied
	      // length once the copy ends.
	      localRandomAccessFile = new RandomAccessFile(paramFile, "rw");
	      // Each pass copies up to 2048 bytes, only as many as read returned; -1 marks the end of
	      // the stream.
	      byte[] arrayOfByte = new byte[2048];
	      while (true)
	      {
	        // A null stream, which getResourceAsStream gives for a missing resource, throws here,
	        // and the catch turns that into false.
	        int i = paramInputStream.read(arrayOfByte);
	        if (i == -1)
	          break;
	        localRandomAccessFile.write(arrayOfByte, 0, i);
	      }
	      localRandomAccessFile.setLength(localRandomAccessFile.getFilePointer());
	      return true;
	    }
	    catch (Exception localException)
	    {
	      localException.printStackTrace();
	      return false;
	    }
	    finally
	    {
	      // both closes swallow any failure, including a file that was never opened
	      try
	      {
	        localRandomAccessFile.close();
	      }
	      catch (Exception localException1)
	      {
	      }
	      try
	      {
	        paramInputStream.close();
	      }
	      catch (Exception localException2)
	      {
	      }
	    }
	  }

	  public static boolean copyResourceToFile(String paramString, File paramFile, boolean paramBoolean)
	  {
	    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { paramString, paramFile, new Byte(paramBoolean ? (byte)1 : 0) }, null, changeQuickRedirect, true, 1757, new Class[] { String.class, File.class, Boolean.TYPE }, Boolean.TYPE);
	    if (localPatchProxyResult.isSupported)
	      return ((Boolean)localPatchProxyResult.result).booleanValue();
	    if ((paramFile.exists()) && (!paramBoolean))
	      return true;
	    // Per Class.getResourceAsStream, a name without a leading slash is resolved relative to
	    // this class's package.
	    return writeStreamToFile(FileUtils2.class.getResourceAsStream(paramString), paramFile);
	  }

	  public static boolean writeBytesToFile(String path, String name, byte[] data)
	  {
	    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { path, name, data }, null, changeQuickRedirect, true, 1752, new Class[] { String.class, String.class, byte[].class }, Boolean.TYPE);
	    if (localPatchProxyResult.isSupported)
	      return ((Boolean)localPatchProxyResult.result).booleanValue();
	    FileOutputStream localFileOutputStream = null;
		try
	    {
	      File localFile = new File(path);
	      // mkdirs creates any missing parent directories; its result is ignored because it also
	      // returns false when the directory already exists.
	      localFile.mkdirs();
	      File localFile2 = new File(localFile, name);
	      // Opening without append truncates an existing file, so a null data array fails after
	      // the truncation and returns false.
	      localFileOutputStream = new FileOutputStream(localFile2);
	      localFileOutputStream.write(data);
	      return true;
	    }
	    catch (Exception localException)
	    {
	      localException.printStackTrace();
	      return false;
	    }
	    finally
	    {
	      // The stream stays null when opening failed, so there is nothing to flush; a close
	      // failure is only printed and leaves the true result in place.
	      if (localFileOutputStream != null)
	      {
	        try
	        {
	          localFileOutputStream.flush();
	          localFileOutputStream.close();
	        }
	        catch (IOException localIOException2)
	        {
	          localIOException2.printStackTrace();
	        }
	      }
	    }
	  }

	  public static InputStream openResourceStream(String paramString)
	  {
	    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { paramString }, null, changeQuickRedirect, true, 1758, new Class[] { String.class }, InputStream.class);
	    if (localPatchProxyResult.isSupported)
	      return (InputStream)localPatchProxyResult.result;
	    // Returns null when the resource is not found; the caller must close a returned stream.
	    return FileUtils2.class.getResourceAsStream(paramString);
	  }

	  public static boolean copyFile(File paramFile1, File paramFile2)
	  {
	    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { paramFile1, paramFile2 }, null, changeQuickRedirect, true, 1755, new Class[] { File.class, File.class }, Boolean.TYPE);
	    if (localPatchProxyResult.isSupported) {
	      return ((Boolean)localPatchProxyResult.result).booleanValue();
	    }
	    // A missing source gives false without creating the target.
	    if (!paramFile1.exists()) {
	      return false;
	    }
	    RandomAccessFile localRandomAccessFile1;
	    RandomAccessFile localRandomAccessFile2;
	    try
	    {
	      byte[] arrayOfByte = new byte[2048];
	      localRandomAccessFile1 = new RandomAccessFile(paramFile1, "r");
	      // As in writeStreamToFile, "rw" does not truncate, so the target is cut to the copied
	      // length after the loop.
	      localRandomAccessFile2 = new RandomAccessFile(paramFile2, "rw");
	      for (;;)
	      {
	        int i = localRandomAccessFile1.read(arrayOfByte);
	        if (i == -1) {
	          break;
	        }
	        localRandomAccessFile2.write(arrayOfByte, 0, i);
	      }
	      localRandomAccessFile2.setLength(localRandomAccessFile2.getFilePointer());
	      
	      localRandomAccessFile1.close();
	      localRandomAccessFile2.close();
	      return true;
	    }
	    catch (Exception localException) {}
	    // Reached only after an exception in opening, reading, writing or closing was caught
	    // above.
	    return false;
	  }
	  
	  
}
