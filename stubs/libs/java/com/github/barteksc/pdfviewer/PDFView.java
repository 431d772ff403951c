/*
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer.PDFView), a PDF renderer
 * that no registry here serves. Written from PdfViewActivity's one call,
 * pdfView.fromStream(inputStream).load(): load() reads the whole stream off the main thread and the
 * view then shows that a document was loaded and its size (its content description says the same).
 * Nothing is rendered.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String message = "";

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    private void show(String text) {
        message = text;
        setContentDescription(text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawText(message, getWidth() / 2f, getHeight() / 2f, textPaint);
    }

    public class Configurator {

        private final InputStream stream;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public void load() {
            show("Loading document…");
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                String text;
                if (stream == null) {
                    text = "No document to show";
                } else {
                    try (InputStream in = stream) {
                        long size = 0;
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            size += count;
                        }
                        text = "Document loaded: " + size + " bytes";
                    } catch (IOException e) {
                        text = "Document could not be read";
                    }
                }
                String shown = text;
                main.post(() -> show(shown));
            }, "PDFView-load").start();
        }
    }
}
