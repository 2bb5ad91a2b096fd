/*
 * A compound profile row that inflates its layout into itself and binds title, subtitle, value and
 * directImgView views. When built from XML it fills them from the profile styleable attributes.
 * setSubTitleTextView and setValueTextView change the text afterwards.
 */
package com.welrovo.ouchef.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.StyleableAttrs;

public class ProfileButton extends LinearLayout {
    @BindView(R.id.titleTextView) TextView titleTextView;
    @BindView(R.id.subTitleTextView) TextView subTitleTextView;
    @BindView(R.id.valueTextView) TextView valueTextView;
    @BindView(R.id.directImgView) ImageView directView;

    public ProfileButton(Context context) {
        super(context);

        inflateLayout(context);
    }

    public ProfileButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflation must come before readAttributes, because the bind call inside it sets the
        // fields that readAttributes writes to.
        inflateLayout(context);

        readAttributes(context, attrs);
    }

    public ProfileButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
        readAttributes(context, attrs);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.custom_profile_button, this);
        ButterKnife.bind(view);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                StyleableAttrs.StyleableArrays.profile, 0, 0);

        // indices refer to attribute positions in the styleable array
        try {
            titleTextView.setText(typedArray.getString(2));

            String subTile = typedArray.getString(1);
            // A null or empty subtitle hides the view with GONE so it takes no space. For example,
            // with no subtitle attribute the row shows only the title and value.
            if(subTile == null || subTile.length() == 0) subTitleTextView.setVisibility(GONE);
            else subTitleTextView.setText(subTile);

            valueTextView.setText(typedArray.getString(3));

            // Defaults to true, so the image from the layout stays unless the attribute is
            // explicitly false, in which case its drawable is removed.
            boolean direct = typedArray.getBoolean(0, true);
            if(!direct)
                directView.setImageDrawable(null);
        } finally {
            typedArray.recycle();
        }
    }

    public void setSubTitleTextView(String subTitle) {
        subTitleTextView.setText(subTitle);
        // Visibility is reset here because readAttributes may have set it to GONE.
        subTitleTextView.setVisibility(VISIBLE);
    }

    public void setValueTextView(String value) {
        valueTextView.setText(value);
    }
}
