/*
 * Builds one PDF from a list of image file paths, sizing the page to the first image and adding
 * the images in list order. A read or write failure is printed and reported as false.
 */
package com.welvelio.edu.noteshare.util;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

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
		Document document = new Document();
		try
	    {
			PdfWriter.getInstance(document, new FileOutputStream(dest));
	        // An empty list makes get(0) throw IndexOutOfBoundsException, which neither catch
	        // handles.
	        Image img=Image.getInstance((String)imagePathList.get(0));
	        document.setPageSize(new Rectangle(img.getWidth(),img.getHeight()));
	        document.open();
	        for(int i=0;i<imagePathList.size();i++){
	        	document.add(Image.getInstance((String)imagePathList.get(i)));
	        }
	        result=true;
	    }
		catch(DocumentException de)
	    {
	        System.err.println(de.getMessage());
	    }
	    catch(IOException ioe)
	    {
	        System.err.println(ioe.getMessage());
	    }
	    finally
	    {
	        // Closing in finally finishes the file on success and also runs after a caught
	        // failure.
	        document.close();
	    }
		return result;
	}
}
