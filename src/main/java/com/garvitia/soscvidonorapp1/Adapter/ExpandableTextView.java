/*
 * Keeps the full text given to setText and displays either its first trimLength characters
 * followed by the more mark, or the whole text. Each tap flips the trim flag and redraws from the
 * kept text, and each new setText starts trimmed again.
 */
package com.garvitia.soscvidonorapp1.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.garvitia.soscvidonorapp1.R;

/**
 * A TextView that shows the first trimLength characters with a "more" mark, and the whole text
 * after a tap; another tap trims it again.
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final String MORE = "... more";
    private CharSequence originalText;
    private int trimLength;
    private boolean trim = true;

    /**
     * trimLength comes from the view's XML attribute and is 200 when the attribute is absent.
     */
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        trimLength = typedArray.getInt(R.styleable.ExpandableTextView_trimLength, 200);
        typedArray.recycle();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trim = !trim;
                showText();
            }
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        trim = true;
        showText(type);
    }

    private void showText() {
        showText(BufferType.NORMAL);
    }

    private void showText(BufferType type) {
        CharSequence shown = originalText;
        if (trim && originalText != null && originalText.length() > trimLength) {
            // A text of trimLength characters or fewer shows whole. For example, with 200, a
            // 250-character text shows its first 200 characters plus the 8-character mark.
            shown = new SpannableStringBuilder(originalText, 0, trimLength).append(MORE);
        }
        // super.setText bypasses the override, so originalText keeps the full text rather than the
        // trimmed copy.
        super.setText(shown, type);
    }
}
