package com.welvelio.edu.noteshare.util;

import com.d.a.ai;
import com.d.a.b.eh;
import com.d.a.s;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PdfExporter {
	
	/**
	 * 将图片列表导出为PDF文件，页面大小取第一张图片的尺寸
	 * @param imagePathList
	 * @param dest
	 * @param resolution
	 * @return false when an image cannot be read or the file cannot be written
	 */
	public static boolean exportPdf(List imagePathList,String dest,float... resolution){
		boolean result=false;
		com.d.a.j document = new com.d.a.j();
		try
	    {
			eh.a(document, new FileOutputStream(dest));
	        s img=s.a((String)imagePathList.get(0));
	        ai rectangle = new ai(img.e(),img.V());
	        document.a(rectangle);
	        document.a();
	        for(int i=0;i<imagePathList.size();i++){
	        	s image=s.a((String)imagePathList.get(i));
	        	document.a((com.d.a.l) image);
	        }
	        result=true;
	    }
		catch(com.d.a.k de)
	    {
	        System.err.println(de.getMessage());
	    }
	    catch(IOException ioe)
	    {
	        System.err.println(ioe.getMessage());
	    }
	    finally
	    {
	        document.b();
	    }
		return result;
	}
}
