/*
 * Compound row view for a communication log entry, showing a title, a subtitle, a divider and an
 * arrow icon. Both shorter constructors chain to the three-argument one. That constructor reads
 * the clv_ attributes into fields, then initView inflates the row layout into this view, binds the
 * child views and applies those values. setSubValue later replaces the subtitle text.
 */
package com.elveza.crmapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveza.crmapp.R;

/**
 * 沟通日志item
 */

public class CommunicationLogView  extends RelativeLayout{

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubtitle;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    /**
     * These four fields hold the XML attribute values and are read once, by initView, to set up
     * the bound views.
     */
    private String titleText;
    private String subtitleText;
    private boolean dividerVisible;
    private boolean arrowVisible;

    public CommunicationLogView(Context context) {
        this(context, null);
    }


    public CommunicationLogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Must run after the attributes are read, since it applies titleText, subtitleText and both
     * visibility flags. A title or subtitle attribute left unset gives null, which the TextView
     * shows as empty text.
     */
    private void initView(Context context){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null){
            // Inflating with this as root attaches the layout's views as children of this
            // RelativeLayout, so bind can find them by id.
            inflater.inflate(R.layout.widget_communication_log, this);
        }
        ButterKnife.bind(this);
        mTvTitle.setText(titleText);
        mTvSubtitle.setText(subtitleText);
        if (dividerVisible){
            mDivider.setVisibility(VISIBLE);
        }else{
            mDivider.setVisibility(GONE);
        }
        if (arrowVisible){
            mIvArrow.setVisibility(VISIBLE);
        }else{
            mIvArrow.setVisibility(GONE);
        }
    }


    public CommunicationLogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommunicationLogView, defStyleAttr, 0);
        titleText = typedArray.getString(R.styleable.CommunicationLogView_clv_title);
        subtitleText = typedArray.getString(R.styleable.CommunicationLogView_clv_subtitle);
        // The divider and the arrow are shown unless the XML sets these attributes to false.
        dividerVisible = typedArray.getBoolean(R.styleable.CommunicationLogView_clv_dividerVisible,true);
        arrowVisible  = typedArray.getBoolean(R.styleable.CommunicationLogView_clv_arrowVisible,true);
        typedArray.recycle();

        initView(context);
    }

    /**
     * Only the subtitle can be changed after construction; the title and both visibilities stay as
     * the XML set them.
     */
    public void setSubValue(String value){
        mTvSubtitle.setText(value);
    }
}
