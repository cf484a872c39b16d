package jp.co.telvezo.unlimitedcontents.favorite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Plain GridView subclass.
 */
public class FixedGridView extends GridView {
    @SuppressWarnings("unused")
    private static final String TAG = "FixedGridView";

    /**
     * Constructor for FixedGridView.
     * 
     * @param context of the application
     */
    public FixedGridView(final Context context) {
        // All three constructors pass straight to GridView, so inflating from XML with attributes
        // or a style works as usual.
        super(context);
    }

    /**
     * Constructor for FixedGridView with Attributes.
     * 
     * @param context of the application
     * @param attrs of the Attributes set
     */
    public FixedGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor for FixedGridView with Attributes and defStyle.
     * 
     * @param context of the application
     * @param attrs of the Attributes set
     * @param defStyle of the style
     */
    public FixedGridView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only delegates, so measuring is the same as for a plain GridView.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
