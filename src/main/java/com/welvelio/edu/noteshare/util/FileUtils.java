/*
 * Gathers static helpers for start-up, joining strings, hiding the keyboard, network and device
 * queries, recursive deletion and a zip round trip. unzip renames every extracted file to .adt,
 * .tdt or .pdt and checks each target against the destination before writing. addToZip maps those
 * three back to .amr, .txt and .png and skips any other file. A folder unpacked by unzip and
 * packed again by zipFolder therefore keeps its files, but .mp3 comes back as .amr and other types
 * come back as .png. Both deleteRecursive overloads walk a tree depth first and stop at the first
 * failed file.
 */
package com.welvelio.edu.noteshare.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.welvelio.edu.noteshare.database.DatabaseHelper;
import com.welvelio.edu.noteshare.session.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileUtils {
	
	/**
	 * 获取当前应用程序安装版本号
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {  
	   // Any exception, or a null or empty version name, gives the empty string.
	   String appVersion = ""; 
	   try{   
		   PackageManager pm = context.getPackageManager();
		   PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
		   appVersion = packageInfo.versionName; 
		   if (null != appVersion && appVersion.length() > 0) {
			   return appVersion;
		   }
	   } catch (Exception ex) {}
		appVersion = "";
		return appVersion;  
	} 
	
	/**
	 * 将集合中的数据串联成字符串
	 * @param list
	 * @param separator
	 * @return
	 */
	public static String joinList(List list,String separator){
		StringBuffer sb = new StringBuffer();
		// A null list or separator gives "". Each element is cast to String, so ["a","b"] with ","
		// gives "a,b".
		if (list != null && separator != null) {
			for (int i = 0; i < list.size(); i++) {
				if (i == 0) {
					sb.append((String) list.get(i));
				} else {
					sb.append(separator + (String) list.get(i));
				}
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * 将数组中的数据串联成字符串
	 * @param array
	 * @param separator
	 * @return
	 */
	public static String joinArray(String[] array,String separator){
		StringBuffer sb = new StringBuffer();
		// A null array or separator gives "", and a null element appends "null".
		if (array != null && separator != null) {
			for (int i = 0; i < array.length; i++) {
				if (i == 0) {
					sb.append(array[i]);
				} else {
					sb.append(separator + array[i]);
				}
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * 初始化Activity
	 * @param context
	 */
	public static void initActivity(Activity context){
		// AppConfig is set up first, then the database helper, then the four DataManager loads,
		// which get the application context. Their results are ignored.
		AppConfig.init(context);
		DatabaseHelper.getInstance(context.getApplicationContext());
		DataManager.getInstance().loadData(context.getApplicationContext());
		DataManager.getInstance().loadGrades(context.getApplicationContext());
		DataManager.getInstance().loadStore(context.getApplicationContext());
		DataManager.getInstance().loadArea(context.getApplicationContext());
	}
	
	/**
	 * 隐藏输入法输入键盘
	 * @param context  上下文
	 * @param editText 输入法所属输入控件
	 */
	public static void hideSoftInput(Context context,EditText editText)
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);            
	    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);  
	}
	/**
	 * 删除文件夹和文件夹里面的文件，如果是文件，则直接删除
	 * @param dir 文件路径
	 * @param isRemoveDir  是否删除目录
	 */
	public static boolean deleteRecursive(File dir,boolean isRemoveDir){  
		// The isRemoveDir flag reaches every nested directory, while plain files are always
		// deleted. The result reflects only file deletions, because the return of dir.delete() on
		// a directory is not checked.
		boolean isSuccess=true;
		try{
	    if(!dir.exists()) return true;  
	    if ( dir.isDirectory() ){  
	      File[] files = dir.listFiles();            
	      for ( int i=0; i <files.length; i++ )  {  
	        // Stops at the first child that fails, and the later children stay.
	        isSuccess=deleteRecursive(files[i],isRemoveDir);
	        if(!isSuccess) break; 
	      }  
	      if(isRemoveDir)  dir.delete();
	      return isSuccess; 
	    }  
	    return dir.delete();  
		}catch(Exception e){
			// Any exception, such as listFiles returning null for an unreadable directory, is
			// reported as false.
			return false;
		}
	}  
	
	/**
	 * 将zip文件解压到目标目录，.mp3/.amr文件改名为.adt，.txt文件改名为.tdt，其他文件改名为.pdt
	 * @param src
	 * @param dest
	 * @return
	 */
	public static boolean unzip(String src,String dest){ 
		// dest must end with a separator, since entry names are appended to it. A failure returns
		// false and leaves the files already written.
		boolean result=false;
		try{
			ZipInputStream zs=new ZipInputStream(new FileInputStream(src));
			ZipEntry entry = null;  
			while ((entry = zs.getNextEntry()) != null) {  
				String entryName = entry.getName(); 
				//如果是文件路径，则建立相应的文件夹；
				if (entry.isDirectory()) {
					// Drops the trailing slash of a directory entry's name.
					entryName = entryName.substring(0,entryName.length()-1);
					File dir=new File(dest+entryName);
					// Rejects entries whose canonical path lands outside dest, such as "../x".
					if(!isInsideDir(new File(dest), dir)){
						throw new IOException("Invalid zip entry: "+entry.getName());
					}
					dir.mkdirs();    
				} else {  
					// Example: "a/b.mp3" becomes "a/b.adt", "a/c.txt" becomes "a/c.tdt" and
					// "a/d.png" becomes "a/d.pdt".
					if(entryName.endsWith(".mp3")||entryName.endsWith(".amr")){
						String name=entryName.substring(0,entryName.lastIndexOf("."));
						entryName=name+".adt";
					}else if(entryName.endsWith(".txt")){
						String name=entryName.substring(0,entryName.lastIndexOf("."));
						entryName=name+".tdt";
					}else{
						// For a name with no dot, lastIndexOf returns -1 and substring throws, so
						// the whole extraction returns false.
						String name=entryName.substring(0, entryName.lastIndexOf("."));
						entryName=name+".pdt";
					}
					   // Parent directories are made here, as an archive need not hold directory
					   // entries.
					   File file=new File(dest+entryName);
					   if(!isInsideDir(new File(dest), file)){
						   throw new IOException("Invalid zip entry: "+entry.getName());
					   }
					   file.getParentFile().mkdirs();
					   FileOutputStream out=new FileOutputStream(file);
					   byte[] b=new byte[4096];
					   while(true) {    
						   // read returns -1 at the end of the current entry, not at the end of
						   // the archive.
						   int temp=zs.read(b);    
						   if(temp==-1) {
							   out.close();
							   break;    
						   }
						   out.write(b,0,temp);    
						   out.flush();   
					   } 
				}  
			}
			zs.close();
			result=true;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private static boolean isInsideDir(File dir, File file) throws IOException {
		// Canonical paths resolve ".." and symbolic links. The prefix ends with a separator, which
		// keeps "/x/notes2" from passing for base "/x/notes".
		String base = dir.getCanonicalPath();
		String path = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}
	
	
	/**
	 * 将文件或目录写入zip流，.adt/.tdt/.pdt文件分别以.amr/.txt/.png存入，其他文件跳过
	 * @param zipFileRoot
	 * @param entryName
	 * @param outStream
	 * @return
	 */
	public static boolean addToZip(String zipFileRoot, String entryName, ZipOutputStream outStream)
	{
		boolean result=false;
		if(outStream==null) return result;
		ZipEntry entry=null;
		try{
			// zipFileRoot must end with a separator, as entryName is appended to it.
			File f = new File(zipFileRoot+entryName);//得到实际操作目录
			if (f.isFile()){//判断是否为文件
				String typeName=f.getName();
				// The type is taken from the file name, but the new entry name is cut from
				// entryName, so "123/p.adt" is stored as "123/p.amr".
				if(typeName.endsWith(".adt")){
					String name=entryName.substring(0,entryName.lastIndexOf("."));
					entry=new ZipEntry(name+".amr");
				}else if(typeName.endsWith(".tdt")){
					String name=entryName.substring(0, entryName.lastIndexOf("."));
					entry=new ZipEntry(name+".txt");
				}else if(typeName.endsWith(".pdt")){
					String name=entryName.substring(0, entryName.lastIndexOf("."));
					entry=new ZipEntry(name+".png");
				}else{
					// Other files are left out, yet they still count as success.
					return true;
				}
				FileInputStream fis=new FileInputStream(f);
				outStream.putNextEntry(entry);

				byte[] buffer = new byte[4096];
				int readLength = 0;
				while((readLength=fis.read(buffer)) != -1){
					outStream.write(buffer, 0, readLength);
				}
				outStream.closeEntry();
				fis.close();
				
			}else{
				String fileList[] = f.list();
				if (fileList.length <= 0){
					// An empty directory is kept as an entry whose name ends in the separator.
					entry = new ZipEntry(entryName+File.separator);
					outStream.putNextEntry(entry);
					outStream.closeEntry();
				}
				for (int i = 0; i < fileList.length; i++) {
					// Each child is added under this directory's entry name, and the child's own
					// result is not used.
					addToZip(zipFileRoot, entryName+File.separator+fileList[i], outStream);
				}
			}
			result=true;
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch (IOException e)  { 
			e.printStackTrace();
		} 
		return result;
	}
	/**
	 * 将目录中的文件（或单个文件）压缩为zip文件
	 * @param srcFolderPath 源路径
	 * @param zipFilePath zip文件路径
	 * @param includeMe 是否将源目录本身放入zip
	 * @return
	 */
	public static boolean zipFolder(String srcFolderPath, String zipFilePath, boolean includeMe)  
	        throws IOException  
	{  
		boolean result=false;
	    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFilePath));  
	  
	    File src=new File(srcFolderPath);
	    // For a directory with includeMe false, its children become top-level entries. Otherwise
	    // the folder or file itself is stored under its own name, so "/s/123" gives entries under
	    // "123/".
	    if(!src.isFile()&&!includeMe){
	    	String[] fileList=src.list();
			// An empty directory leaves result false and writes an archive with no entries.
			if (fileList.length>0){
				for (int i = 0; i < fileList.length; i++) {
					result = addToZip(srcFolderPath+File.separator,fileList[i], out);
					if(!result) break;
				}
			}
	    out.finish();  
	    out.close();  
	    }else{
	    	result = addToZip(src.getParent()+File.separator, src.getName(), out); 
	    	out.finish();
	    	out.close();
	    }

	    return result;  
	}  
	
	 /**
	  * 删除文件夹和文件夹里面的文件，如果是文件，则直接删除
	  * @param path
	  * @param isRemoveDir
	  * @return
	  */
	public static boolean deleteRecursive(String path,boolean isRemoveDir){  
		// Does the same walk as the File overload, starting from a path.
		boolean isSuccess=true;
		try{
			File dir=new File(path);
		    if(!dir.exists()) return true;  
		    if ( dir.isDirectory() ){  
		      File[] files = dir.listFiles();            
		      for ( int i=0; i <files.length; i++ )  {  
		        isSuccess=deleteRecursive(files[i],isRemoveDir);
		        if(!isSuccess) break; 
		      }  
		      if(isRemoveDir) dir.delete();
		      return isSuccess; 
		    }  
		    return dir.delete();  
		}catch(Exception e){
			return false;
		}
	} 
	
	/**
	 * 网络是否可用
	 * @return true 可用
	 */
	public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo[] netinfo=manager.getAllNetworkInfo();
        if(netinfo==null) return false;
        for(int i=0;i < netinfo.length;i++){
        	// Returns true as soon as any network reports CONNECTED. No manager or no list gives
        	// false.
        	if(netinfo[i].getState() == NetworkInfo.State.CONNECTED){
        		return true;
        	}
        }
        return false;
    }
	
	/**
	 * android id
	 * @return
	 */
	public static String getAndroidId(Context context){
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 
	}
}
