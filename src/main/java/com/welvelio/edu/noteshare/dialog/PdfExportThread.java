/*
 * Background thread that turns the page image paths held by VideoSharePopup into one PDF beside
 * the first page. It then closes the loading dialog and, on success, asks another app to open the
 * file.
 */
package com.welvelio.edu.noteshare.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.welvelio.edu.noteshare.ui.LoadingDialog;
import com.welvelio.edu.noteshare.util.FileOpenUtil;
import com.welvelio.edu.noteshare.util.PdfExporter;

import java.io.File;

class PdfExportThread extends Thread {
    private final VideoSharePopup popup;
    private final LoadingDialog loadingDialog;

    PdfExportThread(VideoSharePopup videoSharePopup, LoadingDialog loadingDialog) {
        this.popup = videoSharePopup;
        this.loadingDialog = loadingDialog;
    }

    /**
     * Precondition: items holds at least one path, and that path contains File.separator;
     * otherwise get(0) or substring throws. For example, "/x/notes/p0.png" with title "Math" gives
     * "/x/notes/Math.pdf".
     */
    @Override
    public void run() {
        // 获取第一页笔记的路径
        String page0Path = (String) popup.items.get(0);
        // 获取笔记名称
        String notebookName = popup.noteInfo.getTitle();
        // 获取笔记所在的文件夹路径
        String dir = page0Path.substring(0, page0Path.lastIndexOf(File.separator));
        // PDF文件路径：笔记文件夹下的"笔记名称.pdf"
        String pdfPath = dir + File.separator + notebookName + ".pdf";

        boolean exported = PdfExporter.exportPdf(popup.items, pdfPath);

        loadingDialog.dismiss();

        // 使用其它软件打开PDF; a failed export leaves nothing to open
        if (!exported) return;
        Intent pdfIntent = FileOpenUtil.getOpenFileIntent(pdfPath);
        try {
            popup.activity.startActivity(pdfIntent);
        } catch (ActivityNotFoundException e) {
            // No app opens a PDF; the file stays where it was written.
            e.printStackTrace();
        }
    }
}
