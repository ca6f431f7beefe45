// Stand-in for the PDF viewer library (no registry serves it; its renderer can't run here): a
// plain view that reads the document, checks that it is a PDF and shows its page count.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This stub only sets one line of text with the page count, unlike the library, whose view renders
 * the pages.
 */
public class PDFView extends AppCompatTextView {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        /**
         * Called on the main thread, as every view is set up; reads the whole stream off it, as
         * the library decodes in the background, and shows the result.
         */
        public void load() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("PDFView is set up on the main thread only");
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String shown;
                    try {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        stream.transferTo(bytes);
                        String text = bytes.toString("ISO-8859-1");
                        if (text.startsWith("%PDF-")) {
                            int pages = 0;
                            for (Matcher m = PAGE.matcher(text); m.find(); ) pages++;
                            shown = "PDF, " + pages + (pages == 1 ? " page" : " pages");
                        } else {
                            shown = "Not a PDF document";
                        }
                    } catch (IOException e) {
                        shown = "Could not read the document";
                    }
                    final String result = shown;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setText(result);
                        }
                    });
                }
            }).start();
        }
    }
}
