/*
 * A compound view that inflates a label-and-counter layout into itself and binds the two text
 * views. Constructors that receive an AttributeSet then copy the first styleable attribute into
 * the label. setNumberTxv and setNumberVisible update the counter at run time.
 */
package com.welrovo.ouchef.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.StyleableAttrs;

public class FunctionButton extends LinearLayout {
    @BindView(R.id.funcNameTxv) TextView funcNameTxv;
    @BindView(R.id.numberTxv)   TextView numberTxv;

    public FunctionButton(Context context) {
        super(context);

        // This constructor has no attributes to read, so the label keeps whatever text the layout
        // gives it.
        inflateLayout(context);
    }

    public FunctionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        readAttributes(context, attrs);
    }

    public FunctionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
        readAttributes(context, attrs);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a root given and attach set, inflate returns that root, so view is this button and
        // bind fills its own fields. Inflation must come before readAttributes, which writes into
        // those fields.
        View view = inflater.inflate(R.layout.custom_function_button, this);
        ButterKnife.bind(view);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                StyleableAttrs.StyleableArrays.item_simple_func, 0, 0);

        try {
            // index of the function name attribute in the styleable array
            String name = typedArray.getString(0);
            funcNameTxv.setText(name);
        } finally {
            typedArray.recycle();
        }
    }

    public void setNumberTxv(int number) {
        numberTxv.setText(String.valueOf(number));
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setNumberVisible(int visibility) {
        numberTxv.setVisibility(visibility);
    }
}
