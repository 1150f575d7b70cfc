/*
 * Sizes an ImageView from its drawable's intrinsic aspect ratio, so that one or both dimensions
 * follow the space the parent offers. The constructor reads an aspect mode, an optional ancestor
 * id and two ratios from XML attributes into final fields. onMeasure works out the available
 * content size from the measure specs and may shrink it to a fraction of that ancestor. It then
 * passes exact specs to ImageView's own measuring, taking padding off before scaling and adding it
 * back afterwards.
 */
package com.mivorio.dev678369.app876744;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView
    extends ImageView
{
    /**
     * Set when bit 1 of aspectMode is on; with matchHeight also set, the drawable is fitted inside
     * both limits instead of following one axis.
     */
    private final boolean matchWidth;
    private final boolean matchHeight;
    private final int ratioParentId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // The attributes are read here because the fields are final; after recycle releases the
        // TypedArray, no value may be read from array.
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // The aspect mode flags: 1 matches the width, 2 matches the height
        matchWidth = (array.getInt(R.styleable.AspectRatioImageView_aspectMode, 0) & 1) == 1;
        matchHeight = (array.getInt(R.styleable.AspectRatioImageView_aspectMode, 0) & 2) == 2;
        // The ratio parent is the id of the ancestor whose size caps this view. NO_ID turns the cap
        // off. Both ratios default to 1.0.
        ratioParentId = array.getResourceId(R.styleable.AspectRatioImageView_ratioParent, View.NO_ID);
        widthRatio = array.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        heightRatio = array.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int padding = getPaddingLeft() + getPaddingRight();
        final int paddingVert = getPaddingTop() + getPaddingBottom();

        // Available content size is the spec's size minus padding, so a 320 px spec with 16 px
        // padding on each side leaves 288.
        double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - padding;
        double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingVert;

        // If a parent layout was specified, limit the size to its dimensions scaled by the ratios
        if (ratioParentId != View.NO_ID) {
            // When both ratios are exactly 1 the cap is skipped, even if a ratio parent is set.
            if ((widthRatio != 1) || (heightRatio != 1)) {
                ViewParent parent = getParent();
                // Walks up until an ancestor with the given id is found. If none matches, parent
                // ends up null or at the window's root, which is no View, and no cap applies.
                while (parent instanceof View) {
                    if (((View) parent).getId() == ratioParentId) {
                        break;
                    }
                    parent = parent.getParent();
                }

                if (parent instanceof View) {
                    double relativeWidth = -1;
                    double relativeHeight = -1;

                    final ViewGroup.LayoutParams parentParams = ((View) parent).getLayoutParams();
                    // A positive fixed layout size is preferred; match_parent and wrap_content are
                    // negative constants, so the measured size is used for them. Example: a
                    // measured parent 1000 px wide with widthRatio 0.5 and 20 px of padding caps
                    // the content width at 480.
                    if (parentParams != null) {
                        if (parentParams.width > 0) {
                            relativeWidth = parentParams.width * widthRatio - padding;
                        } else {
                            relativeWidth = ((View) parent).getMeasuredWidth() * widthRatio - padding;
                        }

                        if (parentParams.height > 0) {
                            relativeHeight = parentParams.height * heightRatio - paddingVert;
                        } else {
                            relativeHeight = ((View) parent).getMeasuredHeight() * heightRatio - paddingVert;
                        }
                    }

                    // A cap that comes out zero or negative, such as from a parent not yet
                    // measured, is ignored, and a cap can only lower the limit, never raise it.
                    if ((relativeWidth > 0) && (maxWidth > relativeWidth)) {
                        maxWidth = relativeWidth;
                    }

                    if ((relativeHeight > 0) && (maxHeight > relativeHeight)) {
                        maxHeight = relativeHeight;
                    }
                }
            }
        }

        final Drawable d = getDrawable();
        if (d != null) {
            // With both flags, the drawable is scaled by the smaller of the two ratios so it fits
            // both limits. Example: limits of 300x400 and a 100x200 drawable give ratios 3 and 2,
            // so 2 is used and the view measures 200x400 plus padding.
            if (matchWidth && matchHeight) {
                final double srcWidth = d.getIntrinsicWidth();
                final double srcHeight = d.getIntrinsicHeight();
                // Drawables without an intrinsic size report -1 and fall back to normal ImageView
                // measuring.
                if ((srcWidth > 0) && (srcHeight > 0)) {
                    // These locals shadow the widthRatio and heightRatio fields; the fields only
                    // take part in the ancestor cap above.
                    final double widthRatio = Math.abs(maxWidth / srcWidth);     // how much it will be scaled
                    final double heightRatio = Math.abs(maxHeight / srcHeight);  // How much it will be scaled
                    final double useRatio = Math.min(widthRatio, heightRatio); // use the smaller ratio
                    // Adding 0.5 before the int cast rounds to the nearest pixel instead of
                    // truncating.
                    final int width = (int) (srcWidth * useRatio + 0.5) + padding;
                    final int height = (int) (srcHeight * useRatio + 0.5) + paddingVert;

                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    );
                }
                else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else if (matchWidth) {
                // Width follows the incoming spec and height comes from the width limit. Example:
                // a limit of 300 and a 100x50 drawable give a height of 150 plus vertical padding.
                final double srcWidth = d.getIntrinsicWidth();
                if (srcWidth > 0) {
                    final int height = (int) (maxWidth * d.getIntrinsicHeight() / srcWidth + 0.5) + paddingVert;
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                }
                else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else if (matchHeight) {
                // Mirror of the width case: the width is computed from the height limit and the
                // drawable's aspect ratio, and the height spec passes through unchanged.
                final double srcHeight = d.getIntrinsicHeight();
                if (srcHeight > 0) {
                    final int width = (int) (maxHeight * d.getIntrinsicWidth() / srcHeight + 0.5) + padding;
                    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                }
                else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else {
                // With no aspect mode set, the view measures like a plain ImageView.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
