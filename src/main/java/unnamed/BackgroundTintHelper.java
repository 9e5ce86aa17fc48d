/*
 * Keeps a view's background tint in step with its background resource and with tint values set in
 * code or layout attributes, and reapplies the chosen tint to the background drawable after each
 * change. It shares three TintSpec slots: backgroundTint holds values set through its setters,
 * internalBackgroundTint holds the tint list that DrawableTintManager maps to the background
 * resource, and tmpInfo is a reused scratch copy of the view's own platform tint.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public final class BackgroundTintHelper
{
    public final DrawableTintManager drawableManager;
    /**
     * -1 means no known background resource.
     */
    public int backgroundResId;
    public final View view;
    public TintSpec tmpInfo;
    public TintSpec backgroundTint;
    public TintSpec internalBackgroundTint;

    public BackgroundTintHelper(View view)
    {
        this.backgroundResId = -1;
        this.view = view;
        this.drawableManager = DrawableTintManager.get();
    }

    /**
     * Order of preference: the view's own tint (looked at only while an internal tint exists),
     * then backgroundTint, then internalBackgroundTint; without a background drawable nothing is
     * applied.
     */
    public final void applyBackgroundTint()
    {
        View view = this.view;
        Drawable background = view.getBackground();

        if (background != null)
        {
            if (this.internalBackgroundTint != null)
            {
                // The view's own tint list or mode takes precedence over the internal tint
                TintSpec tmpInfo = this.tmpInfo;

                if (tmpInfo == null)
                {
                    tmpInfo = new TintSpec();
                    this.tmpInfo = tmpInfo;
                }

                // tmpInfo is reused, so its values are cleared first to keep an earlier call's
                // tint from leaking in.
                tmpInfo.tintList = null;
                tmpInfo.hasTintList = false;
                tmpInfo.tintMode = null;
                tmpInfo.hasTintMode = false;
                ColorStateList tintList = view.getBackgroundTintList();

                if (tintList != null)
                {
                    tmpInfo.hasTintList = true;
                    tmpInfo.tintList = tintList;
                }

                PorterDuff.Mode tintMode = view.getBackgroundTintMode();

                if (tintMode != null)
                {
                    tmpInfo.hasTintMode = true;
                    tmpInfo.tintMode = tintMode;
                }

                if (tmpInfo.hasTintList || tmpInfo.hasTintMode)
                {
                    TintApplier.tintDrawable(background, tmpInfo, view.getDrawableState());
                    return;
                }
            }

            if (this.backgroundTint != null)
            {
                TintApplier.tintDrawable(background, this.backgroundTint, view.getDrawableState());
                return;
            }

            if (this.internalBackgroundTint != null)
            {
                TintApplier.tintDrawable(background, this.internalBackgroundTint, view.getDrawableState());
            }
        }
    }

    public final ColorStateList getBackgroundTintList()
    {
        // Reports only the tint set through the setters, never the resource-derived internal tint.
        return this.backgroundTint != null ? this.backgroundTint.tintList : null;
    }

    public final PorterDuff.Mode getBackgroundTintMode()
    {
        return this.backgroundTint != null ? this.backgroundTint.tintMode : null;
    }

    /**
     * Index 0 of AttrIds.VIEW_BACKGROUND_HELPER is the background resource whose mapped tint
     * becomes the internal tint; indexes 1 and 2 are a tint list and a tint mode handed to the
     * view itself. The attribute data is saved via ContentReceiveUtils before anything is read.
     */
    public final void loadFromAttributes(AttributeSet attrs, int defaultStyle)
    {
        View view = this.view;
        Context context = view.getContext();
        int[] backgroundTintId = AttrIds.VIEW_BACKGROUND_HELPER;
        TintedAttributes br = TintedAttributes.obtain(defaultStyle, 0, context, attrs, backgroundTintId);
        TypedArray tarr = br.typedArray;
        ContentReceiveUtils.saveAttributeDataForStyleable(this.view, this.view.getContext(), backgroundTintId, attrs, br.typedArray, defaultStyle, 0);

        try
        {
            if (tarr.hasValue(0))
            {
                this.backgroundResId = tarr.getResourceId(0, -1);
                DrawableTintManager drawableManager = this.drawableManager;
                Context context2 = view.getContext();
                int resId = this.backgroundResId;
                ColorStateList tintList;

                // Both resource lookups in this class lock the manager instance, so they are
                // serialized with other code that locks it.
                synchronized (drawableManager)
                {
                    tintList = drawableManager.resourceManager.getTintList(context2, resId);
                }

                // No mapping leaves the current internal tint alone, whereas
                // onSetBackgroundResource clears it in the same case.
                if (tintList != null)
                {
                    this.setInternalBackgroundTint(tintList);
                }
            }
            if (tarr.hasValue(1))
            {
                view.setBackgroundTintList(br.getColorStateList(1));
            }

            if (tarr.hasValue(2))
            {
                view.setBackgroundTintMode(PorterDuffConverter.parseTintMode(tarr.getInt(2, -1), null));
            }
        }
        finally
        {
            // Recycled in finally so it is returned even when a step above throws.
            br.recycle();
        }
    }

    /**
     * Drops the resource and the internal tint but keeps backgroundTint; the tint is applied once
     * inside setInternalBackgroundTint and again here.
     */
    public final void reset()
    {
        this.backgroundResId = -1;
        this.setInternalBackgroundTint(null);
        this.applyBackgroundTint();
    }

    /**
     * A null manager or a resource with no mapped tint clears the internal tint, so the previous
     * resource's tint is not kept.
     */
    public final void onSetBackgroundResource(int resId)
    {
        this.backgroundResId = resId;

        ColorStateList tintList;

        if (this.drawableManager != null)
        {
            Context context = this.view.getContext();
            synchronized (this.drawableManager)
            {
                tintList = this.drawableManager.resourceManager.getTintList(context, resId);
            }
        }
        else
        {
            tintList = null;
        }

        this.setInternalBackgroundTint(tintList);
        this.applyBackgroundTint();
    }

    /**
     * A non-null list reuses the existing spec and sets only its list, keeping any tintMode
     * already in it; null drops the whole spec.
     */
    public final void setInternalBackgroundTint(ColorStateList tint)
    {
        if (tint != null)
        {
            if (this.internalBackgroundTint == null)
            {
                this.internalBackgroundTint = new TintSpec();
            }

            this.internalBackgroundTint.tintList = tint;
            this.internalBackgroundTint.hasTintList = true;
        }
        else
        {
            this.internalBackgroundTint = null;
        }

        this.applyBackgroundTint();
    }

    /**
     * Once backgroundTint exists it beats the internal tint in applyBackgroundTint, even when the
     * list set here is null, since hasTintList is still marked true.
     */
    public final void setBackgroundTintList(ColorStateList tint)
    {
        if (this.backgroundTint == null)
        {
            this.backgroundTint = new TintSpec();
        }

        this.backgroundTint.tintList = tint;
        this.backgroundTint.hasTintList = true;
        this.applyBackgroundTint();
    }

    public final void setBackgroundTintMode(PorterDuff.Mode tintMode)
    {
        if (this.backgroundTint == null)
        {
            this.backgroundTint = new TintSpec();
        }

        this.backgroundTint.tintMode = tintMode;
        this.backgroundTint.hasTintMode = true;
        this.applyBackgroundTint();
    }
}
