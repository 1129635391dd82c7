/*
 * Title bar that inflates its own layout into an EaseTitleBar and keeps its own references to the
 * left, right and title views, which every overridden getter and setter acts on. Each constructor
 * ends in init, which inflates the layout, looks up the views, and then applies any XML attributes
 * through parseStyle.
 */
package com.alsalor.misio.im.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.widget.EaseTitleBar;
import com.alsalor.misio.R;

public class NEaseTitleBar
    extends EaseTitleBar
{

    /**
     * These fields are set once by init from the inflated layout; titleLayout is the view with id
     * root, and it is the view that receives background calls.
     */
    protected RelativeLayout leftLayout;
    protected RelativeLayout rightLayout;
    protected RelativeLayout titleLayout;
    protected ImageView leftImage;
    protected ImageView rightImage;
    protected TextView titleView;

    public NEaseTitleBar(Context context)
    {
        super(context);
        init(context, null);
    }

    public NEaseTitleBar(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        init(context, attributeset);
    }

    /**
     * The style argument is ignored and the call delegates to the two-argument constructor, so
     * init still runs exactly once.
     */
    public NEaseTitleBar(Context context, AttributeSet attributeset, int i)
    {
        this(context, attributeset);
    }

    private void init(Context context, AttributeSet attributeset)
    {
        // Inflating into this attaches the layout as children, so the findViewById lookups below
        // search it; they only work after this call.
        LayoutInflater.from(context).inflate(R.layout.nease_widget_title_bar, this);
        leftLayout = (RelativeLayout)findViewById(R.id.left_layout);
        leftImage = (ImageView)findViewById(R.id.left_image);
        rightLayout = (RelativeLayout)findViewById(R.id.right_layout);
        rightImage = (ImageView)findViewById(R.id.right_image);
        titleView = (TextView)findViewById(R.id.title);
        titleLayout = (RelativeLayout)findViewById(R.id.root);
        parseStyle(context, attributeset);
    }

    private void parseStyle(Context context, AttributeSet attributeset)
    {
        if(attributeset != null)
        {
            // The EaseTitleBar attributes are read by index: 0 is the title text, 1 the left
            // image, 2 the right image and 3 the title-layout background. Images and the
            // background are applied only when present, but the text is set even when it is null.
            TypedArray typedarray = context.obtainStyledAttributes(attributeset, R.styleable.EaseTitleBar);
            String s = typedarray.getString(0);
            titleView.setText(s);
            Drawable drawable = typedarray.getDrawable(1);
            if(drawable != null) 
                leftImage.setImageDrawable(drawable);
            Drawable drawable1 = typedarray.getDrawable(2);
            if(drawable1 != null)
                rightImage.setImageDrawable(drawable1);
            Drawable drawable2 = typedarray.getDrawable(3);
            if(drawable2 != null)
                titleLayout.setBackgroundDrawable(drawable2);
            // Recycling returns the TypedArray to the system, so it must not be read after this
            // line.
            typedarray.recycle();
        }
    }

    @Override
    public RelativeLayout getLeftLayout()
    {
        return leftLayout;
    }

    @Override
    public RelativeLayout getRightLayout()
    {
        return rightLayout;
    }

    /**
     * Only the title layout is coloured, not this view itself.
     */
    @Override
    public void setBackgroundColor(int i)
    {
        titleLayout.setBackgroundColor(i);
    }

    @Override
    public void setLeftImageResource(int i)
    {
        leftImage.setImageResource(i);
    }

    @Override
    public void setLeftLayoutClickListener(android.view.View.OnClickListener onclicklistener)
    {
        leftLayout.setOnClickListener(onclicklistener);
    }

    @Override
    public void setLeftLayoutVisibility(int i)
    {
        leftLayout.setVisibility(i);
    }

    @Override
    public void setRightImageResource(int i)
    {
        rightImage.setImageResource(i);
    }

    @Override
    public void setRightLayoutClickListener(android.view.View.OnClickListener onclicklistener)
    {
        rightLayout.setOnClickListener(onclicklistener);
    }

    @Override
    public void setRightLayoutVisibility(int i)
    {
        rightLayout.setVisibility(i);
    }

    @Override
    public void setTitle(String s)
    {
        titleView.setText(s);
    }
}
