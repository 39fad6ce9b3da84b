/*
 * Compound view that inflates an option layout into itself and finds its text, icon and background
 * views. The constructors that take attributes fill those views from the XML attributes. The
 * context-only constructor leaves them as the layout defines them.
 */
package com.cylerel.minimoviemakerslideshow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainCardView extends LinearLayout {


    TextView text;
    ImageView icon;
    LinearLayout ll_background;


    public MainCardView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        // defStyle reaches only the superclass; the attribute lookup in init ignores it.
        init(attrs);

    }
    public MainCardView(Context context, AttributeSet attrs){
        super(context, attrs);


        init(attrs);


    }

    public MainCardView(Context context)
    {
        super(context);

        init();
    }

    private void init()
    {
        inflate(getContext(), R.layout.item_view_enhancement_option, this);
        text = findViewById(R.id.option_name);
        icon = findViewById(R.id.option_image);
        ll_background = findViewById(R.id.passwordProtectedPDF);

    }

    private void init(AttributeSet attrs)
    {
        inflate(getContext(), R.layout.item_view_enhancement_option, this);
        // aapt merges androidx.cardview's own CardView attributes into this styleable, so each
        // value is read through its R.styleable.CardView_* index.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CardView);
        text = findViewById(R.id.option_name);
        icon = findViewById(R.id.option_image);
        // A missing attribute gives null, which leaves the text empty.
        text.setText(ta.getString(R.styleable.CardView_text));
        ll_background = findViewById(R.id.passwordProtectedPDF);
        icon.setImageDrawable(ta.getDrawable(R.styleable.CardView_icon));
        // The drawable goes on the inner layout, not on this view.
        ll_background.setBackground(ta.getDrawable(R.styleable.CardView_background));
        // Recycled only after the last read, since values can't be read from a recycled
        // TypedArray.
        ta.recycle();
    }

}
